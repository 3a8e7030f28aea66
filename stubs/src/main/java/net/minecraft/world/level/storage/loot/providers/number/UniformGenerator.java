// Stand-in for net.minecraft.world.level.storage.loot.providers.number.UniformGenerator (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.util.Mth;
import net.minecraft.world.level.storage.loot.LootContext;

public record UniformGenerator(NumberProvider min, NumberProvider max) implements NumberProvider {
    public static UniformGenerator between(float min, float max) {
        return new UniformGenerator(ConstantValue.exactly(min), ConstantValue.exactly(max));
    }

    @Override
    public int getInt(LootContext context) {
        return Mth.nextInt(context.getRandom(), min.getInt(context), max.getInt(context));
    }

    @Override
    public float getFloat(LootContext context) {
        return Mth.nextFloat(context.getRandom(), min.getFloat(context), max.getFloat(context));
    }
}
