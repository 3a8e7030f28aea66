/*
 * Makes a vex that serves a summoning entity: it follows the summoner, ignores damage whose
 * causing entity is on the summoner's side, and can be removed with a puff of smoke. The summoner
 * is held as a saved UUID plus a cached reference, which getSummoner refills from the server level
 * when the cached entity is gone. Custom goals replace the vanilla vex goals: a charge attack, a
 * follow goal that teleports when far behind, and random wandering, plus three owner-aware target
 * goals ahead of plain retaliation. ISummonedMinion's default side check drives both hurt and
 * isAlliedTo.
 */
package com.IxteVik.LinguaMundi.entity.mob;

import com.IxteVik.LinguaMundi.entity.mob.goals.GenericCopyOwnerTargetGoal;
import com.IxteVik.LinguaMundi.entity.mob.goals.GenericOwnerHurtByTargetGoal;
import com.IxteVik.LinguaMundi.entity.mob.goals.GenericOwnerHurtTargetGoal;
import com.IxteVik.LinguaMundi.setup.EntityInit;

import java.util.EnumSet;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SummonedVex extends Vex implements ISummonedMinion {

    /**
     * Persistent identity of the summoner; unlike cachedSummoner, it survives save and load.
     */
    @Nullable
    private UUID summonerId;
    @Nullable
    private LivingEntity cachedSummoner;

	public SummonedVex(EntityType<? extends Vex> type, Level level) {
        super(type, level);
	}

	public SummonedVex(Level level, LivingEntity owner) {
        this(EntityInit.SUMMONED_VEX.get(), level);
        this.setSummoner(owner);
    }

    @Override
    @Nullable
    public LivingEntity getSummoner() {
        // A cached summoner is reused until it is removed; after that, on the server only, the
        // UUID is looked up again and the cache is refreshed. On a client with no cache, or when
        // the UUID matches no living entity, the result is null.
        if (this.cachedSummoner != null && !this.cachedSummoner.isRemoved()) {
            return this.cachedSummoner;
        }
        if (this.summonerId != null && this.level() instanceof ServerLevel server) {
            Entity e = server.getEntity(this.summonerId);
            if (e instanceof LivingEntity le) {
                this.cachedSummoner = le;
                return le;
            }
        }
        return null;
    }

    @Override
    public void setSummoner(@Nullable LivingEntity summoner) {

        // Both fields are set together so the UUID written on save matches the cached entity;
        // passing null clears both.
        this.cachedSummoner = summoner;
        this.summonerId = summoner != null ? summoner.getUUID() : null;
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Nothing is written without a summoner, so a vex loaded without the Summoner key stays
        // unowned.
        if (this.summonerId != null) tag.putUUID("Summoner", this.summonerId);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        if (tag.hasUUID("Summoner")) {
            // Only the UUID is restored; getSummoner resolves the entity lazily once it exists in
            // the server level.
            this.summonerId = tag.getUUID("Summoner");
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {

        // If the attacker is on the summoner's side, ignore the damage.
        if (this.ignoreDamageFrom(source)) {return false;}

        return super.hurt(source, amount);
    }

    @Override
    public boolean isAlliedTo(Entity other) {

        // Anything on the summoner's side counts as allied before the inherited team check runs.
        if (this.isOnSummonerSide(other)) {return true;}

        return super.isAlliedTo(other);
    }

    @Override
    public void onUnsummon() {

        // Runs only on the server: twenty poof particles are spread around the body's mid-height,
        // then the vex is discarded. On a client the call does nothing.
        if (!this.level().isClientSide) {

            ServerLevel server = (ServerLevel) this.level();

            double x = this.getX();
            double y = this.getY() + this.getBbHeight() * 0.5D;
            double z = this.getZ();

            server.sendParticles(ParticleTypes.POOF, x, y, z, 20, 0.3D, 0.5D, 0.3D, 0.02D);

            this.discard();
        }
    }

    @Override
    protected void registerGoals() {

        // super.registerGoals is not called, so only these goals run. Lower numbers take
        // precedence: charge (2) and follow (3) both claim MOVE, so a charge interrupts following,
        // and random flight (16) runs only when neither holds MOVE.
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(2, new SummonedVex.VexChargeAttackGoal());
        this.goalSelector.addGoal(3, new SummonedVex.VexFollowSummonerGoal(0.65D, 7.0F, 35.0F, 35.0D));
        this.goalSelector.addGoal(9, new LookAtPlayerGoal(this, Player.class, 3.0F));
        this.goalSelector.addGoal(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        this.goalSelector.addGoal(16, new SummonedVexRandomFlyGoal());

        // The three generic target goals are given this vex and outrank the vanilla
        // HurtByTargetGoal at priority 4.
        this.targetSelector.addGoal(1, new GenericOwnerHurtByTargetGoal<>(this));
        this.targetSelector.addGoal(2, new GenericOwnerHurtTargetGoal<>(this));
        this.targetSelector.addGoal(3, new GenericCopyOwnerTargetGoal<>(this));

        this.targetSelector.addGoal(4, new HurtByTargetGoal(this));
    }

    @Override
    public boolean doHurtTarget(Entity target) {

        DamageSource src;
        LivingEntity summoner = this.getSummoner();
        if (summoner != null) {

            src = this.level().damageSources().mobAttack(this);

        } else {

            src = this.level().damageSources().mobAttack(this);
        }

        // Damage comes from the ATTACK_DAMAGE attribute, through a mobAttack source attributed to
        // this vex.
        return target.hurt(src, (float)this.getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    /**
     * Idle wandering starts only with no target and no pending move, on a one-in-four roll.
     * Because it never continues, it sets a single destination in start.
     */
    class SummonedVexRandomFlyGoal extends Goal {

        public SummonedVexRandomFlyGoal() {
            this.setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            if (SummonedVex.this.getTarget() != null) {
                return false;
            } else if (SummonedVex.this.getMoveControl().hasWanted()) {
                return false;
            } else {
                return SummonedVex.this.getRandom().nextInt(4) == 0;
            }
        }

        @Override
        public boolean canContinueToUse() {
            return false;
        }

        @Override
        public void start() {
            // Uses the restriction center when a restriction is active, otherwise the current
            // block, as the base for picking a spot.
            BlockPos basePos = SummonedVex.this.getRestrictCenter();
            if (basePos == null || !SummonedVex.this.hasRestriction()) {
                basePos = SummonedVex.this.blockPosition();
            }

            for (int i = 0; i < 3; ++i) {
                // Offsets are −7..7 on x and z and −5..5 on y. The first of three tries that lands
                // on an empty block becomes the target, aimed at its center at speed 0.25; if all
                // three are occupied, no destination is set.
                BlockPos candidate = basePos.offset(SummonedVex.this.random.nextInt(15) - 7, SummonedVex.this.random.nextInt(11) - 5, SummonedVex.this.random.nextInt(15) - 7);
                if (SummonedVex.this.level().isEmptyBlock(candidate)) {
                    SummonedVex.this.getMoveControl().setWantedPosition((double)candidate.getX() + 0.5D, (double)candidate.getY() + 0.5D, (double)candidate.getZ() + 0.5D, 0.25D);
                    break;
                }
            }
        }
    }

    /**
     * Keeps the vex near its summoner; it is active only while the summoner exists, is not a
     * spectator, and is more than minDistance away.
     */
    class VexFollowSummonerGoal extends Goal {

        private final double speedModifier;
        private final float minDistance;
        private final float maxDistance;
        private final double teleportDistanceSq;
        private int timeToRecalc;

        public VexFollowSummonerGoal(double speedModifier, float minDistance, float maxDistance, double teleportDistance) {
            this.speedModifier = speedModifier;
            this.minDistance = minDistance;
            this.maxDistance = maxDistance;
            // Stored squared so tick can compare against distanceToSqr directly; the registered 35
            // gives 1225.
            this.teleportDistanceSq = teleportDistance * teleportDistance;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity summoner = SummonedVex.this.getSummoner();
            if (summoner == null || summoner.isSpectator()) return false;
            double distSq = SummonedVex.this.distanceToSqr(summoner);
            // Follows only when farther than minDistance. With the value used (7), this means
            // squared distance above 49. Beyond the teleport distance, tick moves the vex back
            // near the summoner.
            return distSq > (this.minDistance * this.minDistance);
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity summoner = SummonedVex.this.getSummoner();
            if (summoner == null || summoner.isSpectator()) return false;
            double distSq = SummonedVex.this.distanceToSqr(summoner);
            return distSq > (this.minDistance * this.minDistance);
        }

        @Override
        public void start() {
            // A zero timer makes the first tick set a destination immediately.
            this.timeToRecalc = 0;
        }

        @Override
        public void stop() {}

        @Override
        public void tick() {
            LivingEntity summoner = SummonedVex.this.getSummoner();
            if (summoner == null) return;

            SummonedVex.this.getLookControl().setLookAt(summoner, 10.0F, (float)SummonedVex.this.getMaxHeadXRot());

            double distSq = SummonedVex.this.distanceToSqr(summoner);
            // Beyond the teleport distance (35 blocks as registered), the vex tries up to ten
            // spots within 3 blocks horizontally and 1 vertically of the summoner's block and
            // moves to the first empty one. If none is empty, it tries again on the next tick.
            if (distSq > this.teleportDistanceSq) {
                // Try to teleport close to summoner
                BlockPos basePos = summoner.blockPosition();
                for (int i = 0; i < 10; ++i) {
                    BlockPos pos = basePos.offset(
                        SummonedVex.this.random.nextInt(7) - 3,
                        SummonedVex.this.random.nextInt(3) - 1,
                        SummonedVex.this.random.nextInt(7) - 3
                    );
                    if (SummonedVex.this.level().isEmptyBlock(pos)) {
                        SummonedVex.this.moveTo((double)pos.getX() + 0.5D, (double)pos.getY() + 0.5D, (double)pos.getZ() + 0.5D, SummonedVex.this.getYRot(), SummonedVex.this.getXRot());
                        return;
                    }
                }
                return;
            }

            // Fly towards summoner
            if (--this.timeToRecalc <= 0) {
                // The destination is refreshed every 5 ticks, half a block above the summoner's
                // feet, at speedModifier.
                this.timeToRecalc = 5;
                if (distSq > (this.minDistance * this.minDistance)) {
                    Vec3 dest = summoner.position().add(0,0.5,0);
                    SummonedVex.this.getMoveControl().setWantedPosition(dest.x, dest.y, dest.z, this.speedModifier);
                }
            }
        }
    }

    /**
     * The charge aims at a point one unit along the target's look vector from its feet, so the vex
     * dives toward where the target is facing.
     */
    class VexChargeAttackGoal extends Goal {

        public VexChargeAttackGoal() {
            this.setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {

            LivingEntity target = SummonedVex.this.getTarget();
            // Starts only for a live target more than 2 blocks away (4 squared), when no move is
            // pending, on a one-in-seven roll.
            if (target != null && target.isAlive()) {

                if (SummonedVex.this.getMoveControl().hasWanted()) {
                    return false;
                } else if (SummonedVex.this.getRandom().nextInt(7) != 0) {
                    return false;
                } else {
                    return SummonedVex.this.distanceToSqr(target) > 4.0D;
                }
            } else {
                return false;
            }
        }

        @Override
        public boolean canContinueToUse() {

            LivingEntity target = SummonedVex.this.getTarget();

            if (target != null && target.isAlive()) {
                // The charge lasts while a destination is pending and the charging flag is set, so
                // clearing the flag after a hit ends it.
                return SummonedVex.this.getMoveControl().hasWanted() && SummonedVex.this.isCharging();
            } else {
                return false;
            }
        }

        @Override
        public void start() {

            LivingEntity target = SummonedVex.this.getTarget();

            if (target != null) {

                Vec3 look = target.getLookAngle();
                SummonedVex.this.getMoveControl().setWantedPosition(
                    target.getX() + look.x, 
                    target.getY() + look.y, 
                    target.getZ() + look.z, 
                    1.0D);
            }

            // The charging flag is set here and cleared in stop or after a hit, which keeps
            // canContinueToUse in step with the charge.
            SummonedVex.this.setIsCharging(true);
            SummonedVex.this.playSound(SoundEvents.VEX_CHARGE, 1.0F, 1.0F);
        }

        public void stop() {
            SummonedVex.this.setIsCharging(false);
        }

        /**
         * Makes the goal selector tick this goal every tick, so overlap and re-aiming are checked
         * without gaps.
         */
        public boolean requiresUpdateEveryTick() {
            return true;
        }

        public void tick() {

            LivingEntity target = SummonedVex.this.getTarget();

            if (target == null) {
                return;
            }

            // Overlapping bounding boxes count as a hit: damage is dealt once, and charging is
            // cleared so the goal ends.
            if (SummonedVex.this.getBoundingBox().intersects(target.getBoundingBox())) {

                SummonedVex.this.doHurtTarget(target);
                SummonedVex.this.setIsCharging(false);

            } else {

                double distSqr = SummonedVex.this.distanceToSqr(target);

                // Within 9 blocks (81 squared), the aim point is refreshed to follow the target's
                // movement; farther away, the earlier destination is kept.
                if (distSqr < 81.0D) {

                    Vec3 look = target.getLookAngle();
                    SummonedVex.this.getMoveControl().setWantedPosition(
                        target.getX() + look.x,
                        target.getY() + look.y,
                        target.getZ() + look.z,
                        1.0D);
                }
            }
        }
    }
}
