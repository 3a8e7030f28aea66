// Stand-in for net.minecraft.world.entity.projectile.FireworkRocketEntity (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A flying firework: rises (or flies straight when shot at an angle) and is gone when its flight
 * time, set by the stack's flight duration, runs out. The burst is only a show, so no damage here.
 */
public class FireworkRocketEntity extends Projectile {
    private int life;
    private int lifetime;
    private boolean shotAtAngle;

    public FireworkRocketEntity(EntityType<? extends FireworkRocketEntity> type, Level level) {
        super(type, level);
    }

    public FireworkRocketEntity(Level level, ItemStack stack, double x, double y, double z, boolean shotAtAngle) {
        this(EntityType.FIREWORK_ROCKET, level);
        setPos(x, y, z);
        Fireworks fireworks = stack.get(DataComponents.FIREWORKS);
        int flight = 1 + (fireworks != null ? fireworks.flightDuration() : 0);
        setDeltaMovement(random.triangle(0.0, 0.002297), 0.05, random.triangle(0.0, 0.002297));
        this.lifetime = 10 * flight + random.nextInt(6) + random.nextInt(7);
        // The stack is not kept, unlike the game, which stores a copy on the entity for its burst.
        this.shotAtAngle = shotAtAngle;
    }

    @Override
    public void tick() {
        super.tick();
        if (!shotAtAngle) {
            setDeltaMovement(getDeltaMovement().multiply(1.15, 1.0, 1.15).add(0.0, 0.04, 0.0));
        }
        Vec3 motion = getDeltaMovement();
        setPos(getX() + motion.x, getY() + motion.y, getZ() + motion.z);
        if (++life > lifetime && !level().isClientSide) {
            discard();
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Life", life);
        tag.putInt("LifeTime", lifetime);
        tag.putBoolean("ShotAtAngle", shotAtAngle);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        life = tag.getInt("Life");
        lifetime = tag.getInt("LifeTime");
        shotAtAngle = tag.getBoolean("ShotAtAngle");
    }
}
