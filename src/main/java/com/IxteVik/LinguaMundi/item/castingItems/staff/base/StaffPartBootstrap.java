/*
 * Fills RodRegistry and CapRegistry with the built-in staff parts, each a string id paired with a
 * source item and a stats record. The static registered flag makes every call after the first
 * return at once, so repeated setup calls add no duplicate entries. The call reads
 * ItemInit.INFUSED_ROD and INFUSED_IRON through get(), so it must run only once those suppliers
 * can resolve. StaffParts keeps only the id strings in item data and looks them up again later, so
 * these ids must stay stable for staffs that were saved before.
 */
package com.IxteVik.LinguaMundi.item.castingItems.staff.base;

import com.IxteVik.LinguaMundi.item.castingItems.staff.cap.CapRegistry;
import com.IxteVik.LinguaMundi.item.castingItems.staff.cap.CapStats;
import com.IxteVik.LinguaMundi.item.castingItems.staff.rod.RodRegistry;
import com.IxteVik.LinguaMundi.item.castingItems.staff.rod.RodStats;
import com.IxteVik.LinguaMundi.setup.ItemInit;

import net.minecraft.world.item.Items;

// Registers all the initial staff components
public final class StaffPartBootstrap {
    private StaffPartBootstrap() {}
    private static boolean registered = false;

    public static void registerAll() {
        if (registered) return;
        // The flag is set before any registration, so a register call that throws part-way still
        // blocks a retry.
        registered = true;

        // Rods
        RodRegistry.register("oak_rod",    Items.STRIPPED_OAK_LOG,    new RodStats(1.00f, 1.00f, 0.85f, 576));
        RodRegistry.register("birch_rod",  Items.STRIPPED_BIRCH_LOG,  new RodStats(1.00f, 1.00f, 0.85f, 576));
        RodRegistry.register("spruce_rod", Items.STRIPPED_SPRUCE_LOG, new RodStats(1.00f, 1.00f, 0.85f, 576));
        RodRegistry.register("acacia_rod", Items.STRIPPED_ACACIA_LOG, new RodStats(1.00f, 1.00f, 0.85f, 576));
        RodRegistry.register("jungle_rod", Items.STRIPPED_JUNGLE_LOG, new RodStats(1.00f, 1.00f, 0.85f, 576));
        RodRegistry.register("dark_oak_rod", Items.STRIPPED_DARK_OAK_LOG, new RodStats(1.00f, 1.00f, 0.85f, 576));
        RodRegistry.register("cherry_rod", Items.STRIPPED_CHERRY_LOG, new RodStats(1.00f, 1.00f, 0.85f, 576));
        RodRegistry.register("mangrove_rod", Items.STRIPPED_MANGROVE_LOG, new RodStats(1.00f, 1.00f, 0.85f, 576));
        RodRegistry.register("warped_rod",     Items.STRIPPED_WARPED_STEM,     new RodStats(1.05f, 1.00f, 0.95f, 576));
        RodRegistry.register("crimson_rod",  Items.STRIPPED_CRIMSON_STEM,  new RodStats(1.05f, 1.00f, 0.95f, 576));

        // These rods come from full blocks or stone rather than stripped logs, and
        // infused_iron_rod uses a mod item.
        RodRegistry.register("copper_rod",       Items.COPPER_BLOCK,       new RodStats(1.00f, 0.90f, 1.05f,  640));
        RodRegistry.register("iron_rod",         Items.IRON_BLOCK,         new RodStats(0.92f, 0.95f, 1.10f,  896));
        RodRegistry.register("nether_rod",       Items.NETHERITE_BLOCK,    new RodStats(0.95f, 0.92f, 1.15f, 1344));
        RodRegistry.register("calcite_rod",      Items.CALCITE,            new RodStats(1.10f, 0.92f, 1.05f,  832));
        RodRegistry.register("blackstone_rod",   Items.BLACKSTONE,         new RodStats(1.07f, 0.90f, 1.05f,  832));
        RodRegistry.register("infused_iron_rod",    ItemInit.INFUSED_ROD.get(), new RodStats(1.10f, 0.85f, 1.07f, 1028));

        // Caps
        CapRegistry.register("copper_cap",       Items.COPPER_INGOT,   new CapStats(0.90f,  96));
        CapRegistry.register("gold_cap",         Items.GOLD_INGOT,     new CapStats(0.85f,  64));
        CapRegistry.register("iron_cap",         Items.IRON_INGOT,     new CapStats(1.00f,  160));
        CapRegistry.register("nether_cap",       Items.NETHERITE_INGOT,new CapStats(0.95f,  256));
        CapRegistry.register("infused_iron_cap",    ItemInit.INFUSED_IRON.get(), new CapStats(0.85f,  192));
        CapRegistry.register("quartz_cap",       Items.QUARTZ,         new CapStats(0.90f,  96));
        CapRegistry.register("prismarine_cap",   Items.PRISMARINE_SHARD, new CapStats(0.95f,  128));
    }
}
