/*
 * Spawns one fang attack that keeps its own warmup counter instead of the parent's, so it can deal
 * a chosen amount of damage. tick counts the counter down each tick. At zero it marks the attack
 * started and broadcasts an entity event. Eight ticks later the server hurts nearby living
 * entities and the client spawns crit particles, and about fourteen ticks after that the entity
 * removes itself. getAnimationProgress reads the same two fields that tick updates. findGroundY is
 * a separate static helper that finds a surface height below a point.
 */
package com.IxteVik.LinguaMundi.entity.pointSpellEntity;

import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

//Modified EvokerFangs with damage scaling, no status effect
public class FangSpellEntity extends EvokerFangs {
    private final float damage;
    private int warmupDelayTicks;
    private boolean attackStarted;

    // Facing is stored in yRot; warmup is tracked locally
    public FangSpellEntity(Level level, double x, double y, double z, float yRot, int warmupDelay, @Nullable SpellCaster caster, float damage) {
        // The degree facing is converted to radians before it reaches the parent constructor. The
        // owner passed up is the caster's owner, or null when there is no caster.
        super(level, x, y, z, yRot * ((float) Math.PI / 180.0F), warmupDelay, caster != null ? caster.getOwner() : null);
        // A negative warmup is clamped to 0, so the attack starts on the very first tick.
        this.warmupDelayTicks = Math.max(0, warmupDelay);
        this.damage = damage;
    }

    public float getDamageAmount() {
        return damage;
    }

    //Local variant of EvokerFangs.tick()
    @Override
    public void tick(){
        this.baseTick();
        // With a warmup of W, the counter first reads 0 on the tick with index W (counting from
        // 0), so this event is broadcast only once.
        if (this.warmupDelayTicks == 0) {
            this.attackStarted = true;
            this.level().broadcastEntityEvent(this, (byte)4);
        }

        // The counter reads -8 on tick W+8. For example, with W=5 damage lands on tick 13.
        if (this.attackStarted && this.warmupDelayTicks == -8) { //Damage and particles fire once, 8 ticks after the attack starts
            if (this.level().isClientSide) {
                spawnClientParticles();
            } else {
                dealAoEDamage();
            }
        }

        // The counter is decremented after the checks. It goes from -22 to -23 on tick W+22, so
        // the entity lives W+23 ticks in total.
        if (--this.warmupDelayTicks < -22) {
            this.discard();
        }
        
    }

    private void spawnClientParticles(){
        // Each burst spawns 12 crit particles within half the bounding-box width of the center.
        // They start 1.05 to 2.05 blocks up and rise at 0.3 to 0.6 per tick.
        for(int i = 0; i < 12; ++i) { 
            double particleX = this.getX() + (this.random.nextDouble() * (double)2.0F - (double)1.0F) * (double)this.getBbWidth() * (double)0.5F;
            double particleY = this.getY() + 0.05 + this.random.nextDouble();
            double particleZ = this.getZ() + (this.random.nextDouble() * (double)2.0F - (double)1.0F) * (double)this.getBbWidth() * (double)0.5F;
            double velocityX = (this.random.nextDouble() * (double)2.0F - (double)1.0F) * 0.3;
            double velocityY = 0.3 + this.random.nextDouble() * (double)0.3F;
            double velocityZ = (this.random.nextDouble() * (double)2.0F - (double)1.0F) * 0.3;
            this.level().addParticle(ParticleTypes.CRIT, particleX, particleY + (double)1.0F, particleZ, velocityX, velocityY, velocityZ);
        }
    }

    private void dealAoEDamage(){
        // The hit box is widened by 0.4 on each horizontal side only, so its height stays the
        // fang's own.
        AABB box = this.getBoundingBox().inflate(0.4, 0, 0.4);
        List<LivingEntity> list = this.level().getEntitiesOfClass(LivingEntity.class, box);
        for(LivingEntity target : list) {
            hitTarget(target); //Applies damage only
        }
    }
    
    private void hitTarget(LivingEntity target){
        LivingEntity attacker = this.getOwner();
        // Dead, invulnerable and owner entities are skipped. The damage is attributed to the owner
        // when there is one and is otherwise plain magic.
        if (target.isAlive() && !target.isInvulnerable() && target != attacker) {
            DamageSource damageSource;
            if (attacker != null) {
                damageSource = this.damageSources().indirectMagic(this, attacker);
            } else {
                damageSource = this.damageSources().magic();
            }
            // Damage is capped at 20, so 35 becomes 20 while 8 stays 8.
            target.hurt(damageSource, Math.min(damage, 20f));
        }
    }

    //Uses the locally tracked warmup and attack state
    public float getAnimationProgress(float partialTicks) {
        if (!this.attackStarted) {
            return 0.0F;
        } else {
            // For example, just after the start the counter is -1, so i=21 and j=19, giving 0.05
            // plus partialTicks/20. Once the counter reaches -20, j is 0 and progress is held at
            // 1.
            int i = this.warmupDelayTicks + 22;
            int j = i - 2;
            return j <= 0 ? 1.0F : 1.0F - ((float)j - partialTicks) / 20.0F;
        }
    }

    //Find a ground y from a start point without relying on player position
    public static double findGroundY(Level level, Vec3 start, int maxSteps){
        Vec3 pos = start;
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        // This only rises when the start block is solid. It steps up one block at a time, at most
        // maxSteps times, and stops at the first air block.
        if (!level.getBlockState(BlockPos.containing(pos)).isAir()) { //rise if at below floor y
            for (int i = 0; i < maxSteps; i++) {
                pos = pos.add(0, 1, 0);
                m.set(pos.x, pos.y, pos.z);
                if (level.getBlockState(m).isAir()) break;
            }
        }
        // Then scan downward to the first collider
        Vec3 end = pos.add(0, -maxSteps * 2.0, 0);
        ClipContext ctx = new ClipContext(pos, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, CollisionContext.empty());
        BlockHitResult hit = level.clip(ctx);
        return hit.getLocation().y;
    }
}
