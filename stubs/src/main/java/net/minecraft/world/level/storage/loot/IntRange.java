// Stand-in for net.minecraft.world.level.storage.loot.IntRange (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.storage.loot;

import javax.annotation.Nullable;

import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/** An int range with optional bounds, each a number provider. */
public class IntRange {
    /**
     * Unlike Minecraft's IntRange, no clamp or test here.
     */
    @Nullable
    private final NumberProvider min;
    @Nullable
    private final NumberProvider max;

    private IntRange(@Nullable NumberProvider min, @Nullable NumberProvider max) {
        this.min = min;
        this.max = max;
    }

    public static IntRange upperBound(int max) {
        return new IntRange(null, ConstantValue.exactly(max));
    }
}
