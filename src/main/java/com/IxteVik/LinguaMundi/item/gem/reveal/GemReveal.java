/*
 * Rolls a gem's stats from its item's reveal profile with a seeded Random. It writes them to the
 * stack through GemAccess, marks the gem revealed and stores the seed.
 */
package com.IxteVik.LinguaMundi.item.gem.reveal;

import com.IxteVik.LinguaMundi.capability.gemCapability.GemAccess;
import com.IxteVik.LinguaMundi.item.gem.GemStats;

import java.util.Random;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class GemReveal {

    private GemReveal() {}

    public static boolean revealOnServer(ItemStack stack, long seed) {
        RevealProfile p = GemRevealRegistry.get(stack.getItem());

        Random r = new Random(seed);

        // Arguments are evaluated left to right, so each range draws from the random stream in
        // this order; reordering changes the results for the same seed.
        GemStats stats = new GemStats(
                p.power().roll(r),
                p.mana().roll(r),
                p.cooldown().roll(r),
                p.manaCap().roll(r),
                p.maxGlyphs().roll(r),
                p.maxSchools().roll(r),
                p.defaultSchools(),
                p.slotCount().roll(r)
        );

        boolean changed = false;
        changed |= GemAccess.setStats(stack, stats);
        changed |= GemAccess.setSlots(stack, stats.slotCount());
        changed |= GemAccess.setRevealed(stack, true);

        // The seed is kept in custom data under GemSeed.
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putLong("GemSeed", seed));
        return true;
    }
}
