// Stand-in for net.minecraft.util.valueproviders.IntProvider (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public abstract class IntProvider {
    public abstract int sample(RandomSource random);

    public abstract int getMinValue();

    public abstract int getMaxValue();
}
