// Stand-in for net.minecraft.world.entity.ai.memory.MemoryModuleType (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity.ai.memory;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;

/** A kind of value a brain remembers. */
public class MemoryModuleType<U> {
    public static final MemoryModuleType<LivingEntity> ATTACK_TARGET = new MemoryModuleType<>("attack_target");
    public static final MemoryModuleType<UUID> ANGRY_AT = new MemoryModuleType<>("angry_at");
    public static final MemoryModuleType<LivingEntity> HURT_BY_ENTITY = new MemoryModuleType<>("hurt_by_entity");

    private final String name;

    private MemoryModuleType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
