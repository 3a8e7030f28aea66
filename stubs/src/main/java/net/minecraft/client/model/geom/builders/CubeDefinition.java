// Stand-in for net.minecraft.client.model.geom.builders.CubeDefinition (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

/** One box as a builder wrote it: origin, size and growth (texture mapping is not kept). */
public final class CubeDefinition {
    private final float originX;
    private final float originY;
    private final float originZ;
    private final float sizeX;
    private final float sizeY;
    private final float sizeZ;
    private final CubeDeformation grow;

    CubeDefinition(float originX, float originY, float originZ, float sizeX, float sizeY, float sizeZ,
                   CubeDeformation grow) {
        this.originX = originX;
        this.originY = originY;
        this.originZ = originZ;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
        this.grow = grow;
    }

    /**
     * Texture size is ignored; the game's bake also maps each face's UVs.
     */
    public ModelPart.Cube bake(int texWidth, int texHeight) {
        return new ModelPart.Cube(
                originX - grow.growX, originY - grow.growY, originZ - grow.growZ,
                originX + sizeX + grow.growX, originY + sizeY + grow.growY, originZ + sizeZ + grow.growZ);
    }
}
