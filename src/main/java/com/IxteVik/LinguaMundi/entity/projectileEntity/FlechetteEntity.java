/*
 * A flechette is a light ballistic projectile fired from a SpellCaster's owner. Its damage scales
 * with its current speed. Server-side entity hits either deal damage or, against a raised vanilla
 * shield or a spell shield, run doShieldBounce, which throws it back at reduced speed instead of
 * removing it. Block hits stop it with an impact sound, and it can stay in the ground.
 * onRemovedFromLevel leaves a small puff of mana-residue particles where a grounded flechette
 * disappears.
 */
package com.IxteVik.LinguaMundi.entity.projectileEntity;

import com.IxteVik.LinguaMundi.entity.pointSpellEntity.shieldEntity.AbstractSpellShieldEntity;
import com.IxteVik.LinguaMundi.entity.pointSpellEntity.shieldEntity.ShieldPart;
import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.ParticleInit;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;

import java.util.UUID;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

public class FlechetteEntity extends AbstractBallisticProjectile {
    private final double restitution = -0.35D;
    /**
     * These two fields let doShieldBounce ignore a second contact with the same shield in the same
     * game tick. The time starts at -100000, which no real game time equals, so the first bounce
     * is never skipped.
     */
    private UUID lastBouncedShield;
    private int lastBounceGameTime = -100000;

    public FlechetteEntity(EntityType<? extends AbstractBallisticProjectile> type, Level level) {
        super(type, level);
    }

    /**
     * Base damage 1.5 is later multiplied by speed. It keeps 0 max air ticks and 600 in-ground
     * ticks, paired with canLingerInGround returning true.
     */
    public FlechetteEntity(Level level, SpellCaster caster, Vec3 pos) {
        this(EntityInit.FLECHETTE.get(), level);

        this.setOwner(caster.getOwner());
        this.setPos(pos.x, pos.y, pos.z);

        this.setBaseDamage(1.5F);
        this.setMaxAirTicks(0);
        this.setMaxInGroundTicks(600);
    }

    // ---- Physics hooks ----
    @Override
    protected Ballistics getBallistics() {
        return new Ballistics(0.05, 0.01, 0.0);
    }
    
    @Override
    protected ImpactResult resolveBlockImpact(BlockHitResult hit, Vec3 preTickVel, Vec3 acc) {
    	stopAtHit(hit);
    	// The pitch divisor runs from 0.9 to 1.1, so the pitch lands between about 1.09 and 1.33.
    	this.playSound(SoundInit.FLECHETTE_IMPACT.get(), 0.5F, 1.2F / (this.random.nextFloat() * 0.2F + 0.9F));
    	// Passes false here, where the fireball and the ice shard pass true.
    	return ImpactResult.stopAndMaybeRemove(false); 
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double sqrDistance) {
      // The range is 48 blocks, checked against the squared distance (2304) to avoid a square
      // root.
      double r = 48.0D;
      return sqrDistance < r * r;
    }
    

    @Override
    protected boolean onImpactFluid(BlockState state, FluidState fluid, BlockHitResult fhr) {
    	return false;
    }

    @Override
    protected boolean canLingerInGround() {
    	return true;
    }

    @Override
    protected boolean onEntityImpact(EntityHitResult ehr) {
      Entity e = ehr.getEntity();

      if (!level().isClientSide) {
          // Only an entity that is blocking with a ShieldItem in its active hand gets the shield
          // treatment; all other entities fall through to normal damage below.
          if (e instanceof LivingEntity le && le.isBlocking()) {
              // ---- ACTIVE SHIELD CHECK ----
              ItemStack used = le.getUseItem();
              boolean isShield = !used.isEmpty() && used.getItem() instanceof ShieldItem;

              if (isShield && le.isBlocking()) {
                  Vec3 toHit = ehr.getLocation()
                                 .subtract(le.position())
                                 .normalize();
                  Vec3 facing = le.getViewVector(1.0f).normalize();

                  // The dot product of two unit vectors: 1 for a hit straight in front of the
                  // blocker's view, negative for a hit from behind, which then takes normal
                  // damage.
                  double cos = toHit.dot(facing);

                  // 0 = perpendicular, 1 = aligned
                  if (cos > 0.0D) {
                      // ---- FRONT ARC HIT ----

                      // Shield durability loss
                      int dmg = (int)Mth.clamp(getBaseDamage() * getDeltaMovement().length(), 1.0D, 45.0D);
                      InteractionHand hand = le.getUsedItemHand();
                      EquipmentSlot slot = hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;

                      // Shield wear uses the same clamp as body damage. At base 1.5 and speed 2
                      // the shield loses 3 durability, never less than 1 or more than 45.
                      used.hurtAndBreak(dmg, le, slot);

                      // The blocker takes no health damage on this path.
                      return doShieldBounce(ehr);
                  }
              }
          }
          
          // hurt runs before the spell-shield test, so spell shield entities also receive this
          // damage call before the flechette bounces off them.
          boolean applied = e.hurt(projectileDamageSource(e), (float)Mth.clamp(getBaseDamage() * getDeltaMovement().length(), 1.0D, 45.0D));
          
          if (e instanceof AbstractSpellShieldEntity || e instanceof ShieldPart) {
        	  return doShieldBounce(ehr);
          }
          
          if (applied && e instanceof LivingEntity living) {
              this.playSound(SoundInit.FLECHETTE_IMPACT.get(), 0.5F, 1.2F / (this.random.nextFloat() * 0.2F + 0.9F));
              // Clearing the damage cooldown lets the next flechette in a volley land instead of
              // being absorbed by invulnerability frames.
              living.invulnerableTime = 0;
              living.hurtTime = 0;
          }
      }

      // Reached on the client too, and on every server path that does not bounce.
      this.removeNextTick = true;
      return true;
    }

    /**
     * Reverses the flechette off a shield and keeps it alive. It returns false and leaves
     * removeNextTick false, so the caller does not end the projectile.
     */
    private boolean doShieldBounce(EntityHitResult ehr) {

      Entity hit = ehr.getEntity();

      // Prevent multi-hit per tick
      if (hit.getUUID().equals(lastBouncedShield) && level().getGameTime() == lastBounceGameTime) {
          return false;
      }

      Vec3 v = this.getDeltaMovement();
      // Direction reversed with speed fixed at 0.35: a velocity of (2,0,0) becomes (-0.35,0,0)
      // whatever the incoming speed.
      Vec3 reflected = v.normalize().scale(-0.35D);

      double sep = 0.05D;  // separation to avoid instant re-collision
      // Backs off along the incoming path by 5% of the velocity, e.g. 0.1 blocks for a speed of 2.
      Vec3 safePos = ehr.getLocation().subtract(v.scale(sep));

      this.setPos(safePos.x, safePos.y, safePos.z);
      this.setInGround(false);
      this.setDeltaMovement(reflected);

      // keep physics consistent
      this.postBounceStart = safePos;
      this.continueAfterBounce = true;
      // The base-class bounce fields hold the same position and velocity set just above.
      this.nextVelocity = reflected;
      this.hasImpulse = true;

      // Record which shield was hit and in which tick, for the guard at the top of this method.
      lastBouncedShield = hit.getUUID();
      lastBounceGameTime = (int)level().getGameTime();

      ((ServerLevel) level()).sendParticles(ParticleInit.MANA_RESIDUE.get(),
        safePos.x, safePos.y, safePos.z,
        6, 0.05, 0.05, 0.05, 0.02);

      this.removeNextTick = false;
      return false;
    }
    

    @Override
    public void onRemovedFromLevel() {
    	// Only a grounded flechette on the server leaves residue; one removed mid-air shows
    	// nothing.
    	if (this.onGround() && this.level() instanceof ServerLevel serverLevel) {
    		Vec3 pos = this.position();
    		serverLevel.sendParticles(ParticleInit.MANA_RESIDUE.get(), pos.x, pos.y, pos.z, 5, 0.1, 0.1, 0.1, 0.0);
    	}
    	super.onRemovedFromLevel();
    }

    @Override
    public float getBaseDamage() {
      return super.getBaseDamage();
    }
    
    @Override
    @NotNull
    protected DamageSource projectileDamageSource(Entity victim) {
        Entity owner = this.getOwner();
        
        // The owner is cast to LivingEntity for the mob-projectile damage source.
        return this.damageSources().mobProjectile(this, (LivingEntity)owner);
    }
}
