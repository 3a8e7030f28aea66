// Stand-in for com.mojang.blaze3d.vertex.Tesselator (Minecraft 1.21.1), written for this project's build and runs.
package com.mojang.blaze3d.vertex;

/** Hands out a buffer builder per batch (nothing is drawn in the stand-in). */
public class Tesselator {
    public BufferBuilder begin(VertexFormat.Mode mode, VertexFormat format) {
        return new BufferBuilder(null, mode, format);
    }
}
