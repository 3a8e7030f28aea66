/*
 * Draws the Casting Staff as a merge of separate rod, cap and gem models chosen from the parts
 * stored on each stack. The wrapper passes its look and fallback quads through from the original
 * staff model, and its overrides do the real work. On each resolve they first run the parent
 * overrides, then read the stack's parts through the client registries and turn them into a key.
 * That key names three standalone part models, which are merged once and cached per key. Part ids
 * that are blank or missing become empty parts, and the base quads are drawn only when every part
 * is empty.
 */
package com.IxteVik.LinguaMundi.item.castingItems.staff.render;

import com.IxteVik.LinguaMundi.item.castingItems.staff.CastingStaffItem;
import com.IxteVik.LinguaMundi.item.castingItems.staff.base.StaffParts;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.mojang.math.Transformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.block.model.ItemOverrides;
import net.minecraft.client.renderer.block.model.ItemTransforms;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.client.resources.model.ModelState;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.SimpleModelState;

/**
 * Composite baked model for the Casting Staff.
 * Delegates geometry to the base model; the overrides swap in a merged model
 * built from the stack's staff parts.
 */
public final class StaffCompositeBakedModel implements BakedModel {

    /**
     * The original baked staff model: it supplies every render property and the fallback quads,
     * both here and in each merged model built from it.
     */
    private final BakedModel base;
    private final ItemOverrides overrides;

    /**
     * Wraps the parent's own overrides so custom-model-data or predicate overrides still pick a
     * model before the staff parts are applied.
     */
    public StaffCompositeBakedModel(BakedModel parent, ModelBakery bakery) {
        this.base = parent;
        // Keep vanilla overrides (handles CMD/predicates) and wrap with our staff logic.
        this.overrides = new StaffOverrides(bakery, parent.getOverrides());
    }

    // ---------------- Core properties ----------------
    @Override public boolean useAmbientOcclusion() { return base.useAmbientOcclusion(); }
    /**
     * Lighting, 3D flag, particle sprite and transforms all come from the base, so the wrapper
     * matches the base in everything except its overrides.
     */
    @Override public boolean isGui3d() { return base.isGui3d(); }
    @Override public boolean usesBlockLight() { return base.usesBlockLight(); }
    public boolean isCustomRenderer() { return false; }
    @Override public TextureAtlasSprite getParticleIcon() { return base.getParticleIcon(); }

    /**
     * Renderers reach the per-stack merged model only through these overrides; the wrapper itself
     * never holds part geometry.
     */
    @Override public ItemOverrides getOverrides() { return overrides; }
    @Override public ItemTransforms getTransforms() { return base.getTransforms(); }

    /**
     * Until the overrides run, the wrapper draws only the plain base staff.
     */
    @Override
    public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand) {
        // The wrapper returned by overrides handles in-world rendering; the base is only a fallback.
        return this.base.getQuads(state, side, rand);
    }

    // ---------------- Overrides logic ----------------

    private static final class StaffOverrides extends ItemOverrides {
        private final ModelBakery bakery;
        private final ItemOverrides parent;
        /**
         * Entries are never removed, so the map holds one merged model for each distinct
         * rod/cap/gem combination seen since the wrapper was built.
         */
        private final Map<StaffModelKey, BakedModel> cache = new ConcurrentHashMap<>();

        private static final ModelState IDENTITY = new SimpleModelState(Transformation.identity());

        StaffOverrides(ModelBakery bakery, ItemOverrides parent) {
            this.bakery = bakery;
            this.parent = parent;
        }

        /**
         * Order matters: the parent overrides run first, and their result is what the staff parts
         * are merged onto, or what is returned for non-staff stacks and stacks with no readable
         * parts.
         */
        @Override
        public BakedModel resolve(BakedModel original,
                                  ItemStack stack,
                                  @Nullable ClientLevel level,
                                  @Nullable LivingEntity entity,
                                  int seed) {

            // Keep vanilla/parent overrides in play.
            BakedModel baseResolved = parent.resolve(original, stack, level, entity, seed);

            // Only operate for our staff item.
            if (!(stack.getItem() instanceof CastingStaffItem)) {
                return baseResolved;
            }

            // Read parts from the stack using the client registries.
            StaffParts parts = readClientParts(stack, level);
            // Null comes from readClientParts when neither the given level nor the client has a
            // level loaded, or when getParts itself yields null.
            if (parts == null) {
                System.out.println("[LinguaMundi] No StaffParts on stack; using base model");
                return baseResolved;
            }

            // For example, parts with rod "oak_rod", cap "gold_cap" and a diamond gem give the key
            // (oak_rod, gold_cap, diamond).
            StaffModelKey key = StaffModelKey.from(parts, stack);

            // The merged model is built on the first resolve for a key, using that call's
            // baseResolved; later stacks with the same parts reuse it.
            return cache.computeIfAbsent(key, k -> buildCombinedModel(baseResolved, k));
        }

        /**
         * Part quads are drawn in list order (rod, cap, then gem), and a part that cannot be found
         * adds no quads rather than stopping the build.
         */
        private BakedModel buildCombinedModel(BakedModel baseResolved, StaffModelKey key) {
            BakedModel rod  = fetchBaked(VisualPathResolver.rod(key.rodId()));
            BakedModel cap  = fetchBaked(VisualPathResolver.cap(key.capId()));
            BakedModel gem  = fetchBaked(VisualPathResolver.gem(key.gemItemPath()));

            return new MergedBakedModel(baseResolved, List.of(rod, cap, gem));
        }

        private BakedModel fetchBaked(ResourceLocation id) {
            // If a part id is blank/“none”, present nothing instead of failing the merge.
            if (isBlankId(id)) return EmptyBakedModel.INSTANCE;

            // Uses the same standalone wrapping as StaffSubmodelRegistrar, so only paths
            // registered there can be baked and found by this lookup.
            ModelResourceLocation modelId = ModelResourceLocation.standalone(id);
            ModelManager modelManager = Minecraft.getInstance().getModelManager();
            BakedModel model = modelManager.getModel(modelId);

            // Missing/failed loads return the magenta missing model; turn that into an empty part.
            if (model == null || model == modelManager.getMissingModel()) {
                System.out.println("[LinguaMundi] Missing baked staff model: " + modelId + " -> using EMPTY");
                return EmptyBakedModel.INSTANCE;
            }
            return model;
        }


        /**
         * Examples: "staff/gem/none" and "none" count as blank, while "staff/cap/iron_cap" does
         * not, and a null id also counts as blank.
         */
        private static boolean isBlankId(ResourceLocation id) {
            if (id == null) return true;
            String p = id.getPath();
            return p == null || p.isEmpty() || p.endsWith("/none") || p.equals("none");
        }

    }

    /**
     * Reads the staff's parts using the proper registry provider.
     *
     * @param stack the item stack to read from
     * @param level the current client level (nullable; we fall back to Minecraft.getInstance().level)
     * @return the parsed {@link StaffParts}, or null if registries are unavailable
     */
    @Nullable
    private static StaffParts readClientParts(ItemStack stack, @Nullable ClientLevel level) {
        // The level passed to resolve is preferred, and the client's current level is the
        // fallback, for example when resolve is called with no level.
        HolderLookup.Provider registries = null;

        if (level != null) {
            registries = level.registryAccess();
        } else if (Minecraft.getInstance().level != null) {
            registries = Minecraft.getInstance().level.registryAccess();
        }

        if (registries == null) {
            // No level loaded, so no registries to decode with.
            return null;
        }

        // The parts are decoded with these registries, so the result matches the world the client
        // has loaded.
        return CastingStaffItem.getParts(stack, registries);
    }

    // ---------------- Merged model pass ----------------

    private static final class MergedBakedModel implements BakedModel {
        /**
         * The base supplies properties, transforms and fallback quads, while the parts supply the
         * geometry; the parts list is fixed when the model is built.
         */
        private final BakedModel base;
        private final List<BakedModel> parts;

        private MergedBakedModel(BakedModel base, List<BakedModel> parts) {
            this.base = base;
            this.parts = parts;
        }

        @Override public boolean useAmbientOcclusion() { return base.useAmbientOcclusion(); }
        @Override public boolean isGui3d() { return base.isGui3d(); }
        @Override public boolean usesBlockLight() { return base.usesBlockLight(); }
        public boolean isCustomRenderer() { return false; }
        @Override public TextureAtlasSprite getParticleIcon() { return base.getParticleIcon(); }

        /**
         * With EMPTY overrides, a merged model resolves to itself, so the staff override logic
         * never runs a second time on it.
         */
        @Override public ItemOverrides getOverrides() { return ItemOverrides.EMPTY; }
        @Override public ItemTransforms getTransforms() { return base.getTransforms(); }

        @Override
        public List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side, RandomSource rand) {
            List<BakedQuad> out = new ArrayList<>();
            for (BakedModel p : parts) {
                out.addAll(p.getQuads(state, side, rand));
            }
            // The fallback is checked on each getQuads call, so for a side where all three parts
            // give no quads, the base's quads for that side are drawn instead.
            if (out.isEmpty()) {
                out.addAll(base.getQuads(state, side, rand));
            }
            return out;
        }

        // ---- Per-context transforms ----
        public BakedModel applyTransform(ItemDisplayContext ctx, PoseStack pose, boolean applyLeftHand) {
            // Every context starts from this offset, and the case offsets add to it; for GUI the
            // net translation is (0.125, -0.65625, 0.5) before the 0.6 scale.
            pose.translate(0.5f, 0.0f, 0.5f); // center pivot

            switch (ctx) {
                case GUI -> {
                    pose.translate(-0.375f, -0.65625f, 0.0f);
                    pose.scale(0.6f, 0.6f, 0.6f);
                    // The pivot (0.5, 0.5, 0.5) is in the space already scaled by 0.6, so the tilt
                    // spins around that point, not around the model origin.
                    pose.rotateAround(Axis.ZP.rotation((float) Math.toRadians(-45f)), 0.5f, 0.5f, 0.5f);
                }
                case FIRST_PERSON_RIGHT_HAND, FIRST_PERSON_LEFT_HAND -> {
                    pose.translate(-0.09375f, -0.1875f, -0.0625f);
                    pose.scale(0.85f, 0.85f, 0.85f);
                }
                case THIRD_PERSON_RIGHT_HAND, THIRD_PERSON_LEFT_HAND -> {
                    pose.translate(-0.0625f, -0.5f, 0.03125f);
                }
                case GROUND -> {
                    pose.translate(-0.28125f, 0.125f, -0.28125f);
                    pose.scale(0.5f, 0.5f, 0.5f);
                }
                case FIXED -> {
                    pose.translate(-0.28125f, -0.1875f, -0.25f);
                    pose.scale(0.5f, 0.5f, 0.5f);
                }
                default -> { /* NONE/HEAD/etc.: no-op */ }
            }

            // Only the pose changes per context; the same merged quads are returned for every
            // display context.
            return this;
        }
    }

    // ---------------- Keys & path mapping ----------------

    /**
     * Compact struct for caching based on the stack's visual parts.
     * If some fields are empty, the resolver maps them to empty baked parts.
     */
    private record StaffModelKey(String rodId, String capId, String gemItemPath) {
        /** Build a key from parsed parts; the stack is currently unused. */
        static StaffModelKey from(StaffParts parts, ItemStack stack) {
            // The rod and cap ids go straight from the parts into the key; VisualPathResolver adds
            // the folder prefix later.
            String rod = parts.rodId();
            String cap = parts.capId();
            String gemPath = gemPathFrom(parts);
            return new StaffModelKey(rod, cap, gemPath);
        }

        private static String gemPathFrom(StaffParts parts) {
            ItemStack gemStack = parts.gem();
            // "none" turns into "staff/gem/none", which isBlankId treats as blank, so a staff with
            // no gem draws no gem quads.
            if (gemStack.isEmpty()) return "none";
            ResourceLocation rl = BuiltInRegistries.ITEM.getKey(gemStack.getItem());
            // Only the item's path is kept, without its namespace, so minecraft:diamond becomes
            // "diamond" and then lingua_mundi:staff/gem/diamond. "unknown" is used only when the
            // item has no registry key.
            return rl != null ? rl.getPath() : "unknown";
        }
    }

    /**
     * All part models live in the lingua_mundi namespace under staff/rod, staff/cap or staff/gem,
     * whatever namespace the source part came from.
     */
    private static final class VisualPathResolver {
        private static final String MODID = "lingua_mundi";

        static ResourceLocation rod(String rodId) {
            return ResourceLocation.fromNamespaceAndPath(MODID, "staff/rod/" + rodId);
        }

        static ResourceLocation cap(String capId) {
            return ResourceLocation.fromNamespaceAndPath(MODID, "staff/cap/" + capId);
        }

        static ResourceLocation gem(String gemItemPath) {
            return ResourceLocation.fromNamespaceAndPath(MODID, "staff/gem/" + gemItemPath);
        }
    }
}
