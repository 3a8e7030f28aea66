// Stand-in for net.minecraft.world.entity.projectile.AbstractHurtingProjectile (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A projectile that flies without gravity (fireballs): each tick it tests for a hit along its
 * motion, moves, speeds up by {@link #accelerationPower} and keeps {@link #getInertia} of its speed.
 */
public abstract class AbstractHurtingProjectile extends Projectile {
    public double accelerationPower = 0.1;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        Entity owner = getOwner();
        if (!level().isClientSide && owner != null && owner.isRemoved()) {
            discard();
            return;
        }
        super.tick();
        HitResult hit = ProjectileUtil.getHitResultOnMoveVector(this, this::canHitEntity, getClipType());
        if (hit.getType() != HitResult.Type.MISS) {
            onHit(hit);
        }
        Vec3 motion = getDeltaMovement();
        double x = getX() + motion.x;
        double y = getY() + motion.y;
        double z = getZ() + motion.z;
        ProjectileUtil.rotateTowardsMovement(this, 0.2F);
        Vec3 accelerated = motion.lengthSqr() == 0.0 ? motion : motion.add(motion.normalize().scale(accelerationPower));
        // Always getInertia here; the game uses a lower inertia while the projectile is in water.
        setDeltaMovement(accelerated.scale(getInertia()));
        setPos(x, y, z);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        return super.canHitEntity(target) && !target.noPhysics;
    }

    protected float getInertia() {
        return 0.95F;
    }

    protected ClipContext.Block getClipType() {
        return ClipContext.Block.COLLIDER;
    }
}
