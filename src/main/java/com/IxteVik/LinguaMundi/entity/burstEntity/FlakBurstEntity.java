/*
 * Spawns a flak burst made of a few random smoke trails whose size, count, lifetime and drag scale
 * with power. The positioned constructor sets power, picks the particle and sample step, then
 * builds the trails. The type-only constructor leaves power 0 and the trail list empty, so such an
 * entity draws nothing and disappears after 12 ticks.
 */
package com.IxteVik.LinguaMundi.entity.burstEntity;

import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.ParticleInit;

import java.util.Random;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FlakBurstEntity extends AbstractBurstEntity {

    private final Random random = new Random();
    private int power;

    public FlakBurstEntity(EntityType<?> type, Level level) {

        super(type, level, 12, (ParticleOptions) ParticleInit.FLAK_BURST_SMOKE.get());

        this.noPhysics = true;
    }

    public FlakBurstEntity(Level level, double x, double y, double z, int power) {
        this(EntityInit.FLAK_BURST.get(), level);

        this.setPos(x, y, z);

        this.power = power;

        // Power below 4 uses small smoke, 4 to 8 normal smoke, and 9 and up large smoke. Above 8
        // the step drops to one segment per tick.
        if (power < 4) this.particleOptions = (ParticleOptions) ParticleInit.FLAK_BURST_SMOKE_SMALL.get();
        else if (power < 9) this.particleOptions = (ParticleOptions) ParticleInit.FLAK_BURST_SMOKE.get();
        else this.particleOptions = (ParticleOptions) ParticleInit.FLAK_BURST_SMOKE_LARGE.get();

        if (power > 8) this.step = 1;

        buildTrails();
    }

    @Override
    public void buildTrails() {

        int minLife = 2;
        int maxLife = 10;

        // t maps power 5..15 onto 0..1, so trail life goes from 2 to 10 ticks. Below 5, t is
        // negative and the life falls under 2; for example, power 3 gives (int)(−1.6) = −1, so a
        // life of 1.
        float t = (power - 5f) / (15f - 5f);

        int trailLife = minLife + (int)(t * (maxLife - minLife));

        // For power 9, 2·9^0.4 ≈ 4.8 is truncated and capped at 4, and 0 to 2 more are added. Each
        // candidate is later kept with about a two-in-three chance.
        int trailCount = Math.min((int)(2*Math.pow(power, 0.4)), 4) + random.nextInt(3);
        
        double drag;

        if (power < 9) drag = 0.85;
        else drag = 0.93;

        double upwardBias = Math.pow(t, 2.0) * 0.9;
        double horizontalScale = 1.0 - 0.5 * t;

        for (int i = 0; i < trailCount; i++) {

            Vec3 direction = new Vec3(
                random.nextGaussian(),
                random.nextGaussian(),
                random.nextGaussian()).normalize();

            // Speed is 0.3·power plus up to 1. A t² upward push and a horizontal shrink (to half
            // at power 15) then lift the burst.
            Vec3 velocity = direction.scale(0.3*power + random.nextDouble());

            velocity = velocity.add(0, upwardBias, 0);

            velocity = new Vec3(velocity.x*horizontalScale, velocity.y, velocity.z*horizontalScale);

            if (random.nextDouble() > 0.33) trails.add(new TrailSubparticle(
                Vec3.ZERO,
                velocity,
                drag,
                trailLife + random.nextInt(2)
            ));
        }
    }
}
