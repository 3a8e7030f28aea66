/*
 * Draws each nearby strike circle entity directly during the client world pass after weather,
 * working in camera-relative space. Each frame, renderLevel scans the client's renderable entities
 * and skips any farther than 128 blocks. For each remaining entity it draws a rotating, pulsing
 * circle quad and, once the entity has fired, a fading beam made of camera-facing ribbons. All
 * vertices go into one immediate buffer, which is flushed per render type before its byte buffer
 * is closed. The pulse, spin and fade all take the entity's tick count plus the partial tick, so
 * they move smoothly between ticks.
 */
package com.IxteVik.LinguaMundi.render.spatialStrike;

import com.IxteVik.LinguaMundi.entity.probeEntity.SpatialStrikeCircleEntity;
import com.IxteVik.LinguaMundi.render.loupe.LoupePathRenderType;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.CustomRenderTypes;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Custom world-layer renderer for Spatial Strike.
 * <p>
 * Two phases, both client-only:
 * <ol>
 *   <li><b>Circle</b> – a translucent rotating, pulsing quad at the strike entity, facing its direction.</li>
 *   <li><b>Beam</b> – once the strike fires, ribbons drawn from the entity to the beam end, then fading.</li>
 * </ol>
 */
@EventBusSubscriber(modid = "lingua_mundi", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
public final class SpatialStrikeWorldRenderer {
    private static final ResourceLocation CIRCLE_TEXTURE = ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/entity/strike_circle.png");
    private static final ResourceLocation RAY_TEXTURE = ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/misc/mana_path.png");

    /** The ray reuses the loupe path render types. */
    private static final RenderType CIRCLE_RENDER_TYPE = CustomRenderTypes.glow(CIRCLE_TEXTURE);
    /**
     * The beam draws its wide glow through RAY_XRAY, and its body and core through RAY_VISIBLE.
     */
    private static final RenderType RAY_VISIBLE = LoupePathRenderType.visible(RAY_TEXTURE);
    private static final RenderType RAY_XRAY = LoupePathRenderType.xray(RAY_TEXTURE);

    /** Beam colors as RGB hex. */
    private static final int BEAM_CORE_COLOR = 0xEC77FF;
    private static final int BEAM_GLOW_COLOR = 0xD94DFF;

    private SpatialStrikeWorldRenderer() {
    }

    @SubscribeEvent
    public static void renderLevel(RenderLevelStageEvent event) {
        // Only one stage is handled, because the event fires once per stage each frame and the
        // strikes would otherwise be drawn several times.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_WEATHER) {
            return;
        }

        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        // There is nothing to draw until both a client world and a player exist.
        if (level == null || mc.player == null) {
            return;
        }

        Camera camera = event.getCamera();
        Vec3 cameraPos = camera.getPosition();
        // A fresh pose stack holding only the negative camera translation lets the code below pass
        // world coordinates and get camera-relative output.
        PoseStack drawPose = new PoseStack();
        drawPose.translate(-cameraPos.x, -cameraPos.y, -cameraPos.z);

        // The byte buffer is closed when this block ends, so every batch has to be ended inside
        // it, which is why flushBatches is called here.
        try (ByteBufferBuilder byteBuffer = new ByteBufferBuilder(4096)) {
            MultiBufferSource.BufferSource buffers = MultiBufferSource.immediate(byteBuffer);
            float partialTick = partialTick(event);
            for (var entity : level.entitiesForRendering()) {
                if (!(entity instanceof SpatialStrikeCircleEntity strike)) {
                    continue;
                }
                // The check compares squared distances to avoid a square root: 128 blocks squared
                // is 16384.
                if (strike.distanceToSqr(cameraPos) > 128.0D * 128.0D) {
                    continue;
                }
                renderStrike(strike, partialTick, cameraPos, drawPose, buffers);
            }
            flushBatches(buffers);
        }
    }

    private static float partialTick(RenderLevelStageEvent event) {
        return event.getPartialTick().getGameTimeDeltaPartialTick(false);
    }

    private static void flushBatches(MultiBufferSource.BufferSource buffers) {
        // Ending a batch submits its vertices, so this order sets the draw order: circle first,
        // then the X-ray glow, then the visible body and core.
        buffers.endBatch(CIRCLE_RENDER_TYPE);
        buffers.endBatch(RAY_XRAY);
        buffers.endBatch(RAY_VISIBLE);
    }

    private static void renderStrike(SpatialStrikeCircleEntity entity, float partialTick, Vec3 cameraPos, PoseStack drawPose, MultiBufferSource buffers) {
        // The position is computed once and passed to both the circle and the beam, so the beam
        // starts exactly at the circle's centre.
        Vec3 entityPos = interpolatedPosition(entity, partialTick);
        renderCircle(entity, partialTick, entityPos, drawPose, buffers);
        if (entity.hasFired()) {
            renderBeam(entity, partialTick, entityPos, cameraPos, drawPose, buffers);
        }
    }

    private static Vec3 interpolatedPosition(Entity entity, float partialTick) {
        // For example, with partialTick 0.25, xOld 10 and x 12, the result is 10.5.
        double x = Mth.lerp(partialTick, entity.xOld, entity.getX());
        double y = Mth.lerp(partialTick, entity.yOld, entity.getY());
        double z = Mth.lerp(partialTick, entity.zOld, entity.getZ());
        return new Vec3(x, y, z);
    }


    private static void renderCircle(SpatialStrikeCircleEntity entity, float partialTick, Vec3 entityPos, PoseStack poseStack, MultiBufferSource buffers) {
        Vec3 direction = entity.getDirectionVector();
        float age = entity.tickCount + partialTick;
        // The warmup ramps from 0 to 1 over the first 10 ticks. At age 5 it is 0.5, which gives a
        // scale of 1.375 and an alpha of 0.35 + 0.275 = 0.625 before the pulse.
        float warmup = Mth.clamp(age / 10.0F, 0.0F, 1.0F);
        // The pulse swings between 0.5 and 1.0, while a fired circle ignores it and holds a fixed
        // dim alpha of 0.18.
        float pulse = 0.75F + 0.25F * Mth.sin(age * 0.65F);
        float alpha = entity.hasFired() ? 0.18F : (0.35F + 0.55F * warmup) * pulse;
        float scale = 1.25F + 0.25F * warmup;

        poseStack.pushPose();
        poseStack.translate(entityPos.x, entityPos.y, entityPos.z);
        // The quad's local +Z normal is turned onto the strike direction, and the quad is then
        // spun about that axis at 0.045 radians per tick.
        rotatePoseToDirectionPlane(poseStack, direction);
        poseStack.mulPose(new Quaternionf().rotationZ(age * 0.045F));

        VertexConsumer consumer = buffers.getBuffer(CIRCLE_RENDER_TYPE);
        Matrix4f matrix = poseStack.last().pose();
        float half = scale * 0.5F;
        float r = 1.0F, g = 1.0F, b = 1.0F;
        // The quad is emitted twice, the second time in reversed winding, so it shows from both
        // sides whatever face culling is in effect.
        putVertex(consumer, matrix, -half, -half, 0.0F, r, g, b, alpha, 0.0F, 1.0F);
        putVertex(consumer, matrix, half, -half, 0.0F, r, g, b, alpha, 1.0F, 1.0F);
        putVertex(consumer, matrix, half, half, 0.0F, r, g, b, alpha, 1.0F, 0.0F);
        putVertex(consumer, matrix, -half, half, 0.0F, r, g, b, alpha, 0.0F, 0.0F);
        putVertex(consumer, matrix, -half, half, 0.0F, r, g, b, alpha, 0.0F, 0.0F);
        putVertex(consumer, matrix, half, half, 0.0F, r, g, b, alpha, 1.0F, 0.0F);
        putVertex(consumer, matrix, half, -half, 0.0F, r, g, b, alpha, 1.0F, 1.0F);
        putVertex(consumer, matrix, -half, -half, 0.0F, r, g, b, alpha, 0.0F, 1.0F);

        poseStack.popPose();
    }

    /**
     * The post-fire beam: drawn from the entity's interpolated position to its beam end. Three ribbons
     * (an X-ray glow, a visible body and a thin core) fade out over the ticks after firing.
     */
    private static void renderBeam(SpatialStrikeCircleEntity entity, float partialTick, Vec3 entityPos, Vec3 cameraPos, PoseStack poseStack, MultiBufferSource buffers) {
        Vec3 worldStart = entityPos;
        Vec3 worldEnd = entity.getBeamEnd();
        // Start and end points closer than 0.1 blocks would give a degenerate ribbon, so the beam
        // is skipped.
        if (worldStart.distanceToSqr(worldEnd) < 0.01D) {
            return;
        }

        float age = entity.tickCount + partialTick;
        // The fade counts from age 10: it stays at 1 before then, is 0.5 at age 15, and from age
        // 20 on the beam is no longer drawn.
        float firedAge = age - 10.0F;
        float fade = 1.0F - Mth.clamp(firedAge / 10.0F, 0.0F, 1.0F);
        if (fade <= 0.0F) {
            return;
        }

        // A two-point polyline makes renderRibbon draw exactly one segment.
        List<Vec3> points = List.of(worldStart, worldEnd);

        // Wide X-ray glow so the ray shows through walls.
        renderRibbon(poseStack, buffers.getBuffer(RAY_XRAY), points, cameraPos, BEAM_GLOW_COLOR, 0.36F, 0.10F * fade, age * 0.05F, 0.012D);
        // Soft visible body.
        renderRibbon(poseStack, buffers.getBuffer(RAY_VISIBLE), points, cameraPos, BEAM_GLOW_COLOR, 0.24F, 0.34F * fade, age * 0.08F, 0.0D);
        // Bright thin core.
        renderRibbon(poseStack, buffers.getBuffer(RAY_VISIBLE), points, cameraPos, BEAM_CORE_COLOR, 0.06F, 0.95F * fade, age * 0.16F, 0.006D);
    }

    private static void rotatePoseToDirectionPlane(PoseStack poseStack, Vec3 direction) {
        Vector3f from = new Vector3f(0.0F, 0.0F, 1.0F);
        Vector3f to = new Vector3f((float) direction.x, (float) direction.y, (float) direction.z);
        // A near-zero direction falls back to +Z, so normalize never divides by zero and the quad
        // keeps its default facing.
        if (to.lengthSquared() < 0.000001F) {
            to.set(0.0F, 0.0F, 1.0F);
        }
        to.normalize();
        Quaternionf rotation = new Quaternionf().rotationTo(from, to);
        poseStack.mulPose(rotation);
    }

    /**
     * Draws a view-facing textured ribbon along a polyline. Each segment is its own quad oriented to face the
     * camera, so the beam stays legible from any angle.
     */
    private static void renderRibbon(PoseStack poseStack, VertexConsumer consumer, List<Vec3> points, Vec3 cameraPos, int color, float width, float alpha, float uScroll, double depthOffset) {
        // Fewer than two points cannot form a segment.
        if (points.size() < 2) {
            return;
        }

        Matrix4f matrix = poseStack.last().pose();
        // The 0xRRGGBB value is unpacked into channels from 0 to 1; for example, 0xEC77FF gives r
        // ≈ 0.925, g ≈ 0.467 and b = 1.0.
        float r = ((color >> 16) & 255) / 255.0F;
        float g = ((color >> 8) & 255) / 255.0F;
        float b = (color & 255) / 255.0F;
        int pointCount = points.size();
        int segmentCount = pointCount - 1;

        for (int i = 0; i < segmentCount; i++) {
            Vec3 a = points.get(i);
            Vec3 c = points.get(i + 1);
            Vec3 tangent = c.subtract(a);
            // A zero-length segment has no direction to normalize, so it is skipped.
            if (tangent.lengthSqr() < 0.00001D) {
                continue;
            }
            tangent = tangent.normalize();

            Vec3 mid = a.add(c).scale(0.5D);
            Vec3 toCamera = cameraPos.subtract(mid);
            // If the camera sits on the segment midpoint, a fixed up vector stands in for the view
            // direction.
            if (toCamera.lengthSqr() < 0.00001D) {
                toCamera = new Vec3(0.0D, 1.0D, 0.0D);
            } else {
                toCamera = toCamera.normalize();
            }

            // The side vector is perpendicular to both the segment and the line of sight, so the
            // quad lies flat toward the camera; if the camera looks straight along the segment,
            // the cross product vanishes and a fixed up vector is used instead.
            Vec3 side = tangent.cross(toCamera);
            if (side.lengthSqr() < 0.00001D) {
                side = new Vec3(0.0D, 1.0D, 0.0D);
            } else {
                side = side.normalize();
            }

            // depthOffset pushes the ribbon toward the camera.
            Vec3 offset = toCamera.scale(depthOffset);
            // The width is a half-width, so the ribbon spans twice it: 0.72 blocks for the 0.36
            // glow.
            Vec3 sideOffset = side.scale(width);
            Vec3 a1 = a.add(offset).add(sideOffset);
            Vec3 a2 = a.add(offset).subtract(sideOffset);
            Vec3 c1 = c.add(offset).add(sideOffset);
            Vec3 c2 = c.add(offset).subtract(sideOffset);

            // The u coordinate runs from 0 to 1 across the whole polyline, shifted by uScroll, so
            // the texture slides as age grows; with one segment it goes from uScroll to 1 +
            // uScroll.
            float u0 = (float) i / (float) segmentCount + uScroll;
            float u1 = (float) (i + 1) / (float) segmentCount + uScroll;
            putVertex(consumer, matrix, a1, r, g, b, alpha, u0, 0.0F);
            putVertex(consumer, matrix, c1, r, g, b, alpha, u1, 0.0F);
            putVertex(consumer, matrix, c2, r, g, b, alpha, u1, 1.0F);
            putVertex(consumer, matrix, a2, r, g, b, alpha, u0, 1.0F);
        }
    }

    /**
     * The packed light 0xF000F0 is the full-bright lightmap value, so the beam is not darkened by
     * world light.
     */
    private static void putVertex(VertexConsumer consumer, Matrix4f matrix, Vec3 pos, float r, float g, float b, float alpha, float u, float v) {
        consumer.addVertex(matrix, (float) pos.x, (float) pos.y, (float) pos.z)
                .setColor(r, g, b, alpha)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(0xF000F0)
                .setNormal(0.0F, 1.0F, 0.0F);
    }

    /**
     * This overload has the same vertex layout as the Vec3 version but takes raw local
     * coordinates, which the circle's rotated pose then transforms.
     */
    private static void putVertex(VertexConsumer consumer, Matrix4f matrix, float x, float y, float z, float r, float g, float b, float alpha, float u, float v) {
        consumer.addVertex(matrix, x, y, z)
                .setColor(r, g, b, alpha)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(0xF000F0)
                .setNormal(0.0F, 1.0F, 0.0F);
    }
}
