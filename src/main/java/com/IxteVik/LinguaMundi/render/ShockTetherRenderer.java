/*
 * Draws a jagged energy beam between the entity's start and end points as a chain of short
 * segments, each made of crossed textured quads. render builds a frame at right angles to the beam
 * with frameFrom, splits the length into half-block segments, asks pickPair for each segment's
 * texture pair, and groups segment indices by texture so each texture's buffer is fetched once per
 * pass. Each segment is drawn four times through drawSingleRibbon and putQuad: base and glow
 * passes, each once across the n axis and once across the b axis. The chosen texture changes over
 * time, while each segment's tilt and sideways shift depend only on the entity id and segment
 * index.
 */
package com.IxteVik.LinguaMundi.render;

import com.IxteVik.LinguaMundi.entity.probeEntity.ShockTetherEntity;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.CustomRenderTypes;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class ShockTetherRenderer extends EntityRenderer<ShockTetherEntity> {
    /**
     * One segment's textures: nTex is stretched across the frame's n axis and bTex across its b
     * axis, so the two quads form a cross.
     */
    public record TexPair(ResourceLocation nTex, ResourceLocation bTex) {}

    /**
     * Pool that pickPair cycles through; it is a mutable list so registerVariant can append to it,
     * and its size sets the cycle length for every segment.
     */
    private static final List<TexPair> VARIANTS = new ArrayList<>(List.of(
            new TexPair(
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/shock_tether_b0.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/shock_tether_a0.png")
            ),
            new TexPair(
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/shock_tether_b1.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/shock_tether_a1.png")
            ),
            new TexPair(
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/shock_tether_b2.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/shock_tether_a2.png")
            ),
            new TexPair(
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/shock_tether_b3.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/shock_tether_a3.png")
            ),
            new TexPair(
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/shock_tether_b4.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/shock_tether_a4.png")
            ),
            new TexPair(
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/shock_tether_b5.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/shock_tether_a5.png")
            )
    ));

    /**
     * pickPair takes indices modulo the pool size, so appending a pair changes which pair every
     * existing segment shows from then on.
     */
    public static void registerVariant(ResourceLocation nTex, ResourceLocation bTex) {
        VARIANTS.add(new TexPair(nTex, bTex));
    }

    private static final float PIXELS_PER_BLOCK = 16.0f;
    private static final float BEAM_WIDTH_PX   = 16.0f;
    private static final float SEGMENT_LEN_PX  = 8.0f;
    private static final float BEAM_WIDTH_BLOCKS = BEAM_WIDTH_PX / PIXELS_PER_BLOCK; // = 1.0
    private static final double SEGMENT_LEN_BLOCKS = SEGMENT_LEN_PX / PIXELS_PER_BLOCK; // = 0.5


    public ShockTetherRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // No ground shadow is drawn for the beam.
        this.shadowRadius = 0.0F;
    }

    @Override
    public void render(ShockTetherEntity e, float yaw, float pt, PoseStack pose, MultiBufferSource buffers, int packedLight) {
        Vec3 A = e.getStart();
        Vec3 B = e.getEnd();
        Vec3 AB = B.subtract(A);
        double len = AB.length();
        // Below this length the 1/len scale on the next line would blow up, so nothing is drawn.
        if (len < 1.0e-5) return;
        Vec3 d = AB.scale(1.0 / len);
        Frame f = frameFrom(d);

        float half = BEAM_WIDTH_BLOCKS * 0.5f;


        // One segment per half block, rounded up and at least one: a 2.3-block beam gives
        // ceil(4.6) = 5 segments.
        int segments = Math.max(1, (int) Math.ceil(len / SEGMENT_LEN_BLOCKS));

        pose.pushPose();
        Matrix4f mat = pose.last().pose();

        // ribbon parameters
        Vec3 base0 = A.subtract(e.position());
        // Endpoints are made relative to the entity position, since the pose matrix places
        // vertices relative to the entity.
        Vec3 base1 = B.subtract(e.position());


        // LinkedHashMap keeps the order in which textures first appear, so draw order is stable
        // from frame to frame.
        Map<ResourceLocation, java.util.List<Integer>> nBaseBuckets = new java.util.LinkedHashMap<>();
        Map<ResourceLocation, java.util.List<Integer>> bBaseBuckets = new java.util.LinkedHashMap<>();
        Map<ResourceLocation, java.util.List<Integer>> nGlowBuckets = new java.util.LinkedHashMap<>();
        Map<ResourceLocation, java.util.List<Integer>> bGlowBuckets = new java.util.LinkedHashMap<>();
        // pickPair runs once per segment, so all four passes of a segment use the same pair in one
        // frame.
        for (int i = 0; i < segments; i++) {
            TexPair pair = pickPair(e, i, pt);
            nBaseBuckets.computeIfAbsent(pair.nTex(), k -> new java.util.ArrayList<>()).add(i);
            bBaseBuckets.computeIfAbsent(pair.bTex(), k -> new java.util.ArrayList<>()).add(i);
            nGlowBuckets.computeIfAbsent(pair.nTex(), k -> new java.util.ArrayList<>()).add(i);
            bGlowBuckets.computeIfAbsent(pair.bTex(), k -> new java.util.ArrayList<>()).add(i);
        }

        // Base pass across the n axis: light blue tint at alpha 200, with 15728880 being the
        // packed value for block and sky light both at 15.
        for (var entry : nBaseBuckets.entrySet()) {
            var vc = buffers.getBuffer(CustomRenderTypes.base(entry.getKey()));
            for (int segIndex : entry.getValue()) {
                // Start and end fractions along the beam: with 5 segments, index 2 spans 0.4 to
                // 0.6.
                double t0 = (double) segIndex / segments;
                double t1 = (double) (segIndex + 1) / segments;
                drawSingleRibbon(e, pt, segIndex, t0, t1, mat, vc,
                        base0, base1, f, half,
                        true,
                        200, 220, 255, 200, 15728880);
            }
        }
        for (var entry : bBaseBuckets.entrySet()) {
            var vc = buffers.getBuffer(CustomRenderTypes.base(entry.getKey()));
            for (int segIndex : entry.getValue()) {
                double t0 = (double) segIndex / segments;
                double t1 = (double) (segIndex + 1) / segments;
                drawSingleRibbon(e, pt, segIndex, t0, t1, mat, vc,
                        base0, base1, f, half,
                        false,
                        200, 220, 255, 200, 15728880);
            }
        }

        // Glow passes repeat the same quads through CustomRenderTypes.glow in opaque white, after
        // both base passes.
        for (var entry : nGlowBuckets.entrySet()) {
            var vc = buffers.getBuffer(CustomRenderTypes.glow(entry.getKey()));
            for (int segIndex : entry.getValue()) {
                double t0 = (double) segIndex / segments;
                double t1 = (double) (segIndex + 1) / segments;
                drawSingleRibbon(e, pt, segIndex, t0, t1, mat, vc, base0, base1, f, half, true, 255, 255, 255, 255, 15728880);
            }
        }
        for (var entry : bGlowBuckets.entrySet()) {
            var vc = buffers.getBuffer(CustomRenderTypes.glow(entry.getKey()));
            for (int segIndex : entry.getValue()) {
                double t0 = (double) segIndex / segments;
                double t1 = (double) (segIndex + 1) / segments;
                drawSingleRibbon(e, pt, segIndex, t0, t1, mat, vc, base0, base1, f, half, false, 255, 255, 255, 255, 15728880);
            }
        }

        pose.popPose();
    }

    /**
     * Interpolates the segment's ends, tilts the chosen cross axis by a per-segment angle, and
     * shifts the segment by a small fixed offset before handing it to putQuad.
     */
    private static void drawSingleRibbon(ShockTetherEntity e, float pt,
                                         int segIndex, double t0, double t1,
                                         Matrix4f mat, VertexConsumer vc,
                                         Vec3 base0, Vec3 base1, Frame f,
                                         float half, boolean axisIsN,
                                         int cr, int cg, int cb, int ca,
                                         int uv2) {
        Vec3 P0 = base0.lerp(base1, t0);
        // Gives the same point as base0.lerp(base1, t1), taken from the other end.
        Vec3 P1 = base1.lerp(base0, 1.0 - t1);

        // Depends only on entity id and segment index, so the tilt stays the same on every frame.
        double seed = hash01(e.getId() * 1315423911L + (long) segIndex * 2654435761L);
        // Maps the seed to an angle between -16 and +16 degrees: seed 0.75 gives +8 degrees.
        float theta = (float) ((seed - 0.5) * 2.0 * Math.toRadians(16.0));
        // nR is n·cos θ + b·sin θ and bR is b·cos θ + n·sin θ.
        Vec3 nR = rotate2D(f.n, f.b, theta);
        Vec3 bR = rotate2D(f.b, f.n, theta);
        Vec3 axis = axisIsN ? nR : bR;

        double jmag = 0.04;
        double seed2 = hash01(~(e.getId() + segIndex));
        // Offset of up to 0.04 blocks either way along each tilted axis; the nR part reuses the
        // tilt seed, the bR part a second hash.
        Vec3 jitter = nR.scale((seed - 0.5) * 2.0 * jmag).add(bR.scale((seed2 - 0.5) * 2.0 * jmag));
        Vec3 S0 = P0.add(jitter);
        // Both ends get the same offset, so the segment moves sideways without changing its length
        // or direction.
        Vec3 S1 = P1.add(jitter);

        // u and v both run 1 to 0, so each segment shows the whole texture, flipped on both axes.
        putQuad(vc, mat, S0, S1, axis, half, 1f, 0f, 1f, 0f, cr, cg, cb, ca, uv2);
    }

    /**
     * Each segment steps through the pool in order, one entry every period ticks, starting from
     * its own offset.
     */
    private static TexPair pickPair(ShockTetherEntity e, int segIndex, float pt) {
        if (VARIANTS.isEmpty()) {

            // Used only when the pool has no entries, which also keeps floorMod below from getting
            // a zero divisor.
            return new TexPair(
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/shock_tether_def2.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/shock_tether_def1.png")
            );
        }

        long salt = (e.getId() * 2862933555777941757L) ^ ((long) segIndex * 7046029254386353131L);
        // hash01 stays below 1, so hash01·2 truncates to 0 or 1 and the period is 3 or 4 ticks.
        int period  = 3 + (int) (hash01(salt) * 2.0);
        // With tickCount 10, partial tick 0.5 and period 3, phase is floor(3.5) = 3.
        int phase   = (int) Math.floor((e.tickCount + pt) / period);
        int offset  = (int) (hash01(~salt) * VARIANTS.size());
        // With 6 variants and offset 4, phase 3 gives floorMod(7, 6) = 1, the second pair.
        int idx     = Math.floorMod(phase + offset, VARIANTS.size());
        return VARIANTS.get(idx);
    }

    @Override
    public ResourceLocation getTextureLocation(ShockTetherEntity e) {
        return ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/shock_tether.png");
    }


    /**
     * Two unit vectors at right angles to the beam and to each other.
     */
    private static final class Frame {
        final Vec3 n, b;
        Frame(Vec3 n, Vec3 b){ this.n = n; this.b = b; }
    }

    /**
     * Crosses the direction with world up; for a nearly vertical beam that cross is close to zero,
     * so the x axis is used instead.
     */
    private static Frame frameFrom(Vec3 d) {
        Vec3 up = new Vec3(0, 1, 0);
        Vec3 n = d.cross(up);
        if (n.lengthSqr() < 1e-6) { up = new Vec3(1,0,0); n = d.cross(up); }
        n = n.normalize();
        Vec3 b = d.cross(n).normalize();
        return new Frame(n, b);
    }

    /**
     * Widens the line from a to b by half on each side along axis and emits corners a+, b+, b-, a-
     * in order round the rectangle.
     */
    private static void putQuad(VertexConsumer vc, Matrix4f mat,
                                Vec3 a, Vec3 b, Vec3 axis, float half,
                                float u0, float u1, float v0, float v1,
                                int cr, int cg, int cb, int ca, int uv2) {
        Vec3 off = axis.scale(half);
        Vec3 aPlus = a.add(off), aMinus = a.subtract(off);
        Vec3 bPlus = b.add(off), bMinus = b.subtract(off);

        vert(vc, mat, aPlus,  u0, v0, cr, cg, cb, ca, uv2);
        vert(vc, mat, bPlus,  u1, v0, cr, cg, cb, ca, uv2);
        vert(vc, mat, bMinus, u1, v1, cr, cg, cb, ca, uv2);
        vert(vc, mat, aMinus, u0, v1, cr, cg, cb, ca, uv2);
    }

    /**
     * Writes one vertex with no overlay and a fixed +z normal whatever way the quad faces.
     */
    private static void vert(VertexConsumer vc, Matrix4f mat, Vec3 p, float u, float v,
                             int cr, int cg, int cb, int ca, int uv2) {
        vc.addVertex(mat, (float) p.x, (float) p.y, (float) p.z)
                .setColor(cr, cg, cb, ca)
                .setUv(u, v)
                .setOverlay(net.minecraft.client.renderer.texture.OverlayTexture.NO_OVERLAY)
                .setLight(uv2)
                .setNormal(0f, 0f, 1f);
    }

    private static Vec3 rotate2D(Vec3 x, Vec3 y, float ang) {
        double c = Math.cos(ang), s = Math.sin(ang);
        return x.scale(c).add(y.scale(s));
    }

    /**
     * Mixes bits with xorshift steps and a multiply, then keeps the top 53 bits and scales by
     * 2^-53, giving a value in [0, 1) that is always the same for the same input.
     */
    private static double hash01(long x) {
        x ^= (x << 21);
        x ^= (x >>> 35);
        x ^= (x << 4);
        return ((x * 2685821657736338717L) >>> 11) * (1.0 / (1L << 53));
    }
}
