// Stand-in for net.minecraft.world.level.storage.loot.predicates.LootItemConditions (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.loot.LootTableIdCondition;

/**
 * The condition types by id, which the condition codec dispatches on (the game keeps them in the
 * loot condition type registry).
 */
public class LootItemConditions {
    private static final Map<ResourceLocation, LootItemConditionType> BY_ID = new HashMap<>();
    private static final Map<LootItemConditionType, ResourceLocation> TO_ID = new HashMap<>();

    public static final LootItemConditionType KILLED_BY_PLAYER =
            register(ResourceLocation.withDefaultNamespace("killed_by_player"), LootItemKilledByPlayerCondition.CODEC);
    /** NeoForge's condition (registered by NeoForgeMod in the game). */
    public static final LootItemConditionType LOOT_TABLE_ID =
            register(ResourceLocation.fromNamespaceAndPath("neoforge", "loot_table_id"), LootTableIdCondition.CODEC);

    static final Codec<LootItemConditionType> TYPE_CODEC = ResourceLocation.CODEC.comapFlatMap(
            id -> {
                LootItemConditionType type = BY_ID.get(id);
                return type != null ? DataResult.success(type) : DataResult.error(() -> "Unknown loot condition type " + id);
            },
            type -> TO_ID.get(type));

    public static LootItemConditionType register(ResourceLocation id, MapCodec<? extends LootItemCondition> codec) {
        LootItemConditionType type = new LootItemConditionType(codec);
        // A second register with the same id replaces the entry here; Minecraft's registry rejects
        // duplicate ids.
        BY_ID.put(id, type);
        TO_ID.put(type, id);
        return type;
    }
}
