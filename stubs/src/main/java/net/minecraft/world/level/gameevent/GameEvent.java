// Stand-in for net.minecraft.world.level.gameevent.GameEvent (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.gameevent;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

/** A vibration-causing event kind. Listeners (sculk) are not simulated, so levels accept and drop them. */
public record GameEvent(int notificationRadius) {
    /**
     * Only these seven events exist here, unlike Minecraft, which registers many more.
     */
    public static final Holder.Reference<GameEvent> STEP = register("step");
    public static final Holder.Reference<GameEvent> BLOCK_CHANGE = register("block_change");
    public static final Holder.Reference<GameEvent> BLOCK_DESTROY = register("block_destroy");
    public static final Holder.Reference<GameEvent> BLOCK_PLACE = register("block_place");
    public static final Holder.Reference<GameEvent> ENTITY_PLACE = register("entity_place");
    public static final Holder.Reference<GameEvent> EXPLODE = register("explode");
    public static final Holder.Reference<GameEvent> PRIME_FUSE = register("prime_fuse");

    private static Holder.Reference<GameEvent> register(String name) {
        return Registry.registerForHolder(BuiltInRegistries.GAME_EVENT, ResourceLocation.withDefaultNamespace(name), new GameEvent(16));
    }

    public record Context(@Nullable Entity sourceEntity, @Nullable BlockState affectedState) {
        public static GameEvent.Context of(@Nullable Entity sourceEntity) {
            return new GameEvent.Context(sourceEntity, null);
        }

        public static GameEvent.Context of(@Nullable BlockState affectedState) {
            return new GameEvent.Context(null, affectedState);
        }

        public static GameEvent.Context of(@Nullable Entity sourceEntity, @Nullable BlockState affectedState) {
            return new GameEvent.Context(sourceEntity, affectedState);
        }
    }
}
