/*
 * Provides static getters over LMCommonConfig's handles. Each call reads the current value afresh
 * instead of caching it, so callers see changes without keeping their own copy. Because get is
 * used, these getters can only be read once the common config has loaded. Several getter names
 * differ from their keys; for example, boostDecoction1 is exposed as lesserManaDecoctionBoost and
 * minimumBlockCastDelayTicks as minCastingFrameCdTicks.
 */
package com.IxteVik.LinguaMundi.config;

public final class LMConfigValues {
    /**
     * A private constructor keeps this a holder of static methods only.
     */
    private LMConfigValues() {}

    public static int basePlayerManaMax() {
        return LMCommonConfig.PLAYER_MANA.baseMaxMana.get();
    }

    public static int firstThresholdManaMax() {
        return LMCommonConfig.PLAYER_MANA.firstThresholdMaxMana.get();
    }

    public static int baseManaRegen() {
        return LMCommonConfig.PLAYER_MANA.baseManaRegen.get();
    }

    public static int firstThresholdManaRegen() {
        return LMCommonConfig.PLAYER_MANA.firstThresholdManaRegen.get();
    }

    /**
     * The three decoction getters map boostDecoction1, 2 and 3 to lesser, normal and greater, in
     * that order.
     */
    public static int lesserManaDecoctionBoost() {
        return LMCommonConfig.PLAYER_MANA.boostDecoction1.get();
    }

    public static int manaDecoctionBoost() {
        return LMCommonConfig.PLAYER_MANA.boostDecoction2.get();
    }

    public static int greaterManaDecoctionBoost() {
        return LMCommonConfig.PLAYER_MANA.boostDecoction3.get();
    }

    /**
     * Returns the raw string from the file, since the config defines no allowed list for it, so
     * any comparison against the backend names happens in the callers.
     */
    public static String playerManaBackend() {
        return LMCommonConfig.PLAYER_MANA.playerManaBackend.get();
    }

    public static boolean disableLinguaMundiPlayerManaFeaturesWhenExternal() {
        return LMCommonConfig.PLAYER_MANA.disableLinguaMundiPlayerManaFeaturesWhenExternal.get();
    }

    public static boolean showLinguaMundiManaHudWhenExternal() {
        return LMCommonConfig.PLAYER_MANA.showLinguaMundiManaHudWhenExternal.get();
    }

    public static double arsNouveauManaCostMultiplier() {
        return LMCommonConfig.PLAYER_MANA.arsNouveauManaCostMultiplier.get();
    }

    /**
     * IronsSpellbooksPlayerManaReserve passes this value to its superclass when the reserve is
     * constructed. The result is at least 0.01, the minimum set on the builder.
     */
    public static double ironsSpellbooksManaCostMultiplier() {
        return LMCommonConfig.PLAYER_MANA.ironsSpellbooksManaCostMultiplier.get();
    }

    public static int manaBatteryCapacity() {
        return LMCommonConfig.BLOCK_MANA.manaBatteryCapacity.get();
    }

    public static int castingFrameCapacity() {
        return LMCommonConfig.BLOCK_MANA.castingFrameCapacity.get();
    }

    public static int manaLinkRequestCapacity() {
        return LMCommonConfig.BLOCK_MANA.manaLinkRequestCapacity.get();
    }

    public static int manaLinkRange() {
        return LMCommonConfig.BLOCK_MANA.manaLinkRange.get();
    }

    public static int remoteManaRange() {
        return LMCommonConfig.BLOCK_MANA.remoteManaRange.get();
    }

    /**
     * The name manaForgeCapacity reads the key internalCapacity from the manaForge section.
     */
    public static int manaForgeCapacity() {
        return LMCommonConfig.MANA_FORGE.internalCapacity.get();
    }

    public static int manaStoneManaPerSecond() {
        return LMCommonConfig.MANA_FORGE.manaStoneManaPerSecond.get();
    }

    public static int manaPowderManaPerSecond() {
        return LMCommonConfig.MANA_FORGE.manaPowderManaPerSecond.get();
    }

    public static int manaGemManaPerSecond() {
        return LMCommonConfig.MANA_FORGE.manaGemManaPerSecond.get();
    }

    /**
     * This getter reads the general minimumBlockCastDelayTicks key, in the range 0 to 72,000, even
     * though its name refers to casting frames.
     */
    public static int minCastingFrameCdTicks() {
        return LMCommonConfig.CASTING.minimumBlockCastDelayTicks.get();
    }

    public static boolean enableGlyphUnlockChestLoot() {
        return LMCommonConfig.LOOT.enableGlyphUnlockChestLoot.get();
    }
}
