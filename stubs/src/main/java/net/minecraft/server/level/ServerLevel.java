// Stand-in for net.minecraft.server.level.ServerLevel (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The server's level. tick() advances weather, game and day time, runs the scheduled block ticks that are due, random block ticks (3 per
 * 16x16x16 section holding blocks), ticks block entities through their tickers and ticks every
 * entity except players (the server ticks those itself), then drops removed entities.
 */
public class ServerLevel extends Level implements ServerLevelAccessor {
    /**
     * Fixed here; Minecraft reads the randomTickSpeed game rule, which defaults to 3.
     */
    private static final int RANDOM_TICK_SPEED = 3;

    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final Set<Long> forcedChunks = new HashSet<>();
    private int clearWeatherTime;
    private int rainTime;
    private int thunderTime;
    private boolean raining;
    private boolean thundering;

    /** The stand-in's constructor: the overworld of the given server. */
    public ServerLevel(MinecraftServer server) {
        super(Level.OVERWORLD, server.registryAccess(), false);
        this.server = server;
        this.chunkSource = new ServerChunkCache(this);
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    // ---- ticking ----

    public void tick(BooleanSupplier hasTimeLeft) {
        advanceWeatherCycle();
        gameTime++;
        // Always advances here; Minecraft only does so while the doDaylightCycle game rule is on.
        dayTime++;
        runBlockTicks();
        tickRandomBlocks();
        tickBlockEntities();
        for (Entity entity : List.copyOf(allEntities())) {
            if (!entity.isRemoved() && !(entity instanceof ServerPlayer)) {
                entity.tick();
            }
        }
        allEntities();
    }

    private record BlockTick(BlockPos pos, Block block, long time) {
    }

    private final List<BlockTick> blockTicks = new ArrayList<>();

    /** One pending tick per position and block; it runs when the game time reaches it, if the block is still there. */
    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        BlockPos at = pos.immutable();
        for (BlockTick tick : blockTicks) {
            if (tick.pos().equals(at) && tick.block() == block) {
                return;
            }
        }
        blockTicks.add(new BlockTick(at, block, gameTime + delay));
    }

    private void runBlockTicks() {
        List<BlockTick> due = new ArrayList<>();
        blockTicks.removeIf(tick -> tick.time() <= gameTime && due.add(tick));
        for (BlockTick tick : due) {
            BlockState state = getBlockState(tick.pos());
            if (state.is(tick.block())) {
                state.tick(this, tick.pos(), random);
            }
        }
    }

    private void tickRandomBlocks() {
        Map<Long, BlockPos> sections = new HashMap<>();
        for (BlockPos pos : storedBlockPositions()) {
            BlockPos section = new BlockPos(pos.getX() >> 4, pos.getY() >> 4, pos.getZ() >> 4);
            sections.putIfAbsent(section.asLong(), section);
        }
        for (BlockPos section : sections.values()) {
            for (int i = 0; i < RANDOM_TICK_SPEED; i++) {
                BlockPos pos = new BlockPos((section.getX() << 4) + random.nextInt(16), (section.getY() << 4) + random.nextInt(16), (section.getZ() << 4) + random.nextInt(16));
                BlockState state = getBlockState(pos);
                if (state.isRandomlyTicking()) {
                    state.randomTick(this, pos, random);
                }
            }
        }
    }

    /** Counts the weather timers down and moves the rain and thunder levels 0.01 a tick toward the current weather. */
    private void advanceWeatherCycle() {
        if (clearWeatherTime > 0) {
            clearWeatherTime--;
            thunderTime = thundering ? 0 : 1;
            rainTime = raining ? 0 : 1;
            thundering = false;
            raining = false;
        } else {
            if (thunderTime > 0) {
                if (--thunderTime == 0) {
                    thundering = !thundering;
                }
            } else {
                thunderTime = thundering ? Mth.nextInt(random, 3600, 15600) : Mth.nextInt(random, 12000, 180000);
            }
            if (rainTime > 0) {
                if (--rainTime == 0) {
                    raining = !raining;
                }
            } else {
                rainTime = raining ? Mth.nextInt(random, 12000, 24000) : Mth.nextInt(random, 12000, 180000);
            }
        }
        oThunderLevel = thunderLevel;
        thunderLevel = Mth.clamp(thunderLevel + (thundering ? 0.01F : -0.01F), 0.0F, 1.0F);
        oRainLevel = rainLevel;
        rainLevel = Mth.clamp(rainLevel + (raining ? 0.01F : -0.01F), 0.0F, 1.0F);
    }

    /** What /weather does: clear for clearTime ticks, or rain (and thunder) for weatherTime ticks. */
    public void setWeatherParameters(int clearTime, int weatherTime, boolean isRaining, boolean isThundering) {
        this.clearWeatherTime = clearTime;
        this.rainTime = weatherTime;
        this.thunderTime = weatherTime;
        this.raining = isRaining;
        this.thundering = isThundering;
    }

    // ---- entities and players ----

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> result = new ArrayList<>();
        for (Entity e : allEntities()) {
            if (e instanceof ServerPlayer player) {
                result.add(player);
            }
        }
        return result;
    }

    public void addNewPlayer(ServerPlayer player) {
        addFreshEntity(player);
    }

    @Nullable
    public Entity getEntity(UUID uuid) {
        return findEntity(uuid);
    }

    @Override
    public boolean mayInteract(Player player, BlockPos pos) {
        // Only the border is checked here; Minecraft also refuses spawn-protected positions.
        return getWorldBorder().isWithinBounds(pos);
    }

    // ---- chunks ----

    /** Marks a chunk as force-loaded (every chunk is loaded in the stand-in); true when the mark changed. */
    public boolean setChunkForced(int chunkX, int chunkZ, boolean add) {
        long key = ChunkPos.asLong(chunkX, chunkZ);
        return add ? forcedChunks.add(key) : forcedChunks.remove(key);
    }

    // ---- particles: not simulated ----

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
        // Always 0 here; Minecraft returns how many players it sent to.
        return 0;
    }

    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T type, boolean longDistance, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
        // Always false here; Minecraft returns whether it was sent.
        return false;
    }
}
