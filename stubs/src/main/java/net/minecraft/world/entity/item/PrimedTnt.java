// Stand-in for net.minecraft.world.entity.item.PrimedTnt (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity.item;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;

/** Lit TNT: its fuse counts down from 80 ticks, then it explodes (power 4) and is gone. */
public class PrimedTnt extends Entity implements TraceableEntity {
    private static final int DEFAULT_FUSE_TIME = 80;

    private int fuse = DEFAULT_FUSE_TIME;
    @Nullable
    private LivingEntity owner;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
    }

    public PrimedTnt(Level level, double x, double y, double z, @Nullable LivingEntity owner) {
        this(EntityType.TNT, level);
        setPos(x, y, z);
        double angle = level.random.nextDouble() * (Math.PI * 2);
        setDeltaMovement(-Math.sin(angle) * 0.02, 0.2, -Math.cos(angle) * 0.02);
        setOldPosAndRot();
        this.owner = owner;
    }

    @Nullable
    @Override
    public LivingEntity getOwner() {
        return owner;
    }

    /**
     * This tick adds no gravity, movement or friction of its own, unlike vanilla's.
     */
    @Override
    public void tick() {
        super.tick();
        if (--fuse <= 0) {
            discard();
            if (!level().isClientSide) {
                level().explode(this, getX(), getY() + 0.0625, getZ(), 4.0F, Level.ExplosionInteraction.TNT);
            }
        }
    }

    /**
     * The fuse is a plain field here, not synced data as in vanilla.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        fuse = tag.getShort("fuse");
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putShort("fuse", (short) fuse);
    }
}
