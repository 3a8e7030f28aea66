// Stand-in for net.minecraft.world.level.border.WorldBorder (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/** A square border around a centre (the game's default: centre 0,0, size 59,999,968). */
public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 5.9999968E7;

    public boolean isWithinBounds(BlockPos pos) {
        return isWithinBounds(pos.getX(), pos.getZ(), pos.getX() + 1.0, pos.getZ() + 1.0);
    }

    private boolean isWithinBounds(double minX, double minZ, double maxX, double maxZ) {
        return maxX > getMinX() && minX < getMaxX() && maxZ > getMinZ() && minZ < getMaxZ();
    }

    public double getMinX() {
        // Unclamped, unlike Minecraft, which limits each edge to the absolute world size.
        return centerX - size / 2.0;
    }

    public double getMinZ() {
        return centerZ - size / 2.0;
    }

    public double getMaxX() {
        return centerX + size / 2.0;
    }

    public double getMaxZ() {
        return centerZ + size / 2.0;
    }

    public double getCenterX() {
        return centerX;
    }

    public double getCenterZ() {
        return centerZ;
    }

    public void setCenter(double x, double z) {
        this.centerX = x;
        this.centerZ = z;
    }

    public double getSize() {
        return size;
    }

    /**
     * Unlike Minecraft, no border listeners are notified.
     */
    public void setSize(double size) {
        this.size = size;
    }
}
