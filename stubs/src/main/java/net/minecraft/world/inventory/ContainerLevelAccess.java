// Stand-in for net.minecraft.world.inventory.ContainerLevelAccess (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.inventory;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** Where a menu's block is, if it has one. */
public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = new ContainerLevelAccess() {
        @Override
        public <T> Optional<T> evaluate(BiFunction<Level, BlockPos, T> function) {
            return Optional.empty();
        }
    };

    static ContainerLevelAccess create(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
            @Override
            public <T> Optional<T> evaluate(BiFunction<Level, BlockPos, T> function) {
                return Optional.ofNullable(function.apply(level, pos));
            }
        };
    }

    <T> Optional<T> evaluate(BiFunction<Level, BlockPos, T> function);

    default <T> T evaluate(BiFunction<Level, BlockPos, T> function, T defaultValue) {
        return evaluate(function).orElse(defaultValue);
    }
}
