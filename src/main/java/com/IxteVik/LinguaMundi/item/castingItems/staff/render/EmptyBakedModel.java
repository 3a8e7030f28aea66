/*
 * Supplies a shared baked model that renders no geometry and uses no lighting or transforms. It
 * borrows its particle sprite from the missing model.
 */
package com.IxteVik.LinguaMundi.item.castingItems.staff.render;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A staff part that draws nothing: no quads on any side.
 */
public final class EmptyBakedModel implements BakedModel {
    /**
     * This is the only instance, because the constructor is private. Callers compare against or
     * reuse INSTANCE.
     */
    public static final EmptyBakedModel INSTANCE = new EmptyBakedModel();

    private EmptyBakedModel() {}

    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand) {
        // List.of() is immutable, so callers must not add to the returned list.
        return List.of();
    }

    @Override public boolean useAmbientOcclusion() { return false; }
    @Override public boolean isGui3d() { return false; }
    @Override public boolean usesBlockLight() { return false; }
    @Override public boolean isCustomRenderer() { return false; }

    @Override
    public TextureAtlasSprite getParticleIcon() {
        // Resolved on each call through the client's model manager, so this works only on the
        // client once models are loaded.
        return Minecraft.getInstance().getModelManager().getMissingModel().getParticleIcon();
    }

    /**
     * No transforms and no overrides, so every display context and item state gets this same empty
     * model.
     */
    @Override public ItemTransforms getTransforms() { return ItemTransforms.NO_TRANSFORMS; }
    @Override public ItemOverrides getOverrides() { return ItemOverrides.EMPTY; }
}
