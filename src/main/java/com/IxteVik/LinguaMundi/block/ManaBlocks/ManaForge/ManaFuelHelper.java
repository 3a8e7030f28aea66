/*
 * Maps fuel items to their mana rate and burn time for lookup by item stack. The static block
 * registers three items, each with 200 burn ticks, and stores each rate as a supplier. getManaFuel
 * reads that supplier at lookup time, so it returns the current config value, fixed inside a new
 * ManaFuelData.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks.ManaForge;

import com.IxteVik.LinguaMundi.config.LMConfigValues;
import com.IxteVik.LinguaMundi.setup.ItemInit;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntSupplier;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class ManaFuelHelper {
    private static final Map<Item, ManaFuelEntry> MANA_FUELS = new HashMap<>();

    static {
        register(ItemInit.MANA_STONE.get(), LMConfigValues::manaStoneManaPerSecond, 200);
        register(ItemInit.MANA_POWDER.get(), LMConfigValues::manaPowderManaPerSecond, 200);
        register(ItemInit.MANA_GEM.get(), LMConfigValues::manaGemManaPerSecond, 200);
    }

    private ManaFuelHelper() {
    }

    /**
     * Registering an item again replaces its earlier entry.
     */
    public static void register(Item item, IntSupplier manaPerSecond, int burnTicks) {
        MANA_FUELS.put(item, new ManaFuelEntry(manaPerSecond, burnTicks));
    }

    @Nullable
    public static ManaFuelData getManaFuel(ItemStack stack) {
        // Both empty stacks and unregistered items yield null, so callers must check the result
        // before use.
        if (stack.isEmpty()) return null;

        ManaFuelEntry entry = MANA_FUELS.get(stack.getItem());
        if (entry == null) return null;

        return new ManaFuelData(entry.manaPerSecond().getAsInt(), entry.burnTicks());
    }

    private record ManaFuelEntry(IntSupplier manaPerSecond, int burnTicks) { }
}
