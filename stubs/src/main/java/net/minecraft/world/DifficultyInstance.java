// Stand-in for net.minecraft.world.DifficultyInstance (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world;

import net.minecraft.util.Mth;

/**
 * The local difficulty: the base difficulty raised with the level's age (after the first 72000 ticks),
 * the time players spent in the chunk and the moon's brightness, as the game computes it.
 */
public class DifficultyInstance {
    private final Difficulty base;
    private final float effectiveDifficulty;

    public DifficultyInstance(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        this.base = base;
        this.effectiveDifficulty = calculateDifficulty(base, levelTime, chunkInhabitedTime, moonBrightness);
    }

    private static float calculateDifficulty(Difficulty base, long levelTime, long chunkInhabitedTime, float moonBrightness) {
        if (base == Difficulty.PEACEFUL) {
            return 0.0F;
        }
        boolean hard = base == Difficulty.HARD;
        float scale = 0.75F;
        float age = Mth.clamp((levelTime - 72000.0F) / 1440000.0F, 0.0F, 1.0F) * 0.25F;
        scale += age;
        float local = 0.0F;
        local += Mth.clamp(chunkInhabitedTime / 3600000.0F, 0.0F, 1.0F) * (hard ? 1.0F : 0.75F);
        local += Mth.clamp(moonBrightness * 0.25F, 0.0F, age);
        if (base == Difficulty.EASY) {
            local *= 0.5F;
        }
        scale += local;
        return base.getId() * scale;
    }
}
