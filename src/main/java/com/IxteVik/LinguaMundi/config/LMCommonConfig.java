/*
 * Builds the mod's common config spec in one static block. Each nested group's constructor pushes
 * its section, defines its keys with defaults and ranges, and pops back out. SPEC is built only
 * after all five groups have registered on the shared builder. The public final handles are then
 * read elsewhere, for example by LMConfigValues, to get the current values.
 */
package com.IxteVik.LinguaMundi.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class LMCommonConfig {
    public static final ModConfigSpec SPEC;
    public static final PlayerMana PLAYER_MANA;
    public static final BlockMana BLOCK_MANA;
    public static final ManaForge MANA_FORGE;
    public static final Casting CASTING;
    public static final Loot LOOT;

    /**
     * A private constructor means no instances exist, and all access goes through the static
     * handles.
     */
    private LMCommonConfig() {}

    static {
        // One builder is shared by every group, so the order of the calls below sets the order of
        // the sections in the file.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        PLAYER_MANA = new PlayerMana(b);
        BLOCK_MANA = new BlockMana(b);
        MANA_FORGE = new ManaForge(b);
        CASTING = new Casting(b);
        LOOT = new Loot(b);
        // build must come last, because only values defined on the builder before this call belong
        // to SPEC.
        SPEC = b.build();
    }

    /**
     * Holds the player mana settings, including the choice of backend and the per-backend cost
     * multipliers.
     */
    public static final class PlayerMana {
        public final ModConfigSpec.IntValue baseMaxMana;
        public final ModConfigSpec.IntValue firstThresholdMaxMana;
        public final ModConfigSpec.IntValue baseManaRegen;
        public final ModConfigSpec.IntValue firstThresholdManaRegen;
        public final ModConfigSpec.IntValue boostDecoction1;
        public final ModConfigSpec.IntValue boostDecoction2;
        public final ModConfigSpec.IntValue boostDecoction3;
        public final ModConfigSpec.ConfigValue<String> playerManaBackend;
        public final ModConfigSpec.BooleanValue disableLinguaMundiPlayerManaFeaturesWhenExternal;
        public final ModConfigSpec.BooleanValue showLinguaMundiManaHudWhenExternal;
        public final ModConfigSpec.DoubleValue arsNouveauManaCostMultiplier;
        public final ModConfigSpec.DoubleValue ironsSpellbooksManaCostMultiplier;

        /**
         * The constructor is private, so only LMCommonConfig's static block creates the single
         * instance.
         */
        private PlayerMana(ModConfigSpec.Builder b) {
            // Every push here must be matched by the pop at the end, or later groups would nest
            // inside playerMana.
            b.push("playerMana");

            // The strings passed to comment become the descriptions written above each key, and
            // each range is the range the builder enforces on the value.
            baseMaxMana = b.comment("Base maximum mana for a player before upgrades.")
                    .defineInRange("baseMaxMana", 100, 1, 1_000_000);

            firstThresholdMaxMana = b.comment("Base maximum mana for a player after passing the First Threshold.")
                    .defineInRange("firstThresholdMaxMana", 500, 1, 1_000_000);

            baseManaRegen = b.comment("Base mana regeneration before upgrades.")
                    .defineInRange("baseManaRegen", 5, 1, 1_000_000);

            firstThresholdManaRegen = b.comment("Base mana regeneration after passing the First Threshold.")
                    .defineInRange("firstThresholdManaRegen", 10, 1, 1_000_000);

            boostDecoction1 = b.comment("Increase to maximum mana from drinking a Lesser Mana Decoction.")
                    .defineInRange("boostDecoction1", 5, 1, 1_000_000);

            boostDecoction2 = b.comment("Increase to maximum mana from drinking a Mana Decoction.")
                    .defineInRange("boostDecoction2", 10, 1, 1_000_000);

            boostDecoction3 = b.comment("Increase to maximum mana from drinking a Greater Mana Decoction.")
                    .defineInRange("boostDecoction3", 20, 1, 1_000_000);

            // The builder stores this as a plain string with default LINGUA_MUNDI, without a range
            // or list of allowed values; the allowed names appear only in the comment text.
            playerManaBackend = b.comment(
                            "Controls which mana system Lingua Mundi player spells consume.",
                            "Allowed values: LINGUA_MUNDI, ARS_NOUVEAU, IRONS_SPELLBOOKS, AUTO.",
                            "LINGUA_MUNDI keeps the normal Lingua Mundi player mana system.",
                            "ARS_NOUVEAU makes player spells consume Ars Nouveau mana when Ars is loaded.",
                            "IRONS_SPELLBOOKS makes player spells consume Iron's Spells mana when Iron's is loaded.",
                            "AUTO tries Ars Nouveau, then Iron's Spells, then falls back to Lingua Mundi."
                    )
                    .define("playerManaBackend", "LINGUA_MUNDI");

            // The default is true, so LM player mana features are off whenever an external backend
            // is active unless this is changed.
            disableLinguaMundiPlayerManaFeaturesWhenExternal = b.comment(
                            "If true, Lingua Mundi player mana features are disabled when an external mana backend is active.",
                            "This disables LM player mana regeneration, mana decoction upgrades, and threshold upgrades.",
                            "Block mana infrastructure is unaffected."
                    )
                    .define("disableLinguaMundiPlayerManaFeaturesWhenExternal", true);

            showLinguaMundiManaHudWhenExternal = b.comment(
                            "If false, Lingua Mundi's player mana HUD should be hidden when an external player mana backend is active."
                    )
                    .define("showLinguaMundiManaHudWhenExternal", false);

            // The minimum of 0.01 rules out zero and negative multipliers. With 2.0, a 50-mana
            // spell is described as costing 100 Ars mana.
            arsNouveauManaCostMultiplier = b.comment(
                            "Multiplier applied to Lingua Mundi spell mana costs when consuming Ars Nouveau mana.",
                            "Example: 2.0 means a 50 LM mana spell costs 100 Ars mana."
                    )
                    .defineInRange("arsNouveauManaCostMultiplier", 1.0, 0.01, 1_000_000.0);

            // IronsSpellbooksPlayerManaReserve reads this value through LMConfigValues when it is
            // constructed.
            ironsSpellbooksManaCostMultiplier = b.comment(
                            "Multiplier applied to Lingua Mundi spell mana costs when consuming Iron's Spells mana.",
                            "Example: 2.0 means a 50 LM mana spell costs 100 Iron's mana."
                    )
                    .defineInRange("ironsSpellbooksManaCostMultiplier", 1.0, 0.01, 1_000_000.0);

            b.pop();
        }
    }

    /**
     * Holds capacities and ranges for block-side mana. Its keys live in the section named "mana",
     * not "blockMana".
     */
    public static final class BlockMana {
        public final ModConfigSpec.IntValue manaBatteryCapacity;
        public final ModConfigSpec.IntValue castingFrameCapacity;
        public final ModConfigSpec.IntValue manaLinkRequestCapacity;
        public final ModConfigSpec.IntValue manaLinkRange;
        public final ModConfigSpec.IntValue remoteManaRange;

        private BlockMana(ModConfigSpec.Builder b) {
            b.push("mana");

            // Block capacities allow up to 10,000,000, ten times the cap used for player values.
            manaBatteryCapacity = b.comment("Maximum mana stored by a PlayerMana Battery.")
                    .defineInRange("manaBatteryCapacity", 4000, 1, 10_000_000);

            castingFrameCapacity = b.comment("Maximum mana stored internally by a Casting Frame.")
                    .defineInRange("castingFrameCapacity", 1000, 1, 10_000_000);

            // The default of 5 limits each Mana Link request to five mana.
            manaLinkRequestCapacity = b.comment("Maximum mana transferred per request by a Mana Link.")
                    .defineInRange("manaLinkRequestCapacity", 5, 1, 10_000_000);

            // Both link ranges are capped at 64 and must be at least 1.
            manaLinkRange = b.comment("Maximum range Mana Links can connect across.")
                    .defineInRange("manaLinkRange", 16, 1, 64);

            remoteManaRange = b.comment("Maximum range a Mana Link can connect to a Casting Frame.")
                    .defineInRange("remoteManaRange", 4, 1, 64);

            b.pop();
        }
    }

    public static final class ManaForge {
        public final ModConfigSpec.IntValue internalCapacity;
        public final ModConfigSpec.IntValue manaStoneManaPerSecond;
        public final ModConfigSpec.IntValue manaPowderManaPerSecond;
        public final ModConfigSpec.IntValue manaGemManaPerSecond;

        private ManaForge(ModConfigSpec.Builder b) {
            b.push("manaForge");

            // The capacity has a minimum of 1, while the rates below may be 0.
            internalCapacity = b.comment("Internal mana capacity of the Mana Forge.")
                    .defineInRange("internalCapacity", 250, 1, 1_000_000);

            // A nested push places the rate keys under manaForge.generationRates.
            b.push("generationRates");

            // A rate of 0 is allowed, which makes that fuel generate nothing.
            manaStoneManaPerSecond = b.comment("Mana generated per second while burning Mana Stone.")
                    .defineInRange("manaStoneManaPerSecond", 3, 0, 1_000_000);

            manaPowderManaPerSecond = b.comment("Mana generated per second while burning Mana Powder.")
                    .defineInRange("manaPowderManaPerSecond", 5, 0, 1_000_000);

            manaGemManaPerSecond = b.comment("Mana generated per second while burning Mana Gem.")
                    .defineInRange("manaGemManaPerSecond", 8, 0, 1_000_000);

            // The first pop closes generationRates.
            b.pop();
            // The second pop closes manaForge. Without it, Casting and Loot would nest inside
            // manaForge.
            b.pop();
        }
    }

    public static final class Casting {
        public final ModConfigSpec.IntValue minimumBlockCastDelayTicks;

        private Casting(ModConfigSpec.Builder b) {
            b.push("casting");

            // A value of 0 allows no delay between block casts, and the upper bound is 72,000
            // ticks.
            minimumBlockCastDelayTicks = b.comment("Minimum ticks between automatic spell casts by blocks.")
                    .defineInRange("minimumBlockCastDelayTicks", 10, 0, 72_000);

            b.pop();
        }
    }

    public static final class Loot {
        public final ModConfigSpec.BooleanValue enableGlyphUnlockChestLoot;

        private Loot(ModConfigSpec.Builder b) {
            b.push("loot");

            // The default is true, so slates go into loot chests unless this is turned off.
            enableGlyphUnlockChestLoot = b.comment(
                            "Whether Lingua Mundi slates should be injected into loot chests."
                    )
                    .define("enableGlyphUnlockChestLoot", true);

            b.pop();
        }
    }
}
