// Stand-in for net.minecraft.world.level.Level (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.extensions.ILevelExtension;
import net.neoforged.neoforge.entity.PartEntity;

/**
 * One world in memory: block states by position (air where nothing was set), block entities, entities,
 * game and day time, weather and a random source. Build height is the overworld's (-64 to 320).
 * Sound, particles, light and game-event listeners are not simulated.
 */
public abstract class Level implements LevelAccessor, AutoCloseable, ILevelExtension {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_end"));
    public static final int MAX_LEVEL_SIZE = 30000000;
    private static final Direction[] UPDATE_ORDER = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};
    private static final float[] MOON_BRIGHTNESS_PER_PHASE = {1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};
    private static final int MIN_Y = -64;
    private static final int HEIGHT = 384;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    protected float oRainLevel;
    protected float rainLevel;
    protected float oThunderLevel;
    protected float thunderLevel;

    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    @Nullable
    private DamageSources damageSources;
    private final WorldBorder worldBorder = new WorldBorder();
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;
    private BlockPos sharedSpawnPos = BlockPos.ZERO;
    private Difficulty difficulty = Difficulty.NORMAL;

    /** The stand-in's constructor: the game's also takes level data, dimension type, profiler and seed. */
    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean isClientSide) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.isClientSide = isClientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Override
    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    /** Made on first use from the level's registry access (which must hold the damage types then). */
    public DamageSources damageSources() {
        if (damageSources == null) {
            damageSources = new DamageSources(registryAccess);
        }
        return damageSources;
    }

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    @Override
    public RandomSource getRandom() {
        return random;
    }

    @Nullable
    @Override
    public MinecraftServer getServer() {
        return null;
    }

    @Override
    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    @Override
    public int getHeight() {
        // Fixed for every dimension, NETHER and END included, unlike the game, where the dimension
        // type sets the build height and minimum y.
        return HEIGHT;
    }

    @Override
    public int getMinBuildHeight() {
        return MIN_Y;
    }

    public long getGameTime() {
        return gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public BlockPos getSharedSpawnPos() {
        return sharedSpawnPos;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    /** The moon's brightness for the phase of the current day (full moon 1.0, new moon 0.0). */
    public float getMoonBrightness() {
        int phase = (int) (dayTime / 24000L % 8L + 8L) % 8;
        return MOON_BRIGHTNESS_PER_PHASE[phase];
    }

    /** The local difficulty at pos (players' time spent in chunks is not tracked). */
    @Override
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance(getDifficulty(), getDayTime(), 0L, getMoonBrightness());
    }

    public boolean isInWorldBounds(BlockPos pos) {
        return !isOutsideBuildHeight(pos) && pos.getX() >= -MAX_LEVEL_SIZE && pos.getZ() >= -MAX_LEVEL_SIZE
                && pos.getX() < MAX_LEVEL_SIZE && pos.getZ() < MAX_LEVEL_SIZE;
    }

    /** Everything inside the world bounds is loaded in the stand-in. */
    public boolean isLoaded(BlockPos pos) {
        return isInWorldBounds(pos);
    }

    // ---- blocks ----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos.asLong());
        return state != null ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    /**
     * Sets the state and, when it changed: calls the old state's onRemove and the new state's onPlace (server
     * side), creates the block entity of an EntityBlock, notifies the neighbours (flag 1) and lets the
     * neighbours' shapes react (unless flag 16). Returns false when nothing changed or pos is out of bounds.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (!isInWorldBounds(pos)) {
            return false;
        }
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) {
            return false;
        }
        long key = pos.asLong();
        if (state.isAir()) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        boolean movedByPiston = (flags & Block.UPDATE_MOVE_BY_PISTON) != 0;
        if (!isClientSide) {
            old.onRemove(this, pos, state, movedByPiston);
        } else if (!old.is(state.getBlock()) && old.hasBlockEntity()) {
            removeBlockEntity(pos);
        }
        if (!getBlockState(pos).is(state.getBlock())) {
            return false;
        }
        if (!isClientSide) {
            state.onPlace(this, pos, old, movedByPiston);
        }
        if (state.hasBlockEntity()) {
            BlockEntity be = blockEntities.get(key);
            if (be != null && !be.getType().isValid(state)) {
                removeBlockEntity(pos);
                be = null;
            }
            if (be == null) {
                BlockEntity created = ((net.minecraft.world.level.block.EntityBlock) state.getBlock()).newBlockEntity(pos, state);
                if (created != null) {
                    setBlockEntity(created);
                }
            } else {
                be.setBlockState(state);
            }
        }
        if ((flags & Block.UPDATE_CLIENTS) != 0) {
            sendBlockUpdated(pos, old, state, flags);
        }
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) {
            blockUpdated(pos, old.getBlock());
            if (!isClientSide && state.hasAnalogOutputSignal()) {
                updateNeighbourForOutputSignal(pos, state.getBlock());
            }
        }
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && recursionLeft > 0) {
            updateNeighbourShapes(pos, state, flags & ~(Block.UPDATE_NEIGHBORS | Block.UPDATE_SUPPRESS_DROPS), recursionLeft - 1);
        }
        return true;
    }

    /** The positions that hold a block other than air. */
    protected List<BlockPos> storedBlockPositions() {
        List<BlockPos> result = new ArrayList<>();
        for (long key : blocks.keySet()) {
            result.add(BlockPos.of(key));
        }
        return result;
    }

    private void updateNeighbourShapes(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        for (Direction direction : UPDATE_ORDER) {
            BlockPos neighborPos = pos.relative(direction);
            BlockState neighbor = getBlockState(neighborPos);
            BlockState updated = neighbor.updateShape(direction.getOpposite(), state, this, neighborPos, pos);
            Block.updateOrDestroy(neighbor, updated, this, neighborPos, flags, recursionLeft);
        }
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        FluidState fluid = getFluidState(pos);
        return setBlock(pos, fluid.createLegacyBlock(), Block.UPDATE_ALL | (isMoving ? Block.UPDATE_MOVE_BY_PISTON : 0));
    }

    /** Breaks the block, dropping its items when asked, and leaves the fluid that was in it. */
    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) {
            return false;
        }
        FluidState fluid = getFluidState(pos);
        if (dropBlock) {
            BlockEntity be = state.hasBlockEntity() ? getBlockEntity(pos) : null;
            Block.dropResources(state, this, pos, be, entity, net.minecraft.world.item.ItemStack.EMPTY);
        }
        boolean changed = setBlock(pos, fluid.createLegacyBlock(), Block.UPDATE_ALL, recursionLeft);
        if (changed) {
            gameEvent(GameEvent.BLOCK_DESTROY, pos, GameEvent.Context.of(entity, state));
        }
        return changed;
    }

    /** Client sync of a block change; nothing to send in the stand-in. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    @Override
    public void blockUpdated(BlockPos pos, Block block) {
        updateNeighborsAt(pos, block);
    }

    /** Tells the six neighbours (west, east, down, up, north, south) that the block at pos changed. */
    public void updateNeighborsAt(BlockPos pos, Block block) {
        for (Direction direction : UPDATE_ORDER) {
            neighborChanged(pos.relative(direction), block, pos);
        }
    }

    public void neighborChanged(BlockPos pos, Block neighborBlock, BlockPos neighborPos) {
        if (!isClientSide) {
            getBlockState(pos).handleNeighborChanged(this, pos, neighborBlock, neighborPos, false);
        }
    }

    /** For comparators: the horizontal neighbours (and the blocks behind conducting ones) that listen for weak changes are told. */
    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos neighborPos = pos.relative(direction);
            if (!hasChunkAt(neighborPos)) {
                continue;
            }
            BlockState neighbor = getBlockState(neighborPos);
            neighbor.onNeighborChange(this, neighborPos, pos);
            if (neighbor.isRedstoneConductor(this, neighborPos)) {
                BlockPos behind = neighborPos.relative(direction);
                BlockState behindState = getBlockState(behind);
                if (behindState.getWeakChanges(this, behind)) {
                    neighborChanged(behind, block, pos);
                }
            }
        }
    }

    /** The y of the first free position above the highest block matching the heightmap type, in a column. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            BlockState state = getBlockState(pos.set(x, y, z));
            // MOTION_BLOCKING_NO_LEAVES counts leaves here, unlike the game, whose heightmap of
            // that type skips leaf blocks; the game also reads stored heightmaps rather than
            // scanning the column from the top down.
            boolean counts = switch (type) {
                case WORLD_SURFACE, WORLD_SURFACE_WG -> !state.isAir();
                case OCEAN_FLOOR, OCEAN_FLOOR_WG -> state.blocksMotion();
                case MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES -> state.blocksMotion() || !state.getFluidState().isEmpty();
            };
            if (counts) {
                return y + 1;
            }
        }
        return getMinBuildHeight();
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    // ---- block entities ----

    @Nullable
    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        // Gives null wherever no block entity is stored, unlike the game, whose chunk creates one
        // on this call for a block state that has a block entity; here only setBlock and
        // setBlockEntity put them in.
        BlockEntity be = blockEntities.get(pos.asLong());
        return be != null && !be.isRemoved() ? be : null;
    }

    /** Puts a block entity in the level (replacing one at its position) and calls its onLoad. */
    public void setBlockEntity(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.getBlockPos();
        if (!getBlockState(pos).hasBlockEntity()) {
            return;
        }
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        BlockEntity old = blockEntities.put(pos.asLong(), blockEntity);
        if (old != null && old != blockEntity) {
            old.setRemoved();
        }
        blockEntity.onLoad();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos.asLong());
        if (be != null) {
            be.setRemoved();
        }
    }

    /** Runs each block entity's ticker (EntityBlock.getTicker for this side) once. */
    protected void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved()) {
                continue;
            }
            BlockPos pos = be.getBlockPos();
            BlockState state = getBlockState(pos);
            if (be.getType().isValid(state)) {
                tickBlockEntity(be, state);
            }
        }
    }

    private <T extends BlockEntity> void tickBlockEntity(T be, BlockState state) {
        @SuppressWarnings("unchecked")
        net.minecraft.world.level.block.entity.BlockEntityType<T> type = (net.minecraft.world.level.block.entity.BlockEntityType<T>) be.getType();
        BlockEntityTicker<T> ticker = state.getTicker(this, type);
        if (ticker != null) {
            ticker.tick(this, be.getBlockPos(), state, be);
        }
    }

    // ---- entities ----

    /** Adds the entity unless it was removed or another entity with its UUID is already here. */
    @Override
    public boolean addFreshEntity(Entity entity) {
        // Accepted on either side here, unlike the game, where only the server level takes
        // entities this way and a client level falls back to the interface default of false.
        if (entity.isRemoved()) {
            return false;
        }
        for (Entity other : entities) {
            if (other == entity || !other.isRemoved() && other.getUUID().equals(entity.getUUID())) {
                return false;
            }
        }
        entities.add(entity);
        return true;
    }

    /** The entities in the level, in the order they were added; removed ones are dropped first. */
    protected List<Entity> allEntities() {
        pruneRemovedEntities();
        return entities;
    }

    private void pruneRemovedEntities() {
        List<Entity> removed = new ArrayList<>();
        entities.removeIf(e -> {
            if (e.isRemoved()) {
                removed.add(e);
                return true;
            }
            return false;
        });
        for (Entity e : removed) {
            e.onRemovedFromLevel();
        }
    }

    @Nullable
    public Entity getEntity(int id) {
        for (Entity e : allEntities()) {
            if (e.getId() == id) {
                return e;
            }
        }
        return null;
    }

    @Nullable
    protected Entity findEntity(UUID uuid) {
        for (Entity e : allEntities()) {
            if (e.getUUID().equals(uuid)) {
                return e;
            }
        }
        return null;
    }

    @Override
    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> result = new ArrayList<>();
        for (Entity e : List.copyOf(allEntities())) {
            if (e != except && e.getBoundingBox().intersects(box) && filter.test(e)) {
                result.add(e);
            }
            // As NeoForge: the parts of the level's multipart entities that are in the box count too.
            if (e.isMultipartEntity()) {
                for (PartEntity<?> part : e.getParts()) {
                    if (part != except && part.getBoundingBox().intersects(box) && filter.test(part)) {
                        result.add(part);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public <T extends Entity> List<T> getEntities(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> filter) {
        List<T> result = new ArrayList<>();
        for (Entity e : List.copyOf(allEntities())) {
            if (!e.getBoundingBox().intersects(box)) {
                continue;
            }
            T cast = test.tryCast(e);
            if (cast != null && filter.test(cast)) {
                result.add(cast);
            }
            // As NeoForge: a multipart entity found in the box brings the parts that pass the test.
            if (e.isMultipartEntity()) {
                for (PartEntity<?> part : e.getParts()) {
                    T castPart = test.tryCast(part);
                    if (castPart != null && filter.test(castPart)) {
                        result.add(castPart);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public List<? extends Player> players() {
        List<Player> result = new ArrayList<>();
        for (Entity e : allEntities()) {
            if (e instanceof Player player) {
                result.add(player);
            }
        }
        return result;
    }

    public void broadcastEntityEvent(Entity entity, byte event) {
    }

    // ---- weather ----

    public float getRainLevel(float partialTick) {
        return Mth.lerp(partialTick, oRainLevel, rainLevel);
    }

    public boolean isRaining() {
        return getRainLevel(1.0F) > 0.2;
    }

    /** Raining, and nothing that blocks motion (or holds fluid) above pos. */
    public boolean isRainingAt(BlockPos pos) {
        // Unlike the game, there is no biome or sky check; the game also returns false where the
        // sky can't be seen from pos or the biome's precipitation there is not rain, such as snow
        // or none.
        return isRaining() && getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()) <= pos.getY();
    }

    // ---- explosions ----

    public Explosion explode(@Nullable Entity source, double x, double y, double z, float radius, Level.ExplosionInteraction interaction) {
        return explode(source, null, null, x, y, z, radius, false, interaction);
    }

    public Explosion explode(@Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator,
                             double x, double y, double z, float radius, boolean fire, Level.ExplosionInteraction interaction) {
        return explode(source, damageSource, calculator, x, y, z, radius, fire, interaction, true,
                net.minecraft.core.particles.ParticleTypes.EXPLOSION, net.minecraft.core.particles.ParticleTypes.EXPLOSION_EMITTER,
                net.minecraft.sounds.SoundEvents.GENERIC_EXPLODE);
    }

    /** Builds the explosion, runs explode() and finalizeExplosion(spawnParticles), and returns it. */
    public Explosion explode(@Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator calculator,
                             double x, double y, double z, float radius, boolean fire, Level.ExplosionInteraction interaction, boolean spawnParticles,
                             ParticleOptions smallParticles, ParticleOptions largeParticles, Holder<SoundEvent> sound) {
        // A fixed mapping, unlike the game, which picks DESTROY or DESTROY_WITH_DECAY for BLOCK,
        // MOB and TNT from the matching explosion drop-decay game rules, and gives KEEP for MOB
        // when the source may not grief.
        Explosion.BlockInteraction blockInteraction = switch (interaction) {
            case NONE -> Explosion.BlockInteraction.KEEP;
            case BLOCK, MOB -> Explosion.BlockInteraction.DESTROY_WITH_DECAY;
            case TNT -> Explosion.BlockInteraction.DESTROY;
            case TRIGGER -> Explosion.BlockInteraction.TRIGGER_BLOCK;
        };
        Explosion explosion = new Explosion(this, source, damageSource, calculator, x, y, z, radius, fire, blockInteraction, smallParticles, largeParticles, sound);
        explosion.explode();
        explosion.finalizeExplosion(spawnParticles);
        return explosion;
    }

    public enum ExplosionInteraction {
        NONE,
        BLOCK,
        MOB,
        TNT,
        TRIGGER
    }

    // ---- players' permissions ----

    public boolean mayInteract(Player player, BlockPos pos) {
        return true;
    }

    // ---- sound, particles, events: not simulated ----

    @Override
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSeededSound(@Nullable Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch, long seed) {
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    public void addAlwaysVisibleParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }

    @Override
    public void levelEvent(@Nullable Player player, int type, BlockPos pos, int data) {
    }

    @Override
    public void gameEvent(Holder<GameEvent> event, Vec3 pos, GameEvent.Context context) {
    }

    @Override
    public void close() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + dimension.location() + "]";
    }
}
