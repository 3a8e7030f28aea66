/*
 * Simulates a projectile on the server with per-tick gravity and speed-dependent drag. Each tick's
 * path is swept in segments against blocks, liquid surfaces and entities. The outcome of each hit
 * is delegated to subclass hooks, which answer with an ImpactResult or a removal flag. Velocity
 * changes from bounces and stops are parked in nextVelocity and applied at the start of the next
 * tick, and a synced in-ground flag freezes motion until the supporting block disappears or a
 * lifetime runs out. Clients only snapshot their pre-tick state, run the base projectile tick and
 * re-orient.
 */
package com.IxteVik.LinguaMundi.entity.projectileEntity;

import com.IxteVik.LinguaMundi.entity.pointSpellEntity.shieldEntity.AbstractSpellShieldEntity;
import com.IxteVik.LinguaMundi.entity.pointSpellEntity.shieldEntity.ShieldPart;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.TrailEntity;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.RayResult;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractBallisticProjectile extends Projectile implements TrailEntity {
	/**
	 * Synced bit field; only FLAG_IN_GROUND is used, and setInGround preserves the other bits.
	 */
	private static final EntityDataAccessor<Byte> ID_FLAGS = SynchedEntityData.defineId(AbstractBallisticProjectile.class, EntityDataSerializers.BYTE);
	private static final EntityDataAccessor<Float> PROJECTILE_MASS = SynchedEntityData.defineId(AbstractBallisticProjectile.class, EntityDataSerializers.FLOAT);
	private static final byte FLAG_IN_GROUND = 1;

	/**
	 * Called only when the air lifetime expires, with a RayResult whose last argument is true.
	 */
	protected Consumer<Object> returnValueConsumer;

	protected int     inGroundTime    = 0;
	/**
	 * Point probed by shouldFall; when the space around it is empty, the projectile is released
	 * from the ground.
	 */
	@Nullable protected Vec3 inGroundPos = null;

	/**
	 * Zero disables the air lifetime. maxInGroundTicks is consulted only when canLingerInGround is
	 * true; otherwise the limit is a fixed 1200 ticks.
	 */
	protected int   maxAirTicks     = 0;
	protected int   maxInGroundTicks = 6000;
	protected int   airLife         = 0;
	protected float damage;
	/**
	 * Cooldowns counted down once per server tick. inFluidTime is refreshed to 2 on every tick the
	 * first segment crosses a liquid, so onImpactFluid fires again only after a tick with no
	 * liquid crossing.
	 */
	protected int   inFluidTime     = 0;
	protected int   penetrationTime = 0;

	@Nullable protected Direction stuckFace     = null;
	@Nullable protected BlockPos  stuckBlockPos = null;

	/**
	 * When an entity handler sets this, clipAndDamage resumes the path from postBounceStart, or
	 * from the hit point, instead of stopping.
	 */
	protected boolean continueAfterBounce = false;
	@Nullable protected Vec3 postBounceStart   = null;

	/**
	 * Velocity deferred to the next tick. While it is non-null, the regular move in tick is
	 * skipped, and a near-zero value lodges the projectile in the ground.
	 */
	@Nullable protected Vec3 nextVelocity = null;
	@Nullable protected Vec3 orientation  = null;

	protected BlockState lastPenetratedBlock = Blocks.AIR.defaultBlockState();
	protected boolean removeNextTick = false;
	protected int localSoundCooldown = 0;

	/**
	 * Value is the remaining ticks, with -1 meaning forever. Keys are weak, so dropped entities
	 * vanish without explicit removal.
	 */
	protected final Map<Entity, Integer> untouchableEntities = new WeakHashMap<>();

	/**
	 * Captured at the start of each client tick, before super.tick, so readers can see the state
	 * from before this tick's movement.
	 */
	protected Vec3 clientPrevPos;
	protected Vec3 clientPrevVel;
	protected Vec3 clientPrevAcc;

	public Vec3 getClientPrevPos() {
		return clientPrevPos;
	}

	public Vec3 getClientPrevVel() {
		return clientPrevVel;
	}

	public Vec3 getClientPrevAcc() {
		return clientPrevAcc;
	}

	/**
	 * When true, tick passes the predicted path to tryForceChunk, which does nothing in this
	 * class.
	 */
	private boolean chunkloadingEnabled = false;

	/**
	 * The synced mass slot is defined during the super constructor, so setProjectileMass can
	 * safely overwrite the placeholder 0 here.
	 */
	protected AbstractBallisticProjectile(EntityType<? extends AbstractBallisticProjectile> type, Level level) {
		super(type, level);
		this.damage = defaultDamage();
		setProjectileMass(defaultMass());
	}

	@Nonnull protected abstract Ballistics getBallistics();
	/**
	 * Receives the velocity at the point of the path already covered and decides whether the
	 * projectile penetrates, stops or bounces.
	 */
	@Nonnull protected abstract ImpactResult resolveBlockImpact(BlockHitResult hit, Vec3 preTickVel, Vec3 acc);
	/**
	 * Returning true asks for removal, unless the handler also sets continueAfterBounce.
	 */
	protected abstract boolean onEntityImpact(EntityHitResult hit);
	@Nonnull protected abstract DamageSource projectileDamageSource(Entity target);
	protected float defaultDamage() {return 2.0F;}
	protected float defaultMass() {return 1.0F;}
	protected boolean canLingerInGround() {return false;}
	protected void onTickRotateClient() {}
	protected void onTickRotateServer() {}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(ID_FLAGS, (byte) 0);
		builder.define(PROJECTILE_MASS, 0.0F);
	}

	@Override
	public void tick() {
		// clipAndDamage only flags removal; the discard happens here, before anything else on the
		// following tick.
		if (removeNextTick) {
			discard();
			return;
		}

		// Force chunks along the upcoming path before movement
		if (!level().isClientSide && chunkloadingEnabled && level() instanceof ServerLevel sl) {
			Vec3 start = position();
			Vec3 vel   = getDeltaMovement();
			Vec3 acc   = getForces(start, vel);
			Vec3 end   = start.add(vel).add(acc.scale(0.5));
			forceChunksAlongPath(sl, start, end, 1);
		}

		// Snapshot client previous state before super.tick()
		if (level().isClientSide) {
			Vec3 startPos = position();
			Vec3 startVel = getDeltaMovement();
			Vec3 startAcc = getForces(startPos, startVel);
			clientPrevPos = startPos;
			clientPrevVel = startVel;
			clientPrevAcc = startAcc;
			super.tick();
			onTickRotateClient();
			orientToVelocity();
			return;
		}

		// Server-only below
		setLastTrailPosition(position());
		// baseTick() instead of tick(); movement is applied directly below.
		super.baseTick();

		if (nextVelocity != null) {
			// A squared length under 1e-8 means a speed below 1e-4, which is treated as coming to
			// rest.
			boolean stop = nextVelocity.lengthSqr() < 1.0e-8;
			if (stop) {
				setInGround(true);
				setGroundPos(position());
			}
			setDeltaMovement(nextVelocity);
			nextVelocity = null;
		}

		if (isInGround()) {
			setDeltaMovement(Vec3.ZERO);
			airLife = 0;

			// In the ground, motion is zeroed every tick and the projectile is either released by
			// shouldFall or aged toward removal.
			if (shouldFall()) {
				setInGround(false);
				setGroundPos(null);
			} else if (!canLingerInGround()) {
				if (++inGroundTime >= 1200) {
					discard();
					return;
				}
			} else {
				// The counter still increments when maxInGroundTicks is 0 or less, but removal
				// then never happens.
				if (++inGroundTime >= maxInGroundTicks && maxInGroundTicks > 0) {
					discard();
					return;
				}
			}
			onTickRotateServer();
			return;
		}

		inGroundTime = 0;
		// inGroundTime was reset above, so a projectile knocked loose starts its ground timer
		// afresh next time.
		if (maxAirTicks > 0) {
			if (++airLife >= maxAirTicks) {
				if (!level().isClientSide && returnValueConsumer != null) {
					returnValueConsumer.accept(new RayResult(null, null, true));
				}
				discard();
				return;
			}
		}

		// Constant-acceleration step. With vanillaArrow and vel0 (1,0,0), the drag is 0.01, so acc
		// is (-0.01,-0.05,0); the entity moves by (0.995,-0.025,0) and ends with velocity
		// (0.99,-0.05,0).
		Vec3 pos0 = position();
		Vec3 vel0 = getDeltaMovement();
		Vec3 acc  = getForces(pos0, vel0);
		Vec3 traj = vel0.add(acc);

		// The sweep follows vel0+acc and moves the entity segment by segment; when nothing stopped
		// it, the line below then places it at pos0+vel0+acc/2.
		clipAndDamage(pos0, vel0, acc, traj);

		if (!isInGround() && nextVelocity == null) {
			Vec3 newPos = pos0.add(vel0).add(acc.scale(0.5));
			setPos(newPos.x, newPos.y, newPos.z);
			setDeltaMovement(vel0.add(acc));
		}

		// With a duration of 3, the value goes 3→2→1→0 over three ticks and is removed on the
		// fourth; -1 never matches either branch, so it stays.
		untouchableEntities.entrySet().removeIf(e -> {
			Integer n = e.getValue();
			if (e.getKey().isRemoved()) return true;
			if (n == null) return true;
			if (n > 0) e.setValue(n - 1);
			return n == 0;
		});

		if (inFluidTime > 0) inFluidTime--;
		if (penetrationTime > 0) penetrationTime--;
		if (localSoundCooldown > 0) localSoundCooldown--;

		spawnTrailParticlesServer();

		onTickRotateServer();
		orientToVelocity();
	}

	/**
	 * A null or near-zero direction is ignored and leaves the current motion untouched.
	 */
	public void fire(Vec3 direction, float speed, float inaccuracy) {
		if (direction == null || direction.lengthSqr() < 1.0e-12) return;

		Vec3 dir = direction.normalize();

		if (inaccuracy != 0.0F) {
			// Each axis gets a triangular offset in ±s; for example, inaccuracy 1 perturbs each
			// unit-direction component by at most about 0.017 before renormalizing.
			double s = 0.0172275 * inaccuracy;
			dir = dir.add(
					this.random.triangle(0.0, s),
					this.random.triangle(0.0, s),
					this.random.triangle(0.0, s)
					).normalize();
		}

		Vec3 v = dir.scale(speed);
		setDeltaMovement(v);
		this.orientation = v;

		// Yaw and pitch are set directly and copied into the previous-rotation fields, so the
		// first frame does not interpolate from a stale angle.
		float yaw   = (float)(Mth.atan2(v.x, v.z) * 180.0 / 3.141592653589793);
		float pitch = (float)(Mth.atan2(v.y, v.horizontalDistance()) * 180.0 / 3.141592653589793);
		setYRot(yaw);
		setXRot(pitch);
		yRotO = yaw;
		xRotO = pitch;

		// Clears the ground state so that refiring a lodged projectile makes it airborne again.
		setInGround(false);
		this.inGroundTime = 0;
		this.nextVelocity = null;
		this.hasImpulse   = true;
	}

	public void fireFrom(Vec3 dir, float speed, float inaccuracy) {
		fire(dir, speed, inaccuracy);
	}

	/**
	 * Returns the per-tick acceleration. Drag magnitude is dragLinear·v + dragQuadratic·v², capped
	 * at v so one tick can stop the motion but never reverse it; with dragQuadratic 0.5 and v 3,
	 * the raw 4.53 is capped to 3. Gravity comes on top on the y axis. With zero speed, only
	 * gravity applies.
	 */
	protected Vec3 getForces(Vec3 position, Vec3 velocity) {
		Ballistics b = getBallistics();
		double g = this.isNoGravity() ? 0.0 : b.gravity;

		double v = velocity.length();
		if (v <= 1.0e-9) return new Vec3(0.0, -g, 0.0);

		double d = b.dragLinear * v + b.dragQuadratic * v * v;
		if (d > v) d = v;

		return velocity.normalize().scale(-d).add(0.0, -g, 0.0);
	}

	/**
	 * Samples the horizontal path every 8 blocks along the larger axis; for dx 20 and dz 5, steps
	 * is 3, giving samples at t = 0, 1/3, 2/3 and 1. All samples use start.y.
	 */
	protected void forceChunksAlongPath(ServerLevel sl, Vec3 start, Vec3 end, int radius) {
		double dx   = end.x - start.x;
		double dz   = end.z - start.z;
		double dist = Math.max(Math.abs(dx), Math.abs(dz));
		int steps   = Math.max(1, Mth.ceil(dist / 8.0));
		for (int i = 0; i <= steps; i++) {
			double t  = (double) i / steps;
			double x  = Mth.lerp(t, start.x, end.x);
			double z  = Mth.lerp(t, start.z, end.z);
			ChunkPos cp = new ChunkPos(BlockPos.containing(x, start.y, z));
			for (int ox = -radius; ox <= radius; ox++)
				for (int oz = -radius; oz <= radius; oz++)
					tryForceChunk(sl, new ChunkPos(cp.x + ox, cp.z + oz));
		}
	}

	/**
	 * Walks this tick's straight path traj in at most 96 segments; remaining is the fraction of
	 * traj not yet covered.
	 */
	protected void clipAndDamage(Vec3 pos0, Vec3 vel0, Vec3 acc, Vec3 traj) {
		final int    MAX_ITER  = 96;
		final double MIN_STEP  = 1.0e-6;
		final double MIN_SEGLEN = 1.0e-5;

		double remaining = 1.0;
		Vec3   curStart  = pos0;

		// Half the larger box dimension, used to pad the entity sweep box.
		double reach    = Math.max(getBbWidth(), getBbHeight()) * 0.5;
		double segLen   = traj.length();
		// Negligible motion skips all collision checks.
		if (segLen < MIN_SEGLEN) return;

		boolean stopNow     = false;
		boolean shouldRemove = false;

		for (int i = 0; i < MAX_ITER && remaining > MIN_STEP; i++) {
			Vec3 curEnd = curStart.add(traj.scale(remaining));

			// Block clip; COLLIDER gives the impact location.
			BlockHitResult bhr = level().clip(new ClipContext(
					curStart, curEnd,
					ClipContext.Block.COLLIDER,
					ClipContext.Fluid.NONE,
					this));
			// A block hit shortens the segment, so entities beyond the block are not considered.
			if (bhr.getType() != HitResult.Type.MISS) curEnd = bhr.getLocation();

			// Fluid surface check on the first segment only
			if (i == 0) {
				BlockHitResult fhr = level().clip(new ClipContext(
						curStart, curEnd,
						ClipContext.Block.OUTLINE,
						ClipContext.Fluid.ANY,
						this));
				if (fhr.getType() != HitResult.Type.MISS) {
					BlockPos  fpos  = fhr.getBlockPos();
					BlockState state = level().getBlockState(fpos);
					if (state.getBlock() instanceof LiquidBlock) {
						if (inFluidTime <= 0) {
							boolean bounced = onImpactFluid(state, level().getFluidState(fpos), fhr);
							// On a skim, the pass ends after this segment and the reflected
							// velocity set in onImpactFluid takes effect next tick.
							if (bounced) {
								curEnd  = bhr.getLocation();
								stopNow = true;
							}
						}
						inFluidTime = 2;
					}
				}
			}

			// A true result from the hook removes the projectile (deferred) before any entity or
			// impact handling.
			if (onClip(curStart, curEnd)) {
				shouldRemove = true;
				break;
			}

			Vec3 disp = curEnd.subtract(curStart);
			// The box is shifted to curStart, stretched along the segment and padded by reach,
			// giving a broad candidate area; findEntityOnPath then does the exact ray test.
			AABB sweep = getBoundingBox()
					.move(curStart.subtract(position()))
					.expandTowards(disp)
					.inflate(reach);

			EntityHitResult ehr = findEntityOnPath(curStart, curEnd, sweep);

			// The hit nearer to curStart wins; on an exact tie, the block hit is chosen.
			HitResult earliest = earliestHit(bhr, ehr, curStart);
			if (earliest == null || earliest.getType() == HitResult.Type.MISS) {
			} else if (earliest.getType() == HitResult.Type.ENTITY) {
				boolean remove = onEntityImpact((EntityHitResult) earliest);

				boolean handledBounce = false;
				// The handler may have changed the delta movement. Forces, traj and segLen are
				// rebuilt from it, so the rest of the fraction follows the new path.
				if (continueAfterBounce) {
					continueAfterBounce = false;
					Vec3 newVel     = getDeltaMovement() != null ? getDeltaMovement() : vel0;
					Vec3 resumePos  = postBounceStart != null ? postBounceStart : earliest.getLocation();

					setPos(resumePos.x, resumePos.y, resumePos.z);
					curEnd  = resumePos;
					handledBounce = true;

					vel0 = newVel;
					acc  = getForces(resumePos, vel0);
					traj = vel0.add(acc);
					segLen = traj.length();
					postBounceStart = null;
				} else {
					shouldRemove |= remove;
					stopNow = true;
				}
			} else {
				// Passes vel0+acc·remaining; for example, on the first segment remaining is 1,
				// giving the full end-of-tick velocity.
				ImpactResult res = resolveBlockImpact((BlockHitResult) earliest, vel0.add(acc.scale(remaining)), acc);
				this.lastPenetratedBlock = level().getBlockState(((BlockHitResult) earliest).getBlockPos());
				this.penetrationTime = 2;

				switch (res.kinematics) {
				// Kinematics are unchanged; the next segment starts at the hit point, and the
				// 96-iteration cap bounds repeated hits.
				case PENETRATE:
					if (!this.level().isClientSide && getPenetrateSound() != null)
						this.level().playSound(null, this.position().x, this.position().y, this.position().z, getPenetrateSound(), SoundSource.PLAYERS, 4f, (float)(0.75 + level().random.nextDouble() * 0.5));
					break;
				case STOP:
					// Skipped when a deferred velocity exists or the projectile is already lodged,
					// so an earlier bounce or stop this tick is not overridden.
					if (nextVelocity == null && !isInGround()) stopAtHit((BlockHitResult) earliest);
					if (!this.level().isClientSide && getImpactSound() != null) this.level().playSound(null, this.position().x, this.position().y, this.position().z, getImpactSound(), SoundSource.PLAYERS, 12f, (float)(0.75 + level().random.nextDouble() * 0.5));
					stopNow = true;
					break;
				case BOUNCE:
					if (nextVelocity == null) {
						Vec3 cur = vel0.add(acc.scale(remaining));
						// With elasticity 1.2, a straight-down (0,-1,0) hitting an UP face
						// reflects to (0,1.2,0).
						bounceAtHit((BlockHitResult) earliest, cur, acc, 1.2);
					}
					if (!this.level().isClientSide && getBounceSound() != null) this.level().playSound(null, this.position().x, this.position().y, this.position().z, getBounceSound(), SoundSource.PLAYERS, 4f, (float)(0.75 + level().random.nextDouble() * 0.5));
					stopNow = true;
					break;
				}

				shouldRemove |= res.shouldRemove;
			}

			Vec3   disp2 = curEnd.subtract(curStart);
			// The fraction covered by this segment; if segLen is 2 and the segment is 0.5 long,
			// step is 0.25 and remaining drops to 0.75.
			double step  = segLen > 1.0e-8 ? (disp2.length() / segLen) : 1.0;
			remaining   -= step;

			// The entity follows each segment end, including the end where a hit stopped the pass.
			setPos(curEnd.x, curEnd.y, curEnd.z);

			if (shouldRemove || stopNow) break;
			curStart = curEnd;
		}

		// Removal is flagged rather than done, leaving tick to discard on its next call.
		if (shouldRemove) removeNextTick = true;
		if (!level().isClientSide || !stopNow) this.orientation = traj;
	}

	protected SoundEvent getImpactSound() {return null;}
	protected SoundEvent getBounceSound() {return null;}
	protected SoundEvent getPenetrateSound() {return null;}

	@Nullable
	private static HitResult earliestHit(@Nullable BlockHitResult bhr, @Nullable EntityHitResult ehr, Vec3 start) {
		// A missed block defers to the entity result, which may itself be null.
		if (bhr == null || bhr.getType() == HitResult.Type.MISS) return ehr;
		if (ehr == null) return bhr;
		double db = start.distanceToSqr(bhr.getLocation());
		double de = start.distanceToSqr(ehr.getLocation());
		return de < db ? ehr : bhr;
	}

	@Nullable
	protected EntityHitResult findEntityOnPath(Vec3 start, Vec3 end, AABB sweep) {
		EntityHitResult best   = null;
		double          bestSq = Double.MAX_VALUE;

		// Candidates pass canHitEntity. Each box is inflated by 0.3 and ray-clipped, and the
		// nearest clip point wins.
		for (Entity e : level().getEntities(this, sweep, this::canHitEntity)) {
			Optional<Vec3> opt = e.getBoundingBox().inflate(0.3).clip(start, end);
			if (opt.isPresent()) {
				double dsq = start.distanceToSqr(opt.get());
				if (dsq < bestSq) {
					bestSq = dsq;
					best   = new EntityHitResult(e, opt.get());
				}
			}
		}
		return best;
	}

	/**
	 * Shield entities are always hittable even though they are not living. Other non-living
	 * entities are excluded. The owner itself stays hittable, but entities sharing the owner's
	 * vehicle are not. Without an owner, any living entity qualifies.
	 */
	protected boolean canHitEntity(Entity e) {
		if (!e.isAlive() || e.isSpectator()) return false;
		if (e instanceof AbstractSpellShieldEntity || e instanceof ShieldPart) return true;
		if (!(e instanceof LivingEntity)) return false;
		Entity owner = getOwner();
		return owner == null || e == owner || !owner.isPassengerOfSameVehicle(e);
	}

	protected boolean onImpactFluid(BlockState state, FluidState fluid, BlockHitResult fhr) {
		Vec3 pos = this.position();
		Vec3 acc = getForces(pos, this.getDeltaMovement());
		Vec3 cur = this.getDeltaMovement().add(acc);

		Vec3  normal    = surfaceNormalFromHit(fhr);
		double incidence = Math.abs(cur.normalize().dot(normal.normalize()));
		// Skims only at a glancing angle, where the cosine against the face normal is under 0.25
		// (about 14.5° from the surface), and at a speed under 6.
		boolean bounce  = incidence < 0.25 && cur.length() < 6.0 && state.getBlock() instanceof LiquidBlock;

		if (bounce) {
			this.setDeltaMovement(fhr.getLocation().subtract(pos));
			double elasticity = 1.5;
			// Keeps -0.5 of the normal component; for example, cur (2,-0.3,0) on an upward normal
			// becomes (2,0.15,0).
			this.nextVelocity = cur.subtract(normal.scale(cur.dot(normal) * elasticity));
		}
		return bounce;
	}

	/**
	 * Hook; returning true ends the sweep and removes the projectile.
	 */
	protected boolean onClip(Vec3 start, Vec3 end) {return false;}

	protected void orientToVelocity() {
		Vec3 v = getDeltaMovement();
		// Skip if essentially no motion
		if (v.lengthSqr() > 2.5e-5) {
			float yaw   = (float)(Mth.atan2(v.x, v.z) * 180.0 / 3.141592653589793);
			float pitch = (float)(Mth.atan2(v.y, v.horizontalDistance()) * 180.0 / 3.141592653589793);
			setYRot(lerpRotation(getYRot(), yaw));
			setXRot(lerpRotation(getXRot(), pitch));
		}
	}

	/**
	 * Adds the wrapped difference so angles stay continuous; prev 350 and next -5 give 355 instead
	 * of jumping to -5.
	 */
	protected static float lerpRotation(float prev, float next) {
		return prev + Mth.wrapDegrees(next - prev);
	}

	public void setInGround(boolean inGround) {
		if (inGround)
			entityData.set(ID_FLAGS, (byte)(entityData.get(ID_FLAGS) | FLAG_IN_GROUND));
		else
			entityData.set(ID_FLAGS, (byte)(entityData.get(ID_FLAGS) & ~FLAG_IN_GROUND));
		// Also mirrors the flag into the base on-ground state.
		super.setOnGround(inGround);
	}

	public boolean isInGround() {
		return (entityData.get(ID_FLAGS) & FLAG_IN_GROUND) != 0;
	}

	public void setGroundPos(@Nullable Vec3 pos) {inGroundPos = pos;}
	@Nullable public Vec3 getGroundPos() {return inGroundPos;}

	private boolean shouldFall() {
		// A 0.12-wide box at the stored point with no collisions means the supporting block is
		// gone; the stuck face and block are cleared.
		boolean fall = isInGround()
				&& inGroundPos != null
				&& level().noCollision(new AABB(inGroundPos, inGroundPos).inflate(0.06));
		if (fall) {stuckFace = null; stuckBlockPos = null;}
		return fall;
	}

	@Override
	public boolean shouldRenderAtSqrDistance(double distSq) {
		// Range is max(1, size)·16·64·viewScale blocks; a 0.5-sized box at viewScale 1 renders out
		// to 1024 blocks.
		double mul   = 64.0 * getViewScale();
		double size  = Math.max(1.0, getBoundingBox().getSize());
		double range = size * 16.0 * mul;
		return distSq < range * range;
	}

	@Override
	public Packet<ClientGamePacketListener> getAddEntityPacket(ServerEntity entity) {
		return new ClientboundAddEntityPacket(this, entity);
	}

	public void  setProjectileMass(float mass)              {entityData.set(PROJECTILE_MASS, mass);}
	public float getProjectileMass()                        {return entityData.get(PROJECTILE_MASS);}
	public void  setBaseDamage(float amount)                {damage = amount;}
	public float getBaseDamage()                            {return damage;}
	public void  setMaxAirTicks(int ticks)                  {maxAirTicks = ticks;}
	public void  setMaxInGroundTicks(int ticks)             {maxInGroundTicks = ticks;}
	@Nullable public BlockPos  getStuckBlockPos()           {return stuckBlockPos;}
	@Nullable public Direction getStuckFace()               {return stuckFace;}

	/**
	 * Removed entities are ignored, and a duration below 1 throws; permanent entries go through
	 * addAlwaysUntouchableEntity, which stores -1.
	 */
	public void addUntouchableEntity(Entity e, int duration) {
		if (e.isRemoved()) return;
		if (duration < 1) throw new IllegalArgumentException("duration must be >= 1 (or use addAlwaysUntouchableEntity)");
		untouchableEntities.put(e, duration);
	}

	public void addAlwaysUntouchableEntity(Entity e) {untouchableEntities.put(e, -1);}
	public void removeUntouchableEntity(Entity e)    {untouchableEntities.remove(e);}
	public void setChunkloadingEnabled(boolean b)    {chunkloadingEnabled = b;}

	/**
	 * Hook called per chunk by forceChunksAlongPath; it does nothing here.
	 */
	protected void tryForceChunk(ServerLevel sl, ChunkPos pos) {}

	/**
	 * Unit axis vector of the face that was hit.
	 */
	protected static Vec3 surfaceNormalFromHit(BlockHitResult bhr) {
		Direction face = bhr.getDirection();
		return new Vec3(face.getStepX(), face.getStepY(), face.getStepZ());
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		super.addAdditionalSaveData(tag);
		tag.putFloat("Mass", getProjectileMass());
		tag.putBoolean("InGround", isInGround());
		if (inGroundPos != null) {
			tag.putDouble("IGX", inGroundPos.x);
			tag.putDouble("IGY", inGroundPos.y);
			tag.putDouble("IGZ", inGroundPos.z);
		}
		tag.putFloat("Damage", this.damage);
		if (nextVelocity != null) {
			tag.putDouble("NVX", nextVelocity.x);
			tag.putDouble("NVY", nextVelocity.y);
			tag.putDouble("NVZ", nextVelocity.z);
		}
		if (orientation != null) {
			tag.putDouble("OX", orientation.x);
			tag.putDouble("OY", orientation.y);
			tag.putDouble("OZ", orientation.z);
		}
		tag.putBoolean("RemoveNextTick", this.removeNextTick);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		super.readAdditionalSaveData(tag);
		setProjectileMass(tag.getFloat("Mass"));
		setInGround(tag.getBoolean("InGround"));
		if (tag.contains("IGX"))
			this.inGroundPos = new Vec3(tag.getDouble("IGX"), tag.getDouble("IGY"), tag.getDouble("IGZ"));
		else
			this.inGroundPos = null;

		this.damage = tag.getFloat("Damage");
		if (tag.contains("NVX"))
			this.nextVelocity = new Vec3(tag.getDouble("NVX"), tag.getDouble("NVY"), tag.getDouble("NVZ"));
		else
			this.nextVelocity = null;

		if (tag.contains("OX"))
			this.orientation = new Vec3(tag.getDouble("OX"), tag.getDouble("OY"), tag.getDouble("OZ"));
		else
			this.orientation = getDeltaMovement();

		this.removeNextTick = tag.getBoolean("RemoveNextTick");
	}

	/**
	 * Per-tick constants consumed by getForces; vanillaArrow uses gravity 0.05 and linear drag
	 * 0.01 with no quadratic term.
	 */
	public static final class Ballistics {
		public final double gravity;
		public final double dragLinear;
		public final double dragQuadratic;

		public Ballistics(double gravity, double dragLinear, double dragQuadratic) {
			this.gravity       = gravity;
			this.dragLinear    = dragLinear;
			this.dragQuadratic = dragQuadratic;
		}

		public static Ballistics vanillaArrow() {
			return new Ballistics(0.05, 0.01, 0.0);
		}
	}

	/**
	 * Answer from resolveBlockImpact: how the motion continues, and whether to remove the
	 * projectile afterward.
	 */
	public static final class ImpactResult {
		public enum Outcome {PENETRATE, STOP, BOUNCE}
		public final Outcome kinematics;
		public final boolean shouldRemove;

		public ImpactResult(Outcome kinematics, boolean shouldRemove) {
			this.kinematics   = kinematics;
			this.shouldRemove = shouldRemove;
		}

		public static ImpactResult penetrate()                      {return new ImpactResult(Outcome.PENETRATE, false);}
		public static ImpactResult stopAndMaybeRemove(boolean boom) {return new ImpactResult(Outcome.STOP, boom);}
		public static ImpactResult bounce()                         {return new ImpactResult(Outcome.BOUNCE, false);}
	}

	/**
	 * Scales the normal reversal by (1+elasticity); elasticity 1 gives a mirror reflection, and 0
	 * leaves only the motion along the surface.
	 */
	protected static Vec3 reflect(Vec3 incoming, Vec3 normal, double elasticity) {
		Vec3   n    = normal.normalize();
		double ndotv = incoming.dot(n);
		return incoming.subtract(n.scale((1.0 + elasticity) * ndotv));
	}

	/**
	 * Lodges the projectile in the air cell next to the hit face. Along the face axis, the
	 * coordinate sits 0.76 from that face: an UP hit on a block at y 64 gives y 65.76. The other
	 * axes follow the hit point clamped to [0.125, 0.875] of the cell, so a hit at x 10.02 becomes
	 * 10.125.
	 */
	protected void stopAtHit(BlockHitResult hit) {
		Direction face     = hit.getDirection();
		BlockPos  hitBlock = hit.getBlockPos();
		BlockPos  airPos   = hitBlock.relative(face);

		final double CELL_CENTER = 0.5;
		final double FACE_INSET  = 0.24;
		final double EDGE_INSET  = 0.125;

		double x = airPos.getX() + CELL_CENTER;
		double y = airPos.getY() + CELL_CENTER;
		double z = airPos.getZ() + CELL_CENTER;

		switch (face) {
		case EAST:  x = airPos.getX() + 1.0 - FACE_INSET; break;
		case WEST:  x = airPos.getX() + FACE_INSET;       break;
		case UP:    y = airPos.getY() + 1.0 - FACE_INSET; break;
		case DOWN:  y = airPos.getY() + FACE_INSET;       break;
		case SOUTH: z = airPos.getZ() + 1.0 - FACE_INSET; break;
		case NORTH: z = airPos.getZ() + FACE_INSET;       break;
		default: break;
		}

		Vec3 hp = hit.getLocation();
		if (face.getAxis() != Direction.Axis.X) {
			double fx = Mth.clamp(hp.x - airPos.getX(), EDGE_INSET, 1.0 - EDGE_INSET);
			x = airPos.getX() + fx;
		}
		if (face.getAxis() != Direction.Axis.Y) {
			double fy = Mth.clamp(hp.y - airPos.getY(), EDGE_INSET, 1.0 - EDGE_INSET);
			y = airPos.getY() + fy;
		}
		if (face.getAxis() != Direction.Axis.Z) {
			double fz = Mth.clamp(hp.z - airPos.getZ(), EDGE_INSET, 1.0 - EDGE_INSET);
			z = airPos.getZ() + fz;
		}

		setPosRaw(x, y, z);
		setDeltaMovement(Vec3.ZERO);
		setInGround(true);
		// A zero deferred velocity makes the next tick re-assert the ground state through the rest
		// check.
		this.nextVelocity = Vec3.ZERO;
		this.stuckFace       = face;
		this.stuckBlockPos   = hitBlock;
		this.inGroundPos     = new Vec3(x, y, z);
		setOnGround(true);
	}

	/**
	 * The current motion becomes the offset to the hit point, and the reflected velocity is
	 * deferred to the next tick.
	 */
	protected void bounceAtHit(BlockHitResult hit, Vec3 preTickVel, Vec3 acc, double elasticity) {
		Vec3 cur = preTickVel;
		Vec3 n   = surfaceNormalFromHit(hit);
		this.setDeltaMovement(hit.getLocation().subtract(position()));
		this.nextVelocity = reflect(cur, n, elasticity);
	}

	/**
	 * Hook called once per airborne server tick; it does nothing here.
	 */
	protected void spawnTrailParticlesServer() {}

	public void setReturnValueConsumer(Consumer<Object> consumer) {returnValueConsumer = consumer;}

	/**
	 * Last trail point, set at the start of each server tick before movement.
	 */
	protected Vec3 trailPos;

	@Override public Vec3 getLastTrailPosition()            {return trailPos;}
	@Override public void setLastTrailPosition(Vec3 pos)    {trailPos = pos;}
}
