/*
 * Spawns a smoke-screen cloud whose size and particle count grow with power. Particles are
 * scattered in a sphere and drift outward from its centre with slight jitter. Each particle is
 * sent separately to every player within 256 blocks.
 */
package com.IxteVik.LinguaMundi.spellUtil.specialEffects;

import com.IxteVik.LinguaMundi.setup.ParticleInit;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class SmokeExplosion {
    public static void spawnVisuals(ServerLevel server, Vec3 center, int power) {
        // The square root is truncated before doubling, so power 5 gives (int)2.236 = 2, then 4.
        int radius = (int)Math.pow(power, 0.5) * 2;
        // For example, power 4 gives 7 × 8 = 56 particles.
        int particleCount = (int)(7 * Math.pow(power, 1.5));

        for (int i = 0; i < particleCount; i++) {
            double theta = server.random.nextDouble() * 2 * Math.PI;
            // The acos of a uniform value spreads directions evenly over the sphere. Because r is
            // uniform, particles crowd toward the centre.
            double phi = Math.acos(2 * server.random.nextDouble() - 1);
            double r = radius * 2 / 3.0 * server.random.nextDouble();

            double x = r * Math.sin(phi) * Math.cos(theta);
            double y = r * Math.sin(phi) * Math.sin(theta);
            double z = r * Math.cos(phi);

            double px = center.x + x;
            double py = center.y + y;
            double pz = center.z + z;

            // Speed is 0.02 of the offset, so outer particles move faster, plus up to ±0.005 of
            // jitter.
            double vx = x * 0.02 + (server.random.nextDouble() - 0.5) * 0.01;
            double vy = y * 0.02 + (server.random.nextDouble() - 0.5) * 0.01;
            double vz = z * 0.02 + (server.random.nextDouble() - 0.5) * 0.01;

            ParticleOptions smoke = ParticleInit.SMOKESCREEN.get();

            for (ServerPlayer player : server.players()) {
                if (player.distanceToSqr(px, py, pz) < 256 * 256) {
                    // The true flag forces sending at long range, and a count of 0 makes vx, vy
                    // and vz the particle's velocity.
                    server.sendParticles(player, smoke, true, px, py, pz, 0, vx, vy, vz, 1.0);
                }
            }
        }
    }
}
