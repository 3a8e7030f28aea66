/*
 * Shared behaviour for spell projectiles: each one flies straight from its caster without aiming,
 * ages out after a lifetime, damages what it hits and reports the outcome to an optional consumer.
 * Subclasses tune it through hooks that the base flow reads. calculateDamage fixes damage once at
 * construction, and applyHitEffects and standardDamagePipeline decide what an entity hit does.
 * getImpactSound and getLifetime shape impacts and expiry, and spawnTrailParticles draws the
 * client trail. Expiry, entity hits and block hits each report a RayResult on the server, while
 * dispel, also used when a shield absorbs the projectile, removes it without one.
 */
package com.IxteVik.LinguaMundi.entity.projectileEntity;

import com.IxteVik.LinguaMundi.entity.pointSpellEntity.shieldEntity.AbstractSpellShieldEntity;
import com.IxteVik.LinguaMundi.entity.pointSpellEntity.shieldEntity.AntiMagicShieldEntity;
import com.IxteVik.LinguaMundi.entity.pointSpellEntity.shieldEntity.ShieldPart;
import com.IxteVik.LinguaMundi.setup.ParticleInit;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellEntity;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.TrailEntity;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.RayResult;

import java.util.function.Consumer;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractMagicProjectile extends AbstractHurtingProjectile implements SpellEntity, TrailEntity {

    /**
     * Spell source; it stays null for instances built by the registry constructor, and hits then
     * fall back to generic magic damage.
     */
    protected SpellCaster caster;
    /**
     * Raw spell strength, fed to calculateDamage and also read directly by subclasses; it is one
     * of the two values saved to NBT.
     */
    protected int power;
    /**
     * Fixed once in the spell constructor from calculateDamage(power); a later change to power,
     * such as an NBT load, does not recompute it.
     */
    protected int damage;
    protected int manaCost;

    /**
     * Ticks lived, incremented in tick before the lifetime check and restored from NBT so a
     * reloaded projectile keeps counting.
     */
    protected int age = 0;
    /**
     * Position before the latest move; it is set only on the client and read back through
     * getLastTrailPosition.
     */
    protected Vec3 lastTrailPos = null;

    /**
     * Optional receiver of RayResult outcomes; it is called only on the server and may be null, so
     * every call site checks it first.
     */
    protected Consumer<Object> returnValueConsumer;

    // ====================== CONSTRUCTORS ====================== //

    // DEFAULT CONSTRUCTOR FOR ENTITY TYPE USE
    public AbstractMagicProjectile(EntityType<? extends AbstractMagicProjectile> type, Level level) {
        super(type, level);
    }

    // REAL CONSTRUCTOR FOR SPELL USE
    public AbstractMagicProjectile(EntityType<? extends AbstractMagicProjectile> type, Level level, SpellCaster caster,
                                   Vec3 origin, Vec3 direction, float speed, int power, int manaCost) {
        super(type, level);

        this.caster = caster;
        // The owner is the caster's entity, which canHitEntity uses to exclude the caster and
        // anything sharing its vehicle.
        setOwner(caster.asEntity());
        this.power = power;
        this.manaCost = manaCost;
        // calculateDamage is an overridable hook called during construction, so an override must
        // depend only on its argument because subclass fields are not yet initialised here.
        this.damage = (int) calculateDamage(power); // default damage

        // reposition and shoot (not aiming)
        this.setPos(origin);
        this.noPhysics = false;
        // Zero inaccuracy keeps the flight exactly along direction; shoot normalises the vector,
        // so only speed sets the velocity's magnitude.
        this.shoot(direction.x, direction.y, direction.z, speed, 0.0F);
    }

    // ====================== CORE ====================== //

    @Override
    public void tick() {

        // Captured before super.tick moves the entity, so the trail receives the point where this
        // tick's movement started.
        Vec3 oldPos = this.position(); // capture old position before updating

        super.tick();

        // The pre-increment means that with the default lifetime of 20 the projectile lives
        // through ages 1 to 20 and expires when age reaches 21.
        if (++age > getLifetime()) {
            // Expiry reports a RayResult with no entity or position and a third argument of true,
            // whereas every hit passes false.
            if (!level().isClientSide && returnValueConsumer != null)
                returnValueConsumer.accept(new RayResult(null, null, true)); // RayResult is used for ray casting return value, but this can work too

            this.discard();
            return;
        }
        if (level().isClientSide) {
            setLastTrailPosition(oldPos);
            spawnTrailParticles();
        }
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();

        // Any shield part ends processing here, with no damage, impact sound or report; only the
        // server resolves absorption.
        if (target instanceof ShieldPart part) {
            if (level().isClientSide) return;

            if (part.getParent() instanceof AntiMagicShieldEntity shield) {
                // When absorbSpell returns false, this method neither dispels nor discards the
                // projectile.
                boolean shieldSurvived = shield.absorbSpell(this);
                if (shieldSurvived) {
                    dispel();

                    if (level() instanceof ServerLevel serverLevel) {
                        // Pitch is randomised between 0.9 and 1.0.
                        serverLevel.playSound(null, position().x, position().y, position().z, SoundInit.SHIELD_ABSORB.get(), SoundSource.PLAYERS, 1.0f, (float) (0.9 + level().random.nextDouble() * 0.1));
                    }
                }
            }
            return;
        }

        // server only
        if (!level().isClientSide && getImpactSound() != null) {
            // Volume 3.5, with pitch random between 0.75 and 1.25.
            level().playSound(null, position().x, position().y, position().z, getImpactSound(), SoundSource.PLAYERS, 3.5F, (float) (0.75 + level().random.nextDouble() * 0.5));
        }

        DamageSources sources = level().damageSources();
        // indirectMagic names this projectile as the direct cause and the resolved actor as the
        // responsible entity; without a caster the generic magic source is used.
        DamageSource source = (caster != null) ? sources.indirectMagic(this, SpellCaster.resolvePlayerActor(caster)) : sources.magic();

        // apply standard damage pipeline
        if (standardDamagePipeline()) {
            applyHitEffects(target, source);
        }

        // server only
        if (!level().isClientSide && returnValueConsumer != null) {
            returnValueConsumer.accept(new RayResult(target, target.position(), false));
        }

        // Only the entity-hit path goes through discardThis, so subclasses can change what an
        // entity hit does to the projectile; block hits, expiry and dispel call discard directly.
        discardThis();
    }

    protected void discardThis() {
        this.discard();
    }

    protected void applyHitEffects(Entity target, DamageSource source) {
        target.hurt(source, damage);
    }

    @Override
    protected void onHitBlock(BlockHitResult pResult) {
        // server only
        if (!level().isClientSide && getImpactSound() != null) {
            level().playSound(null, position().x, position().y, position().z, getImpactSound(), SoundSource.PLAYERS, 3.5F, (float) (0.75 + level().random.nextDouble() * 0.5));
        }
        // server only
        if (!level().isClientSide && returnValueConsumer != null) {
            returnValueConsumer.accept(new RayResult(null, pResult.getLocation(), false));
        }
        this.discard();
    }

    @Override
    protected boolean canHitEntity(Entity target) {
        if (target.equals(this)) return false;

        // Shields and their parts are accepted before any owner or vehicle test, so those rules
        // never exempt them.
        if (target instanceof ShieldPart || target instanceof AbstractSpellShieldEntity) return true;

        if (target == this.getOwner()) return false;

        if (this.getOwner() != null) {
            // Entities sharing a vehicle with the owner are skipped.
            if (target.isPassengerOfSameVehicle(this.getOwner()) || this.getOwner().isPassengerOfSameVehicle(target)) {
                return false;
            }
        }

        // Living targets defer to the vanilla projectile check; other entities only need to be
        // alive, pickable and not spectating.
        if (target instanceof LivingEntity) return super.canHitEntity(target);

        return target.isAlive() && target.isPickable() && !target.isSpectator();
    }

    protected abstract void spawnTrailParticles();

    protected ParticleOptions getTrailParticle() {
        return ParticleInit.EMPTY.get();
    }

    /**
     * Default damage equals power, so power 7 gives 7.
     */
    protected float calculateDamage(int power) {
        return (float) power;
    }

    @Override
    public int getManaCost() {
        return manaCost;
    }

    @Override
    public int getDamage() {
        return damage;
    }

    /**
     * Lifetime in ticks.
     */
    public int getLifetime() {
        return 20;
    }

    public int getAge() {
        return age;
    }

    protected boolean standardDamagePipeline() {
        return true;
    }

    protected boolean shouldPierceShields() {
        return false;
    }

    @Override
    protected float getInertia() {
        return 1.0F;
    }

    @Override
    public void dispel() {
        this.discard();
    }

    public boolean displayFireAnimation() {
        return false;
    }

    public SoundEvent getImpactSound() {
        return null;
    }

    @Override
    public Vec3 getLastTrailPosition() {
        return lastTrailPos;
    }

    @Override
    public void setLastTrailPosition(Vec3 pos) {
        lastTrailPos = pos;
    }

    public void setReturnValueConsumer(Consumer<Object> consumer) {
        this.returnValueConsumer = consumer;
    }

    // ====================== NBT ====================== //

    @Override
    public void addAdditionalSaveData(CompoundTag pCompound) {

        // Only power and age persist, so caster, damage, manaCost and the consumer keep their
        // defaults after a reload.
        pCompound.putInt("Power", this.power);
        pCompound.putInt("Age", this.age);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag pCompound) {

        // A missing key reads as 0.
        this.power = pCompound.getInt("Power");
        this.age = pCompound.getInt("Age");
    }
}
