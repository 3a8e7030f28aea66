// Stand-in for com.mojang.blaze3d.vertex.BufferBuilder (Minecraft 1.21.1), written for this project's build and runs.
package com.mojang.blaze3d.vertex;

/** Builds one batch of vertices; the stand-in's builders accept vertices and keep nothing. */
public class BufferBuilder implements VertexConsumer {
    public BufferBuilder(ByteBufferBuilder buffer, VertexFormat.Mode mode, VertexFormat format) {
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        return this;
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer setUv1(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        return this;
    }
}
