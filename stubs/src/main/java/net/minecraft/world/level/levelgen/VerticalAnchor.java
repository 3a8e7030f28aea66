// Stand-in for net.minecraft.world.level.levelgen.VerticalAnchor (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.levelgen;

/** A height given absolutely or relative to the bottom or top of the world. */
public interface VerticalAnchor {
    static VerticalAnchor absolute(int y) {
        return new Absolute(y);
    }

    static VerticalAnchor aboveBottom(int offset) {
        return new AboveBottom(offset);
    }

    static VerticalAnchor belowTop(int offset) {
        return new BelowTop(offset);
    }

    record Absolute(int y) implements VerticalAnchor {
    }

    record AboveBottom(int offset) implements VerticalAnchor {
    }

    record BelowTop(int offset) implements VerticalAnchor {
    }
}
