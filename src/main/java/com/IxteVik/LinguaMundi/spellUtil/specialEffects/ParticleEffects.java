/*
 * Sends mana residue particles from the server, each at a random offset inside a cube around a
 * point. Each one moves straight away from that point at the given speed.
 */
package com.IxteVik.LinguaMundi.spellUtil.specialEffects;

import com.IxteVik.LinguaMundi.setup.ParticleInit;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public final class ParticleEffects {

    /** Spawns the residual mana particle cloud expanding outward from a position. */
    public static void spawnOutwardManaResidue(ServerLevel serverLevel, Vec3 pos, int count, double radius, double speed) {
        for (int i = 0; i < count; i++) {
            // Random offset inside a cube of the given radius
            double ox = (serverLevel.random.nextDouble() * 2 - 1) * radius;
            double oy = (serverLevel.random.nextDouble() * 2 - 1) * radius;
            double oz = (serverLevel.random.nextDouble() * 2 - 1) * radius;
            Vec3 offset = new Vec3(ox, oy, oz);
            // A tiny offset would give no usable outward direction when normalised. It is swapped
            // for a small upward offset, so that particle rises.
            if (offset.lengthSqr() < 0.0001) offset = new Vec3(0, 0.1, 0);

            Vec3 spawnPos = pos.add(offset);
            // Velocity purely radial
            Vec3 velocity = offset.normalize().scale(speed);

            // With a count of 0, sendParticles uses the three values as the particle's velocity,
            // scaled by 1.0, rather than as a random spread.
            serverLevel.sendParticles(
                    ParticleInit.MANA_RESIDUE.get(),
                    spawnPos.x, spawnPos.y, spawnPos.z,
                    0,
                    velocity.x, velocity.y, velocity.z,
                    1.0
            );
        }
    }

}
