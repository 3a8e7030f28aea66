// Stand-in for net.minecraft.client.model.VexModel (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.monster.Vex;

/** The vex: one part tree. Animation is not simulated. */
public class VexModel extends HierarchicalModel<Vex> {
    private final ModelPart root;

    public VexModel(ModelPart root) {
        this.root = root;
    }

    /** The vex part tree; the stand-in's parts carry no boxes (nothing is drawn). */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("root", CubeListBuilder.create(), PartPose.ZERO);
        return LayerDefinition.create(mesh, 32, 32);
    }

    @Override
    public ModelPart root() {
        return root;
    }

    @Override
    public void setupAnim(Vex entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }
}
