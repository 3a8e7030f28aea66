package com.IxteVik.LinguaMundi.entity.pointSpellEntity.shieldEntity;

import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.ShieldVecHelper;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.entity.PartEntity;

import org.joml.Quaternionf;

/**
 * <b> AbstractSpellShieldEntity </b> — <i>multipart spell shields (base)</i>.
 *
 * <p>Defines an <em>anchor</em> entity that:
 * <ul>
 *   <li>Owns synced data: <b>health</b> ({@code DATA_HEALTH}), <b>duration</b> ({@code DATA_DURATION},
 *       ticks before auto-despawn) and <b>mana</b> ({@code DATA_MANA}).</li>
 *   <li>Holds a grid of {@link ShieldPart} cells whose world poses are recomputed every tick in
 *       {@link #updatePartPositions()} by rotating their local offsets with the anchor's yaw/pitch.</li>
 *   <li>Tracks simple one-hit-per-tick latches to avoid multi-processing in the same tick:
 *       {@code hurtThisTick} and {@code spellHitThisTick}.</li>
 * </ul>
 *
 * <p>Subclass contract:
 * <ol>
 *   <li>Implement {@link #createLayout()} and populate {@link #parts} / {@link #layoutOffsets}.</li>
 *   <li>Implement {@link #absorbSpell(Entity)} to decrement your metric and decide
 *       whether to dispel the incoming entity.</li>
 *   <li>Implement {@link #applyDamage(float)} to interpret non-spell damage for your metric.</li>
 *   <li>Optionally override {@link #spawnHitParticles(Vec3)} for hit feedback.</li>
 * </ol>
 *
 * <p>Lifecycle:
 * <ul>
 *   <li>{@link #tick()} refreshes the basis from yaw/pitch, increments age, updates part poses,
 *       and destroys when {@code age > DATA_DURATION}.</li>
 *   <li>{@link #setId(int)} assigns: anchor at {@code baseId}, parts at {@code baseId+1..N}.</li>
 *   <li>{@link #destroyShield()} discards all parts and this anchor; subclasses can override to add effects.</li>
 *   <li>{@link #onClientRemoval()} discards all parts on the client.</li>
 * </ul>
 *
 * <p>The anchor is a <i>multipart</i> host: {@link #isMultipartEntity()} returns {@code true} and
 * {@link #getParts()} exposes the {@link ShieldPart} cells.
 *
 * @see ShieldPart
 * @see ShieldVecHelper
 */
public abstract class AbstractSpellShieldEntity extends Entity {
    // Basis updated on spawn and per-tick
    protected Vec3 forward = ShieldVecHelper.ZP;
    protected Vec3 right = ShieldVecHelper.XP;
    protected Vec3 up = ShieldVecHelper.YP;
    public static final EntityDataAccessor<Float> DATA_HEALTH = SynchedEntityData.defineId(AbstractSpellShieldEntity.class, EntityDataSerializers.FLOAT);
    public static final EntityDataAccessor<Integer> DATA_DURATION = SynchedEntityData.defineId(AbstractSpellShieldEntity.class, EntityDataSerializers.INT);
    public static final EntityDataAccessor<Float> DATA_MANA = SynchedEntityData.defineId(AbstractSpellShieldEntity.class, EntityDataSerializers.FLOAT);
    protected ShieldPart[] parts;
    protected Vec3[] layoutOffsets; // local-space offsets from anchor
    protected boolean hurtThisTick;
    protected boolean spellHitThisTick;
    protected int age;

    protected AbstractSpellShieldEntity(EntityType<?> type, Level level) {
        super(type, level);
        setNoGravity(true);
        parts = new ShieldPart[0];
        layoutOffsets = new Vec3[0];
    }


    public boolean isMultipartEntity() {
        return true;
    }

    public PartEntity<?>[] getParts() {
        return parts;
    }

    @Override
    public void setId(int baseId) {
        super.setId(baseId);
        // Each part takes the next id after the anchor, so with baseId 100 and four parts the
        // cells get 101 to 104; parts must exist before the id is assigned or they keep no
        // matching id.
        for (int i = 0; i < this.parts.length; i++)
            this.parts[i].setId(baseId + i + 1);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_HEALTH, 1.0f);
        builder.define(DATA_DURATION, 0);
        builder.define(DATA_MANA, 0.0f);
    }

    protected void destroyShield() {
        for (ShieldPart p : parts)
            if (p != null)
                p.discard();
        discard();
    }

    @Override
    public void onClientRemoval() {
        super.onClientRemoval();
        for (ShieldPart p : parts)
            if (p != null)
                p.discard();
    }

    @Override
    public void tick() {
        super.tick();
        rebuildBasisFromRotation();
        age++;
        updatePartPositions();
        // Age is incremented before this check, so a duration of 0 destroys the shield on its
        // first tick and a duration of N allows N ticks of life.
        if (age > this.entityData.get(DATA_DURATION)) {
            this.destroyShield();
        }
    }

    protected void updatePartPositions() {
        for (int i = 0; i < parts.length; i++) {
            ShieldPart p = parts[i];
            // Offsets and parts are paired by index, so layoutOffsets must be at least as long as
            // parts.
            Vec3 worldCenter = transformOffset(layoutOffsets[i]);
            // Offsets give the cell centre, while entity positions sit at the feet, so half the
            // part height is subtracted; a 0.5-tall cell sits 0.25 below its centre.
            Vec3 feet = worldCenter.subtract(0.0, p.getBbHeight() * 0.5, 0.0);
            p.setPos(feet.x, feet.y, feet.z);
            // Setting the previous-tick positions equal to the new one keeps the cell from being
            // interpolated between old and new poses.
            p.xOld = p.xo = feet.x;
            p.yOld = p.yo = feet.y;
            p.zOld = p.zo = feet.z;
            p.refreshDimensions();
        }
    }

    protected void rebuildBasisFromRotation() {
        forward = ShieldVecHelper.fromYawPitch(this.getYRot(), this.getXRot()).normalize();
        double yawRad = Math.toRadians(this.getYRot());
        Vec3 yawDirXZ = new Vec3(Math.sin(yawRad), 0.0, Math.cos(yawRad));
        double dot = yawDirXZ.dot(forward);
        // Removing the forward component leaves the horizontal yaw direction orthogonal to
        // forward, so this vector becomes the right axis.
        Vec3 rightProj = yawDirXZ.subtract(forward.scale(dot));
        // When the projection almost vanishes, the horizontal yaw direction is parallel to forward
        // and cannot define a right axis.
        if (rightProj.lengthSqr() < 1e-6) {
            // Near-vertical forward (|y| of 0.99 or more) would make world up parallel too, so X
            // is projected instead.
            Vec3 fallback = Math.abs(forward.y) < 0.99 ? ShieldVecHelper.YP : ShieldVecHelper.XP;
            rightProj = fallback.subtract(forward.scale(fallback.dot(forward)));
        }
        right = rightProj.normalize();
        // Up is derived from right and forward so that all three axes stay mutually perpendicular.
        up = right.cross(forward).normalize();
    }


    protected Vec3 transformOffset(Vec3 local) {
        Quaternionf q = ShieldVecHelper.quatFromYawPitch(this.getYRot(), this.getXRot());
        return getCenterAnchor().add(ShieldVecHelper.rotate(local, q));
    }

    protected Vec3 getCenterAnchor() {
        // The anchor centre is half the bounding-box height above the feet position.
        return position().add(0.0, getBbHeight() * 0.5, 0.0);
    }

    protected abstract void createLayout();

    public abstract boolean absorbSpell(Entity spell);

    public abstract void applyDamage(float amount);

    public void spawnHitParticles(Vec3 pos) {}
}
