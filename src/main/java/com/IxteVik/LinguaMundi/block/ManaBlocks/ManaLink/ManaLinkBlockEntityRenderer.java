/*
 * Draws a mana link's bulb as a translucent shell and, only while the block entity reports it is
 * connected, adds a blinking additive glow over the same pose. The block's FACING chooses the flat
 * model for UP and DOWN and the wall model for the horizontal sides, and both passes reuse the
 * transform set up before the shell is drawn. The glow's strength is computed from level game time
 * plus partial tick, so every connected bulb in a level pulses in step.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks.ManaLink;

import com.IxteVik.LinguaMundi.spellUtil.specialEffects.CustomRenderTypes;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.state.BlockState;

public class ManaLinkBlockEntityRenderer implements BlockEntityRenderer<ManaLinkBlockEntity> {

    private static final ResourceLocation BULB_GLOW_TEXTURE = ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/block/mana_link/bulb_glow.png");
    private static final ResourceLocation BULB_GLOW_VERT_TEXTURE = ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/block/mana_link/bulb_glow_vert.png");

    // Shell textures
    private static final ResourceLocation BULB_TEXTURE =
        ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/block/mana_link/bulb_tex.png");
    private static final ResourceLocation BULB_VERT_TEXTURE =
        ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/block/mana_link/bulb_tex_vert.png");

    /**
     * Packed light with block and sky light both at maximum, so the glow pass ignores the
     * surrounding world light.
     */
    private static final int FULL_BRIGHT = 0x00F000F0;

    private final BulbOverlay flatBulbModel;
    private final BulbOverlayVert wallBulbModel;

    public ManaLinkBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.flatBulbModel = new BulbOverlay(context.bakeLayer(BulbOverlay.LAYER_LOCATION));
        this.wallBulbModel = new BulbOverlayVert(context.bakeLayer(BulbOverlayVert.LAYER_LOCATION));
    }

    @Override
    public void render(ManaLinkBlockEntity be, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer,
                       int packedLight, int packedOverlay) {
        // computeBlinkAlpha reads the level's game time, so nothing is drawn until the block
        // entity has a level.
        if (be.getLevel() == null) return;

        BlockState state = be.getBlockState();
        Direction facing = state.getValue(ManaLinkBlock.FACING);

        poseStack.pushPose();

        // 1) shell - translucent
        poseStack.translate(0.5D, 0.0D, 0.5D);
        // Mirrors Y and Z after centring on the block's X and Z, so the model-layer geometry,
        // which is built with Y pointing down, renders upright.
        poseStack.scale(1.0F, -1.0F, -1.0F);

        boolean isFlatFacing = facing == Direction.UP || facing == Direction.DOWN;

        if (isFlatFacing) {
            orientFlat(poseStack, facing);
            VertexConsumer shell = buffer.getBuffer(CustomRenderTypes.translucentShell(BULB_TEXTURE));
            flatBulbModel.render(poseStack, shell, packedLight, packedOverlay, argb(0.35f, 1f, 1f, 1f));
        } else {
            orientWall(poseStack, facing);
            VertexConsumer shell = buffer.getBuffer(CustomRenderTypes.translucentShell(BULB_VERT_TEXTURE));
            wallBulbModel.render(poseStack, shell, packedLight, packedOverlay, argb(0.35f, 1f, 1f, 1f));
        }


        // 2) additive glow layer (separate pass)
        if (!be.isConnected()) {
            // An unconnected link shows only the shell, but the pose pushed above must still be
            // popped before leaving.
            poseStack.popPose();
            return;
        }

// Drive a smooth slow blink
        float r = computeBlinkAlpha(be, partialTick); // ~0.45..0.90

// Map to a very soft additive alpha
        float a = r * 0.25f; // ~0.11..0.225

// Use a bluish tint for additive (no pure white flash)
        if (isFlatFacing) {
            // With r between 0.45 and 0.90 the glow alpha is 0.1125 to 0.225, which argb truncates
            // to 28 to 57 out of 255.
            VertexConsumer glow = buffer.getBuffer(CustomRenderTypes.additiveGlow(BULB_GLOW_TEXTURE));
            flatBulbModel.render(poseStack, glow, FULL_BRIGHT, packedOverlay, argb(a, 0.90f, 0.95f, 1.00f));
        } else {
            VertexConsumer glow = buffer.getBuffer(CustomRenderTypes.additiveGlow(BULB_GLOW_VERT_TEXTURE));
            wallBulbModel.render(poseStack, glow, FULL_BRIGHT, packedOverlay, argb(a, 0.90f, 0.95f, 1.00f));
        }


        poseStack.popPose();
    }

    /**
     * Example: the sine period is 2π/0.09, about 70 ticks or 3.5 s at 20 ticks per second; r
     * clamps to 0 while s is at most 0.55, a bit over half of each cycle, holding the floor of
     * 0.45; at s = 0.775, r = 0.5, smoothstep keeps 0.5 and the result is 0.675; at the peak s = 1
     * it reaches 0.90.
     */
    private static float computeBlinkAlpha(ManaLinkBlockEntity be, float partialTick) {
        // sine in [0..1], mapped so the result never drops below 0.45
        float t = be.getLevel().getGameTime() + partialTick;
        float s = 0.5f + 0.5f * Mth.sin(t * 0.09f);              // 0..1 (~3.5s cycle)
        float r = Mth.clamp((s - 0.55f) / 0.45f, 0f, 1f);        // only the upper part of the wave blinks
        r = r * r * (3f - 2f * r);                               // smoothstep
        return 0.45f + 0.45f * r;                                 // 0.45..0.90
    }

    @Override
    public int getViewDistance() {
        // Keeps the bulb rendered up to 128 blocks away.
        return 128;
    }

    // Orientation helpers
    private static void orientWall(PoseStack ps, Direction facing) {
        // SOUTH is the model's unrotated front; UP and DOWN match no case and leave the pose
        // unchanged, but render only sends horizontal facings here.
        switch (facing) {
            case NORTH -> ps.mulPose(Axis.YP.rotationDegrees(180f));
            case SOUTH -> {}
            case WEST  -> ps.mulPose(Axis.YP.rotationDegrees(90f));
            case EAST  -> ps.mulPose(Axis.YP.rotationDegrees(-90f));
        }
    }

    /**
     * For DOWN the X flip turns the bulb upside down, the Y turn restores its front, and the
     * translate runs after both rotations, so it moves one block along the flipped Y axis.
     */
    private static void orientFlat(PoseStack ps, Direction facing) {
        if (facing == Direction.UP) {
            ps.mulPose(Axis.YP.rotationDegrees(180f));
        } else if (facing == Direction.DOWN) {
            ps.mulPose(Axis.XP.rotationDegrees(180f));
            ps.mulPose(Axis.YP.rotationDegrees(180f));
            ps.translate(0.0, 1.0, 0.0);
        }
    }

    /**
     * Channels are expected in 0..1 and are truncated, not rounded or clamped; for example
     * argb(0.35, 1, 1, 1) gives alpha 89, so 0x59FFFFFF.
     */
    private static int argb(float a, float r, float g, float b) {
        int ai = (int)(a * 255f);
        int ri = (int)(r * 255f);
        int gi = (int)(g * 255f);
        int bi = (int)(b * 255f);
        return (ai << 24) | (ri << 16) | (gi << 8) | bi;
    }
}
