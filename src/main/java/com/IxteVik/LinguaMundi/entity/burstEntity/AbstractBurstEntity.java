/*
 * Draws short-lived particle trails that spread out from a fixed point, computing them on the
 * server by advancing each trail's offset tick by tick and sampling points along the way.
 * Subclasses fill trails in buildTrails. Then tick takes each live trail's offset at the current
 * and next age, splits that movement into step segments, stops the trail at the first block
 * collider and sends one particle per sample to nearby players. The entity discards itself once
 * age passes the lifetime given to the constructor. This class defines no synced data and saves
 * nothing.
 */
package com.IxteVik.LinguaMundi.entity.burstEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractBurstEntity extends Entity {

    private final int MAX_LIFETIME;
    private int age;
    /**
     * Number of segments each trail's per-tick movement is split into. The tick loop samples step
     * + 1 points, so the default 2 gives three particles per trail per tick.
     */
    protected int step = 2; 

    /**
     * Only tick reads this list, and it marks entries dead rather than removing them.
     */
    final List<TrailSubparticle> trails = new ArrayList<>();

    protected ParticleOptions particleOptions;

    public AbstractBurstEntity(EntityType<?> type, Level level, int life, ParticleOptions particleOptions) {

        super(type, level);

        // noPhysics turns off block collision for the entity itself; trail collisions are checked
        // separately in tick.
        this.noPhysics = true;
        this.MAX_LIFETIME = life;
        this.particleOptions = particleOptions;
    }

    /**
     * One trail's motion relative to the entity: a start offset, an initial velocity that decays
     * by drag each tick, a constant downward pull, and a tick count after which it is no longer
     * drawn.
     */
    public static class TrailSubparticle {

        private final Vec3 displacement;
        private final Vec3 velocity; 
        private final double drag; 
        private final int lifetime;
        private boolean dead = false;

        public TrailSubparticle(Vec3 displacement, Vec3 velocity, double drag, int lifetime) {
            
            this.displacement = displacement;
            this.velocity = velocity;
            this.drag = drag;
            this.lifetime = lifetime;
        }

        public Vec3 calculateDisplacement(int ticks) {
        
            // At tick zero, or with a drag of at most 0.01, the start offset is returned unchanged
            // and gravity is not applied.
            if (ticks <= 0 || drag <= 0.01) {
                return displacement;
            }
        
            
            Vec3 base;
            if (drag == 1.0) {
                base = displacement.add(velocity.scale(ticks));
            } else {
                // Summing velocity·drag^k over k = 0..ticks-1 gives this geometric factor; for
                // drag 0.85 and 2 ticks it is (1 − 0.7225) / 0.15 = 1.85.
                double sumFactor = (1 - Math.pow(drag, ticks)) / (1 - drag);
                base = displacement.add(velocity.scale(sumFactor));
            }
        
            double gravity = -0.1;
            // A gravity of −0.1 per tick² gives 0.5·g·t², e.g. −0.2 at 2 ticks, so trails bend
            // downward faster over time.
            double gravityDisplacement = 0.5 * gravity * ticks * ticks;
        
            base = base.add(0, gravityDisplacement, 0);
        
            return base;
        }

        public boolean isDead() {return dead;}

        public void kill() {this.dead = true;}

        public int lifetime() {return lifetime;}

    }
    
    public abstract void buildTrails();

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    public void tick() {
    
        super.tick();

        // age is counted before the check, so the entity ticks MAX_LIFETIME times and is discarded
        // on the next tick.
        this.age++;
    
        if (this.age > MAX_LIFETIME) {
            this.discard();
            return;
        }

        // Trails are computed and sent only on the server; clients only receive the particles.
        if (!(this.level() instanceof ServerLevel serverLevel)) return;

        for (TrailSubparticle trail : trails) {

            // Trails that hit a block or are older than their lifetime are skipped but stay in the
            // list.
            if (trail.isDead() || age > trail.lifetime()) continue;

            Vec3 origin = trail.calculateDisplacement(age);
            Vec3 next = trail.calculateDisplacement(age + 1);

            Vec3 lastPos = origin.add(this.position());
            int steps = step;

            // Sample i = 0 is the current offset and equals lastPos, so its clip has zero length.
            // Each later sample is clipped against the previous one, so a trail stops at the first
            // block collider it would pass through.
            for (int i = 0; i <= steps; i++) {

                double alpha = (double) i / steps;
                Vec3 pos = origin.lerp(next, alpha).add(this.position());

                HitResult hit = this.level().clip(
                    new ClipContext(
                        lastPos,
                        pos,
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE,
                        this
                    ));

                if (hit.getType() != HitResult.Type.MISS) {
                    trail.kill();
                    break;
                }

                for (ServerPlayer player : serverLevel.players()) {

                    // Particles go only to players within 256 blocks (65536 squared), one per
                    // sample, with no spread or speed.
                    if (player.distanceToSqr(pos.x, pos.y, pos.z) < 256*256) {

                        serverLevel.sendParticles(
                            player,
                            particleOptions,
                            true,
                            pos.x, pos.y, pos.z,
                            1,
                            0, 0, 0,
                            0
                        );
                    }
                }

                lastPos = pos;
            }
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
