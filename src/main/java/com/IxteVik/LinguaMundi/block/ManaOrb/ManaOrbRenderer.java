/*
 * Draws the mana orb in two passes: the standalone mana_orb baked model, bobbing and spinning
 * about the block centre under world light, and then a full-bright shimmer cube that gently pulses
 * in size while cycling through ManaOrbShimmerLayer.SHIMMER_TEXTURES. Both passes read the level's
 * game clock, so their motion and frame changes stay in step.
 */
package com.IxteVik.LinguaMundi.block.ManaOrb;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.model.data.ModelData;

public class ManaOrbRenderer implements BlockEntityRenderer<ManaOrbBlockEntity> {
    private final BlockRenderDispatcher brd;
    private final ModelResourceLocation modelLoc;
    private final ModelPart shimmer;

    /** Change frame every N ticks. 1 = fastest (every tick). */
    private final int FRAME_TICKS = 5;

    public ManaOrbRenderer(BlockEntityRendererProvider.Context ctx) {
        this.brd = Minecraft.getInstance().getBlockRenderer();
        // Standalone model for the orb body
        this.modelLoc = ModelResourceLocation.standalone(
                ResourceLocation.fromNamespaceAndPath("lingua_mundi", "mana_orb"));
        this.shimmer = ctx.bakeLayer(ManaOrbShimmerLayer.LAYER_LOCATION);
    }

    @Override
    public void render(ManaOrbBlockEntity be, float partialTick, PoseStack pose,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        Level level = be.getLevel();
        // Without a level there is no game clock to drive the animation.
        if (level == null) return;

        double t = level.getGameTime() + partialTick;
        // Bob swings ±0.05 block with a period of about 52 ticks; spin advances 2 degrees per
        // tick, a full turn every 180 ticks.
        float bob = (float) Math.sin(t * 0.12f) * 0.05f;
        float spin = (float) (t * 2.0);

        // ---- block ----
        pose.pushPose();
        // Translate in, rotate, translate back, so the spin and bob act about the block's centre
        // rather than its corner.
        pose.translate(0.5, 0.5, 0.5);
        pose.translate(0, bob, 0);
        pose.mulPose(Axis.YP.rotationDegrees(spin));
        pose.translate(-0.5, -0.5, -0.5);

        BakedModel baked = Minecraft.getInstance().getModelManager().getModel(modelLoc);
        VertexConsumer vc = buffer.getBuffer(Sheets.cutoutBlockSheet());
        brd.getModelRenderer().renderModel(
                pose.last(), vc, be.getBlockState(), baked,
                1f, 1f, 1f,
                packedLight, packedOverlay,
                ModelData.EMPTY,
                RenderType.cutout()
        );
        pose.popPose();

        // ---- UV shimmer (full bright, cycling textures) ----
        pose.pushPose();
        // The shimmer cube is already built around the origin, so it is only moved to the centre;
        // s then varies between 0.98 and 1.02.
        pose.translate(0.5, 0.5, 0.5);
        float s = 1.0f + 0.02f * (float)Math.sin(t * 0.25);
        pose.scale(s, s, s);

        ResourceLocation tex = getShimmerTex(level);
        VertexConsumer vc2 = buffer.getBuffer(RenderType.entityCutoutNoCull(tex));
        // FULL_BRIGHT makes the shimmer glow regardless of world light.
        shimmer.render(pose, vc2, LightTexture.FULL_BRIGHT, packedOverlay);
        pose.popPose();
    }

    /** Picks which shimmer texture to use this frame. */
    private ResourceLocation getShimmerTex(Level level) {
        long tick = level.getGameTime();
        List<ResourceLocation> frames = ManaOrbShimmerLayer.SHIMMER_TEXTURES;
        // Uses whole ticks, without partial tick; for example tick 42 gives 42 / 5 = 8 and 8 % 16
        // = 8, which is shimmer_7.
        long frame = (tick / FRAME_TICKS) % frames.size();
        return frames.get((int) frame);
    }
}
