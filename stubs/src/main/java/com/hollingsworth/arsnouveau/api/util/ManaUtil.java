// Stand-in for com.hollingsworth.arsnouveau.api.util.ManaUtil (Ars Nouveau API), written for this project's build and runs.
package com.hollingsworth.arsnouveau.api.util;

import com.hollingsworth.arsnouveau.api.mana.IManaCap;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class ManaUtil {
    public static double getCurrentMana(LivingEntity entity) {
        IManaCap mana = CapabilityRegistry.getMana(entity);
        return mana == null ? 0 : mana.getCurrentMana();
    }

    public static int getMaxMana(Player player) {
        IManaCap mana = CapabilityRegistry.getMana(player);
        return mana == null ? 0 : mana.getMaxMana();
    }
}
