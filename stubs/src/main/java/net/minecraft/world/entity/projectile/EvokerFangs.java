// Stand-in for net.minecraft.world.entity.projectile.EvokerFangs (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;

/**
 * Fangs that snap after a warmup: 8 ticks after the warmup ends they deal 6 magic damage once to
 * the living entities at their position (not the owner or its allies), and vanish soon after.
 */
public class EvokerFangs extends Entity implements TraceableEntity {
    private int warmupDelayTicks;
    private int lifeTicks = 22;
    @Nullable
    private LivingEntity owner;
    @Nullable
    private UUID ownerUUID;

    public EvokerFangs(EntityType<? extends EvokerFangs> type, Level level) {
        super(type, level);
    }

    public EvokerFangs(Level level, double x, double y, double z, float yRot, int warmupDelay, @Nullable LivingEntity owner) {
        this(EntityType.EVOKER_FANGS, level);
        this.warmupDelayTicks = warmupDelay;
        setOwner(owner);
        setYRot(yRot * (180.0F / (float) Math.PI));
        setPos(x, y, z);
    }

    public void setOwner(@Nullable LivingEntity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.getUUID();
    }

    @Nullable
    @Override
    public LivingEntity getOwner() {
        if (owner == null && ownerUUID != null && level() instanceof ServerLevel serverLevel
                && serverLevel.getEntity(ownerUUID) instanceof LivingEntity living) {
            owner = living;
        }
        return owner;
    }

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide) {
            return;
        }
        // Unlike the game, the server here never broadcasts the entity event that makes clients
        // play the bite animation and sound when the fangs start.
        if (--warmupDelayTicks < 0) {
            if (warmupDelayTicks == -8) {
                for (LivingEntity target : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox().inflate(0.2, 0.0, 0.2))) {
                    dealDamageTo(target);
                }
            }
            if (--lifeTicks < 0) {
                discard();
            }
        }
    }

    private void dealDamageTo(LivingEntity target) {
        LivingEntity attacker = getOwner();
        if (!target.isAlive() || target.isInvulnerable() || target == attacker) {
            return;
        }
        if (attacker == null) {
            target.hurt(damageSources().magic(), 6.0F);
        } else if (!attacker.isAlliedTo(target)) {
            target.hurt(damageSources().indirectMagic(this, attacker), 6.0F);
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        warmupDelayTicks = tag.getInt("Warmup");
        if (tag.hasUUID("Owner")) {
            ownerUUID = tag.getUUID("Owner");
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("Warmup", warmupDelayTicks);
        if (ownerUUID != null) {
            tag.putUUID("Owner", ownerUUID);
        }
    }
}
