/*
 * Adapts the Ars Nouveau mana capability to the external mana reserve, reading and spending a
 * player's mana through it, and passes a configured cost multiplier to the base class. Each
 * operation first checks availability and returns a neutral value when the mod or the capability
 * is absent.
 */
package com.IxteVik.LinguaMundi.compat.ars_nouveau;

import com.IxteVik.LinguaMundi.config.LMConfigValues;
import com.IxteVik.LinguaMundi.spellUtil.manaUtils.ExternalPlayerManaReserve;
import com.hollingsworth.arsnouveau.api.mana.IManaCap;
import com.hollingsworth.arsnouveau.api.util.ManaUtil;
import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;

import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

public class ArsNouveauPlayerManaReserve extends ExternalPlayerManaReserve {
    public static final String MODID = "ars_nouveau";

    public ArsNouveauPlayerManaReserve(Player player) {
        super(player, LMConfigValues.arsNouveauManaCostMultiplier());
    }

    public static boolean isModLoaded() {
        return ModList.get().isLoaded(MODID);
    }

    @Override
    public String backendId() {
        return MODID;
    }

    @Override
    public boolean isAvailable() {
        // Checks the player, mod presence and capability in that order, so the capability lookup
        // runs only when the mod is loaded.
        return player != null && isModLoaded() && getManaCap() != null;
    }

    @Override
    protected int getExternalCurrentMana() {
        if (!isAvailable()) {
            return 0;
        }
        // The double mana value is truncated and clamped; for example, 12.7 reads as 12 and a
        // negative value as 0.
        return Math.max(0, (int) ManaUtil.getCurrentMana(player));
    }

    @Override
    protected int getExternalMaxMana() {
        if (!isAvailable()) {
            // Returns -1 rather than 0 to mark an unavailable maximum, keeping it distinct from a
            // real maximum of zero.
            return -1;
        }
        return Math.max(0, ManaUtil.getMaxMana(player));
    }

    @Override
    protected boolean spendExternalMana(int amount) {
        if (!isAvailable()) {
            return false;
        }

        // Non-positive amounts succeed without touching the stored mana.
        if (amount <= 0) {
            return true;
        }

        IManaCap mana = getManaCap();
        if (mana == null) {
            return false;
        }

        double current = mana.getCurrentMana();
        // There is no partial spend: with 8.5 mana a cost of 10 fails and leaves mana unchanged,
        // while 30.5 minus 10 stores 20.5.
        if (current < amount) {
            return false;
        }

        mana.setMana(current - amount);
        return true;
    }

    private IManaCap getManaCap() {
        return CapabilityRegistry.getMana(player);
    }
}
