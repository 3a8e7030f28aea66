// Stand-in for net.minecraft.client.renderer.RenderType (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.renderer;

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
}
