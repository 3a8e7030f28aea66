package com.IxteVik.LinguaMundi.entity.pointSpellEntity.shieldEntity;

import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.ParticleInit;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellEntity;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.ShieldVecHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * <b> AntiMagicShieldEntity </b> — <i>anti-spell shield (quick 2×2)</i>.
 *
 * <p>Spawns as a 2×2 grid built from four tiles (offsets ±0.25). It <em>consumes</em> incoming
 * {@link SpellEntity} energy by spending its <b>mana capacity</b>:
 * <ul>
 *   <li>{@link #DATA_HEALTH} — decremented by non-spell damage via {@link #applyDamage(float)},</li>
 *   <li>{@link #DATA_MANA}   — mana capacity (initialized to {@code 2 × power}),</li>
 *   <li>{@link #DATA_DURATION} — base 400 ticks + 20*power (auto-despawn).</li>
 * </ul>
 *
 * <p>Collision/damage:
 * <ul>
 *   <li>Anchor collisions are <b>off</b> ({@code isPickable=false}, {@code canBeCollidedWith=false});
 *       blocking is done by the {@link ShieldPart} cells.</li>
 *   <li>Any incoming {@link SpellEntity} is forwarded to {@link #absorbSpell(Entity)}.</li>
 * </ul>
 *
 * <p>Destruction policy:
 * <ul>
 *   <li>If <i>health</i> or <i>mana</i> hits zero → <b>shatter</b> (shard burst + shatter SFX).</li>
 *   <li>If the shield is removed with reserves left (e.g. duration expired) → <b>soft dissipation</b>
 *       (mana residue burst + cast SFX).</li>
 * </ul>
 * The decision is done in {@link #destroyShield()} by reading the two synced metrics.
 *
 * <p>Absorption:
 * <ul>
 *   <li>On spell absorption {@link #spawnHitParticles(Vec3, Entity)} inherits velocity from the attacker
 *       (scaled by 0.4) and adds small per-axis jitter, emitting {@link ParticleInit#MANA_RESIDUE}
 *       from the server.</li>
 *   <li>Absorption spends the spell's mana cost in {@link #absorbSpell(Entity)} and breaks
 *       when {@code mana <= 0}.</li>
 * </ul>
 *
 * @see AbstractSpellShieldEntity
 * @see ShieldPart
 * @see SpellEntity
 */
public class AntiMagicShieldEntity extends AbstractSpellShieldEntity{

    public AntiMagicShieldEntity(EntityType<?> t, Level lvl) {
        super(t, lvl);
        createLayout();
    }

    public AntiMagicShieldEntity(Level level, Vec3 spawnPos, Vec3 look, int ancientExpertize) {
        super(EntityInit.ANTI_MAGIC_SHIELD.get(), level);
        this.setPos(spawnPos);
        this.forward = look.normalize();
        // Build basis: forward / right / up
        Vec3 worldUp = Math.abs(forward.y) > 0.99 ? ShieldVecHelper.ZP : ShieldVecHelper.YP;
        this.right = forward.cross(worldUp).normalize();
        this.up    = right.cross(forward).normalize();
        // Health, duration and mana all scale with power
        this.entityData.set(DATA_HEALTH,  (float) ancientExpertize);
        this.entityData.set(DATA_DURATION, 400 + 20 * ancientExpertize);
        this.entityData.set(DATA_MANA, 2.0f * ancientExpertize);
        // The layout is built after the synced values are set; createLayout returns early when
        // cells already exist.
        createLayout();
        // Keep anchor visually aligned to look vector
        float yaw   = (float)Math.toDegrees(Math.atan2(-forward.x, forward.z));          // MC yaw: +Z -> 0, -X -> 90
        // Pitch is positive when looking down, because forward.y is negated.
        float pitch = (float)Math.toDegrees(Math.atan2(-forward.y, Math.sqrt(forward.x*forward.x + forward.z*forward.z)));
        // Previous rotations are set too, so the first rendered frame does not interpolate from
        // zero.
        this.setYRot(yaw); this.yRotO = yaw;
        this.setXRot(pitch); this.xRotO = pitch;
    }




    @Override
    protected void createLayout() {
        // This guard keeps a repeated call from replacing cells that already hold entity ids.
        if (parts.length != 0) return;
        // layout 2 x 2
        parts = new ShieldPart[4];
        layoutOffsets = new Vec3[4];

        double tile = 0.5;
        int i = 0;
        for (int dx = -1; dx <= 1; dx += 2) {
            for (int dy = -1; dy <= 1; dy += 2) {
                // dx and dy take only the values -1 and 1, so the centres are at ±0.25, and four
                // 0.5 cells tile a 1×1 square.
                layoutOffsets[i] = new Vec3(dx * tile * 0.5, dy * tile * 0.5, 0.0);
                parts[i] = new ShieldPart(this, "square_" + i, 0.5F, 0.5F, true);
                i++;
            }
        }
    }

    @Override
    public boolean absorbSpell(Entity incoming) {
        if (incoming instanceof SpellEntity spell) {
            // A second spell in the same tick costs no mana and reports whether the shield still
            // exists.
            if (this.spellHitThisTick) return !this.isRemoved();
            // Consume mana equal to the spell's mana cost
            float mana = this.entityData.get(DATA_MANA) - spell.getManaCost();
            this.entityData.set(DATA_MANA, mana);

            // Zero mana counts as depleted, so a spell that costs exactly the remaining mana
            // breaks the shield and is not dispelled.
            if (mana <= 0.0f) {
                this.destroyShield();
                return false;
            }

            // Visuals at hit position (absolute)
            this.spawnHitParticles(incoming.position(), incoming);

            this.spellHitThisTick = true;
            return true;
        }
        return false;
    }

    @Override
    public void applyDamage(float amt) {
        // Health only changes on the server, and the synced value then reaches clients.
        if (this.level().isClientSide) return;

        float hp = this.entityData.get(DATA_HEALTH) - amt;
        this.entityData.set(DATA_HEALTH, hp);
        // A destroy at zero health takes the shatter branch, because destroyShield reads the
        // health value just written.
        if (hp <= 0.0f) {
            this.destroyShield(); // now reads DATA_HEALTH inside
        }

    }

    public void spawnHitParticles(Vec3 pos, Entity attacker) {
        if (!(this.level() instanceof ServerLevel server)) return;

        // base velocity from the attacker's motion
        Vec3 motion = attacker.getDeltaMovement();
        Vec3 baseVel = motion.scale(0.40);     // primary inheritance
        // per-axis position spread around the hit point
        double sx = 0.30, sy = 0.30, sz = 0.30;
        for (int i = 0; i < 10; i++) {
            // independent jitter in each axis
            double ox = (this.random.nextDouble() - 0.5) * sx;
            double oy = (this.random.nextDouble() - 0.5) * sy;
            double oz = (this.random.nextDouble() - 0.5) * sz;

            // inherited motion + tiny jitter
            double jx = (this.random.nextDouble() - 0.5) * 0.04;
            double jy = (this.random.nextDouble() - 0.5) * 0.04;
            double jz = (this.random.nextDouble() - 0.5) * 0.04;

            Vec3 v = baseVel.add(jx, jy, jz);

            // A count of 0 makes the x, y and z arguments a direction scaled by the last argument,
            // so each particle travels along v.
            server.sendParticles(
                    ParticleInit.MANA_RESIDUE.get(),
                    pos.x + ox, pos.y + oy, pos.z + oz,
                    0,
                    v.x, v.y, v.z,
                    baseVel.length()
            );
        }

    }

    @Override
    public void spawnHitParticles(Vec3 pos) {        // small mana residue pop
        if (!(this.level() instanceof ServerLevel server)) return;
        for (int i = 0; i < 10; i++) {
            double dx = (this.random.nextDouble() - 0.5) * 0.3;
            double dy = (this.random.nextDouble() - 0.5) * 0.3;
            double dz = (this.random.nextDouble() - 0.5) * 0.3;
            // With a count of 1, the x, y and z arguments are a random spread and speed 0 adds no
            // motion.
            server.sendParticles(
                    ParticleInit.MANA_RESIDUE.get(),
                    pos.x,
                    pos.y,
                    pos.z,
                    1,
                    dx,
                    dy,
                    dz,
                    0.00
            );

        }
    }


    @Override
    protected void destroyShield() {
        // The synced values remain readable after discard, so the destroy effects can still depend
        // on them.
        super.destroyShield(); // discard parts+anchor
        if (this.level() instanceof ServerLevel sl) {
            float hp   = this.entityData.get(DATA_HEALTH);
            float mana = this.entityData.get(DATA_MANA);
            // Soft dissipation when energy is left (health and mana above zero)
            if (!(hp <= 0.0f) && !(mana <= 0.0f)) {
                sl.playSound(
                        null, this.position().x, this.position().y, this.position().z,
                        SoundInit.DEFAULT_CAST.get(), SoundSource.PLAYERS, 1.0f, (float) (0.95 + this.level().random.nextDouble() * 0.1)
                );
                // Gentle mana residue puff with low speed so it diffuses rather than “kick”
                sl.sendParticles(ParticleInit.MANA_RESIDUE.get(), this.position().x, this.position().y, this.position().z, 16, 0.4 , 0.4, 0.4, 0.01);
            } else {
                // Health or mana depleted => shatter
                sl.playSound(
                        null, this.position().x, this.position().y, this.position().z,
                        SoundInit.SHIELD_SHATTER.get(), SoundSource.PLAYERS, 1.0f, (float) (0.9 + this.level().random.nextDouble() * 0.15)
                );
                sl.sendParticles(ParticleInit.SHIELD_SHARD.get(), this.position().x, this.position().y, this.position().z, 10, 0.3, 0.3, 0.3, 0.05);
            }
        }
    }


    @Override
    public void tick() {
        // The latches are cleared after the base tick, so they cover hits arriving between two
        // ticks.
        super.tick(); // keeps existing behavior
        // Edge-trigger resets
        this.hurtThisTick = false;
        this.spellHitThisTick = false;
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    public boolean canBeCollidedWith() {
        return false;
    }

    @Override
    public boolean shouldRender(double camX, double camY, double camZ) {
        return true;
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distSqr) {
        return true;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Each key is optional, and a missing one keeps the current value.
        if (tag.contains("Health")) this.entityData.set(DATA_HEALTH, tag.getFloat("Health"));
        if (tag.contains("ManaCapacity")) this.entityData.set(DATA_MANA, tag.getFloat("ManaCapacity"));
        // Age is not saved, so a reloaded shield counts its full duration again.
        if (tag.contains("Duration")) this.entityData.set(DATA_DURATION, tag.getInt("Duration"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", this.entityData.get(DATA_HEALTH));
        tag.putFloat("ManaCapacity", this.entityData.get(DATA_MANA));
        tag.putInt("Duration", this.entityData.get(DATA_DURATION));
    }
}
