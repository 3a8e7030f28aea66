// Stand-in for net.minecraft.client.model.PlayerModel (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public PlayerModel(ModelPart root, boolean slim) {
        // Unlike the game, slim changes nothing here.
        super(root);
    }

    /** The player part tree: the humanoid parts (no boxes in the stand-in, wide or slim). */
    public static MeshDefinition createMesh(CubeDeformation deformation, boolean slim) {
        return HumanoidModel.createMesh(deformation, 0.0F);
    }
}
