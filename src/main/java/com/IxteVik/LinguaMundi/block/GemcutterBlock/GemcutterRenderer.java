/*
 * Draws a one-pixel square above the gemcutter block, tinted with the block entity's gem color.
 * The pose is turned about the block center to follow the FACING property plus 45 more degrees,
 * then moved by fixed offsets. A white sprite lets the vertex color set the hue, and block light
 * is raised to at least 12.
 */
package com.IxteVik.LinguaMundi.block.GemcutterBlock;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

import org.joml.Matrix4f;

public class GemcutterRenderer implements BlockEntityRenderer<GemcutterBlockEntity> {

    public GemcutterRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void render(GemcutterBlockEntity be, float partialTicks, PoseStack pose,
                       MultiBufferSource buffers, int packedLight, int packedOverlay) {

        int rgb = be.getGemColor();
        // A zero color skips drawing entirely; any other value is drawn.
        if (rgb == 0) return;

        // Unpacks 0xRRGGBB into 0..1 channels, e.g. 0xFF8000 gives r=1, g≈0.502, b=0.
        float r = ((rgb >> 16) & 0xFF) / 255f;
        float g = ((rgb >> 8) & 0xFF) / 255f;
        float b = (rgb & 0xFF) / 255f;

        // white concrete sprite from the block atlas
        Function<ResourceLocation, TextureAtlasSprite> atlas =
                Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS);
        TextureAtlasSprite white = atlas.apply(
                ResourceLocation.fromNamespaceAndPath("minecraft", "block/white_concrete"));

        // Must pair with the popPose below so these transforms do not leak into later renders.
        pose.pushPose();
        pose.translate(0.5, 0.0, 0.5);
        Direction facing = be.getBlockState().getValue(GemcutterBlock.FACING);
        pose.mulPose(Axis.YP.rotationDegrees(-facing.toYRot()));
        pose.mulPose(Axis.YP.rotationDegrees(-45));
        pose.translate(-0.5, 0.0, -0.5);

        pose.translate(0.4276, 0.65672, 0.2865);
        double x16 = 8, y16 = 18, z16 = 11.35;
        // Offsets are given in sixteenths of a block, recentred: y16=18 adds 18/16-0.5=0.625.
        pose.translate(x16 / 16.0 - 0.5, y16 / 16.0 - 0.5, z16 / 16.0 - 0.5);

        // Side length of one sixteenth of a block, centred on the origin.
        float size = 0.0625f;

        float z = 0.004f;

        // No culling keeps the square visible from both sides.
        VertexConsumer vc = buffers.getBuffer(RenderType.entityCutoutNoCull(InventoryMenu.BLOCK_ATLAS));
        PoseStack.Pose last = pose.last();
        Matrix4f m = last.pose();
        last.normal();

        float x0 = -size / 2f, y0 = -size / 2f;
        float x1 =  size / 2f, y1 =  size / 2f;

        float u0 = white.getU0(), v0 = white.getV0();
        float u1 = white.getU1(), v1 = white.getV1();

        // Block light of at least 12, with sky light unchanged.
        int slightlyEmissive = boostLight(packedLight, 12, 0);

        float nx = 0, ny = 0, nz = 1;

        // Corners run counter-clockwise as seen from +z, matching the +z normal.
        vc.addVertex(m, x0, y0, z).setColor(r, g, b, 1f).setUv(u0, v0)
                .setOverlay(packedOverlay).setLight(slightlyEmissive).setNormal(last, nx, ny, nz);
        vc.addVertex(m, x1, y0, z).setColor(r, g, b, 1f).setUv(u1, v0)
                .setOverlay(packedOverlay).setLight(slightlyEmissive).setNormal(last, nx, ny, nz);
        vc.addVertex(m, x1, y1, z).setColor(r, g, b, 1f).setUv(u1, v1)
                .setOverlay(packedOverlay).setLight(slightlyEmissive).setNormal(last, nx, ny, nz);
        vc.addVertex(m, x0, y1, z).setColor(r, g, b, 1f).setUv(u0, v1)
                .setOverlay(packedOverlay).setLight(slightlyEmissive).setNormal(last, nx, ny, nz);

        pose.popPose();
    }

    /**
     * Reads block light from bits 4-7 and sky light from bits 20-23, raising each to its floor;
     * block light 3 with a floor of 12 becomes 12.
     */
    private static int boostLight(int packedLight, int minBlock, int minSky) {
        int block = (packedLight >> 4) & 0xF;
        int sky   = (packedLight >> 20) & 0xF;
        return LightTexture.pack(Math.max(block, minBlock), Math.max(sky, minSky));
    }
}
