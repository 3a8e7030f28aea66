// Stand-in for net.minecraft.client.renderer.RenderType (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.Objects;
import net.minecraft.resources.ResourceLocation;

/**
 * A kind of render pass, named like the game's and keyed by its texture. The stand-in draws
 * nothing, so a render type only tells buffers apart.
 */
public abstract class RenderType extends RenderStateShard {
    private final ResourceLocation texture;

    protected RenderType(String name, ResourceLocation texture) {
        super(name, () -> { }, () -> { });
        this.texture = texture;
    }

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
                      boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        // Drops the format, mode, buffer size and both state runnables; the game keeps them and
        // runs setupState and clearState around each draw.
        this(name, (ResourceLocation) null);
    }

    /** A render type made of the given state, keyed by its name and the texture the state binds. */
    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                    boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        // Only the name and the state's texture survive here; the game's render type carries every
        // state shard.
        return named(name, state.textureState.cutoutTexture().orElse(null));
    }

    public static RenderType cutout() {
        return named("cutout", null);
    }

    public static RenderType entityCutoutNoCull(ResourceLocation texture) {
        return named("entity_cutout_no_cull", texture);
    }

    public static RenderType entityTranslucent(ResourceLocation texture) {
        return named("entity_translucent", texture);
    }

    public static RenderType entityTranslucentEmissive(ResourceLocation texture) {
        return named("entity_translucent_emissive", texture);
    }

    public static RenderType armorCutoutNoCull(ResourceLocation texture) {
        return named("armor_cutout_no_cull", texture);
    }

    private static RenderType named(String name, ResourceLocation texture) {
        return new RenderType(name, texture) { };
    }

    @Override
    public boolean equals(Object o) {
        // Value equality on name and texture; the game's render types compare by identity, so
        // types equal here may be separate objects there.
        return o instanceof RenderType r && name.equals(r.name) && Objects.equals(texture, r.texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, texture);
    }

    @Override
    public String toString() {
        return texture == null ? name : name + "[" + texture + "]";
    }

    /** The render state a render type is made of; the stand-in keeps only the texture. */
    public static final class CompositeState {
        final EmptyTextureStateShard textureState;

        private CompositeState(EmptyTextureStateShard textureState) {
            this.textureState = textureState;
        }

        public static CompositeStateBuilder builder() {
            return new CompositeStateBuilder();
        }

        public static class CompositeStateBuilder {
            private EmptyTextureStateShard textureState = RenderStateShard.NO_TEXTURE;

            public CompositeStateBuilder setTextureState(EmptyTextureStateShard textureState) {
                this.textureState = textureState;
                return this;
            }

            /**
             * Ignores its argument, as do the setters after it; only the texture state reaches the
             * built state.
             */
            public CompositeStateBuilder setShaderState(ShaderStateShard shaderState) {
                return this;
            }

            public CompositeStateBuilder setTransparencyState(TransparencyStateShard transparencyState) {
                return this;
            }

            public CompositeStateBuilder setDepthTestState(DepthTestStateShard depthTestState) {
                return this;
            }

            public CompositeStateBuilder setCullState(CullStateShard cullState) {
                return this;
            }

            public CompositeStateBuilder setLightmapState(LightmapStateShard lightmapState) {
                return this;
            }

            public CompositeStateBuilder setOverlayState(OverlayStateShard overlayState) {
                return this;
            }

            public CompositeStateBuilder setTexturingState(TexturingStateShard texturingState) {
                return this;
            }

            public CompositeStateBuilder setWriteMaskState(WriteMaskStateShard writeMaskState) {
                return this;
            }

            public CompositeState createCompositeState(boolean outline) {
                return new CompositeState(textureState);
            }
        }
    }
}
