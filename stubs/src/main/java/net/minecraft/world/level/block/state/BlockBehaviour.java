// Stand-in for net.minecraft.world.level.block.state.BlockBehaviour (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.block.state;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import it.unimi.dsi.fastutil.objects.Reference2ObjectArrayMap;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.ToIntFunction;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * What a block does, as overridable hooks with the game's defaults, plus the Properties it was built with.
 * Light, sound, particles and map colours are kept only as far as something reads them back.
 */
public abstract class BlockBehaviour {
    protected final boolean hasCollision;
    protected final float explosionResistance;
    protected final boolean isRandomlyTicking;
    protected final SoundType soundType;
    protected final float friction;
    protected final float speedFactor;
    protected final float jumpFactor;
    protected final boolean dynamicShape;
    protected final BlockBehaviour.Properties properties;

    public BlockBehaviour(BlockBehaviour.Properties properties) {
        this.hasCollision = properties.hasCollision;
        this.explosionResistance = properties.explosionResistance;
        this.isRandomlyTicking = properties.isRandomlyTicking;
        this.soundType = properties.soundType;
        this.friction = properties.friction;
        this.speedFactor = properties.speedFactor;
        this.jumpFactor = properties.jumpFactor;
        this.dynamicShape = properties.dynamicShape;
        this.properties = properties;
    }

    public BlockBehaviour.Properties properties() {
        return properties;
    }

    protected abstract MapCodec<? extends Block> codec();

    public float getExplosionResistance() {
        return explosionResistance;
    }

    protected static <B extends Block> RecordCodecBuilder<B, BlockBehaviour.Properties> propertiesCodec() {
        return BlockBehaviour.Properties.CODEC.fieldOf("properties").forGetter(BlockBehaviour::properties);
    }

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    /** Removes the block entity when the block itself changes. */
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && !state.is(newState.getBlock())) {
            level.removeBlockEntity(pos);
        }
    }

    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
    }

    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    protected boolean useShapeForLightOcclusion(BlockState state) {
        return false;
    }

    protected boolean isSignalSource(BlockState state) {
        return false;
    }

    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 0;
    }

    protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 0;
    }

    protected boolean hasAnalogOutputSignal(BlockState state) {
        return false;
    }

    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        return 0;
    }

    protected FluidState getFluidState(BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    /** Replaceable blocks (snow layers, grass, fluids...) give way to placement unless the item in hand is this block's own. */
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        return state.canBeReplaced() && (context.getItemInHand().isEmpty() || !context.getItemInHand().is(state.getBlock().asItem()));
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return hasCollision ? state.getShape(level, pos) : Shapes.empty();
    }

    protected VoxelShape getInteractionShape(BlockState state, BlockGetter level, BlockPos pos) {
        return Shapes.empty();
    }

    protected boolean isRandomlyTicking(BlockState state) {
        return isRandomlyTicking;
    }

    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    protected void spawnAfterBreak(BlockState state, ServerLevel level, BlockPos pos, ItemStack stack, boolean dropExperience) {
    }

    /**
     * A blast reaching the block: it hands the block's drops to dropConsumer (a decaying blast gives the loot
     * its radius), sets air and calls wasExploded. A TRIGGER_BLOCK blast leaves it.
     */
    protected void onExplosionHit(BlockState state, Level level, BlockPos pos, Explosion explosion, BiConsumer<ItemStack, BlockPos> dropConsumer) {
        if (state.isAir() || explosion.getBlockInteraction() == Explosion.BlockInteraction.TRIGGER_BLOCK) {
            return;
        }
        Block block = state.getBlock();
        boolean decay = explosion.getBlockInteraction() == Explosion.BlockInteraction.DESTROY_WITH_DECAY;
        if (block.dropFromExplosion(explosion) && level instanceof ServerLevel server) {
            BlockEntity be = state.hasBlockEntity() ? level.getBlockEntity(pos) : null;
            LootParams.Builder params = new LootParams.Builder(server)
                    .withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(pos))
                    .withParameter(LootContextParams.TOOL, ItemStack.EMPTY)
                    .withOptionalParameter(LootContextParams.BLOCK_ENTITY, be)
                    .withOptionalParameter(LootContextParams.THIS_ENTITY, explosion.getDirectSourceEntity());
            if (decay) {
                params.withParameter(LootContextParams.EXPLOSION_RADIUS, explosion.radius());
            }
            state.spawnAfterBreak(server, pos, ItemStack.EMPTY, explosion.getIndirectSourceEntity() instanceof Player);
            for (ItemStack stack : state.getDrops(params)) {
                dropConsumer.accept(stack, pos);
            }
        }
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        block.wasExploded(level, pos, explosion);
    }

    /**
     * What the block drops: its loot table {@code data/<namespace>/loot_table/blocks/<path>.json} on the class
     * path, of which the stand-in reads each pool's item entries (one, at random, for each of its rolls) and
     * the pool's {@code survives_explosion} condition (a blast of radius r keeps the pool with chance 1/r). A
     * block whose table the stand-in doesn't hold (the game's own, and those of {@link #DATA_RUN_TABLES}) drops
     * its own item with that condition, as most of the game's block tables do. Any other block, or one built
     * with noLootTable, drops nothing, as in the game.
     */
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        List<ItemStack> drops = new ArrayList<>();
        if (properties.noLootTable) {
            return drops;
        }
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        JsonArray pools = lootPools("data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json");
        RandomSource random = params.getLevel().random;
        Float radius = params.getOptionalParameter(LootContextParams.EXPLOSION_RADIUS);
        if (pools == null) {
            Item item = state.getBlock().asItem();
            boolean tableInGame = id.getNamespace().equals(ResourceLocation.DEFAULT_NAMESPACE)
                    || DATA_RUN_TABLES.contains(ResourceKey.create(Registries.LOOT_TABLE, id.withPrefix("blocks/")));
            if (tableInGame && item != Items.AIR && (radius == null || random.nextFloat() <= 1.0F / radius)) {
                drops.add(new ItemStack(item));
            }
            return drops;
        }
        for (JsonElement element : pools) {
            JsonObject pool = element.getAsJsonObject();
            boolean survivesExplosion = false;
            // Only survives_explosion is read here; the game also tests every other pool
            // condition, such as match_tool for silk touch or random_chance, which this stub
            // treats as passing.
            for (JsonElement condition : pool.has("conditions") ? pool.getAsJsonArray("conditions") : new JsonArray()) {
                survivesExplosion |= condition.getAsJsonObject().get("condition").getAsString().equals("minecraft:survives_explosion");
            }
            if (survivesExplosion && radius != null && random.nextFloat() > 1.0F / radius) {
                continue;
            }
            List<Item> items = new ArrayList<>();
            // The game also weighs entries, follows nested entries such as alternatives and
            // applies item functions like set_count; here each listed item is picked with equal
            // chance and a count of one.
            for (JsonElement entry : pool.getAsJsonArray("entries")) {
                if (entry.getAsJsonObject().get("type").getAsString().equals("minecraft:item")) {
                    items.add(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.getAsJsonObject().get("name").getAsString())));
                }
            }
            // The game also takes rolls as a number provider object (a uniform range, say) and
            // adds bonus_rolls; this stub reads rolls only as a plain whole number.
            int rolls = pool.has("rolls") ? pool.get("rolls").getAsInt() : 1;
            for (int roll = 0; roll < rolls && !items.isEmpty(); roll++) {
                drops.add(new ItemStack(items.get(random.nextInt(items.size()))));
            }
        }
        return drops;
    }

    /** Host-only: the block loot tables that a mod's data run makes (the host holds no data-run output). */
    public static final Set<ResourceKey<LootTable>> DATA_RUN_TABLES = new HashSet<>();

    /** The pools of the loot table file on the class path, or null where there is no such file. */
    @Nullable
    private static JsonArray lootPools(String path) {
        InputStream in = BlockBehaviour.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject table = JsonParser.parseReader(reader).getAsJsonObject();
            return table.has("pools") ? table.getAsJsonArray("pools") : new JsonArray();
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read " + path, e);
        }
    }

    @Nullable
    protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) {
        return null;
    }

    /** The settings a block is built with. */
    public static class Properties {
        public static final Codec<BlockBehaviour.Properties> CODEC = Codec.unit(BlockBehaviour.Properties::of);

        boolean hasCollision = true;
        SoundType soundType = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        float explosionResistance;
        float destroyTime;
        boolean requiresCorrectToolForDrops;
        boolean isRandomlyTicking;
        float friction = 0.6F;
        float speedFactor = 1.0F;
        float jumpFactor = 1.0F;
        boolean canOcclude = true;
        boolean isAir;
        boolean ignitedByLava;
        boolean liquid;
        boolean forceSolidOff;
        boolean forceSolidOn;
        PushReaction pushReaction = PushReaction.NORMAL;
        boolean dynamicShape;
        boolean replaceable;
        boolean noLootTable;
        BlockBehaviour.StatePredicate isRedstoneConductor = (state, level, pos) -> state.isCollisionShapeFullBlock(level, pos);
        BlockBehaviour.StatePredicate isSuffocating = (state, level, pos) -> state.blocksMotion() && state.isCollisionShapeFullBlock(level, pos);
        BlockBehaviour.StatePredicate isViewBlocking = isSuffocating;

        private Properties() {
        }

        public static BlockBehaviour.Properties of() {
            return new BlockBehaviour.Properties();
        }

        /** Every setting of the given block's properties. */
        public static BlockBehaviour.Properties ofFullCopy(BlockBehaviour block) {
            BlockBehaviour.Properties copy = ofLegacyCopy(block);
            BlockBehaviour.Properties from = block.properties;
            copy.jumpFactor = from.jumpFactor;
            copy.isRedstoneConductor = from.isRedstoneConductor;
            copy.isSuffocating = from.isSuffocating;
            copy.isViewBlocking = from.isViewBlocking;
            copy.replaceable = from.replaceable;
            copy.ignitedByLava = from.ignitedByLava;
            copy.liquid = from.liquid;
            copy.forceSolidOff = from.forceSolidOff;
            copy.forceSolidOn = from.forceSolidOn;
            copy.pushReaction = from.pushReaction;
            copy.noLootTable = from.noLootTable;
            return copy;
        }

        /** The settings the game copied before 1.20 (no redstone/suffocation predicates, replaceable, push reaction...). */
        @Deprecated
        public static BlockBehaviour.Properties ofLegacyCopy(BlockBehaviour block) {
            // In the game this copy also carries ignitedByLava, liquid, forceSolidOff,
            // forceSolidOn, pushReaction and replaceable, the settings that came from a block's
            // material; this stub copies them only in ofFullCopy.
            BlockBehaviour.Properties copy = new BlockBehaviour.Properties();
            BlockBehaviour.Properties from = block.properties;
            copy.destroyTime = from.destroyTime;
            copy.explosionResistance = from.explosionResistance;
            copy.hasCollision = from.hasCollision;
            copy.isRandomlyTicking = from.isRandomlyTicking;
            copy.lightEmission = from.lightEmission;
            copy.soundType = from.soundType;
            copy.friction = from.friction;
            copy.speedFactor = from.speedFactor;
            copy.dynamicShape = from.dynamicShape;
            copy.canOcclude = from.canOcclude;
            copy.isAir = from.isAir;
            copy.requiresCorrectToolForDrops = from.requiresCorrectToolForDrops;
            return copy;
        }

        /** Map colours only show on maps, which the stand-in does not draw. */
        public BlockBehaviour.Properties mapColor(DyeColor color) {
            return this;
        }

        public BlockBehaviour.Properties noCollission() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public BlockBehaviour.Properties noOcclusion() {
            this.canOcclude = false;
            return this;
        }

        public BlockBehaviour.Properties friction(float friction) {
            this.friction = friction;
            return this;
        }

        public BlockBehaviour.Properties sound(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public BlockBehaviour.Properties lightLevel(ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        public BlockBehaviour.Properties strength(float destroyTime, float explosionResistance) {
            return destroyTime(destroyTime).explosionResistance(explosionResistance);
        }

        public BlockBehaviour.Properties instabreak() {
            return strength(0.0F);
        }

        public BlockBehaviour.Properties strength(float strength) {
            return strength(strength, strength);
        }

        public BlockBehaviour.Properties randomTicks() {
            this.isRandomlyTicking = true;
            return this;
        }

        public BlockBehaviour.Properties noLootTable() {
            this.noLootTable = true;
            return this;
        }

        public BlockBehaviour.Properties ignitedByLava() {
            this.ignitedByLava = true;
            return this;
        }

        public BlockBehaviour.Properties liquid() {
            this.liquid = true;
            return this;
        }

        public BlockBehaviour.Properties forceSolidOn() {
            this.forceSolidOn = true;
            return this;
        }

        public BlockBehaviour.Properties pushReaction(PushReaction pushReaction) {
            this.pushReaction = pushReaction;
            return this;
        }

        public BlockBehaviour.Properties air() {
            this.isAir = true;
            return this;
        }

        public BlockBehaviour.Properties isRedstoneConductor(BlockBehaviour.StatePredicate predicate) {
            this.isRedstoneConductor = predicate;
            return this;
        }

        public BlockBehaviour.Properties isSuffocating(BlockBehaviour.StatePredicate predicate) {
            this.isSuffocating = predicate;
            return this;
        }

        public BlockBehaviour.Properties isViewBlocking(BlockBehaviour.StatePredicate predicate) {
            this.isViewBlocking = predicate;
            return this;
        }

        public BlockBehaviour.Properties requiresCorrectToolForDrops() {
            this.requiresCorrectToolForDrops = true;
            return this;
        }

        public BlockBehaviour.Properties destroyTime(float destroyTime) {
            this.destroyTime = destroyTime;
            return this;
        }

        public BlockBehaviour.Properties explosionResistance(float explosionResistance) {
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public BlockBehaviour.Properties replaceable() {
            this.replaceable = true;
            return this;
        }
    }

    @FunctionalInterface
    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }

    /** The parts of a block state that read its block and its Properties. */
    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        private final int lightEmission;
        private final boolean isAir;
        private final boolean ignitedByLava;
        private final boolean liquid;
        private final PushReaction pushReaction;
        private final float destroySpeed;
        private final boolean requiresCorrectToolForDrops;
        private final boolean canOcclude;
        private final BlockBehaviour.StatePredicate isRedstoneConductor;
        private final BlockBehaviour.StatePredicate isSuffocating;
        private final BlockBehaviour.StatePredicate isViewBlocking;
        private FluidState fluidState;

        protected BlockStateBase(Block owner, Reference2ObjectArrayMap<Property<?>, Comparable<?>> values) {
            super(owner, values);
            BlockBehaviour.Properties properties = owner.properties;
            this.lightEmission = properties.lightEmission.applyAsInt(asState());
            this.isAir = properties.isAir;
            this.ignitedByLava = properties.ignitedByLava;
            this.liquid = properties.liquid;
            this.pushReaction = properties.pushReaction;
            this.destroySpeed = properties.destroyTime;
            this.requiresCorrectToolForDrops = properties.requiresCorrectToolForDrops;
            this.canOcclude = properties.canOcclude;
            this.isRedstoneConductor = properties.isRedstoneConductor;
            this.isSuffocating = properties.isSuffocating;
            this.isViewBlocking = properties.isViewBlocking;
        }

        protected abstract BlockState asState();

        public Block getBlock() {
            return owner;
        }

        public boolean isAir() {
            return isAir;
        }

        public boolean isRedstoneConductor(BlockGetter level, BlockPos pos) {
            return isRedstoneConductor.test(asState(), level, pos);
        }

        public int getSignal(BlockGetter level, BlockPos pos, Direction direction) {
            return getBlock().getSignal(asState(), level, pos, direction);
        }

        public int getDirectSignal(BlockGetter level, BlockPos pos, Direction direction) {
            return getBlock().getDirectSignal(asState(), level, pos, direction);
        }

        public boolean hasAnalogOutputSignal() {
            return getBlock().hasAnalogOutputSignal(asState());
        }

        public int getAnalogOutputSignal(Level level, BlockPos pos) {
            return getBlock().getAnalogOutputSignal(asState(), level, pos);
        }

        public float getDestroySpeed(BlockGetter level, BlockPos pos) {
            return destroySpeed;
        }

        public VoxelShape getShape(BlockGetter level, BlockPos pos) {
            return getShape(level, pos, CollisionContext.empty());
        }

        public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) {
            return getBlock().getShape(asState(), level, pos, context);
        }

        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
            return getCollisionShape(level, pos, CollisionContext.empty());
        }

        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
            return getBlock().getCollisionShape(asState(), level, pos, context);
        }

        /** True when the collision shape is exactly the full cube. */
        public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
            VoxelShape shape = getCollisionShape(level, pos);
            // The game compares the collision shape with the full cube voxel by voxel, so a full
            // cube built from several boxes also counts; this stub also requires exactly one box.
            return !shape.isEmpty() && shape.bounds().equals(new AABB(0.0, 0.0, 0.0, 1.0, 1.0, 1.0)) && shape.toAabbs().size() == 1;
        }

        public boolean blocksMotion() {
            Block block = getBlock();
            // The game tests isSolid, worked out from the shape and forceSolidOn or forceSolidOff,
            // and also excludes the bamboo sapling; this stub uses hasCollision alone.
            return block != net.minecraft.world.level.block.Blocks.COBWEB && block.hasCollision;
        }

        private BlockBehaviour.Properties properties() {
            return getBlock().properties;
        }

        public FluidState getFluidState() {
            if (fluidState == null) {
                fluidState = getBlock().getFluidState(asState());
            }
            return fluidState;
        }

        public boolean isRandomlyTicking() {
            return getBlock().isRandomlyTicking(asState());
        }

        public boolean hasBlockEntity() {
            return getBlock() instanceof EntityBlock;
        }

        public boolean is(Block block) {
            return getBlock() == block;
        }

        public boolean is(TagKey<Block> tag) {
            return getBlock().builtInRegistryHolder().is(tag);
        }

        public boolean canBeReplaced(BlockPlaceContext context) {
            return getBlock().canBeReplaced(asState(), context);
        }

        public boolean canBeReplaced() {
            return properties().replaceable;
        }

        public boolean canSurvive(LevelReader level, BlockPos pos) {
            return getBlock().canSurvive(asState(), level, pos);
        }

        public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
            getBlock().onPlace(asState(), level, pos, oldState, movedByPiston);
        }

        public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
            getBlock().onRemove(asState(), level, pos, newState, movedByPiston);
        }

        public void handleNeighborChanged(Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
            getBlock().neighborChanged(asState(), level, pos, neighborBlock, neighborPos, movedByPiston);
        }

        public BlockState updateShape(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
            return getBlock().updateShape(asState(), direction, neighborState, level, pos, neighborPos);
        }

        public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
            getBlock().tick(asState(), level, pos, random);
        }

        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
            getBlock().randomTick(asState(), level, pos, random);
        }

        public List<ItemStack> getDrops(LootParams.Builder params) {
            return getBlock().getDrops(asState(), params);
        }

        public void onExplosionHit(Level level, BlockPos pos, Explosion explosion, BiConsumer<ItemStack, BlockPos> dropConsumer) {
            getBlock().onExplosionHit(asState(), level, pos, explosion, dropConsumer);
        }

        public void spawnAfterBreak(ServerLevel level, BlockPos pos, ItemStack stack, boolean dropExperience) {
            getBlock().spawnAfterBreak(asState(), level, pos, stack, dropExperience);
        }

        public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hitResult) {
            return getBlock().useItemOn(stack, asState(), level, hitResult.getBlockPos(), player, hand, hitResult);
        }

        public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hitResult) {
            return getBlock().useWithoutItem(asState(), level, hitResult.getBlockPos(), player, hitResult);
        }

        @Nullable
        public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockEntityType<T> type) {
            return getBlock() instanceof EntityBlock entityBlock ? entityBlock.getTicker(level, asState(), type) : null;
        }
    }
}
