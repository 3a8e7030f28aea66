package com.IxteVik.LinguaMundi.entity.probeEntity;

import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.RayResult;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/**
 * Common base for short-lived "tether" entities – things like lightning arcs,
 * that affect anything between two 3D points for a few ticks, then vanish.
 *
 * <h3>Hitbox model: capsule sweep</h3>
 * Every few ticks, we build a capsule from the start point to the end point with
 * a certain width, and check every entity whose bounding box overlaps it.
 * Width is specified by the subclass via {@link #getHitWidth()}, <b>in blocks</b>.
 *
 * <h3>Result readout</h3>
 * Hits are reported via {@link #returnValueConsumer}, a callback supplied by
 * whatever created this entity (usually an async spell runtime). On each hit,
 * the consumer is called with a {@link RayResult} wrapping the struck entity.
 */
public abstract class AbstractTetherEntity extends Entity {
    protected int DAMAGE_EVERY_N_TICKS = 2;
    protected float  damage = 1f;

    protected Vec3   start = Vec3.ZERO;
    protected Vec3   end   = Vec3.ZERO;

    /**
     * Runtime-side callback. Called with {@link RayResult} each time the
     * tether hits an entity. May be null.
     */
    @Nullable protected Consumer<Object> returnValueConsumer;



    /** Who (if anyone) cast this tether. Excluded from damage checks. */
    @Nullable protected LivingEntity directCaster;

    // --- synced data for client-side rendering ---
    protected static final EntityDataAccessor<Vector3f> DATA_START    = SynchedEntityData.defineId(AbstractTetherEntity.class, EntityDataSerializers.VECTOR3);
    protected static final EntityDataAccessor<Vector3f> DATA_END      = SynchedEntityData.defineId(AbstractTetherEntity.class, EntityDataSerializers.VECTOR3);
    protected static final EntityDataAccessor<Float>    DATA_WIDTH    = SynchedEntityData.defineId(AbstractTetherEntity.class, EntityDataSerializers.FLOAT);
    protected static final EntityDataAccessor<Integer>    LIFETIME = SynchedEntityData.defineId(AbstractTetherEntity.class, EntityDataSerializers.INT);

    public AbstractTetherEntity(EntityType<? extends AbstractTetherEntity> type, Level level) {
        super(type, level);
        this.noCulling = true;
    }


    /**
     * One-shot initialization path used by concrete subclasses'
     * {@code spawnStatic(...)} factories. Sets the caster, callback,
     * endpoints and damage, and syncs the render data.
     */
    protected void initCommon(SpellCaster caster,
                              @Nullable Consumer<Object> returnValueConsumer,
                              Vec3 start, Vec3 end,
                              float width,
                              float damage,
                              int lifetimeTicks) {
        this.directCaster        = caster.asLivingEntity();
        this.returnValueConsumer = returnValueConsumer;
        this.start               = start;
        this.end                 = end;
        this.damage              = damage;

        this.setPos(start.x, start.y, start.z);

        this.entityData.set(DATA_START, start.toVector3f());
        this.entityData.set(DATA_END,   end.toVector3f());
        this.entityData.set(DATA_WIDTH, width);
        this.entityData.set(LIFETIME, lifetimeTicks);
    }



    @Override
    public void tick() {
        super.tick();

        // Hits are resolved only on the server; clients just render from the synced data. With the
        // default of 2, a hit lands on even tick counts only.
        if (!level().isClientSide && this.tickCount % DAMAGE_EVERY_N_TICKS == 0) {
            damageLivingAlongBeam();
        }
        // Lifetime is counted down every tick on both sides, not just on damage ticks, so each
        // side discards on its own countdown.
        if (reduceLifetime()){
            discard();
        }

    }

    /** Damage source used when there is no caster — subclasses may override. */
    protected DamageSource getDefaultDamagesource() {
        return level().damageSources().magic();
    }
    // ========================================================================
    // HITBOX SWEEP
    // ========================================================================

    /**
     * Every DAMAGE_EVERY_N_TICKS ticks: find entities whose bounding box
     * intersects the capsule between {@link #start} and {@link #end},
     * fire {@link #returnValueConsumer} with the hit, and apply the effect.
     */
    private void damageLivingAlongBeam() {
        Vec3 a = this.start;
        Vec3 b = this.end;
        double radius = getHitWidth();

        // The broad-phase box is padded by the radius plus 0.25 so no entity whose box touches the
        // capsule is dropped before the exact test below.
        AABB search = new AABB(a, b).inflate(radius + 0.25);

        // The source is built once per sweep, so every entity hit in the same sweep gets the same
        // source.
        DamageSource source = directCaster != null
                ? level().damageSources().indirectMagic(this, directCaster)
                : getDefaultDamagesource();

        // The caster and the tether itself are excluded, so a beam anchored at the caster's
        // position never strikes them.
        for (Entity e : level().getEntitiesOfClass(Entity.class, search,
                t -> t.isAlive() && t != directCaster && t != this)) {

            // The candidate list is only a coarse box; this exact capsule test decides the hit.
            if (!capsuleHitsAABB(a, b, radius, e.getBoundingBox())) continue;

            // The consumer is called before the effect, so it also fires for non-living entities
            // that doEffect may ignore.
            if (!level().isClientSide && this.returnValueConsumer != null) {
                this.returnValueConsumer.accept(new RayResult(e, e.position(), false));
            }

            doEffect(source, e);
        }
    }

    // ========================================================================
    // ABSTRACT HOOKS
    // ========================================================================

    /** Pass full information to children class to choose effect*/
    protected abstract void doEffect(DamageSource source, Entity e);

    /** Capsule half-width (blocks) used for collision. */
    public abstract double getHitWidth();
    /**
     * Called once per tick; returning true discards the entity at the end of that tick.
     */
    protected abstract boolean reduceLifetime();


    // ========================================================================
    // PUBLIC CALLBACK SETTER (for runtimes that spawn us indirectly)
    // ========================================================================

    public void setReturnValueConsumer(Consumer<Object> consumer) {
        this.returnValueConsumer = consumer;
    }

    // ========================================================================
    // SYNCED DATA, NBT, CLIENT SPAWN
    // ========================================================================

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // These defaults must match the accessor types; initCommon overwrites them right after
        // construction.
        builder.define(DATA_START, Vec3.ZERO.toVector3f());
        builder.define(DATA_END,   Vec3.ZERO.toVector3f());
        builder.define(DATA_WIDTH, 0.5f);
        builder.define(LIFETIME,0);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        // Width and lifetime are not saved, so after a reload the synced width falls back to 0.5
        // and each subclass's countdown restarts from its field default.
        this.start = new Vec3(tag.getDouble("sx"), tag.getDouble("sy"), tag.getDouble("sz"));
        this.end   = new Vec3(tag.getDouble("ex"), tag.getDouble("ey"), tag.getDouble("ez"));
        this.damage = tag.getFloat("dmg");

        // Re-pushes the loaded endpoints so clients render the beam where the saved one was.
        this.entityData.set(DATA_START, start.toVector3f());
        this.entityData.set(DATA_END,   end.toVector3f());
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putDouble("sx", start.x);
        tag.putDouble("sy", start.y);
        tag.putDouble("sz", start.z);
        tag.putDouble("ex", end.x);
        tag.putDouble("ey", end.y);
        tag.putDouble("ez", end.z);
        tag.putFloat("dmg", damage);
    }

    @Override
    public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity se) {
        return new ClientboundAddEntityPacket(this, se);
    }

    // ========================================================================
    // CLIENT-SIDE ACCESSORS
    // ========================================================================

    public Vec3 getStart() {
        // On the server the Vec3 field is returned directly; on the client it is rebuilt from the
        // float vector, so precision drops to float.
        return level().isClientSide ? new Vec3(this.entityData.get(DATA_START)) : this.start;
    }

    public Vec3 getEnd() {
        return level().isClientSide ? new Vec3(this.entityData.get(DATA_END)) : this.end;
    }

    public float getWidth() {

        // The server reports the subclass's hit width, while clients see the synced width passed
        // to initCommon; the two match only if subclasses pass the same value.
        return level().isClientSide ? this.entityData.get(DATA_WIDTH) : (float) getHitWidth();
    }

    // ========================================================================
    // GEOMETRY HELPERS
    // ========================================================================

    /**
     * True if the capsule {@code [a, b]} with radius {@code r} overlaps the
     * given AABB. Checks: an endpoint inside the inflated box; the segment
     * clipping the inflated box; otherwise the point on the segment closest
     * to the box center lying within {@code r} of the box.
     */
    protected static boolean capsuleHitsAABB(Vec3 a, Vec3 b, double r, AABB box) {
        AABB inflated = box.inflate(r);
        // An endpoint inside the box grown by r means the capsule tip is within r of the box.
        if (inflated.contains(a) || inflated.contains(b)) return true;
        // The segment crossing the grown box covers beams that pass fully through it.
        if (inflated.clip(a, b).isPresent())              return true;

        Vec3 boxCenter = box.getCenter();
        // The fallback measures from the point on the segment nearest the box center, not the true
        // nearest pair, so it only refines the two cheaper checks above.
        Vec3 closestOnSeg = closestPointOnSegment(a, b, boxCenter);
        double dist2 = box.distanceToSqr(closestOnSeg);
        // The 1e-7 slack lets contacts exactly at distance r count despite rounding.
        return dist2 <= r * r + 1e-7;
    }

    /** Clamped projection of {@code p} onto the segment {@code [a, b]}. */
    protected static Vec3 closestPointOnSegment(Vec3 a, Vec3 b, Vec3 p) {
        Vec3 ab = b.subtract(a);
        double lenSq = ab.lengthSqr();
        // A zero-length segment, with start equal to end, would divide by zero, so the capsule
        // collapses to a sphere at a.
        if (lenSq <= 1e-12) return a;
        double t = p.subtract(a).dot(ab) / lenSq;
        // Clamping t to 0..1 keeps the result on the segment. For example, with a=(0,0,0),
        // b=(4,0,0) and p=(6,1,0), t is 1.5, which clamps to 1, giving (4,0,0).
        t = Mth.clamp(t, 0.0, 1.0);
        return a.add(ab.scale(t));
    }
}
