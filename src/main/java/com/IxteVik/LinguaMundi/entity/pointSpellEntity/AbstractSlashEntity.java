/*
 * Base class for short-lived, stationary slash spells that strike the entities inside their
 * bounding box on their third tick. The casting constructor copies the caster's owner, facing and
 * position and derives damage from power. Each tick advances age, and the entity discards itself
 * once age passes getLifetime(). Subclasses supply the lifetime and a per-target effect through
 * applyEffect, which runs just before each target is damaged.
 */
package com.IxteVik.LinguaMundi.entity.pointSpellEntity;

import com.IxteVik.LinguaMundi.spellUtil.base.SpellEntity;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractSlashEntity extends Entity implements SpellEntity {
    public int age;
    protected Entity owner;
    protected float damage;
    protected double power;
    protected int manaCost;

    public float spawnYaw;
    public float spawnPitch;

    public AbstractSlashEntity(EntityType<? extends AbstractSlashEntity> type, Level level) {
        super(type, level);
        this.noPhysics = true;
    }

    public AbstractSlashEntity(EntityType<? extends AbstractSlashEntity> type,
                               Level level,
                               SpellCaster caster,
                               Vec3 spawnPos,
                               double power,
                               int manaCost) {

        this(type, level);

        Entity owner = caster.getOwner();
        this.setOwner(owner);

        this.power = power;
        // Damage is power cast to a float, and getDamage later truncates it to an int, so a power
        // of 7.9 deals 7 damage.
        this.damage = (float) power;
        this.manaCost = manaCost;

        float yaw;
        float pitch;
        if (owner != null) {
            yaw = owner.getYRot();
            pitch = owner.getXRot();
        } else {
            // Without an owner the facing is random: yaw falls in [0, 360) and pitch in [-180,
            // 180).
            yaw = level.random.nextFloat() * 360.0F;
            pitch = level.random.nextFloat() * 360.0F - 180.0F;
        }
        this.spawnYaw = yaw;
        this.spawnPitch = pitch;
        this.setYRot(yaw);
        this.setXRot(pitch);
        // The previous-tick rotations are set to the current ones so the first rendered frame does
        // not interpolate from zero.
        this.yRotO = yaw;
        this.xRotO = pitch;

        this.setPos(spawnPos.x, spawnPos.y, spawnPos.z);
        this.setDeltaMovement(Vec3.ZERO);
    }

    protected abstract int getLifetime();
    protected abstract void applyEffect(Entity attacker, Entity target);

    @Override
    public void tick() {
        super.tick();

        // Age is pre-incremented, so with a lifetime of 10 the entity ticks at ages 1 to 10 and is
        // discarded when age reaches 11, before any hit check.
        if (++this.age > getLifetime()) {
            this.discard();
            return;
        }

        // The hit runs only on the server and only when age equals 3, so a slash damages at most
        // once, and one with a lifetime below 3 never hits.
        if (!this.level().isClientSide && this.age == 3) {
            damageAllInHitboxOnce();
        }
    }

    private void damageAllInHitboxOnce() {
        Entity owner = this.getOwner();

        // getEntities leaves out the slash itself, and the predicate also drops dead entities, the
        // owner and any FireSlashEntity.
        var hits = this.level().getEntities(this, this.getBoundingBox(), e -> isValidTarget(e, owner));

        for (Entity target : hits) {
            DamageSources sources = this.level().damageSources();
            // A living owner is credited through a mob-attack source; any other owner, including
            // null, yields a plain magic source.
            DamageSource src = owner instanceof LivingEntity attacker
                    ? sources.mobAttack(attacker)
                    : sources.magic();

            applyEffect(owner, target);

            target.hurt(src, this.getDamage());
        }
    }

    private boolean isValidTarget(Entity target, Entity owner) {
        if (!target.isAlive()) return false;
        if (target == owner) return false;
        return !(target instanceof FireSlashEntity);
    }

    @Override
    public int getManaCost() {
        return this.manaCost;
    }

    @Override
    public int getDamage() {
        return (int) this.damage;
    }

    @Override
    public void dispel() {
        this.discard();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        // Only age, damage and the spawn angles persist, so after a reload owner is null and power
        // and manaCost are zero.
        this.age = compound.getInt("Age");
        this.damage = compound.getFloat("Damage");
        this.spawnYaw = compound.getFloat("SpawnYaw");
        this.spawnPitch = compound.getFloat("SpawnPitch");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        compound.putInt("Age", this.age);
        compound.putFloat("Damage", this.damage);
        compound.putFloat("SpawnYaw", this.spawnYaw);
        compound.putFloat("SpawnPitch", this.spawnPitch);
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean isAttackable() {
        return false;
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // 4096 is 64 squared, so the slash renders only within 64 blocks.
        return distance < 4096.0D;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
    }

    public Entity getOwner() {
        return this.owner;
    }
}
