/*
 * Draws a lightning tether entity as a chain of textured quads from its start point to its end
 * point. render splits the span into segments about one block long and asks pickPair for a texture
 * pair for each segment, based on the entity id, the segment index and time. It then groups the
 * segments by texture. Each segment gets two crossed ribbons, which drawSingleRibbon tilts and
 * nudges using per-segment hashes of a frame built by frameFrom, and which are drawn once in a
 * base pass and once in a glow pass. The static VARIANTS list is shared by every instance and can
 * be extended through registerVariant.
 */
package com.IxteVik.LinguaMundi.render;

import com.IxteVik.LinguaMundi.entity.probeEntity.LightningTetherEntity;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.CustomRenderTypes;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class LightningTetherRenderer extends EntityRenderer<LightningTetherEntity> {
    /**
     * nTex textures the ribbon spread along the frame's tilted n axis, and bTex textures the
     * ribbon along its tilted b axis.
     */
    public record TexPair(ResourceLocation nTex, ResourceLocation bTex) {}

    /**
     * Held in a mutable ArrayList so registerVariant can append to it; its size feeds pickPair's
     * offset and modulo, so adding a pair changes which texture every segment shows.
     */
    private static final List<TexPair> VARIANTS = new ArrayList<>(List.of(
            new TexPair(
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/lightning_tether_b0.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/lightning_tether_a0.png")
            ),
            new TexPair(
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/lightning_tether_b1.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/lightning_tether_a1.png")
            ),
            new TexPair(
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/lightning_tether_b2.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/lightning_tether_a2.png")
            ),
            new TexPair(
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/lightning_tether_b3.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/lightning_tether_a3.png")
            ),
            new TexPair(
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/lightning_tether_b4.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/lightning_tether_a4.png")
            ),
            new TexPair(
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/lightning_tether_b5.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/lightning_tether_a5.png")
            ),
            new TexPair(
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/lightning_tether_b6.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/lightning_tether_a6.png")
            ),
            new TexPair(
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/lightning_tether_b7.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/lightning_tether_a7.png")
            )
    ));

    private static final float PIXELS_PER_BLOCK = 16f;
    private static final float BEAM_WIDTH_PX = 32f;

    private static final float SEGMENT_LEN_PX = 16f;

    /**
     * 32 / 16 gives a ribbon 2 blocks wide, so half in render is 1 block on each side of the
     * centre line.
     */
    private static final float BEAM_WIDTH_BLOCKS = BEAM_WIDTH_PX / PIXELS_PER_BLOCK;

    /**
     * 16 / 16 gives a nominal segment of 1 block; render rounds the count up, so real segments are
     * this long or shorter.
     */
    private static final double SEGMENT_LEN_BLOCKS = SEGMENT_LEN_PX / PIXELS_PER_BLOCK;

    public static void registerVariant(ResourceLocation nTex, ResourceLocation bTex) {
        VARIANTS.add(new TexPair(nTex, bTex));
    }

    public LightningTetherRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // A zero radius means no ground shadow is drawn for the tether.
        this.shadowRadius = 0f;
    }

    /**
     * The beam itself takes its textures from the pairs chosen in pickPair, not from this
     * location.
     */
    @Override
    public ResourceLocation getTextureLocation(LightningTetherEntity e) {
        return ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/shock_tether.png");
    }

    @Override
    public void render(LightningTetherEntity e, float yaw, float pt, PoseStack pose,
                       MultiBufferSource buffers, int packedLight) {

        Vec3 A = e.getStart();
        Vec3 B = e.getEnd();
        Vec3 AB = B.subtract(A);
        double len = AB.length();
        // Endpoints closer than 1e-5 blocks would make the scale below divide by almost zero, so
        // nothing is drawn.
        if (len < 1e-5) return;

        final Vec3 d = AB.scale(1.0 / len);
        Frame f = frameFrom(d);

        final float half = BEAM_WIDTH_BLOCKS * 0.5f;

        // A 2.3-block tether gives ceil(2.3 / 1.0) = 3 segments of about 0.77 blocks each, with
        // boundaries at t = 0, 1/3, 2/3 and 1; at least one segment is always used.
        final int segments = Math.max(1, (int) Math.ceil(len / SEGMENT_LEN_BLOCKS));

        // The push here and the pop at the end keep this draw from altering the caller's pose; mat
        // transforms every vertex written below.
        pose.pushPose();
        Matrix4f mat = pose.last().pose();

        // Endpoints are made relative to the entity's own position because vertices are written in
        // the entity's local pose.
        Vec3 base0 = A.subtract(e.position());
        Vec3 base1 = B.subtract(e.position());

        // Segments are grouped per texture so each pass requests a texture's buffer once;
        // LinkedHashMap keeps textures in first-seen order, and each glow map holds the same
        // segments as its base counterpart.
        Map<ResourceLocation, java.util.List<Integer>> nBaseBuckets = new java.util.LinkedHashMap<>();
        Map<ResourceLocation, java.util.List<Integer>> bBaseBuckets = new java.util.LinkedHashMap<>();
        Map<ResourceLocation, java.util.List<Integer>> nGlowBuckets = new java.util.LinkedHashMap<>();
        Map<ResourceLocation, java.util.List<Integer>> bGlowBuckets = new java.util.LinkedHashMap<>();

        for (int i = 0; i < segments; i++) {
            // pickPair is called once per segment, so a segment's base and glow ribbons always
            // share one texture pair.
            TexPair pair = pickPair(e, i, pt);
            nBaseBuckets.computeIfAbsent(pair.nTex(), k -> new java.util.ArrayList<>()).add(i);
            bBaseBuckets.computeIfAbsent(pair.bTex(), k -> new java.util.ArrayList<>()).add(i);
            nGlowBuckets.computeIfAbsent(pair.nTex(), k -> new java.util.ArrayList<>()).add(i);
            bGlowBuckets.computeIfAbsent(pair.bTex(), k -> new java.util.ArrayList<>()).add(i);
        }

        // The passes run in the order base n, base b, glow n, glow b; the base ones are tinted
        // pale blue at alpha 200.
        for (var entry : nBaseBuckets.entrySet()) {
            VertexConsumer vc = buffers.getBuffer(CustomRenderTypes.base(entry.getKey()));
            for (int ii : entry.getValue()) {
                double t0 = (double) ii / (double) segments;
                double t1 = (ii + 1) / (double) segments;
                drawSingleRibbon(e, pt, ii, t0, t1, mat, vc, base0, base1, f, half,
                        /* axis */ true, /* color */ 200, 220, 255, 200, /* uv2 */ LightTexture.FULL_BRIGHT);
            }
        }

        for (var entry : bBaseBuckets.entrySet()) {
            VertexConsumer vc = buffers.getBuffer(CustomRenderTypes.base(entry.getKey()));
            for (int ii : entry.getValue()) {
                double t0 = (double) ii / (double) segments;
                double t1 = (ii + 1) / (double) segments;
                drawSingleRibbon(e, pt, ii, t0, t1, mat, vc, base0, base1, f, half,
                        /* axis */ false, 200, 220, 255, 200, LightTexture.FULL_BRIGHT);
            }
        }

        // The glow passes redraw the same quads in full white at alpha 255 through the glow render
        // type; all passes use full brightness, so world light does not dim them.
        for (var entry : nGlowBuckets.entrySet()) {
            VertexConsumer vc = buffers.getBuffer(CustomRenderTypes.glow(entry.getKey()));
            for (int ii : entry.getValue()) {
                double t0 = (double) ii / (double) segments;
                double t1 = (ii + 1) / (double) segments;
                drawSingleRibbon(e, pt, ii, t0, t1, mat, vc, base0, base1, f, half,
                        /* axis */ true, 255, 255, 255, 255, LightTexture.FULL_BRIGHT);
            }
        }

        for (var entry : bGlowBuckets.entrySet()) {
            VertexConsumer vc = buffers.getBuffer(CustomRenderTypes.glow(entry.getKey()));
            for (int ii : entry.getValue()) {
                double t0 = (double) ii / (double) segments;
                double t1 = (ii + 1) / (double) segments;
                drawSingleRibbon(e, pt, ii, t0, t1, mat, vc, base0, base1, f, half,
                        /* axis */ false, 255, 255, 255, 255, LightTexture.FULL_BRIGHT);
            }
        }

        pose.popPose();
    }

    /**
     * Depends only on the entity id and segment index for tilt and jitter, so a segment keeps its
     * shape every frame while pickPair cycles its texture.
     */
    private static void drawSingleRibbon(LightningTetherEntity e, float pt, int segIndex, double t0, double t1,
                                         Matrix4f mat, VertexConsumer vc,
                                         Vec3 base0, Vec3 base1, Frame f, float half,
                                         boolean axisIsN, int cr, int cg, int cb, int ca, int uv2) {

        Vec3 P0 = base0.lerp(base1, t0);
        // Written from the far end, this still equals base0 + (base1 - base0) * t1, so
        // neighbouring segments share endpoints before jitter.
        Vec3 P1 = base1.lerp(base0, 1.0 - t1);

        // The seed in [0, 1) sets a tilt about the beam of up to 16 degrees either way: a seed of
        // 0.75 gives (0.25 * 2) * 16 = 8 degrees.
        double seed = hash01((e.getId() * 1315423911L) + segIndex * 2654435761L);
        float theta = (float) ((seed - 0.5) * 2.0 * Math.toRadians(16.0));
        Vec3 nR = rotate2D(f.n, f.b, theta);
        Vec3 bR = rotate2D(f.b, f.n, theta);

        // axisIsN picks which tilted vector the quad spreads along, giving the two crossed ribbons
        // per segment.
        Vec3 axis = axisIsN ? nR : bR;

        // Both ends are shifted by the same offset, at most 0.04 blocks along each tilted axis;
        // the n part reuses seed, so it grows with the tilt.
        double jmag = 0.04;
        double seed2 = hash01(~(e.getId() + segIndex));
        Vec3 jitter = nR.scale((seed - 0.5) * 2.0 * jmag)
                .add(bR.scale((seed2 - 0.5) * 2.0 * jmag));

        Vec3 S0 = P0.add(jitter);
        Vec3 S1 = P1.add(jitter);

        // The UVs run from 1 to 0 on both axes, so the texture is mirrored in u and v relative to
        // the vertex order.
        putQuad(vc, mat, S0, S1, axis, half, 1f, 0f, 1f, 0f,
                cr, cg, cb, ca, uv2);
    }

    private static TexPair pickPair(LightningTetherEntity e, int segIndex, float pt) {
        // The built-in default pair covers an empty list, so the modulo below never sees a size of
        // zero.
        if (VARIANTS.isEmpty()) {
            return new TexPair(
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/lightning_tether_def_b.png"),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/lightning_tether_def_a.png")
            );
        }

        long salt = (e.getId() * 2862933555777941757L) ^ (segIndex * 0x61C8864680B583EBL);

        // The period is 3 or 4 ticks, since the hash is below 1 and twice it truncates to 0 or 1.
        int period = 3 + (int)(hash01(salt) * 2);
        // With 8 variants, a period of 3, tickCount 10 and pt 0.5 give phase floor(10.5 / 3) = 3;
        // an offset of 5 then gives idx (3 + 5) mod 8 = 0, and the pair changes every 3 ticks.
        int phase  = (int)Math.floor((e.tickCount + pt) / (float)period);
        int offset = (int)(hash01(~salt) * VARIANTS.size());
        int idx = Math.floorMod(phase + offset, VARIANTS.size());
        return VARIANTS.get(idx);
    }

    /**
     * Holds two unit vectors at right angles to the beam and to each other, which serve as the
     * base ribbon axes.
     */
    private static final class Frame {
        final Vec3 n, b;
        Frame(Vec3 n, Vec3 b) { this.n = n; this.b = b; }
    }

    private static Frame frameFrom(Vec3 d) {
        Vec3 up = new Vec3(0, 1, 0);
        Vec3 n = d.cross(up);
        // For a vertical beam, d × up is nearly zero and cannot be normalised, so world x is used
        // instead: d = (0, 1, 0) gives n = (0, 0, -1).
        if (n.lengthSqr() < 1e-6) {
            up = new Vec3(1, 0, 0);
            n = d.cross(up);
        }
        n = n.normalize();
        Vec3 b = d.cross(n).normalize();
        return new Frame(n, b);
    }

    /**
     * Emits a quad 2 × half wide centred on segment a–b, with corners a + off, b + off, b - off
     * and a - off in that order so the edges run round the rectangle.
     */
    private static void putQuad(VertexConsumer vc, Matrix4f mat,
                                Vec3 a, Vec3 b, Vec3 axis, float half,
                                float u0, float u1, float v0, float v1,
                                int cr, int cg, int cb, int ca, int uv2) {
        Vec3 off = axis.scale(half);
        Vec3 aPlus  = a.add(off), aMinus = a.subtract(off);
        Vec3 bPlus  = b.add(off), bMinus = b.subtract(off);

        vert(vc, mat, aPlus, u0, v0, cr, cg, cb, ca, uv2);
        vert(vc, mat, bPlus, u1, v0, cr, cg, cb, ca, uv2);
        vert(vc, mat, bMinus, u1, v1, cr, cg, cb, ca, uv2);
        vert(vc, mat, aMinus, u0, v1, cr, cg, cb, ca, uv2);
    }

    /**
     * Writes one vertex transformed by mat, with no overlay, the given packed light and the same
     * +z normal for every vertex.
     */
    private static void vert(VertexConsumer vc, Matrix4f mat, Vec3 p, float u, float v,
                             int cr, int cg, int cb, int ca, int uv2) {
        vc.addVertex(mat, (float) p.x, (float) p.y, (float) p.z)
                .setColor(cr, cg, cb, ca)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(uv2)
                .setNormal(0f, 0f, 1f);
    }

    private static Vec3 rotate2D(Vec3 x, Vec3 y, float ang) {
        double c = Math.cos(ang), s = Math.sin(ang);
        // The result is x·cos(ang) + y·sin(ang); an angle of 0 returns x unchanged.
        return x.scale(c).add(y.scale(s));
    }

    // xorshift-style hash mapped to [0, 1)
    private static double hash01(long x) {
        // Three shift-xor steps mix the bits and the multiply spreads them; keeping the top 53
        // bits and scaling by 2^-53 gives a double that is exactly representable.
        x ^= (x << 21);
        x ^= (x >>> 35);
        x ^= (x << 4);
        return (((x * 2685821657736338717L) >>> 11) * (1.0 / ((1L << 53))));
    }
}
