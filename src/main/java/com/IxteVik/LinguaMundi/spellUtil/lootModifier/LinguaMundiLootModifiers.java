/*
 * Registers the two loot modifier codecs in the global loot modifier serializer registry under the
 * lingua_mundi namespace, as add_glyph_unlocks and add_items. This lets loot modifier data files
 * refer to them by type. register must be called with the mod event bus for these deferred entries
 * to be created.
 */
package com.IxteVik.LinguaMundi.spellUtil.lootModifier;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class LinguaMundiLootModifiers {

    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "lingua_mundi"
            );

    /**
     * The suppliers return the shared static CODEC of each modifier class.
     */
    public static final Supplier<MapCodec<AddGlyphUnlocksModifier>> ADD_GLYPH_UNLOCKS =
            LOOT_MODIFIERS.register("add_glyph_unlocks", () -> AddGlyphUnlocksModifier.CODEC);

    public static final Supplier<MapCodec<AddItemsModifier>> ADD_ITEMS =
            LOOT_MODIFIERS.register("add_items", () -> AddItemsModifier.CODEC);


    public static void register(IEventBus modEventBus) {
        LOOT_MODIFIERS.register(modEventBus);
    }
}
