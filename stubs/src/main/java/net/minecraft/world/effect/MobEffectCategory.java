// Stand-in for net.minecraft.world.effect.MobEffectCategory (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.effect;

/**
 * Unlike the game's enum, this one carries no tooltip formatting.
 */
public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
