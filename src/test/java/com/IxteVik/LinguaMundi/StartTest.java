/*
 * Checks what the mod sets up once it is loaded: loot modifiers from its datagen provider applied
 * to sample loot contexts, the staff parts and brewing mixes registered at setup, a full data run,
 * advancements granted by a cast, external mana backends and config-driven player mana. Tests that
 * change a config value or a system property restore it in a finally block, so a failing assertion
 * cannot carry the change into later tests. Loot is sampled over a fixed series of seeds, so each
 * run draws the same results.
 */
package com.IxteVik.LinguaMundi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.IxteVik.LinguaMundi.capability.manaCapability.PlayerManaComponent;
import com.IxteVik.LinguaMundi.config.LMCommonConfig;
import com.IxteVik.LinguaMundi.config.LMConfigValues;
import com.IxteVik.LinguaMundi.datagen.lootModifier.LinguaMundiLootModifierProvider;
import com.IxteVik.LinguaMundi.entity.projectileEntity.FireboltEntity;
import com.IxteVik.LinguaMundi.item.castingItems.staff.rod.RodRegistry;
import com.IxteVik.LinguaMundi.item.GlyphUnlockItem;
import com.IxteVik.LinguaMundi.setup.CapabilityInit;
import com.IxteVik.LinguaMundi.setup.ItemInit;

import com.hollingsworth.arsnouveau.setup.registry.CapabilityRegistry;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import org.junit.jupiter.api.Test;

/** What the loaded mod does from the start: its loot modifiers, advancements, mana backends and config. */
class StartTest extends Harness {
    @Test
    void datagenLootModifiersAddUnlockSlatesAndItemsToChestLoot() {
        // Taken from the provider as it adds them, not read back from written files.
        List<IGlobalLootModifier> modifiers = datagenModifiers();

        // Applied to a hundred igloo chests' (empty) loot, as the game applies every modifier.
        List<ItemStack> loot = lootOf(modifiers, "chests/igloo_chest", 100, chestParams());
        // Reads the glyph id stored in each unlock slate's custom data, falling back to
        // CustomData.EMPTY for a stack with none, and keeps each distinct id once.
        List<String> unlocked = loot.stream().filter(s -> s.is(ItemInit.GENERIC_GLYPH_UNLOCK.get()))
                .map(s -> s.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString(GlyphUnlockItem.NBT_KEY))
                .distinct().toList();
        assertFalse(unlocked.isEmpty());
        // Pins only which ids may appear, not which do; 100 rolls must yield at least one slate.
        assertTrue(List.of("lingua_mundi:icicle", "lingua_mundi:shivering_curse", "lingua_mundi:ice_shard", "lingua_mundi:ice_lance")
                .containsAll(unlocked), unlocked.toString());
        assertTrue(loot.stream().anyMatch(s -> s.is(ItemInit.ICE_UPG.get())));
        // Nothing besides unlock slates and ice upgrades is added to this table.
        assertTrue(loot.stream().allMatch(s -> s.is(ItemInit.GENERIC_GLYPH_UNLOCK.get()) || s.is(ItemInit.ICE_UPG.get())));
        // A table no rule names gets nothing.
        assertTrue(lootOf(modifiers, "chests/village/village_toolsmith", 100, chestParams()).isEmpty());
    }

    @Test
    void glyphLootNeedsAPlayerKillWhereTheRuleSaysAndTheConfigFlag() {
        List<IGlobalLootModifier> modifiers = datagenModifiers();
        // A witch's drops: nothing unless a player did the kill (here it died to magic).
        ServerPlayer witch = new ServerPlayer(host.server, host.level, "Witch");
        LootParams noPlayer = new LootParams.Builder(host.level)
                .withParameter(LootContextParams.THIS_ENTITY, witch)
                .withParameter(LootContextParams.ORIGIN, Vec3.ZERO)
                .withParameter(LootContextParams.DAMAGE_SOURCE, host.level.damageSources().magic())
                .create(LootContextParamSets.ENTITY);
        // Magic damage and no LAST_DAMAGE_PLAYER produce no drops at all over 100 rolls.
        assertTrue(lootOf(modifiers, "entities/witch", 100, noPlayer).isEmpty());
        LootParams byPlayer = new LootParams.Builder(host.level)
                .withParameter(LootContextParams.THIS_ENTITY, witch)
                .withParameter(LootContextParams.ORIGIN, Vec3.ZERO)
                .withParameter(LootContextParams.DAMAGE_SOURCE, host.level.damageSources().playerAttack(player))
                .withParameter(LootContextParams.LAST_DAMAGE_PLAYER, player)
                .create(LootContextParamSets.ENTITY);
        // With a player attack and LAST_DAMAGE_PLAYER set, at least one unlock slate appears among
        // 100 rolls.
        assertTrue(lootOf(modifiers, "entities/witch", 100, byPlayer).stream().anyMatch(s -> s.is(ItemInit.GENERIC_GLYPH_UNLOCK.get())));

        // With glyph unlock loot switched off, an igloo chest still gets its items but no unlock slates.
        LMCommonConfig.LOOT.enableGlyphUnlockChestLoot.set(false);
        try {
            List<ItemStack> loot = lootOf(modifiers, "chests/igloo_chest", 100, chestParams());
            assertTrue(loot.stream().anyMatch(s -> s.is(ItemInit.ICE_UPG.get())));
            assertTrue(loot.stream().noneMatch(s -> s.is(ItemInit.GENERIC_GLYPH_UNLOCK.get())));
        } finally {
            // Set back to true so later tests see unlock loot again.
            LMCommonConfig.LOOT.enableGlyphUnlockChestLoot.set(true);
        }
    }

    @Test
    void commonSetupAndTheBrewingRecipesEachReachTheirBus() {
        // Common setup (mod bus) registers the staff parts; the brewing event (game bus) the decoctions.
        assertTrue(RodRegistry.get("oak_rod") != null);
        PotionBrewing brewing = host.server.potionBrewing();
        // A two-step chain: mana powder with a honey bottle gives decoction 2, then a mana gem
        // with decoction 2 gives decoction 3.
        assertTrue(brewing.mix(new ItemStack(ItemInit.MANA_POWDER.get()), new ItemStack(Items.HONEY_BOTTLE)).is(ItemInit.MANA_DECOCTION_2.get()));
        assertTrue(brewing.mix(new ItemStack(ItemInit.MANA_GEM.get()), new ItemStack(ItemInit.MANA_DECOCTION_2.get())).is(ItemInit.MANA_DECOCTION_3.get()));
    }

    @Test
    void aDataRunRunsEveryProviderTheModAdds() {
        DataGenerator generator = new DataGenerator(Path.of("target", "datagen"));
        // Posted on the mod bus, where the providers are added; the ExistingFileHelper is built
        // from empty lists.
        host.modBus.post(new GatherDataEvent(generator, new ExistingFileHelper(List.of(), Set.of(), false, null, null),
                CompletableFuture.completedFuture(VanillaRegistries.registryAccess()), true, false));
        // Runs every provider added; the test passes if none throws.
        generator.run();
    }

    @Test
    void anAdvancementTheCodeGrantsIsGranted() {
        AdvancementHolder anError = host.server.getAdvancements().get(id("an_error"));
        AdvancementHolder allErrors = host.server.getAdvancements().get(id("all_errors"));
        // Both criteria are revoked first, so any grant seen afterwards must come from this cast.
        player.getAdvancements().revoke(anError, "code_awarded");
        player.getAdvancements().revoke(allErrors, "type_mismatch");
        assertFalse(player.getAdvancements().getOrStartProgress(anError).isDone());

        // A cast whose compare finds the caster where it wants a number: the error grants both.
        player.setGameMode(GameType.CREATIVE);
        use(slate(ItemInit.CREATIVE_SLATE.get(), "self", 1, "compare"));
        // Five ticks give the cast time to run and report its error.
        host.tick(5);
        player.setGameMode(GameType.SURVIVAL);
        player.removeAllEffects();

        assertTrue(player.getAdvancements().getOrStartProgress(anError).isDone());
        AdvancementProgress errors = player.getAdvancements().getOrStartProgress(allErrors);
        assertTrue(errors.getCriterion("type_mismatch").isDone());
    }

    @Test
    void arsNouveauReportedLoadedSuppliesTheCastersMana() {
        // The capability is there only while the mod is reported loaded.
        assertExternalManaPaysForACast("ars_nouveau", mana -> CapabilityRegistry.getMana(player).setMana(mana),
                () -> CapabilityRegistry.getMana(player).getCurrentMana());
    }

    @Test
    void ironsSpellbooksReportedLoadedSuppliesTheCastersMana() {
        MagicData irons = MagicData.getPlayerMagicData(player);
        assertExternalManaPaysForACast("irons_spellbooks", mana -> irons.setMana(mana.floatValue()), () -> (double) irons.getMana());
    }

    private void assertExternalManaPaysForACast(String modId, Consumer<Double> setExternal, Supplier<Double> external) {
        // Sets this mod's mana to 20 and the external mana to 80, casts the debug wand and expects
        // only the external pool to pay: 80 minus 50 leaves 30, while the mod's own stays at 20.
        PlayerManaComponent lmMana = mana();
        // The property names the mod reported as loaded, and the AUTO backend is what lets that
        // mod's mana be chosen.
        System.setProperty("standin.mods", modId);
        LMCommonConfig.PLAYER_MANA.playerManaBackend.set("AUTO");
        try {
            lmMana.setMana(20);
            setExternal.accept(80.0);
            int from = messageCount();

            use(new ItemStack(ItemInit.DEBUG_WAND.get()));
            // Also 20 ticks: Lingua Mundi's own regeneration is off while another mod's mana is used.
            host.tick(20);

            // The first message after the cast must report success.
            assertEquals("Cast Successful!", messagesSince(from).get(0));
            // The wand's firebolt (power 10) costs 50, at the default multiplier 1.0.
            assertEquals(30.0, external.get());
            // Unchanged at 20, so no cost came from this pool and no regeneration was added to it.
            assertEquals(20, lmMana.getCurrentMana());
        } finally {
            // Backend and property are both restored, and firebolts within 256 blocks are
            // discarded, so the cast's projectile cannot act on later tests.
            LMCommonConfig.PLAYER_MANA.playerManaBackend.set(LMCommonConfig.PLAYER_MANA.playerManaBackend.getDefault());
            System.clearProperty("standin.mods");
            host.level.getEntitiesOfClass(FireboltEntity.class, player.getBoundingBox().inflate(256)).forEach(FireboltEntity::discard);
        }
    }

    @Test
    void configValuesComeFromTheSpec() {
        assertEquals(LMCommonConfig.PLAYER_MANA.baseMaxMana.getDefault(), LMConfigValues.basePlayerManaMax());
        // The value read through LMConfigValues follows the spec, whose default is 100.
        assertEquals(100, LMConfigValues.basePlayerManaMax());
        LMCommonConfig.PLAYER_MANA.baseMaxMana.set(150);
        try {
            // A player joining now starts with the configured maximum, full.
            PlayerManaComponent mana = new ServerPlayer(host.server, host.level, "Configured").getData(CapabilityInit.PLAYER_MANA.get());
            assertEquals(150, mana.getMaxMana());
            assertEquals(150, mana.getCurrentMana());
        } finally {
            // Restored to the spec default so later tests see 100 again.
            LMCommonConfig.PLAYER_MANA.baseMaxMana.set(LMCommonConfig.PLAYER_MANA.baseMaxMana.getDefault());
        }
    }

    /** The modifiers the data run would write, as the datagen rules add them. */
    private static List<IGlobalLootModifier> datagenModifiers() {
        List<IGlobalLootModifier> modifiers = new ArrayList<>();
        CompletableFuture<HolderLookup.Provider> registries = CompletableFuture.completedFuture(host.server.registryAccess());
        // The anonymous subclass records each modifier as the provider adds it, while still
        // passing it on to the provider's own add.
        new LinguaMundiLootModifierProvider(new PackOutput(Path.of("target", "datagen")), registries) {
            @Override
            public <T extends IGlobalLootModifier> void add(String name, T modifier, List<ICondition> conditions) {
                super.add(name, modifier, conditions);
                modifiers.add(modifier);
            }
        }.run(new CachedOutput() { }).join();
        return modifiers;
    }

    private static LootParams chestParams() {
        // Chest loot needs only ORIGIN, set here to the zero vector.
        return new LootParams.Builder(host.level).withParameter(LootContextParams.ORIGIN, Vec3.ZERO).create(LootContextParamSets.CHEST);
    }

    /**
     * The loot the modifiers add to {@code rolls} empty rolls of the vanilla table, from fixed seeds spread
     * apart (a legacy random's first draw is nearly the same for neighbouring small seeds).
     */
    private static List<ItemStack> lootOf(List<IGlobalLootModifier> modifiers, String table, int rolls, LootParams params) {
        List<ItemStack> all = new ArrayList<>();
        // Seeds run from 1 to rolls, so every run draws the same random values.
        for (int seed = 1; seed <= rolls; seed++) {
            // The queried table id is what the modifiers' rules are matched against; no real table
            // is rolled.
            LootContext context = new LootContext.Builder(params)
                    .withQueriedLootTableId(ResourceLocation.withDefaultNamespace(table))
                    .withOptionalRandomSeed(seed * 0x9E3779B97F4A7C15L)
                    .create(Optional.empty());
            // Each roll starts from an empty list.
            ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
            for (IGlobalLootModifier modifier : modifiers) {
                // Each modifier receives the previous one's output, in list order, as the game
                // chains them.
                loot = modifier.apply(loot, context);
            }
            all.addAll(loot);
        }
        return all;
    }
}
