package com.IxteVik.LinguaMundi.spellUtil.specialEffects;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class TeleportEffects {

    private TeleportEffects() {}

    /**
     * Spawns a small purple portal particle burst + teleport sound at an entity's current position.
     * Read-only: does not move the entity.
     *
     * @param level server level
     * @param e entity to use as center
     * @param count number of particles to spawn
     */
    public static void teleportBurst(ServerLevel level, Entity e, int count) {
        RandomSource r = level.random;
        double w = e.getBbWidth();
        double h = e.getBbHeight();
        Vec3 base = e.position().add(0.0, h * 0.5, 0.0);

        // Offsets spread 0.3 beyond each side of the bounding box so particles surround the
        // entity.
        for (int i = 0; i < count; i++) {
            double ox = (r.nextDouble() - 0.5) * (w + 0.6);
            double oy = (r.nextDouble() - 0.5) * (h + 0.6);
            double oz = (r.nextDouble() - 0.5) * (w + 0.6);

            double vx = (r.nextDouble() - 0.5) * 0.6;
            double vy = (r.nextDouble() - 0.5) * 0.6;
            double vz = (r.nextDouble() - 0.5) * 0.6;

            // A count of 1 with speed 0 makes vx, vy, vz a random spread rather than a velocity.
            level.sendParticles(ParticleTypes.PORTAL,
                    base.x + ox, base.y + oy, base.z + oz, 1,
                    vx, vy, vz, 0.0);
        }

        // One sound per call, after the particles, at the entity's block position.
        level.playSound(null, e.blockPosition(),
                SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0f, 1.0f);
    }
}
