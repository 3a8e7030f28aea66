/*
 * Draws particle trails for an entity, from the stored last trail position to the entity's current
 * position. On the first call, when nothing is stored, each method stores the current position and
 * returns without drawing. Otherwise it places points evenly along that segment and spawns
 * particles there: at every point, at randomly kept points, as spinning spiral arms, across a
 * sideways band, or sent by the server to nearby players. Implementers must be Entity subclasses,
 * because every method casts this to Entity. They also supply the stored position through the
 * getter and setter.
 */
package com.IxteVik.LinguaMundi.spellUtil.specialEffects;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public interface TrailEntity {

    /**
     * A null return makes each spawn method store the current position and draw nothing.
     */
    Vec3 getLastTrailPosition();
    void setLastTrailPosition(Vec3 pos);

    default void spawnFixedTrail(ParticleOptions particle, Level level, double spacing, double velocityMult) {
        // Throws ClassCastException if the implementing class is not an Entity.
        Entity self = (Entity) this;
        Vec3 currentPos = self.position();
        Vec3 lastPos = getLastTrailPosition();

        if (lastPos == null) {
            setLastTrailPosition(currentPos);
            return;
        }

        Vec3 delta = currentPos.subtract(lastPos);
        // The interval count is floored and at least 1, and the loop below runs inclusively. For
        // example, 2.5 blocks at spacing 0.5 gives 5 intervals and 6 particles, at t = 0, 0.2,
        // 0.4, 0.6, 0.8 and 1.
        int particles = Math.max(1, (int)(delta.length() / spacing));
        // Every particle gets the same velocity: the movement direction scaled by velocityMult.
        Vec3 stepDir = delta.normalize().scale(velocityMult);

        for (int i = 0; i <= particles; i++) {
            double t = i / (double) particles;
            Vec3 pos = lastPos.lerp(currentPos, t);
            // Each particle is lifted 0.2 above the interpolated feet position.
            level.addAlwaysVisibleParticle(particle, pos.x, pos.y + 0.2, pos.z, stepDir.x, stepDir.y, stepDir.z);
        }
    }

    default void spawnRandomTrail(ParticleOptions particle, Level level, double spacing, double velocityMult, double chance) {
        Entity self = (Entity) this;
        Vec3 currentPos = self.position();
        Vec3 lastPos = getLastTrailPosition();

        if (lastPos == null) {
            setLastTrailPosition(currentPos);
            return;
        }

        Vec3 delta = currentPos.subtract(lastPos);
        int particles = Math.max(1, (int)(delta.length() / spacing));
        Vec3 stepDir = delta.normalize().scale(velocityMult);

        for (int i = 0; i <= particles; i++) {
            // Each of the particles + 1 points is kept independently with probability chance. For
            // example, 6 points at chance 0.3 give about 1.8 particles per call.
            if (Math.random() < chance) {
                double t = i / (double) particles;
                Vec3 pos = lastPos.lerp(currentPos, t);
                level.addAlwaysVisibleParticle(particle, pos.x, pos.y + 0.2, pos.z, stepDir.x, stepDir.y, stepDir.z);
            }
        }
    }

    default void spawnSwirlTrail(ParticleOptions particle, Level level, double radius, int arms, double turnsPerBlock, double yOffset, double jitterMag, double velocityMult, double spacing, double chance) {
        Entity self = (Entity) this;
        RandomSource r = level.getRandom();
        Vec3 currentPos = self.position();
        Vec3 lastPos = getLastTrailPosition();

        if (lastPos == null) {
            setLastTrailPosition(currentPos);
            return;
        }

        Vec3 delta = currentPos.subtract(lastPos);
        double segLen = delta.length();
        // A zero-length step would divide by zero when fwd is computed, so nothing is drawn and
        // the stored position stays as it was.
        if (segLen == 0.0) return;

        // place particles along the segment roughly every `spacing` blocks (at least 1)
        int particles = Math.max(1, (int) Math.ceil(segLen / Math.max(1e-6, spacing)));

        // forward direction along movement
        Vec3 fwd = delta.scale(1.0 / segLen);

        // build an orthonormal basis (u, v) perpendicular to fwd
        Vec3 worldUp = (Math.abs(fwd.y) > 0.9) ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        // Up is swapped for the x axis when motion is within about 26 degrees of vertical (|fwd.y|
        // > 0.9), so the cross product stays well away from zero. This makes u and v unit vectors
        // perpendicular to fwd and to each other, spanning the plane of the ring.
        Vec3 u = fwd.cross(worldUp).normalize();
        Vec3 v = fwd.cross(u).normalize();

        final double TWO_PI = Math.PI * 2.0;
        // Angular rate in radians per block travelled. For example, turnsPerBlock 0.5 gives w = π,
        // which is half a turn per block.
        double w = TWO_PI * turnsPerBlock;

        // particle velocity vector to apply
        Vec3 pVel = fwd.scale(velocityMult);

        // PHASE tweak: base phase changes slowly over time so arms spin around the path
        double basePhase = (self.tickCount % 10000) * 0.1; // slow spin as time passes

        for (int i = 0; i <= particles; i++) {
            double t = i / (double) particles;           // 0..1 along segment
            Vec3 center = lastPos.lerp(currentPos, t).add(0, yOffset, 0);

            // Measured from lastPos, so it restarts at 0 on every call; from one tick to the next,
            // only basePhase shifts the spiral.
            double dAlong = t * segLen; // approximate arc length parameter

            for (int arm = 0; arm < arms; arm++) {
                // The keep roll uses Math.random, while the jitter below draws from the level's
                // RandomSource.
                if (!(Math.random() < chance)) continue;

                // Arms are spaced evenly by 2π/arms; with 3 arms the offsets are 0, 2.09 and 4.19
                // radians. If arms is 0 or less, the loop never runs, so this division is never
                // reached.
                double phase = basePhase + dAlong * w + (TWO_PI * arm / arms);
                // A point on the circle of the given radius, in the u–v plane around the center.
                Vec3 ring = u.scale(Math.cos(phase) * radius).add(v.scale(Math.sin(phase) * radius));

                // jitter
                double jx = (r.nextDouble() * 2 - 1) * jitterMag;
                // Each axis gets independent uniform jitter in [-jitterMag, jitterMag).
                double jy = (r.nextDouble() * 2 - 1) * jitterMag;
                double jz = (r.nextDouble() * 2 - 1) * jitterMag;

                Vec3 pos = center.add(ring).add(jx, jy, jz);
                // spawn particle with velocity = fwd * velocityMult
                level.addAlwaysVisibleParticle(particle, pos.x, pos.y, pos.z, pVel.x, pVel.y, pVel.z);
            }
        }
    }

    default void spawnWideTrail(ParticleOptions particle, Level level, double spacing, double velocityMult, double halfWidth, double yOffset, double chance) {
        Entity self = (Entity) this;
        RandomSource r = level.getRandom();
        Vec3 currentPos = self.position();
        Vec3 lastPos = getLastTrailPosition();

        if (lastPos == null) { setLastTrailPosition(currentPos); return; }

        Vec3 delta = currentPos.subtract(lastPos);
        double segLen = delta.length();
        // Steps of 1e-6 blocks or less draw nothing and leave the stored position unchanged.
        if (segLen <= 1e-6) return;

        Vec3 fwd = delta.scale(1.0 / segLen);
        // build perpendicular right vector
        Vec3 worldUp = new Vec3(0, 1, 0);
        Vec3 right = fwd.cross(worldUp);
        // Moving straight up or down makes fwd × up vanish, so the x axis is used instead. Either
        // way, right ends up perpendicular to fwd.
        if (right.lengthSqr() <= 1e-6) { // forward nearly parallel to up
            worldUp = new Vec3(1, 0, 0);
            right = fwd.cross(worldUp);
        }
        right = right.normalize();

        // Rounded up, unlike the floored count in the first two trails: 1.2 blocks at spacing 0.5
        // gives 3 intervals and 4 candidate points. Spacing is clamped to 1e-6 so it never divides
        // by zero.
        int particles = Math.max(1, (int) Math.ceil(segLen / Math.max(1e-6, spacing)));
        Vec3 pVel = fwd.scale(velocityMult);

        for (int i = 0; i <= particles; i++) {
            // nextDouble lies in [0, 1), so a chance of 1 or more keeps every point.
            if (r.nextDouble() > chance) continue;
            double t = i / (double) particles;
            Vec3 center = lastPos.lerp(currentPos, t).add(0, yOffset, 0);

            // random signed offset along the width axis (-halfWidth .. +halfWidth)
            double offset = (r.nextDouble() * 2 - 1) * halfWidth;
            // Each particle lands at random on a segment 2·halfWidth wide that crosses the path
            // sideways.
            Vec3 pos = center.add(right.scale(offset));

            level.addAlwaysVisibleParticle(particle, pos.x, pos.y, pos.z, pVel.x, pVel.y, pVel.z);
        }
    }

    default void spawnRandomServerTrail(
            ParticleOptions particle,
            Level level,
            double spacing,
            double velocityMult,
            double chance,
            double yOffset) {

        // server only
        if (!(level instanceof ServerLevel server)) return;

        Entity self = (Entity) this;

        Vec3 currentPos = self.position();
        Vec3 lastPos = getLastTrailPosition();

        if (lastPos == null) {
            setLastTrailPosition(currentPos);
            return;
        }

        Vec3 delta = currentPos.subtract(lastPos);
        // Same floored interval count as spawnFixedTrail. The positions are not lifted here;
        // yOffset is added only when the particle is sent.
        int particles = Math.max(1, (int)(delta.length() / spacing));
        Vec3 stepDir = delta.normalize().scale(velocityMult);

        for (int i = 0; i <= particles; i++) {

            if (Math.random() < chance) {

                double t = i / (double) particles;
                Vec3 pos = lastPos.lerp(currentPos, t);

                // send to all players
                for (ServerPlayer player : server.players()) {

                    // optional distance check (prevents sending to far players)
                    if (player.distanceToSqr(pos.x, pos.y, pos.z) < 256 * 256) {

                        // The boolean true is the long-distance flag, and speed 1.0 keeps stepDir
                        // unscaled as the velocity. The 65,536 squared-distance cutoff (256
                        // blocks) is measured to the point before yOffset is added.
                        server.sendParticles(
                                player,
                                particle,
                                true,
                                pos.x,
                                pos.y + yOffset,
                                pos.z,
                                0,              // count = 0 → offset times speed becomes the velocity
                                stepDir.x,
                                stepDir.y,
                                stepDir.z,
                                1.0
                        );
                    }
                }
            }
        }
    }
}
