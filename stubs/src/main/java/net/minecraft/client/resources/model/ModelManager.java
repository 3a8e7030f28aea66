// Stand-in for net.minecraft.client.resources.model.ModelManager (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** The baked models by id, as the last model bake left them; unknown ids give the missing model. */
public class ModelManager {
    private static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");

    private final BakedModel missingModel = new EmptyModel(ResourceLocation.withDefaultNamespace("missingno"));
    private Map<ModelResourceLocation, BakedModel> bakedRegistry = new HashMap<>();

    public BakedModel getModel(ModelResourceLocation id) {
        return bakedRegistry.getOrDefault(id, missingModel);
    }

    public BakedModel getMissingModel() {
        return missingModel;
    }

    /** Host-only: installs the result of the model bake (after ModelEvent.ModifyBakingResult). */
    public void setBakedRegistry(Map<ModelResourceLocation, BakedModel> models) {
        this.bakedRegistry = new HashMap<>(models);
    }

    /**
     * A baked model without quads (the stand-in reads no model geometry), showing the given sprite.
     * Host-only: the host bakes each model whose JSON is on the class path to one of these.
     */
    public static final class EmptyModel implements BakedModel {
        private final TextureAtlasSprite particle;

        public EmptyModel(ResourceLocation particle) {
            this.particle = new TextureAtlasSprite(BLOCK_ATLAS, particle);
        }

        @Override
        public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction direction, RandomSource random) {
            return List.of();
        }

        @Override
        public boolean useAmbientOcclusion() {
            return false;
        }

        @Override
        public boolean isGui3d() {
            return false;
        }

        @Override
        public boolean usesBlockLight() {
            return false;
        }

        @Override
        public boolean isCustomRenderer() {
            return false;
        }

        @Override
        public TextureAtlasSprite getParticleIcon() {
            return particle;
        }

        @Override
        public ItemTransforms getTransforms() {
            return ItemTransforms.NO_TRANSFORMS;
        }

        @Override
        public ItemOverrides getOverrides() {
            return ItemOverrides.EMPTY;
        }
    }
}
