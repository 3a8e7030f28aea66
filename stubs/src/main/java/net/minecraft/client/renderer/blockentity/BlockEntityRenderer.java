// Stand-in for net.minecraft.client.renderer.blockentity.BlockEntityRenderer (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRenderer<T extends BlockEntity> {
    void render(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay);

    default int getViewDistance() {
        return 64;
    }
}
