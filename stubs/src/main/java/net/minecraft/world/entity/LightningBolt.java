// Stand-in for net.minecraft.world.entity.LightningBolt (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * A lightning strike. Unless visual-only, on its first server tick it calls {@code thunderHit} on
 * the entities within 3 blocks (6 above); it is gone a few ticks later. No fire is placed.
 */
public class LightningBolt extends Entity {
    private int life = 2;
    private boolean visualOnly;
    private boolean struck;
    @Nullable
    private ServerPlayer cause;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
    }

    public void setVisualOnly(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    public void setCause(@Nullable ServerPlayer cause) {
        this.cause = cause;
    }

    @Override
    public void tick() {
        super.tick();
        // Strikes only once; the game calls thunderHit on every tick while life is not negative.
        if (!struck && !visualOnly && level() instanceof ServerLevel serverLevel) {
            struck = true;
            AABB area = new AABB(getX() - 3.0, getY() - 3.0, getZ() - 3.0, getX() + 3.0, getY() + 6.0 + 3.0, getZ() + 3.0);
            List<Entity> hit = serverLevel.getEntities(this, area, Entity::isAlive);
            for (Entity entity : hit) {
                entity.thunderHit(serverLevel, this);
            }
        }
        if (--life < 0) {
            discard();
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
