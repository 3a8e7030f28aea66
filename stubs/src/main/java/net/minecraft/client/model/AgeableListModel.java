// Stand-in for net.minecraft.client.model.AgeableListModel (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** A model drawn as a list of head parts and a list of body parts. */
public abstract class AgeableListModel<E extends Entity> extends EntityModel<E> {
    protected AgeableListModel() {
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        // Unlike the game, young models are not scaled.
        for (ModelPart part : headParts()) {
            part.render(poseStack, buffer, packedLight, packedOverlay, color);
        }
        for (ModelPart part : bodyParts()) {
            part.render(poseStack, buffer, packedLight, packedOverlay, color);
        }
    }

    protected abstract Iterable<ModelPart> headParts();

    protected abstract Iterable<ModelPart> bodyParts();
}
