package com.IxteVik.LinguaMundi.entity.pointSpellEntity.shieldEntity;

import com.IxteVik.LinguaMundi.entity.projectileEntity.AbstractMagicProjectile;
import com.IxteVik.LinguaMundi.setup.SoundInit;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.entity.PartEntity;

/**
 * <b>ShieldPart</b> — <i>single cell (tile) of a larger magical shield grid</i>.
 *
 * <p>A lightweight <em>PartEntity</em> segment that represents one rectangular panel of a
 * {@link AbstractSpellShieldEntity}. It carries its own AABB and forwards combat events to its
 * parent shield:
 * <ul>
 *   <li><b>Incoming {@link AbstractMagicProjectile}</b> → on the server, {@code parent.absorbSpell(spell)};
 *       if it returns {@code true}, the projectile is dispelled via {@link AbstractMagicProjectile#dispel()}.</li>
 *   <li><b>Any other damage</b> → if not already processed this tick, the server spawns
 *       hit FX, plays the hit sound and applies {@code parent.applyDamage(amount)}.</li>
 * </ul>
 *
 * <p>Collision & misc:
 * <ul>
 *   <li>{@link #isPickable()} is honored only when {@code hasCollision} is true; parts are never
 *       pushable/saved, and attackable (they funnel damage to the parent).</li>
 *   <li>The parent rebuilds the shield’s orientation basis and sets world poses each tick;
 *       the part does not do any rotation logic here.</li>
 * </ul>
 *
 * <p>One-hit-per-tick guard:
 * <ul>
 *   <li>Uses {@code parent.hurtThisTick} on the server to avoid multi-processing the same hit
 *       across multiple overlapping parts in the same tick.</li>
 * </ul>
 *
 * @see AbstractSpellShieldEntity
 * @see AntiMagicShieldEntity
 */
public class ShieldPart extends PartEntity<AbstractSpellShieldEntity> {
    private final EntityDimensions size;
    private final boolean hasCollision;

    public ShieldPart(AbstractSpellShieldEntity parent, String name, float width, float height, boolean hasCollision) {
        super(parent);
        this.size = EntityDimensions.scalable(width, height);
        // The collision flag is fixed for the life of the part.
        this.hasCollision = hasCollision;
        this.setNoGravity(true);
        // The box is refreshed in the constructor because getDimensions depends on size, which is
        // only set in this constructor.
        this.refreshDimensions();
    }

    @Override
    public boolean isPickable() {
        // Keep parts pickable only when flagged as "hasCollision";
        // they should generally be ray-interactable for melee hits
        return this.hasCollision;
    }

    @Override
    public boolean isPushable() {
        return false; // shields do not get shoved by entity pushing
    }

    @Override
    public boolean isAttackable() {
        return true; // allow melee attacks to resolve into parent damage
    }

    @Override
    public boolean canBeCollidedWith() {
        return this.hasCollision;
    }

    @Override
    public boolean shouldBeSaved() {
        // Parts are rebuilt by the parent's constructor, so persisting them would leave duplicate
        // cells.
        return false;
    }

    @Override
    public boolean shouldRender(double x, double y, double z) {
        return true;
    }

    @Override
    public boolean hurt(DamageSource src, float amt) {
        AbstractSpellShieldEntity parent = getParent();
        // 1) Projectile: forward to parent absorption logic
        if (src.getDirectEntity() instanceof AbstractMagicProjectile spell) {
            // Server decides absorption; client just no-op
            if (!this.level().isClientSide) {
                // The return value is read as "still standing": false means the shield was
                // destroyed or the entity is not a spell, and then the projectile continues.
                boolean shieldAlive = parent.absorbSpell(spell);
                if (shieldAlive) {
                    spell.dispel(); // vanish projectile if shield blocked it
                }
            }
            // Returning false reports no damage to the part itself; the parent owns all state.
            return false;
        }
        // 2) Any other damage: apply once per tick, server only
        if (!parent.hurtThisTick) {
            if (!this.level().isClientSide) {
                // The latch is set before damage is applied, so a nested hurt call cannot apply
                // damage a second time.
                parent.hurtThisTick = true;
                // Effects appear 0.2 above the part's feet.
                parent.spawnHitParticles(this.position().add(0, 0.2, 0));
                if (this.level() instanceof ServerLevel sl) {
                    sl.playSound(null, this.position().x, this.position().y, this.position().z,SoundInit.SHIELD_HIT.get(), SoundSource.PLAYERS, 1.0f, (float) (0.9 + this.level().random.nextDouble() * 0.15)
                    );
                }
                parent.applyDamage(amt);
            }
        }
        return false;
    }

    @Override
    public EntityDimensions getDimensions(Pose p) {
        return this.size;
    }

    @Override
    public AABB makeBoundingBox() {
        return super.makeBoundingBox();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // nothing; parent owns state
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    public void tick() {
        // Keep internal bb in sync with dims for stable hit detection
        this.setBoundingBox(this.makeBoundingBox());
    }
}
