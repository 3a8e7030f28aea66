/*
 * Exposes Iron's Spells mana as a player mana reserve by extending ExternalPlayerManaReserve and
 * passing the configured Iron's cost multiplier to its constructor. Every read and spend first
 * calls isAvailable, which needs a non-null player and the irons_spellbooks mod loaded. When it is
 * not available, current mana reads as 0, maximum as -1, and any spend fails.
 */
package com.IxteVik.LinguaMundi.compat.irons;

import com.IxteVik.LinguaMundi.config.LMConfigValues;
import com.IxteVik.LinguaMundi.spellUtil.manaUtils.ExternalPlayerManaReserve;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

public class IronsSpellbooksPlayerManaReserve extends ExternalPlayerManaReserve {

    public static final String MODID = "irons_spellbooks";

    public IronsSpellbooksPlayerManaReserve(Player player) {
        super(player, LMConfigValues.ironsSpellbooksManaCostMultiplier());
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
        return player != null && isModLoaded();
    }

    @Override
    protected int getExternalCurrentMana() {
        if (!isAvailable()) {
            return 0;
        }

        MagicData magicData = MagicData.getPlayerMagicData(player);
        // Mana is a float, so the cast truncates it toward zero (12.7 becomes 12), and a negative
        // value clamps to 0.
        return Math.max(0, (int) magicData.getMana());
    }

    @Override
    protected int getExternalMaxMana() {
        if (!isAvailable()) {
            // Here -1 marks "unavailable", while a real maximum is clamped to at least 0.
            return -1;
        }

        return Math.max(0, (int) player.getAttributeValue(AttributeRegistry.MAX_MANA));
    }

    @Override
    protected boolean spendExternalMana(int amount) {
        if (!isAvailable()) {
            return false;
        }

        // A zero or negative amount succeeds without touching mana, so a negative cost can never
        // add mana.
        if (amount <= 0) {
            return true;
        }

        MagicData magicData = MagicData.getPlayerMagicData(player);
        float current = magicData.getMana();

        // The check uses the unrounded float, so a spend takes the whole amount or nothing.
        if (current < amount) {
            return false;
        }

        magicData.setMana(current - amount);
        return true;
    }
}
