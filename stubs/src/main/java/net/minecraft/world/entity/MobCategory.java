// Stand-in for net.minecraft.world.entity.MobCategory (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER,
    CREATURE,
    AMBIENT,
    AXOLOTLS,
    UNDERGROUND_WATER_CREATURE,
    WATER_CREATURE,
    WATER_AMBIENT,
    MISC
}
