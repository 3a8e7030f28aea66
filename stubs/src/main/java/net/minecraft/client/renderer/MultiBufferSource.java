// Stand-in for net.minecraft.client.renderer.MultiBufferSource (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.HashMap;
import java.util.Map;

/** Hands out a vertex consumer per render type. */
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    static BufferSource immediate(ByteBufferBuilder buffer) {
        return new BufferSource(buffer, new HashMap<>());
    }

    /** The stand-in's buffers accept vertices and draw nothing. */
    class BufferSource implements MultiBufferSource {
        private static final VertexConsumer SINK = new VertexConsumer() {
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
        };

        protected BufferSource(ByteBufferBuilder sharedBuffer, Map<RenderType, ByteBufferBuilder> fixedBuffers) {
        }

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            // Every render type gets the same consumer, which discards its vertices, so endBatch
            // has nothing to draw, whereas Minecraft returns a buffer per render type and draws it
            // when the batch ends.
            return SINK;
        }

        public void endBatch() {
        }

        public void endBatch(RenderType renderType) {
        }
    }
}
