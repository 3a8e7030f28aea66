/*
 * Lists every staff part model, plus one orb model, as an extra standalone model so the model
 * bakery bakes it with the rest of the client models. The staff paths must match the ids that the
 * composite staff renderer builds from rod ids, cap ids and gem item paths. A combination that
 * asks for a path not listed here finds only the missing model, which the composite renderer turns
 * into an empty part.
 */
package com.IxteVik.LinguaMundi.item.castingItems.staff.render;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ModelEvent;

/**
 * Registers standalone part models so the composite renderer can resolve them at runtime.
 * Make sure each path here has a JSON under assets/<modid>/models/<path>.json.
 */
public final class StaffSubmodelRegistrar {
    private StaffSubmodelRegistrar() {}

    /** Entry from the mod bus. Call once during client init. */
    public static void register(IEventBus modEventBus) {
        modEventBus.addListener(StaffSubmodelRegistrar::onRegisterAdditional);
    }

    /**
     * Every call here must run during this event; models added later would not be baked, and their
     * lookups would fail.
     */
    private static void onRegisterAdditional(ModelEvent.RegisterAdditional event) {
        // --- Rods (Minecraft woods) ---
        registerModel(event, "staff/rod/oak_rod");
        // Rod paths use the rod id as stored in the staff parts, so a rod id of "oak_rod" resolves
        // to exactly this path.
        registerModel(event, "staff/rod/birch_rod");
        registerModel(event, "staff/rod/spruce_rod");
        registerModel(event, "staff/rod/acacia_rod");
        registerModel(event, "staff/rod/jungle_rod");
        registerModel(event, "staff/rod/dark_oak_rod");
        registerModel(event, "staff/rod/cherry_rod");
        registerModel(event, "staff/rod/mangrove_rod");
        registerModel(event, "staff/rod/warped_rod");
        registerModel(event, "staff/rod/crimson_rod");

        // --- Rods (Metals/other) ---
        registerModel(event, "staff/rod/copper_rod");
        registerModel(event, "staff/rod/iron_rod");
        registerModel(event, "staff/rod/nether_rod");
        registerModel(event, "staff/rod/blackstone_rod");
        registerModel(event, "staff/rod/calcite_rod");
        registerModel(event, "staff/rod/infused_iron_rod");

        // --- Caps ---
        registerModel(event, "staff/cap/iron_cap");
        registerModel(event, "staff/cap/gold_cap");
        registerModel(event, "staff/cap/copper_cap");
        registerModel(event, "staff/cap/nether_cap");
        registerModel(event, "staff/cap/infused_iron_cap");
        registerModel(event, "staff/cap/quartz_cap");
        registerModel(event, "staff/cap/prismarine_cap");

        // --- Gems ---
        registerModel(event, "staff/gem/diamond");
        // Gem entries are item registry paths without a namespace, so they match the path the
        // composite renderer builds from the gem item, for example amethyst_shard.
        registerModel(event, "staff/gem/amethyst_shard");
        registerModel(event, "staff/gem/heart_of_the_sea");
        registerModel(event, "staff/gem/mana_gem");
        registerModel(event, "staff/gem/nether_agate");
        registerModel(event, "staff/gem/peridot");
        registerModel(event, "staff/gem/celerium");

        // --- Mana orb body (drawn by ManaOrbRenderer) ---
        registerModel(event, "mana_orb");
    }

    /**
     * Builds the same lingua_mundi id and standalone wrapper that the composite renderer's lookup
     * uses; any change to either side breaks the match and leaves that part empty.
     */
    private static void registerModel(ModelEvent.RegisterAdditional event, String path) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("lingua_mundi", path);
        event.register(ModelResourceLocation.standalone(id));
    }
}
