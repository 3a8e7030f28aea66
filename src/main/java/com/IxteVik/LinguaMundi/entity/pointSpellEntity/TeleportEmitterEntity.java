package com.IxteVik.LinguaMundi.entity.pointSpellEntity;

import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.ParticleInit;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side invisible entity that emits Space particles around a target's
 * center across several ticks.
 *
 * Spawn arguments:
 *  - target entity (its center and bounding box width/height define the spread)
 *  - total particles to emit
 *  - duration in ticks over which the emissions are spread
 *
 * Behavior:
 *  - Each tick, spawns a portion of the remaining particles,
 *    scattered in a box roughly matching the target's bounding box plus a margin.
 *  - Once the duration has passed, any remaining particles are emitted at once
 *    and the entity self-discards.
 */
public class TeleportEmitterEntity extends Entity {

    // serialized state
    private int totalCount;        // total particles to emit
    private int spawned;           // how many emitted so far
    private int durationTicks;     // how long to spread the emissions
    private long seed;             // deterministic randomness

    // cached geometry
    private double baseX, baseY, baseZ;  // center
    private double w, h;                 // width/height for spread

    public TeleportEmitterEntity(EntityType<?> type, Level level) {
        super(type, level);
        // No physics and invisible, so the entity only marks where particles appear.
        this.noPhysics = true;
        this.setInvisible(true);
    }

    /** Convenience spawn method used by the point effect. */
    public static TeleportEmitterEntity spawn(ServerLevel level,
                                        Entity target,
                                        int count,
                                        int durationTicks) {
        TeleportEmitterEntity e = new TeleportEmitterEntity(EntityInit.TELEPORT_EMITTER.get(), level);
        double w = target.getBbWidth();
        double h = target.getBbHeight();
        // The base is the vertical middle of the target's bounding box, and the spread box is
        // centred on it.
        Vec3 base = target.position().add(0, h * 0.5, 0);

        e.baseX = base.x;
        e.baseY = base.y;
        e.baseZ = base.z;
        e.w = w;
        e.h = h;

        e.totalCount = count;
        // Clamped to at least 1 so the per-tick split always has a positive window.
        e.durationTicks = Math.max(1, durationTicks);
        e.spawned = 0;
        // Mixing in the target's UUID bits makes two emitters spawned in the same tick differ.
        e.seed = level.getRandom().nextLong() ^ target.getUUID().getLeastSignificantBits();

        e.setPos(base.x, base.y, base.z);

        level.playSound(null, target.blockPosition(), SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1f, 1f);

        level.addFreshEntity(e);

        return e;
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) return;

        ServerLevel server = (ServerLevel) level();

        // End condition
        if (spawned >= totalCount) {
            this.discard();
            return;
        }

        // Compute how many to spawn this tick
        int ticksElapsed = this.tickCount; // entity ticks
        // Worked example: durationTicks 10, totalCount 30, first tick at tickCount 1 gives
        // ticksLeft 10 and perTick 3; ticksLeft never drops below 1, so there is no division by
        // zero.
        int ticksLeft = Math.max(1, durationTicks - ticksElapsed + 1);
        int remaining = totalCount - spawned;
        // Ceiling rounding moves any shortfall to earlier ticks, so 7 remaining over 3 ticks emits
        // 3, then 2, then 2.
        int perTick = Mth.ceil(remaining / (double) ticksLeft);

        // Deterministic RNG reconstructed from the saved seed
        RandomSource r = RandomSource.create(seed);
        // Skip the draws already used by previously spawned particles
        for (int i = 0; i < spawned * 6; i++) r.nextDouble();

        // Emit particles in a box matching mob bounds + margin
        double rx = w * 0.5 + 0.3;
        double ry = h * 0.5 + 0.3;
        double rz = w * 0.5 + 0.3;

        // The spawned < totalCount check stops the loop at the total even when the ceiling rounds
        // up.
        for (int i = 0; i < perTick && spawned < totalCount; i++) {
            // offsets within the half extents
            double ox = (r.nextDouble() - 0.5) * 2 * rx;
            double oy = (r.nextDouble() - 0.5) * 2 * ry;
            double oz = (r.nextDouble() - 0.5) * 2 * rz;

            // small random velocity
            double vx = (r.nextDouble() - 0.5) * 0.6;
            double vy = (r.nextDouble() - 0.5) * 0.6;
            double vz = (r.nextDouble() - 0.5) * 0.6;

            server.sendParticles(ParticleInit.SPACE_PARTICLE.get(),
                    baseX + ox, baseY + oy, baseZ + oz,
                    1, vx, vy, vz, 0.0);

            spawned++;
        }

        // Discarding here does not return, so the burst check below still runs, but it finds
        // nothing left because spawned already equals totalCount.
        if (this.tickCount >= durationTicks && spawned >= totalCount) {
            this.discard();
        }

        // If we ran out of time but not finished, emit the rest right away
        if (this.tickCount >= durationTicks && spawned < totalCount) {
            // Emit remaining burst, then discard
            int left = totalCount - spawned;
            // The final burst draws from the level's shared random instead of the seeded source,
            // so these positions differ between runs.
            for (int i = 0; i < left; i++) {

                double ox = (server.random.nextDouble() - 0.5) * 2 * (w * 0.5 + 0.3);
                double oy = (server.random.nextDouble() - 0.5) * 2 * (h * 0.5 + 0.3);
                double oz = (server.random.nextDouble() - 0.5) * 2 * (w * 0.5 + 0.3);

                double vx = (server.random.nextDouble() - 0.5) * 0.6;
                double vy = (server.random.nextDouble() - 0.5) * 0.6;
                double vz = (server.random.nextDouble() - 0.5) * 0.6;

                server.sendParticles(ParticleInit.SPACE_PARTICLE.get(),
                        baseX + ox, baseY + oy, baseZ + oz,
                        1, vx, vy, vz, 0.0);
            }
            this.discard();
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Every field must use the same key as addAdditionalSaveData; a missing key reads as zero.
        totalCount = tag.getInt("Total");
        spawned = tag.getInt("Spawned");
        durationTicks = tag.getInt("Duration");
        seed = tag.getLong("Seed");
        baseX = tag.getDouble("BaseX");
        baseY = tag.getDouble("BaseY");
        baseZ = tag.getDouble("BaseZ");
        w = tag.getDouble("W");
        h = tag.getDouble("H");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Total", totalCount);
        tag.putInt("Spawned", spawned);
        tag.putInt("Duration", durationTicks);
        tag.putLong("Seed", seed);
        tag.putDouble("BaseX", baseX);
        tag.putDouble("BaseY", baseY);
        tag.putDouble("BaseZ", baseZ);
        tag.putDouble("W", w);
        tag.putDouble("H", h);
    }
}
