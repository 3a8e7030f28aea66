// Stand-in for net.minecraft.world.entity.monster.Vex (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** A small flying monster that passes through blocks. */
public class Vex extends Monster {
    private boolean charging;

    public Vex(EntityType<? extends Vex> type, Level level) {
        super(type, level);
        setNoGravity(true);
    }

    /** It passes through blocks only while it moves in its own tick, so projectiles can hit it between ticks. */
    @Override
    public void tick() {
        this.noPhysics = true;
        super.tick();
        this.noPhysics = false;
        // There is no limited life countdown here, unlike Minecraft's tick.
        setNoGravity(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 14.0).add(Attributes.ATTACK_DAMAGE, 4.0);
    }

    public boolean isCharging() {
        return charging;
    }

    public void setIsCharging(boolean charging) {
        this.charging = charging;
    }
}
