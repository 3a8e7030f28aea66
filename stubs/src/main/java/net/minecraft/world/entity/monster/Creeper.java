// Stand-in for net.minecraft.world.entity.monster.Creeper (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;

/** A creeper; lightning makes it powered. It does not explode by itself in the stand-in. */
public class Creeper extends Monster {
    private boolean powered;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    @Override
    public void thunderHit(ServerLevel level, LightningBolt bolt) {
        super.thunderHit(level, bolt);
        this.powered = true;
    }
}
