/*
 * A short-lived entity with no physics that waits through a windup and then, on the server only,
 * fires one straight beam along its stored direction. The beam is cut short at the first solid
 * block. It damages every valid entity it passes through and leaves effects where it stops.
 * Direction, the fired flag and the beam end live in synched entity data, so clients can read them
 * through getDirectionVector, hasFired and getBeamEnd. Those values, plus power and owner UUID,
 * also round-trip through save data. tick fires the beam through fireBeamServer at tick 10, which
 * checks blocks, then pierces entities, then reports to the optional consumer; the entity is
 * discarded after tick 20.
 */
package com.IxteVik.LinguaMundi.entity.probeEntity;

import com.IxteVik.LinguaMundi.item.castingItems.castingCycle.CastingGuards;
import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.ParticleInit;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.RayResult;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class SpatialStrikeCircleEntity extends Entity {
    /**
     * These two values set the entity's lifetime: it fires when tickCount equals 10 and is
     * discarded on the first tick where tickCount exceeds 10 + 10.
     */
    public static final int WINDUP_TICKS = 10;
    public static final int BEAM_VISIBLE_TICKS = 10;
    /**
     * Longest possible beam in blocks; block clipping can only make it shorter.
     */
    public static final double RANGE = 80.0;

    /**
     * Margin added around each target's bounding box for the hit test. The search box uses this
     * value plus one.
     */
    public static final double BEAM_RADIUS = 0.45;

    /**
     * The three direction components are synched as floats, so a unit vector loses some precision
     * on the way to clients.
     */
    private static final EntityDataAccessor<Float> DIR_X =
            SynchedEntityData.defineId(SpatialStrikeCircleEntity.class, EntityDataSerializers.FLOAT);

    private static final EntityDataAccessor<Float> DIR_Y =
            SynchedEntityData.defineId(SpatialStrikeCircleEntity.class, EntityDataSerializers.FLOAT);

    private static final EntityDataAccessor<Float> DIR_Z =
            SynchedEntityData.defineId(SpatialStrikeCircleEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Set to true once, at the end of fireBeamServer, and readable through hasFired.
     */
    private static final EntityDataAccessor<Boolean> FIRED =
            SynchedEntityData.defineId(SpatialStrikeCircleEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Holds the spawn position until the beam fires, then holds the beam's actual end point.
     */
    private static final EntityDataAccessor<Float> BEAM_END_X =
            SynchedEntityData.defineId(SpatialStrikeCircleEntity.class, EntityDataSerializers.FLOAT);

    private static final EntityDataAccessor<Float> BEAM_END_Y =
            SynchedEntityData.defineId(SpatialStrikeCircleEntity.class, EntityDataSerializers.FLOAT);

    private static final EntityDataAccessor<Float> BEAM_END_Z =
            SynchedEntityData.defineId(SpatialStrikeCircleEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Stored as a UUID so it survives saving; getOwner resolves it only on a server level.
     */
    @Nullable
    private UUID ownerUuid;

    /**
     * Default used when the entity is built from the type alone; getDamage caps the effect at 40.
     */
    private double power = 8.0;

    /**
     * Optional; receives one RayResult for each entity struck and then one for the beam's end
     * point.
     */
    protected Consumer<Object> returnValueConsumer;

    /**
     * The caster is not written to save data, so after a reload it is null and damage falls back
     * to plain magic.
     */
    SpellCaster caster;

    public SpatialStrikeCircleEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.noPhysics = true;
        this.noCulling = true;
    }

    /**
     * A null or near-zero direction becomes +Z. spellCaster is dereferenced here, so it must not
     * be null.
     */
    public SpatialStrikeCircleEntity(Level level, Vec3 spawnPosition, Vec3 direction, SpellCaster spellCaster, double power) {
        this((EntityType<?>) EntityInit.SPATIAL_STRIKE_CIRCLE.get(), level);

        Vec3 safeDirection = sanitizeDirection(direction);

        this.setPos(spawnPosition.x, spawnPosition.y, spawnPosition.z);
        this.setDirectionVector(safeDirection);
        this.power = power;
        this.caster = spellCaster;

        if (spellCaster.asEntity() != null) {
            this.ownerUuid = Objects.requireNonNull(spellCaster.asEntity()).getUUID();
        }

        // Until the beam fires, its end equals the spawn point, which gives a beam of zero length.
        this.setBeamEnd(spawnPosition);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DIR_X, 0.0F);
        builder.define(DIR_Y, 0.0F);
        // The default direction is +Z, matching the fallback in sanitizeDirection.
        builder.define(DIR_Z, 1.0F);
        builder.define(FIRED, false);
        builder.define(BEAM_END_X, 0.0F);
        builder.define(BEAM_END_Y, 0.0F);
        builder.define(BEAM_END_Z, 0.0F);
    }

    @Override
    public void tick() {
        super.tick();

        // Beam logic runs on the server only.
        if (this.level().isClientSide) {
            return;
        }

        // Fire at the end of windup.
        if (this.tickCount == WINDUP_TICKS) {
            fireBeamServer();
        }

        // Keep the visual beam/entity briefly, then remove.
        if (this.tickCount > WINDUP_TICKS + BEAM_VISIBLE_TICKS) {
            this.discard();
        }
    }

    private void fireBeamServer() {
        Vec3 start = this.position();
        Vec3 direction = getDirectionVector();
        // Example: a start of (0,64,0) with direction (0,0,1) gives a wanted end of (0,64,80).
        Vec3 wantedEnd = start.add(direction.scale(RANGE));

        // Block first: do not damage entities beyond solid walls.
        BlockHitResult blockHit = this.level().clip(new ClipContext(
                start,
                wantedEnd,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                this
        ));

        Vec3 finalEnd = wantedEnd;

        boolean hitBlock = false;
        Direction hitDirection = null;

        // On any hit, the beam is shortened to the hit point, and the struck face is kept to
        // orient the blast mark.
        if (blockHit.getType() != HitResult.Type.MISS) {
            finalEnd = blockHit.getLocation();
            hitBlock = true;
            hitDirection = blockHit.getDirection();
        }

        // Entities are tested only up to finalEnd, so anything behind the struck block is left
        // untouched.
        pierceEntities(start, finalEnd);

        // Impact particles, the mark and the sound appear only when a block stopped the beam; a
        // full-range miss produces none of them.
        if (hitBlock && this.level() instanceof ServerLevel serverLevel && hitDirection != null) {
            spawnBlockImpactParticles(serverLevel, finalEnd, direction);
            spawnSpatialStrikeBlastMark(serverLevel, finalEnd, hitDirection);

            // Pitch varies randomly between 0.9 and 1.1.
            serverLevel.playSound(
                    null,
                    finalEnd.x, finalEnd.y, finalEnd.z,
                    SoundInit.RAY_IMPACT.get(), SoundSource.PLAYERS,
                    1.0F,
                    (float) (0.9 + serverLevel.random.nextDouble() * 0.2)
            );
        }

        // Report the beam end to the consumer.
        if (!this.level().isClientSide && this.returnValueConsumer != null) {
            this.returnValueConsumer.accept(new RayResult(null, finalEnd, false));
        }

        // The synched end and the fired flag are written last, so clients see the final clipped
        // end together with the flag.
        setBeamEnd(finalEnd);
        this.entityData.set(FIRED, true);
    }

    private void pierceEntities(Vec3 start, Vec3 end) {
        Entity owner = getOwner();

        // Broad phase: a box spanning the segment, grown by 1.45, gathers candidates whose boxes
        // might reach the beam once grown by the hit margin.
        AABB searchBox = new AABB(start, end).inflate(BEAM_RADIUS + 1.0);

        List<Entity> targets = this.level().getEntities(
                this,
                searchBox,
                entity -> canHit(entity, owner)
        );

        // Sorting nearest-first makes the consumer receive hits in order along the beam; the beam
        // pierces, so every intersecting target is still struck.
        targets.sort(Comparator.comparingDouble(entity -> entity.distanceToSqr(start)));

        for (Entity target : targets) {
            AABB hitBox = target.getBoundingBox().inflate(BEAM_RADIUS);

            // Narrow phase: the target's box is grown by 0.45 and must intersect the segment. For
            // example, an entity whose box sits 0.3 blocks off the line is still hit.
            if (hitBox.clip(start, end).isEmpty()) {
                continue;
            }

            applySpatialStrike(target);
        }
    }

    /**
     * Rejects null, dead entities, this entity and the owner. The owner check only works on the
     * server, where getOwner can resolve the UUID.
     */
    private boolean canHit(Entity target, @Nullable Entity owner) {
        if (target == null) {
            return false;
        }

        if (!target.isAlive()) {
            return false;
        }

        if (target == this) {
            return false;
        }

        if (owner != null && target == owner) {
            return false;
        }

        // Living entities count even when they are not pickable.
        return target.isPickable() || target instanceof LivingEntity;
    }

    private void applySpatialStrike(Entity target) {
        DamageSources sources = this.level().damageSources();

        // With a caster, the damage is indirect magic attributed to the caster's resolved player
        // actor; without one, for example after a reload, it is plain magic.
        DamageSource source = this.caster != null
                ? sources.indirectMagic(this, SpellCaster.resolvePlayerActor(caster))
                : sources.magic();

        // The per-target report and impact sound both happen before damage, and only when a
        // consumer is set.
        if (!this.level().isClientSide && this.returnValueConsumer != null) {
            this.returnValueConsumer.accept(new RayResult(target, target.position(), false));

            this.level().playSound(
                    null,
                    target.position().x, target.position().y, target.position().z,
                    SoundInit.RAY_IMPACT.get(), SoundSource.PLAYERS,
                    1.0F,
                    (float) (0.9 + this.level().random.nextDouble() * 0.2)
            );
        }

        target.hurt(source, this.getDamage());

        // Clear vanilla hit immunity so later hits are not ignored.
        if (target instanceof LivingEntity le) {
            le.invulnerableTime = 0;
            le.hurtTime = 0;
        }

        // Runs whether or not hurt took effect.
        interruptCastingIfPossible(target);
    }

    private float getDamage() {
        // Example: power 8 deals 8, while power 55 deals 40.
        return (float) Math.min(this.power, 40.0);
    }

    /**
     * Only server players can be interrupted. The smoke and the message appear only when
     * interruptActiveCast reports success.
     */
    private void interruptCastingIfPossible(Entity target) {
        if (this.level().isClientSide) {
            return;
        }

        if (target instanceof ServerPlayer player) {
            boolean interrupted = CastingGuards.interruptActiveCast(player);

            if (interrupted && this.level() instanceof ServerLevel serverLevel) {
                spawnInterruptionParticles(serverLevel, player);
            }
        }
    }

    private void spawnBlockImpactParticles(ServerLevel serverLevel, Vec3 pos, Vec3 direction) {
        // Steps 0.08 back toward the beam origin so particles appear just in front of the struck
        // face. Each of the 24 particles is jittered by up to 0.25 on each axis.
        Vec3 back = direction.normalize().scale(-0.08);

        for (int i = 0; i < 24; i++) {
            double ox = (this.random.nextDouble() - 0.5) * 0.5;
            double oy = (this.random.nextDouble() - 0.5) * 0.5;
            double oz = (this.random.nextDouble() - 0.5) * 0.5;

            serverLevel.sendParticles(
                    ParticleTypes.REVERSE_PORTAL,
                    pos.x + back.x + ox,
                    pos.y + back.y + oy,
                    pos.z + back.z + oz,
                    1,
                    0.0,
                    0.0,
                    0.0,
                    0.02
            );
        }
    }

    private void spawnInterruptionParticles(ServerLevel serverLevel, ServerPlayer player) {
        Vec3 pos = player.position();

        serverLevel.sendParticles(
                ParticleInit.ERROR_SMOKE_BLACK.get(),
                pos.x, pos.y, pos.z,
                16,
                0.5, 1.0, 0.5,
                0.03
        );
        // The true flag shows the text on the action bar rather than in chat.
        player.displayClientMessage(
                Component.literal("Casting interrupted.")
                        .withStyle(ChatFormatting.DARK_GRAY),
                true
        );
    }

    private void spawnSpatialStrikeBlastMark(ServerLevel serverLevel, Vec3 hitPos, Direction hitDirection) {
        // Lifts the mark 0.035 to 0.06 along the face normal so it sits off the surface. For
        // example, an UP face raises only y.
        float offset = 0.035F + serverLevel.random.nextFloat() * 0.025F;

        Vec3 particlePos = hitPos.add(
                offset * hitDirection.getStepX(),
                offset * hitDirection.getStepY(),
                offset * hitDirection.getStepZ()
        );

        // With a count of 0, sendParticles treats the offset arguments as a motion vector scaled
        // by the speed of 1.0, so the face's data value reaches the particle unchanged as its x
        // component.
        serverLevel.sendParticles(
                ParticleInit.BLAST_MARK.get(),
                particlePos.x,
                particlePos.y,
                particlePos.z,
                0,
                hitDirection.get3DDataValue(),
                0.0,
                0.0,
                1.0
        );
    }

    /**
     * Returns null on the client, when no owner is recorded, or when that entity is not loaded in
     * this level.
     */
    @Nullable
    public Entity getOwner() {
        if (this.ownerUuid == null) {
            return null;
        }

        if (this.level() instanceof ServerLevel serverLevel) {
            return serverLevel.getEntity(this.ownerUuid);
        }

        return null;
    }

    public Vec3 getDirectionVector() {
        // Sanitizing again on read turns a zero vector, for example from a save without direction
        // keys, into +Z.
        return sanitizeDirection(new Vec3(
                this.entityData.get(DIR_X),
                this.entityData.get(DIR_Y),
                this.entityData.get(DIR_Z)
        ));
    }

    public void setDirectionVector(Vec3 direction) {
        Vec3 dir = sanitizeDirection(direction);

        this.entityData.set(DIR_X, (float) dir.x);
        this.entityData.set(DIR_Y, (float) dir.y);
        this.entityData.set(DIR_Z, (float) dir.z);
    }

    public boolean hasFired() {
        return this.entityData.get(FIRED);
    }

    public Vec3 getBeamEnd() {
        return new Vec3(
                this.entityData.get(BEAM_END_X),
                this.entityData.get(BEAM_END_Y),
                this.entityData.get(BEAM_END_Z)
        );
    }

    private void setBeamEnd(Vec3 end) {
        this.entityData.set(BEAM_END_X, (float) end.x);
        this.entityData.set(BEAM_END_Y, (float) end.y);
        this.entityData.set(BEAM_END_Z, (float) end.z);
    }

    /**
     * The threshold is on squared length, so any vector shorter than about 0.001 falls back to +Z.
     */
    private static Vec3 sanitizeDirection(Vec3 direction) {
        if (direction == null || direction.lengthSqr() < 1.0e-6) {
            return new Vec3(0.0, 0.0, 1.0);
        }

        return direction.normalize();
    }

    /**
     * Must be set before the beam fires at tick 10 for the consumer to receive any reports.
     */
    public void setReturnValueConsumer(Consumer<Object> consumer) {
        this.returnValueConsumer = consumer;
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        // Renders the entity within 128 blocks.
        return distance < 128.0 * 128.0;
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        this.entityData.set(DIR_X, tag.getFloat("DirX"));
        this.entityData.set(DIR_Y, tag.getFloat("DirY"));
        this.entityData.set(DIR_Z, tag.getFloat("DirZ"));
        this.entityData.set(FIRED, tag.getBoolean("Fired"));
        this.entityData.set(BEAM_END_X, tag.getFloat("BeamEndX"));
        this.entityData.set(BEAM_END_Y, tag.getFloat("BeamEndY"));
        this.entityData.set(BEAM_END_Z, tag.getFloat("BeamEndZ"));
        this.power = tag.getDouble("Power");

        if (tag.hasUUID("Owner")) {
            this.ownerUuid = tag.getUUID("Owner");
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("DirX", this.entityData.get(DIR_X));
        tag.putFloat("DirY", this.entityData.get(DIR_Y));
        tag.putFloat("DirZ", this.entityData.get(DIR_Z));
        tag.putBoolean("Fired", this.entityData.get(FIRED));
        tag.putFloat("BeamEndX", this.entityData.get(BEAM_END_X));
        tag.putFloat("BeamEndY", this.entityData.get(BEAM_END_Y));
        tag.putFloat("BeamEndZ", this.entityData.get(BEAM_END_Z));
        tag.putDouble("Power", this.power);

        if (this.ownerUuid != null) {
            tag.putUUID("Owner", this.ownerUuid);
        }
    }
}
