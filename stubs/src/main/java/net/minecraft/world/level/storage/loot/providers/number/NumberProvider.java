// Stand-in for net.minecraft.world.level.storage.loot.providers.number.NumberProvider (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootContext;

public interface NumberProvider {
    float getFloat(LootContext context);

    default int getInt(LootContext context) {
        return Math.round(getFloat(context));
    }
}
