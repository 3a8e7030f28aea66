// Stand-in for net.minecraft.client.model.geom.builders.CubeDeformation (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.model.geom.builders;

/** How much a cube grows on each axis beyond its box. */
public class CubeDeformation {
    public static final CubeDeformation NONE = new CubeDeformation(0.0F);

    final float growX;
    final float growY;
    final float growZ;

    public CubeDeformation(float growX, float growY, float growZ) {
        this.growX = growX;
        this.growY = growY;
        this.growZ = growZ;
    }

    public CubeDeformation(float grow) {
        this(grow, grow, grow);
    }
}
