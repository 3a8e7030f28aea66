// Stand-in for com.mojang.blaze3d.vertex.VertexFormat (Minecraft 1.21.1), written for this project's build and runs.
package com.mojang.blaze3d.vertex;

/** The layout of a vertex; the stand-in draws nothing, so a format is only a name. */
public class VertexFormat {
    private final String name;

    VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** How vertices are put together into primitives. */
    public enum Mode {
        QUADS
    }
}
