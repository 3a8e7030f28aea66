// Stand-in for com.mojang.blaze3d.vertex.ByteBufferBuilder (Minecraft 1.21.1), written for this project's build and runs.
package com.mojang.blaze3d.vertex;

/** Backing memory for vertex buffers; nothing is drawn in the stand-in, so it holds none. */
public class ByteBufferBuilder implements AutoCloseable {
    public ByteBufferBuilder(int capacity) {
    }

    @Override
    public void close() {
    }
}
