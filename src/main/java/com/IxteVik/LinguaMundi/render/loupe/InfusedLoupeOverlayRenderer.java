/*
 * Draws a client-side overlay of mana links, but only while the local player holds the infused
 * loupe in either hand. showSurvey fills the static ACTIVE_PATHS map from a server survey and
 * stamps each entry with an expiry game time. addFlow queues timing records in FLOWS, and
 * spawnManaFlowParticles puts particles along a shown path. Each AFTER_WEATHER render stage
 * removes expired entries, then draws transmitter paths, then casting-pool paths, then endpoint
 * block outlines; each pass uses its own immediate buffer source and is flushed before the next
 * begins. Curves and outline corners are computed from block positions and then mapped through the
 * pose of any Sable sub-level that contains them, so the overlay follows moving sub-levels.
 */
package com.IxteVik.LinguaMundi.render.loupe;

import com.IxteVik.LinguaMundi.block.ManaBlocks.CastingFrame.CastingFrameBlock;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaLink.ManaLinkBlock;
import com.IxteVik.LinguaMundi.item.loupe.ManaLinkKey;
import com.IxteVik.LinguaMundi.item.loupe.packet.ManaFlowVisualS2CPacket;
import com.IxteVik.LinguaMundi.item.loupe.visual.LoupeSurveyMode;
import com.IxteVik.LinguaMundi.item.loupe.visual.ManaLinkVisual;
import com.IxteVik.LinguaMundi.item.loupe.visual.ManaLinkVisualState;
import com.IxteVik.LinguaMundi.item.loupe.visual.ManaLinkVisualType;
import com.IxteVik.LinguaMundi.particle.manaFlow.ManaFlowParticleOptions;
import com.IxteVik.LinguaMundi.setup.ItemInit;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.ryanhcode.sable.companion.SableCompanion;
import dev.ryanhcode.sable.companion.SubLevelAccess;

import java.util.Comparator;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

/**
 * Subscribes to the game event bus on the client only, so renderLevel receives
 * RenderLevelStageEvent with no manual registration.
 */
@EventBusSubscriber(
        modid = "lingua_mundi",
        value = Dist.CLIENT,
        bus = EventBusSubscriber.Bus.GAME
)
public final class InfusedLoupeOverlayRenderer {
    /**
     * Holds only static members; the private constructor prevents instances.
     */
    private InfusedLoupeOverlayRenderer() {
    }

    /**
     * Sampled along each path ribbon; u runs along the path and is offset by the scroll value, and
     * v runs across the ribbon from 0 to 1.
     */
    private static final ResourceLocation PATH_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/misc/mana_path.png");

    private static final ResourceLocation BLOCK_OUTLINE_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/misc/block_outline.png");

    /**
     * Both path render types come from the same texture. renderPaths writes every path into the
     * xray type and flushes it before it starts writing the visible type.
     */
    private static final RenderType PATH_VISIBLE = LoupePathRenderType.visible(PATH_TEXTURE);
    private static final RenderType PATH_XRAY = LoupePathRenderType.xray(PATH_TEXTURE);
    /**
     * Used only by renderEndpointOutlines and flushed last, after both path passes.
     */
    private static final RenderType BLOCK_OUTLINE = LoupePathRenderType.outline(BLOCK_OUTLINE_TEXTURE);

    /**
     * Shared by every per-frame buffer source; each source is fully flushed before the next one
     * is used.
     */
    private static final ByteBufferBuilder OVERLAY_BYTE_BUFFER = new ByteBufferBuilder(4096);

    /**
     * Keyed by ManaLinkKey, which is built from from, to and visual type (see addFlow). Putting a
     * duplicate key replaces the earlier link and its expiry. Each value carries the link and the
     * game time at which it expires.
     */
    private static final java.util.Map<ManaLinkKey, ActiveLoupePath> ACTIVE_PATHS = new java.util.HashMap<>();
    /**
     * Timing records added by addFlow. They are removed when their link leaves ACTIVE_PATHS or
     * when their lifetime passes, and they are cleared together with the paths.
     */
    private static final java.util.List<ClientFlowParticle> FLOWS = new java.util.ArrayList<>();

    /**
     * Origin of the current survey. The endpoint equal to it gets a white, brighter outline. It is
     * null when nothing is shown, and then no endpoint matches it.
     */
    private static BlockPos activeOrigin = null;
    /**
     * Reset to LOCAL every time the overlay state is cleared.
     */
    private static LoupeSurveyMode activeMode = LoupeSurveyMode.LOCAL;

    /**
     * Replaces the shown survey. An empty list clears all state, so it acts as a hide command.
     * Otherwise every received link is put with expiry now + durationTicks, and any key that was
     * not received is dropped. Example: A and B are shown and the new list is B and C; the map
     * becomes B (with a fresh expiry) and C, and flows for A are removed.
     */
    public static void showSurvey(
            java.util.List<ManaLinkVisual> links,
            int durationTicks,
            BlockPos origin,
            LoupeSurveyMode mode
    ) {
        Minecraft mc = Minecraft.getInstance();
        // With no level loaded the survey is ignored. Past the empty-list check, origin must be
        // non-null because immutable() is called on it.
        if (mc.level == null) {
            return;
        }

        long now = mc.level.getGameTime();
        long expiresAt = now + durationTicks;

        if (links.isEmpty()) {
            ACTIVE_PATHS.clear();
            FLOWS.clear();
            activeOrigin = null;
            activeMode = LoupeSurveyMode.LOCAL;
            return;
        }

        // Stores an immutable copy, so a mutable BlockPos held by the caller cannot later change
        // the stored origin.
        activeOrigin = origin.immutable();
        activeMode = mode;

        java.util.Set<ManaLinkKey> receivedKeys = new java.util.HashSet<>();

        for (ManaLinkVisual link : links) {
            ManaLinkKey key = link.key();
            receivedKeys.add(key);
            ACTIVE_PATHS.put(key, new ActiveLoupePath(link, expiresAt));
        }

        // Runs after all puts, so the survey's links stay and stale keys go.
        ACTIVE_PATHS.keySet().removeIf(key -> !receivedKeys.contains(key));
        // Flows belong to a key, so any flow whose link was dropped is discarded with it.
        FLOWS.removeIf(flow -> !ACTIVE_PATHS.containsKey(flow.key()));
    }

    /**
     * Ignores flows for links that are not shown.
     */
    public static void addFlow(ManaFlowVisualS2CPacket packet) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) {
            return;
        }

        ManaLinkKey key = ManaLinkKey.of(packet.from(), packet.to(), packet.visualType());
        if (!ACTIVE_PATHS.containsKey(key)) {
            return;
        }

        // count is amount / 5 with integer division, clamped to 1..8. Amount 3 gives 0, which
        // becomes 1; 17 gives 3; 100 gives 20, which becomes 8. Negative amounts also end up at 1.
        int count = Mth.clamp(packet.amount() / 5, 1, 8);
        long now = mc.level.getGameTime();

        for (int i = 0; i < count; i++) {
            // Spreads start offsets evenly over [0, 1). With count 3 they are 0, 1/3 and 2/3. Each
            // record lives 24 ticks.
            float offset = (float) i / count;
            FLOWS.add(new ClientFlowParticle(key, offset, now, 24));
        }
    }

    @SubscribeEvent
    public static void renderLevel(RenderLevelStageEvent event) {
        // The event fires once for each render stage. Drawing only at AFTER_WEATHER keeps the
        // overlay from being drawn several times per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_WEATHER) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        if (level == null || mc.player == null) {
            return;
        }

        // Putting the loupe away wipes all state, so holding it again shows nothing until the next
        // survey arrives.
        if (!playerHoldingLoupe(mc.player)) {
            ACTIVE_PATHS.clear();
            FLOWS.clear();
            activeOrigin = null;
            activeMode = LoupeSurveyMode.LOCAL;
            return;
        }

        long now = level.getGameTime();

        // Expiry is inclusive. A 40-tick survey received at game time 100 expires at 140, so it is
        // last drawn at 139.
        ACTIVE_PATHS.entrySet().removeIf(entry -> entry.getValue().expiresAtGameTime() <= now);
        FLOWS.removeIf(flow -> flow.isExpired(now));

        // Outline endpoints come only from paths, so with no paths there is nothing to draw and no
        // buffer is opened.
        if (ACTIVE_PATHS.isEmpty()) {
            return;
        }

        Camera camera = event.getCamera();
        Vec3 cameraPos = camera.getPosition();
        float partialTick = partialTick(event);

        // The new stack is translated by minus the camera position. Every position given below is
        // in world space, and this makes it camera-relative.
        PoseStack poseStack = new PoseStack();
        poseStack.translate(-cameraPos.x, -cameraPos.y, -cameraPos.z);

        // 1. Render separato per transmitter e casting pool.
        MultiBufferSource.BufferSource pathBuffersTransmitter = MultiBufferSource.immediate(OVERLAY_BYTE_BUFFER);

        // Transmitter ribbons are drawn and flushed in full before casting-pool ribbons, so
        // casting-pool ribbons are composited over them.
        renderPaths(
                level,
                poseStack,
                pathBuffersTransmitter,
                cameraPos,
                now,
                partialTick,
                ManaLinkVisualType.TRANSMITTER
        );

        // Flushes both path types for this source before the shared byte buffer is reused by the
        // next source.
        flushBatches(pathBuffersTransmitter, PATH_XRAY, PATH_VISIBLE);

        // Casting pool: stesso stile del transmitter, ma con colore diverso.
        MultiBufferSource.BufferSource pathBuffersCastingPool = MultiBufferSource.immediate(OVERLAY_BYTE_BUFFER);

        renderPaths(
                level,
                poseStack,
                pathBuffersCastingPool,
                cameraPos,
                now,
                partialTick,
                ManaLinkVisualType.CASTING_POOL
        );

        flushBatches(pathBuffersCastingPool, PATH_XRAY, PATH_VISIBLE);

        // 2. Gli outline vanno disegnati dopo i tubi.
        MultiBufferSource.BufferSource outlineBuffers = MultiBufferSource.immediate(OVERLAY_BYTE_BUFFER);
        // Outlines use a third source that is flushed last, so they are blended on top of both
        // sets of ribbons.
        renderEndpointOutlines(level, poseStack, outlineBuffers, cameraPos, partialTick);
        flushBatches(outlineBuffers, BLOCK_OUTLINE);
    }

    /**
     * Gives the fraction of the current game tick. It is used to smooth the pulse and scroll
     * animation and to interpolate sub-level poses between ticks.
     */
    private static float partialTick(RenderLevelStageEvent event) {
        return event.getPartialTick().getGameTimeDeltaPartialTick(false);
    }

    /**
     * Ends the batches in the order given; only the listed render types are flushed.
     */
    private static void flushBatches(MultiBufferSource.BufferSource bufferSource, RenderType... renderTypes) {
        for (RenderType renderType : renderTypes) {
            bufferSource.endBatch(renderType);
        }
    }

    /**
     * Returns true if either the main hand or the off hand holds the infused loupe.
     */
    private static boolean playerHoldingLoupe(LocalPlayer player) {
        ItemStack main = player.getMainHandItem();
        ItemStack off = player.getOffhandItem();
        return main.is(ItemInit.INFUSED_LOUPE.get()) || off.is(ItemInit.INFUSED_LOUPE.get());
    }

    /**
     * Samples one curve per link of onlyType and sorts the curves from far to near by average
     * squared distance to the camera, so translucent ribbons blend back to front. The same sampled
     * points then feed the xray pass and the visible pass.
     */
    private static void renderPaths(
            ClientLevel level,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            Vec3 cameraPos,
            long gameTime,
            float partialTick,
            ManaLinkVisualType onlyType
    ) {
        java.util.List<RenderedLoupePath> paths = new java.util.ArrayList<>();

        for (ActiveLoupePath activePath : ACTIVE_PATHS.values()) {
            ManaLinkVisual link = activePath.link();

            if (link.type() != onlyType) {
                continue;
            }

            java.util.List<Vec3> points = sampleCurve(
                    level,
                    link.from(),
                    link.to(),
                    partialTick
            );

            paths.add(new RenderedLoupePath(link, points));
        }

        // Negating the distance turns the ascending comparator into a farthest-first order.
        paths.sort(Comparator.comparingDouble(path -> -averageDistanceSqr(path.sampledPoints(), cameraPos)));

        // XRay: ogni tubo da solo. Nessun fade.
        VertexConsumer xrayConsumer = bufferSource.getBuffer(PATH_XRAY);

        // In the xray pass each path gets a single faint ribbon, pushed 0.014 blocks toward the
        // camera.
        for (RenderedLoupePath path : paths) {
            ManaLinkVisual link = path.link();
            int color = colorFor(link);

            // pulse swings between 0.70 and 1.00 with a period of about 2π / 0.12 ≈ 52 ticks.
            // ACTIVE and INVALID alphas are multiplied by it; DISABLED stays constant.
            float pulse = 0.85F + 0.15F * Mth.sin((gameTime + partialTick) * 0.12F);

            float alpha = switch (link.state()) {
                case ACTIVE -> 0.045F * pulse;
                case DISABLED -> 0.070F;
                case INVALID -> 0.035F * pulse;
            };

            // The width is a half-width, because renderRibbon offsets each edge by width. An
            // ACTIVE ribbon is therefore 0.22 blocks across.
            float width = switch (link.state()) {
                case ACTIVE -> 0.110F;
                case DISABLED -> 0.105F;
                case INVALID -> 0.070F;
            };

            // Only active links scroll. u grows by 0.025 per tick and reaches 1.0 after 40 ticks.
            // INVALID links are drawn dashed.
            float scroll = link.state() == ManaLinkVisualState.ACTIVE
                    ? (gameTime + partialTick) * 0.025F
                    : 0.0F;

            renderRibbon(
                    poseStack,
                    xrayConsumer,
                    path.sampledPoints(),
                    cameraPos,
                    color,
                    width,
                    alpha,
                    scroll,
                    link.state() == ManaLinkVisualState.INVALID,
                    0.014D
            );
        }

        // The xray geometry is flushed here when the source is a BufferSource, so all xray ribbons
        // are drawn before the visible buffer is requested.
        if (bufferSource instanceof MultiBufferSource.BufferSource bs) {
            bs.endBatch(PATH_XRAY);
        }

        // Solid: ogni tubo da solo. Nessun fade.
        VertexConsumer visibleConsumer = bufferSource.getBuffer(PATH_VISIBLE);

        // The visible pass draws two ribbons per path. The first is a wide, faint outer ribbon
        // with no push. The second is a narrow, brighter inner core pushed 0.008 blocks toward the
        // camera so it lies in front of the outer one, and it scrolls 1.7 times faster.
        for (RenderedLoupePath path : paths) {
            ManaLinkVisual link = path.link();
            int color = colorFor(link);

            float pulse = 0.85F + 0.15F * Mth.sin((gameTime + partialTick) * 0.12F);

            float outerAlpha = switch (link.state()) {
                case ACTIVE -> 0.160F * pulse;
                case DISABLED -> 0.220F;
                case INVALID -> 0.085F * pulse;
            };

            float innerAlpha = switch (link.state()) {
                case ACTIVE -> 0.580F * pulse;
                case DISABLED -> 0.620F;
                case INVALID -> 0.260F * pulse;
            };

            float outerWidth = switch (link.state()) {
                case ACTIVE -> 0.090F;
                case DISABLED -> 0.085F;
                case INVALID -> 0.055F;
            };

            float innerWidth = switch (link.state()) {
                case ACTIVE -> 0.024F;
                case DISABLED -> 0.023F;
                case INVALID -> 0.016F;
            };

            float scroll = link.state() == ManaLinkVisualState.ACTIVE
                    ? (gameTime + partialTick) * 0.025F
                    : 0.0F;

            renderRibbon(
                    poseStack,
                    visibleConsumer,
                    path.sampledPoints(),
                    cameraPos,
                    color,
                    outerWidth,
                    outerAlpha,
                    scroll,
                    link.state() == ManaLinkVisualState.INVALID,
                    0.000D
            );

            renderRibbon(
                    poseStack,
                    visibleConsumer,
                    path.sampledPoints(),
                    cameraPos,
                    color,
                    innerWidth,
                    innerAlpha,
                    scroll * 1.7F,
                    link.state() == ManaLinkVisualState.INVALID,
                    0.008D
            );
        }
    }

    /**
     * Returns the mean squared distance from the points to the camera. An empty list returns 0,
     * which sorts that path as nearest, so it is drawn last. sampleCurve never returns fewer than
     * 11 points.
     */
    private static double averageDistanceSqr(java.util.List<Vec3> points, Vec3 cameraPos) {
        if (points.isEmpty()) {
            return 0.0D;
        }

        double total = 0.0D;
        for (Vec3 point : points) {
            total += point.distanceToSqr(cameraPos);
        }

        return total / points.size();
    }

    // Render finale: outline molto sottili, senza testo.
    private static void renderEndpointOutlines(
            ClientLevel level,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            Vec3 cameraPos,
            float partialTick
    ) {
        // Outlines the endpoints of every active path of both types together in one batch.
        VertexConsumer outlineConsumer = bufferSource.getBuffer(BLOCK_OUTLINE);

        // The set removes duplicates, so a block shared by several links is outlined once.
        java.util.Set<BlockPos> endpoints = new java.util.HashSet<>();

        for (ActiveLoupePath active : ACTIVE_PATHS.values()) {
            endpoints.add(active.link().from());
            endpoints.add(active.link().to());
        }

        // One pose serves all outlines because every corner is already projected to world space.
        Matrix4f pose = poseStack.last().pose();

        for (BlockPos pos : endpoints) {
            // The survey origin is white with alpha 0.85; other endpoints take a link colour with
            // alpha 0.75. After the 0.82 factor these become about 0.70 and 0.62. Each box is
            // inflated by 0.026 and each edge has a half-thickness of 0.010.
            int color = pos.equals(activeOrigin)
                    ? 0xFFFFFF
                    : colorForEndpoint(pos);
            float alpha = pos.equals(activeOrigin) ? 0.850F : 0.750F;

            drawBlockShapeOutline(
                    level,
                    pose,
                    outlineConsumer,
                    pos,
                    cameraPos,
                    partialTick,
                    color,
                    alpha * 0.820F,
                    0.026D,
                    0.010F
            );
        }
    }

    /**
     * Returns the colour of the first link found touching pos. HashMap order is unspecified, so
     * for an endpoint shared by links of different colours the code does not fix which colour
     * wins. Endpoints passed in from renderEndpointOutlines always belong to some link, so the
     * white fallback is not reached from there.
     */
    private static int colorForEndpoint(BlockPos pos) {
        for (ActiveLoupePath activePath : ACTIVE_PATHS.values()) {
            ManaLinkVisual link = activePath.link();
            if (link.from().equals(pos) || link.to().equals(pos)) {
                return colorFor(link);
            }
        }

        return 0xFFFFFF;
    }

    /**
     * State takes precedence over type: DISABLED is grey and INVALID is red for either type, and
     * only other states are coloured by type.
     */
    private static int colorFor(ManaLinkVisual link) {
        if (link.state() == ManaLinkVisualState.DISABLED) {
            return 0x9EA8AD;
        }

        if (link.state() == ManaLinkVisualState.INVALID) {
            return 0xAA3333;
        }

        return switch (link.type()) {
            case TRANSMITTER -> 0x33FF66;
            case CASTING_POOL -> 0x3399FF;
        };
    }

    // Il server sceglie la categoria. Il client sceglie solo il colore del tipo.
    private static float[] particleColorFor(ManaLinkVisualType type) {
        // Returns an RGB triple in 0..1 for particles. A new array is created on each call.
        return switch (type) {
            case TRANSMITTER -> new float[]{0.45F, 1.00F, 0.52F};
            case CASTING_POOL -> new float[]{0.38F, 0.78F, 1.00F};
        };
    }

    /**
     * Computes anchors from block positions, raises a control point above their midpoint, projects
     * all three points, and samples a quadratic Bézier in projected space. lift is 8% of the
     * pre-projection distance, clamped to 0.25..1.25: distance 5 gives 0.4, 2 gives 0.25 and 20
     * gives 1.25. There are two segments per world block, clamped to 10..28, so 8 blocks gives 16
     * segments and 17 points; the result always has segments + 1 points.
     */
    private static java.util.List<Vec3> sampleCurve(ClientLevel level, BlockPos fromPos, BlockPos toPos, float partialTick) {
        Vec3 localFrom = localEndpointAnchor(level, fromPos);
        Vec3 localTo = localEndpointAnchor(level, toPos);

        double localDistance = localFrom.distanceTo(localTo);

        // Cavo molto leggero: il sollevamento dipende dalla distanza locale, prima della proiezione su Sable.
        double lift = Mth.clamp(localDistance * 0.080D, 0.25D, 1.25D);

        Vec3 localMid = localFrom.add(localTo).scale(0.5D);
        Vec3 localControl = localMid.add(0.0D, lift, 0.0D);

        Vec3 from = projectToWorld(level, localFrom, partialTick);
        Vec3 to = projectToWorld(level, localTo, partialTick);
        Vec3 control = projectToWorld(level, localControl, partialTick);

        double worldDistance = from.distanceTo(to);
        int segments = Mth.clamp((int) (worldDistance * 2.0D), 10, 28);

        java.util.List<Vec3> points = new java.util.ArrayList<>(segments + 1);

        for (int i = 0; i <= segments; i++) {
            double t = i / (double) segments;
            points.add(quadraticBezier(from, control, to, t));
        }

        return points;
    }

    /**
     * Evaluates (1−t)²a + 2(1−t)t·b + t²c. At t = 0.5 this is 0.25a + 0.5b + 0.25c, so the curve's
     * midpoint rises only half the lift, for example 0.2 for a lift of 0.4.
     */
    private static Vec3 quadraticBezier(Vec3 a, Vec3 b, Vec3 c, double t) {
        double mt = 1.0D - t;
        return a.scale(mt * mt)
                .add(b.scale(2.0D * mt * t))
                .add(c.scale(t * t));
    }

    /**
     * Reads the block at pos to choose where a path attaches. A mana link block is shifted 0.375
     * against its facing, so facing UP puts the anchor 0.125 above the block's bottom. A casting
     * frame sits 0.25 above centre, and any other block 0.15 above centre.
     */
    private static Vec3 localEndpointAnchor(ClientLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);

        Vec3 center = Vec3.atCenterOf(pos);

        if (state.getBlock() instanceof ManaLinkBlock && state.hasProperty(ManaLinkBlock.FACING)) {
            Direction facing = state.getValue(ManaLinkBlock.FACING);
            return center.subtract(
                    facing.getStepX() * 0.375D,
                    facing.getStepY() * 0.375D,
                    facing.getStepZ() * 0.375D
            );
        }

        if (state.getBlock() instanceof CastingFrameBlock) {
            return center.add(0.0D, 0.25D, 0.0D);
        }

        return center.add(0.0D, 0.15D, 0.0D);
    }

    /**
     * Asks Sable for the sub-level containing the point. If there is none, the point is returned
     * unchanged. Otherwise the point is transformed by the previous pose and by the current
     * logical pose, and the two results are blended by the partial tick clamped to 0..1. Passing
     * 1.0 gives the current pose alone.
     */
    private static Vec3 projectToWorld(ClientLevel level, Vec3 localPoint, float partialTick) {
        SubLevelAccess subLevel = SableCompanion.INSTANCE.getContaining(level, localPoint);

        if (subLevel == null) {
            return localPoint;
        }

        Vec3 worldPrev = subLevel.lastPose().transformPosition(localPoint);
        Vec3 worldNow = subLevel.logicalPose().transformPosition(localPoint);

        double t = Mth.clamp(partialTick, 0.0F, 1.0F);
        return worldPrev.lerp(worldNow, t);
    }

    /**
     * Builds a strip of quads that faces the camera. At every sample, the side offset is the cross
     * product of the path tangent and the direction to the camera, scaled to width. Each pair of
     * neighbouring samples then becomes one quad. Sides and pushes are computed per point, not per
     * segment, so neighbouring quads share their edges and the strip has no gaps at bends.
     */
    private static void renderRibbon(
            PoseStack poseStack,
            VertexConsumer consumer,
            java.util.List<Vec3> points,
            Vec3 cameraPos,
            int color,
            float width,
            float alpha,
            float scroll,
            boolean dashed,
            double cameraPush
    ) {
        // A single point cannot form a segment, so nothing is drawn.
        if (points.size() < 2) {
            return;
        }

        Matrix4f pose = poseStack.last().pose();

        // Unpacks 0xRRGGBB into floats in 0..1. The top byte is ignored, and alpha is passed
        // separately.
        float r = ((color >> 16) & 0xFF) / 255.0F;
        float g = ((color >> 8) & 0xFF) / 255.0F;
        float b = (color & 0xFF) / 255.0F;

        int n = points.size();
        int segments = n - 1;

        java.util.List<Vec3> sides = new java.util.ArrayList<>(n);
        java.util.List<Vec3> normals = new java.util.ArrayList<>(n);

        for (int i = 0; i < n; i++) {
            // Uses central differences for inner points and one-sided differences at the two ends,
            // by clamping the neighbour indices.
            Vec3 prev = points.get(Math.max(0, i - 1));
            Vec3 next = points.get(Math.min(n - 1, i + 1));

            Vec3 tangent = next.subtract(prev);
            if (tangent.lengthSqr() < 1.0E-5D) {
                tangent = new Vec3(0.0D, 1.0D, 0.0D);
            } else {
                tangent = tangent.normalize();
            }

            Vec3 toCamera = cameraPos.subtract(points.get(i));
            if (toCamera.lengthSqr() < 1.0E-5D) {
                toCamera = new Vec3(0.0D, 1.0D, 0.0D);
            } else {
                toCamera = toCamera.normalize();
            }

            // The cross product is zero when the path points straight at the camera. The fallback
            // crosses with the up axis, or with the x axis when the tangent is nearly vertical.
            Vec3 side = tangent.cross(toCamera);
            if (side.lengthSqr() < 1.0E-5D) {
                Vec3 fallback = Math.abs(tangent.y) < 0.9D
                        ? new Vec3(0.0D, 1.0D, 0.0D)
                        : new Vec3(1.0D, 0.0D, 0.0D);
                side = tangent.cross(fallback);
            }

            // If the result is still degenerate, a fixed x-axis offset keeps the quad from
            // collapsing.
            if (side.lengthSqr() < 1.0E-5D) {
                side = new Vec3(width, 0.0D, 0.0D);
            } else {
                side = side.normalize().scale(width);
            }

            sides.add(side);
            // Shifts the point toward the camera by cameraPush blocks; a push of 0 leaves it in
            // place.
            normals.add(toCamera.scale(cameraPush));
        }

        for (int i = 0; i < segments; i++) {
            // Dashed ribbons skip every segment where i % 4 == 1. With 16 segments, segments 1, 5,
            // 9 and 13 are left out.
            if (dashed && (i % 4) == 1) {
                continue;
            }

            Vec3 a = points.get(i).add(normals.get(i));
            Vec3 c = points.get(i + 1).add(normals.get(i + 1));

            Vec3 sideA = sides.get(i);
            Vec3 sideC = sides.get(i + 1);

            Vec3 av0 = a.add(sideA);
            Vec3 av1 = a.subtract(sideA);
            Vec3 cv0 = c.add(sideC);
            Vec3 cv1 = c.subtract(sideC);

            // u runs from 0 at the start of the path to 1 at its end, plus scroll.
            float u0 = ((float) i / segments) + scroll;
            float u1 = ((float) (i + 1) / segments) + scroll;

            // Emits av0, cv0, cv1, av1, which is one quad in winding order. v is 0 on one edge and
            // 1 on the other.
            putVertex(consumer, pose, av0, r, g, b, alpha, u0, 0.0F);
            putVertex(consumer, pose, cv0, r, g, b, alpha, u1, 0.0F);
            putVertex(consumer, pose, cv1, r, g, b, alpha, u1, 1.0F);
            putVertex(consumer, pose, av1, r, g, b, alpha, u0, 1.0F);
        }
    }

    /**
     * Outlines every box of the block's shape. An empty shape falls back to the full unit cube, so
     * the endpoint stays marked.
     */
    private static void drawBlockShapeOutline(
            ClientLevel level,
            Matrix4f pose,
            VertexConsumer consumer,
            BlockPos pos,
            Vec3 cameraPos,
            float partialTick,
            int color,
            float alpha,
            double inflate,
            float thickness
    ) {
        BlockState state = level.getBlockState(pos);
        VoxelShape shape = state.getShape(level, pos);

        if (shape.isEmpty()) {
            drawProjectedBoxOutline(level, pose, consumer, pos, cameraPos, partialTick,
                    new AABB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D),
                    color, alpha, inflate, thickness);
            return;
        }

        // A shape made of several boxes gets one outline per box, including edges where the boxes
        // touch.
        for (AABB localBox : shape.toAabbs()) {
            drawProjectedBoxOutline(level, pose, consumer, pos, cameraPos, partialTick,
                    localBox, color, alpha, inflate, thickness);
        }
    }

    /**
     * Inflates the box on all six sides and projects each of the eight corners separately, so the
     * outline follows a sub-level's rotation. It then draws twelve edges.
     */
    private static void drawProjectedBoxOutline(
            ClientLevel level,
            Matrix4f pose,
            VertexConsumer consumer,
            BlockPos pos,
            Vec3 cameraPos,
            float partialTick,
            AABB localBox,
            int color,
            float alpha,
            double inflate,
            float thickness
    ) {
        float r = ((color >> 16) & 0xFF) / 255.0F;
        float g = ((color >> 8) & 0xFF) / 255.0F;
        float b = (color & 0xFF) / 255.0F;

        double minX = localBox.minX - inflate;
        double minY = localBox.minY - inflate;
        double minZ = localBox.minZ - inflate;
        double maxX = localBox.maxX + inflate;
        double maxY = localBox.maxY + inflate;
        double maxZ = localBox.maxZ + inflate;

        Vec3 p000 = projectedCorner(level, pos, minX, minY, minZ, partialTick);
        Vec3 p100 = projectedCorner(level, pos, maxX, minY, minZ, partialTick);
        Vec3 p110 = projectedCorner(level, pos, maxX, maxY, minZ, partialTick);
        Vec3 p010 = projectedCorner(level, pos, minX, maxY, minZ, partialTick);
        Vec3 p001 = projectedCorner(level, pos, minX, minY, maxZ, partialTick);
        Vec3 p101 = projectedCorner(level, pos, maxX, minY, maxZ, partialTick);
        Vec3 p111 = projectedCorner(level, pos, maxX, maxY, maxZ, partialTick);
        Vec3 p011 = projectedCorner(level, pos, minX, maxY, maxZ, partialTick);

        // These four edges form the ring on the min-z face.
        drawOutlineEdge(pose, consumer, p000, p100, cameraPos, thickness, r, g, b, alpha);
        drawOutlineEdge(pose, consumer, p100, p110, cameraPos, thickness, r, g, b, alpha);
        drawOutlineEdge(pose, consumer, p110, p010, cameraPos, thickness, r, g, b, alpha);
        drawOutlineEdge(pose, consumer, p010, p000, cameraPos, thickness, r, g, b, alpha);

        // These four edges form the ring on the max-z face.
        drawOutlineEdge(pose, consumer, p001, p101, cameraPos, thickness, r, g, b, alpha);
        drawOutlineEdge(pose, consumer, p101, p111, cameraPos, thickness, r, g, b, alpha);
        drawOutlineEdge(pose, consumer, p111, p011, cameraPos, thickness, r, g, b, alpha);
        drawOutlineEdge(pose, consumer, p011, p001, cameraPos, thickness, r, g, b, alpha);

        // These four edges join the two rings along z.
        drawOutlineEdge(pose, consumer, p000, p001, cameraPos, thickness, r, g, b, alpha);
        drawOutlineEdge(pose, consumer, p100, p101, cameraPos, thickness, r, g, b, alpha);
        drawOutlineEdge(pose, consumer, p110, p111, cameraPos, thickness, r, g, b, alpha);
        drawOutlineEdge(pose, consumer, p010, p011, cameraPos, thickness, r, g, b, alpha);
    }

    private static Vec3 projectedCorner(
            ClientLevel level,
            BlockPos pos,
            double x,
            double y,
            double z,
            float partialTick
    ) {
        // Box coordinates are relative to the block, so the block position is added before
        // projecting.
        Vec3 local = new Vec3(pos.getX() + x, pos.getY() + y, pos.getZ() + z);
        return projectToWorld(level, local, partialTick);
    }

    private static void drawOutlineEdge(
            Matrix4f pose,
            VertexConsumer consumer,
            Vec3 a,
            Vec3 b,
            Vec3 cameraPos,
            float thickness,
            float r,
            float g,
            float bb,
            float alpha
    ) {
        // Draws the edge as a thin quad with half-width thickness, turned toward the camera as
        // seen from the edge's midpoint. Zero-length edges are skipped.
        Vec3 direction = b.subtract(a);
        if (direction.lengthSqr() < 1.0E-6D) {
            return;
        }

        Vec3 mid = a.add(b).scale(0.5D);
        Vec3 toCamera = cameraPos.subtract(mid);

        if (toCamera.lengthSqr() < 1.0E-6D) {
            toCamera = new Vec3(0.0D, 1.0D, 0.0D);
        } else {
            toCamera = toCamera.normalize();
        }

        Vec3 side = direction.normalize().cross(toCamera);

        if (side.lengthSqr() < 1.0E-6D) {
            Vec3 fallback = Math.abs(direction.y) < 0.9D
                    ? new Vec3(0.0D, 1.0D, 0.0D)
                    : new Vec3(1.0D, 0.0D, 0.0D);
            side = direction.normalize().cross(fallback);
        }

        // Unlike the ribbon code, an edge whose side vector stays degenerate is skipped rather
        // than given a fixed offset.
        if (side.lengthSqr() < 1.0E-6D) {
            return;
        }

        side = side.normalize().scale(thickness);

        Vec3 av0 = a.add(side);
        Vec3 av1 = a.subtract(side);
        Vec3 bv0 = b.add(side);
        Vec3 bv1 = b.subtract(side);

        putVertex(consumer, pose, av0, r, g, bb, alpha, 0.0F, 0.0F);
        putVertex(consumer, pose, bv0, r, g, bb, alpha, 1.0F, 0.0F);
        putVertex(consumer, pose, bv1, r, g, bb, alpha, 1.0F, 1.0F);
        putVertex(consumer, pose, av1, r, g, bb, alpha, 0.0F, 1.0F);
    }

    private static void putVertex(
            VertexConsumer consumer,
            Matrix4f pose,
            Vec3 pos,
            float r,
            float g,
            float b,
            float a,
            float u,
            float v
    ) {
        // Light 0xF000F0 is full block and sky light, so the overlay ignores world lighting. The
        // normal is a constant up vector.
        consumer.addVertex(pose, (float) pos.x, (float) pos.y, (float) pos.z)
                .setColor(r, g, b, a)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(0xF000F0)
                .setNormal(0.0F, 1.0F, 0.0F);
    }

    /**
     * Does nothing unless the flow's link is currently shown. The curve is resampled with partial
     * tick 1.0, which uses the current sub-level pose.
     */
    public static void spawnManaFlowParticles(ManaFlowVisualS2CPacket packet) {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        if (level == null || mc.player == null) {
            return;
        }

        ManaLinkKey key = ManaLinkKey.of(packet.from(), packet.to(), packet.visualType());
        ActiveLoupePath active = ACTIVE_PATHS.get(key);
        if (active == null) {
            return;
        }

        java.util.List<Vec3> points = sampleCurve(
                level,
                active.link().from(),
                active.link().to(),
                1.0F
        );

        if (points.size() < 2) {
            return;
        }

        int amount = packet.amount();
        // count is (amount + 5) / 4, clamped to 1..16. Amount 0 gives 1, 10 gives 3, and 100 gives
        // 26, which becomes 16.
        int count = Mth.clamp((amount + 5) / 4, 1, 16);

        // Il colore arriva da packet.visualType(), decisione già fatta dal server.
        float[] color = particleColorFor(packet.visualType());

        for (int i = 0; i < count; i++) {
            spawnOneManaFlowParticle(level, points, i, count, color[0], color[1], color[2]);
        }
    }

    private static void spawnOneManaFlowParticle(
            ClientLevel level,
            java.util.List<Vec3> points,
            int index,
            int totalCount,
            float r,
            float g,
            float b
    ) {
        if (points.size() < 2) {
            return;
        }

        // Particle i falls at a random point in [i/count, (i + 0.65)/count). Clamping to 0.999
        // keeps the segment index below segmentCount.
        double baseProgress = (index + level.random.nextDouble() * 0.65D) / Math.max(1D, totalCount);
        baseProgress = Mth.clamp(baseProgress, 0.000D, 0.999D);

        int pointCount = points.size();
        int segmentCount = pointCount - 1;

        // Example: 17 points give 16 segments. With count 4, index 2 and a random value of 0.5,
        // progress is 0.58125, scaled progress is 9.3, and the particle sits on the segment from
        // point 9 to point 10.
        double scaledProgress = baseProgress * segmentCount;
        int segmentIndex = Mth.clamp((int) Math.floor(scaledProgress), 0, segmentCount - 1);

        Vec3 start = points.get(segmentIndex);
        Vec3 end = points.get(segmentIndex + 1);

        // Segments shorter than 0.01 blocks are skipped, so fewer particles than count may appear.
        if (start.distanceToSqr(end) < 1.0E-4D) {
            return;
        }

        // The particle is placed at the segment's start with zero velocity, and the options carry
        // both segment ends.
        level.addParticle(
                new ManaFlowParticleOptions(start, end, r, g, b),
                start.x,
                start.y,
                start.z,
                0.0D,
                0.0D,
                0.0D
        );
    }

    /**
     * Pairs a link with its sampled points, so each curve is sampled once per frame and reused by
     * the sort and by both passes.
     */
    private record RenderedLoupePath(
            ManaLinkVisual link,
            java.util.List<Vec3> sampledPoints
    ) {
    }

    /**
     * Records a flow's link, its evenly spaced start fraction, its spawn time and its lifetime.
     */
    private record ClientFlowParticle(
            ManaLinkKey key,
            float startOffset,
            long spawnGameTime,
            int lifetimeTicks
    ) {
        /**
         * Expiry is strict. A record spawned at time 100 with a lifetime of 24 is still live at
         * 124 and expired at 125.
         */
        public boolean isExpired(long now) {
            return now - spawnGameTime > lifetimeTicks;
        }
    }
}
