/*
 * Ticks the field only on the server; the client tick just scatters particles across the synced
 * radius and shape. Each server tick runs in order: first-tick hook, lifetime check, radius
 * growth, pruning of expired victims, then a box search filtered by canHit and isInside. The
 * victims map is the shared state between ticks. It holds per-entity cooldowns so each target is
 * hit at most once per reapplicationDelay. The owner is kept only as a UUID in saves and is looked
 * up lazily on the server.
 */
package com.IxteVik.LinguaMundi.entity.pointSpellEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A stationary area field, ticking like an area effect cloud: it lives for lifetime ticks, its
 * radius changes by radiusGrowth each tick, and every living entity inside it gets applyEffect
 * once on entering and again every reapplicationDelay ticks while it stays. Each application
 * changes the radius by radiusOnUse and the lifetime by durationOnUse. Without friendly fire the
 * owner and its allies are left alone. The radius and shape are synced so the client can draw
 * the field's particles.
 */
public abstract class AbstractAoeEntity extends Entity {
    /**
     * Written only on the server through setRadius, which clamps it to 0 to 32. Clients read it
     * for particles.
     */
    private static final EntityDataAccessor<Float> DATA_RADIUS =
            SynchedEntityData.defineId(AbstractAoeEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Chooses a disc or a square footprint for both the hit test and particle placement.
     */
    private static final EntityDataAccessor<Boolean> DATA_CIRCULAR =
            SynchedEntityData.defineId(AbstractAoeEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Measured against tickCount, which includes age restored from a save. With 200 the field acts
     * up to tick 200 and is discarded on tick 201.
     */
    private int lifetime = 200;
    /**
     * Values below 1 are treated as 1 when the cooldown is stored, so a target is then hit every
     * tick.
     */
    protected int reapplicationDelay = 20;
    /**
     * Added to the radius every server tick. A negative value shrinks the field until the radius
     * drops below 0.5 and the field is discarded.
     */
    private float radiusGrowth;
    private float radiusOnUse;
    private int durationOnUse;
    /**
     * The tick never reads this or effectDuration; they are saved and kept for subclasses'
     * applyEffect.
     */
    protected float damage;
    protected int effectDuration;
    /**
     * When true, or when no owner resolves, the owner and ally checks in canHit are skipped.
     */
    private boolean friendlyFire = true;
    /**
     * Built on first use by getSource; only setOwner clears it.
     */
    @Nullable
    protected DamageSource cachedSource;
    /**
     * Not saved; it is restored on the server from ownerUUID by getOwner.
     */
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;
    /** Entities hit, with the tick from which they can be hit again. */
    private final Map<Entity, Integer> victims = new HashMap<>();

    protected AbstractAoeEntity(EntityType<? extends AbstractAoeEntity> type, Level level) {
        super(type, level);
        // Lets the field's movement ignore block collision.
        this.noPhysics = true;
    }

    /** Runs once on the server, on the field's first tick. */
    protected void onSpawnServer() {
    }

    /**
     * Called on the server only, after the target has been recorded in victims and before the
     * radius and lifetime changes for that hit.
     */
    protected abstract void applyEffect(LivingEntity target);

    /** Which entities the field can touch at all, before the owner and ally checks. */
    protected boolean canHitRaw(Entity target) {
        return target instanceof LivingEntity && target.isAttackable();
    }

    /** How far the search box reaches beyond the field's flat disc, per axis. */
    protected Vec3 inflation() {
        // The base search box is the footprint square, half a block high from the field's y.
        return Vec3.ZERO;
    }

    public DamageSource getSource() {
        if (cachedSource == null) {
            // Uses whatever getOwner returns at this moment, which may be null. That value stays
            // cached until setOwner runs.
            cachedSource = damageSources().indirectMagic(this, getOwner());
        }
        return cachedSource;
    }

    /** Particles per tick on the client; a fractional part is a chance of one more. */
    protected float getParticleCount() {
        return 0.0f;
    }

    protected Optional<ParticleOptions> getParticle() {
        return Optional.empty();
    }

    protected float particleYOffset() {
        return 0.0f;
    }

    protected float particleSpeedMultiplier() {
        return 1.0f;
    }

    @Override
    public void tick() {
        super.tick();
        // The client never runs the hit logic. It only sees the radius and shape through synced
        // data.
        if (level().isClientSide) {
            spawnClientParticles();
            return;
        }
        if (tickCount == 1) {
            onSpawnServer();
        }
        if (tickCount > lifetime) {
            discard();
            return;
        }
        // Example: a radius of 3 with growth -0.5 reaches 0.5 after five ticks and still runs. On
        // the sixth tick it falls to 0 and the field is discarded.
        if (radiusGrowth != 0.0f) {
            setRadius(getRadius() + radiusGrowth);
            if (getRadius() < 0.5f) {
                discard();
                return;
            }
        }
        // Runs before the search, so an entity whose cooldown ends this tick can be hit again on
        // the same tick. Dead entities are also dropped here so the map does not keep them.
        victims.entrySet().removeIf(e -> tickCount >= e.getValue() || !e.getKey().isAlive());
        float r = getRadius();
        Vec3 inf = inflation();
        // Example: r = 3 at (10, 64, 10) gives x and z from 7 to 13 and y from 64 to 64.5 before
        // inflation.
        AABB box = new AABB(getX() - r, getY(), getZ() - r, getX() + r, getY() + 0.5, getZ() + r)
                .inflate(inf.x, inf.y, inf.z);
        // The search returns entities whose boxes touch the search box. isInside then tests only
        // the entity's horizontal position.
        for (LivingEntity target : level().getEntitiesOfClass(LivingEntity.class, box)) {
            if (victims.containsKey(target) || !canHit(target) || !isInside(target)) {
                continue;
            }
            // The cooldown is stored before applyEffect runs. A hit on tick 5 with a delay of 20
            // stores 25, and the entry is pruned and hittable again on tick 25.
            victims.put(target, tickCount + Math.max(1, reapplicationDelay));
            applyEffect(target);
            if (radiusOnUse != 0.0f) {
                setRadius(getRadius() + radiusOnUse);
                if (getRadius() < 0.5f) {
                    // Returning ends the loop, so targets not yet reached this tick are not hit.
                    discard();
                    return;
                }
            }
            if (durationOnUse != 0) {
                lifetime += durationOnUse;
                // Example: lifetime 200 with durationOnUse -50 becomes 150 on a hit at tick 160,
                // which ends the field at once.
                if (lifetime <= tickCount) {
                    discard();
                    return;
                }
            }
        }
    }

    private boolean canHit(LivingEntity target) {
        if (!target.isAlive() || target.isSpectator() || !canHitRaw(target)) {
            return false;
        }
        LivingEntity owner = getOwner();
        if (friendlyFire || owner == null) {
            return true;
        }
        // Alliance is checked in both directions, so a team relation seen from either side spares
        // the target.
        return target != owner && !target.isAlliedTo(owner) && !owner.isAlliedTo(target);
    }

    private boolean isInside(Entity target) {
        double dx = target.getX() - getX();
        double dz = target.getZ() - getZ();
        float r = getRadius();
        if (isCircular()) {
            // Example with r = 3: dx = dz = 2 gives 8 ≤ 9, which is inside. dx = dz = 3 gives 18,
            // outside the disc but inside the square.
            return dx * dx + dz * dz <= r * r;
        }
        return Math.abs(dx) <= r && Math.abs(dz) <= r;
    }

    private void spawnClientParticles() {
        Optional<ParticleOptions> particle = getParticle();
        if (particle.isEmpty()) {
            return;
        }
        float count = getParticleCount();
        // Example: a count of 2.3 gives two particles, plus a third 30 percent of the time.
        int n = Mth.floor(count) + (random.nextFloat() < count - Mth.floor(count) ? 1 : 0);
        float r = getRadius();
        float speed = particleSpeedMultiplier();
        for (int i = 0; i < n; i++) {
            double px;
            double pz;
            if (isCircular()) {
                float angle = random.nextFloat() * ((float) Math.PI * 2F);
                // Taking the square root of the uniform value spreads particles evenly over the
                // disc's area instead of crowding the centre.
                float dist = Mth.sqrt(random.nextFloat()) * r;
                px = Mth.cos(angle) * dist;
                pz = Mth.sin(angle) * dist;
            } else {
                px = (random.nextDouble() * 2 - 1) * r;
                pz = (random.nextDouble() * 2 - 1) * r;
            }
            // Horizontal drift is within ±0.01 times speed, and upward drift is between 0 and 0.05
            // times speed.
            level().addParticle(particle.get(), getX() + px, getY() + particleYOffset(), getZ() + pz,
                    (random.nextDouble() - 0.5) * 0.02 * speed, random.nextDouble() * 0.05 * speed,
                    (random.nextDouble() - 0.5) * 0.02 * speed);
        }
    }

    // ── settings ────────────────────────────────────────────────

    public float getRadius() {
        return entityData.get(DATA_RADIUS);
    }

    public void setRadius(float radius) {
        // Calls on the client are ignored. Example: on the server, 40 is stored as 32 and -1 as 0.
        if (!level().isClientSide) {
            entityData.set(DATA_RADIUS, Mth.clamp(radius, 0.0f, 32.0f));
        }
    }

    public boolean isCircular() {
        return entityData.get(DATA_CIRCULAR);
    }

    public void setCircular(boolean circular) {
        // Unlike setRadius, this writes on either side.
        entityData.set(DATA_CIRCULAR, circular);
    }

    public void setLifetime(int lifetime) {
        this.lifetime = lifetime;
    }

    public void setReapplicationDelay(int reapplicationDelay) {
        this.reapplicationDelay = reapplicationDelay;
    }

    public void setRadiusGrowth(float radiusGrowth) {
        this.radiusGrowth = radiusGrowth;
    }

    public void setRadiusOnUse(float radiusOnUse) {
        this.radiusOnUse = radiusOnUse;
    }

    public void setDurationOnUse(int durationOnUse) {
        this.durationOnUse = durationOnUse;
    }

    public float getDamage() {
        return damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setEffectDuration(int effectDuration) {
        this.effectDuration = effectDuration;
    }

    public void setFriendlyFire(boolean friendlyFire) {
        this.friendlyFire = friendlyFire;
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
        // Also clears the cached damage source so the next getSource call uses the new owner.
        this.ownerUUID = owner == null ? null : owner.getUUID();
        this.cachedSource = null;
    }

    @Nullable
    public LivingEntity getOwner() {
        // The lookup happens only on a server level. On the client the owner stays null unless
        // setOwner was called there.
        if (owner == null && ownerUUID != null && level() instanceof ServerLevel serverLevel
                && serverLevel.getEntity(ownerUUID) instanceof LivingEntity living) {
            owner = living;
        }
        return owner;
    }

    // ── sync and save ───────────────────────────────────────────

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Defaults are a radius of 3 and a circular shape until a setter or a saved tag changes
        // them.
        builder.define(DATA_RADIUS, 3.0f);
        builder.define(DATA_CIRCULAR, true);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Restoring the age keeps the lifetime counting from where it was saved. Missing keys read
        // as 0 or false, so a tag without Duration gives a lifetime of 0.
        tickCount = tag.getInt("Age");
        lifetime = tag.getInt("Duration");
        reapplicationDelay = tag.getInt("ReapplicationDelay");
        radiusGrowth = tag.getFloat("RadiusPerTick");
        radiusOnUse = tag.getFloat("RadiusOnUse");
        durationOnUse = tag.getInt("DurationOnUse");
        damage = tag.getFloat("Damage");
        effectDuration = tag.getInt("EffectDuration");
        friendlyFire = tag.getBoolean("FriendlyFire");
        // The saved radius goes through the same clamp and server-only guard as any other set.
        setRadius(tag.getFloat("Radius"));
        setCircular(tag.getBoolean("Circular"));
        if (tag.hasUUID("Owner")) {
            ownerUUID = tag.getUUID("Owner");
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Every field that readAdditionalSaveData restores is written here under the same key.
        tag.putInt("Age", tickCount);
        tag.putInt("Duration", lifetime);
        tag.putInt("ReapplicationDelay", reapplicationDelay);
        tag.putFloat("RadiusPerTick", radiusGrowth);
        tag.putFloat("RadiusOnUse", radiusOnUse);
        tag.putInt("DurationOnUse", durationOnUse);
        tag.putFloat("Damage", damage);
        tag.putInt("EffectDuration", effectDuration);
        tag.putBoolean("FriendlyFire", friendlyFire);
        tag.putFloat("Radius", getRadius());
        tag.putBoolean("Circular", isCircular());
        if (ownerUUID != null) {
            tag.putUUID("Owner", ownerUUID);
        }
    }

    @Override
    public boolean isAttackable() {
        // Attacks and any canHitRaw-style check using isAttackable pass over the field itself.
        return false;
    }
}
