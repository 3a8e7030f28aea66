// Stand-in for net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.storage.loot.functions;

public interface FunctionUserBuilder<T extends FunctionUserBuilder<T>> {
    T apply(LootItemFunction.Builder function);

    T unwrap();
}
