/*
 * Builds the block loot tables for the mod's six ore blocks during data generation. generate pairs
 * each ore block with its dropped item and an OreDropSettings, and addConfigurableOreDrop turns
 * each pairing into a silk-touch dispatch table registered through the base class's add. The
 * Fortune enchantment holder is looked up once in the constructor and shared by every table.
 * getKnownBlocks must name the same blocks that generate fills, because the base class checks the
 * generated tables against that list.
 */
package com.IxteVik.LinguaMundi.datagen.lootTable;

import com.IxteVik.LinguaMundi.setup.BlockInit;
import com.IxteVik.LinguaMundi.setup.ItemInit;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.IntRange;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.functions.ApplyBonusCount;
import net.minecraft.world.level.storage.loot.functions.ApplyExplosionDecay;
import net.minecraft.world.level.storage.loot.functions.LimitCount;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

public class LinguaMundiBlockLootSubProvider extends BlockLootSubProvider
{
	/**
	 * Every setting drops exactly one item before Fortune and then caps the result: celerium and
	 * peridot at 2, agate at 3 and the mana ores at 4. The record's checks run here, so bad values
	 * fail when the class loads.
	 */
	private static final OreDropSettings CELERIUM = OreDropSettings.vanillaFortune(1, 1, 2);
	private static final OreDropSettings PERIDOT = OreDropSettings.vanillaFortune(1, 1, 2);
	private static final OreDropSettings AGATE = OreDropSettings.vanillaFortune(1, 1, 3);
	private static final OreDropSettings MANA_GEM = OreDropSettings.vanillaFortune(1, 1, 4);
	private static final OreDropSettings MANA_STONE = OreDropSettings.vanillaFortune(1, 1, 4);

	private final HolderLookup.Provider registries;
	private final Holder<Enchantment> fortune;

	public LinguaMundiBlockLootSubProvider(HolderLookup.Provider registries)
	{
		super(Set.of(), FeatureFlags.DEFAULT_FLAGS, registries);
		this.registries = registries;
		// Throws if the registries hold no Fortune entry, so a missing enchantment stops the
		// provider when it is built rather than partway through generation.
		this.fortune = registries.lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.FORTUNE);
	}

	@Override
	protected void generate()
	{
		this.addConfigurableOreDrop(BlockInit.CELERIUM_ORE.get(), ItemInit.CELERIUM.get(), CELERIUM);
		this.addConfigurableOreDrop(BlockInit.PERIDOT_ORE.get(), ItemInit.PERIDOT.get(), PERIDOT);
		this.addConfigurableOreDrop(BlockInit.AGATE_ORE.get(), ItemInit.NETHER_AGATE.get(), AGATE);
		this.addConfigurableOreDrop(BlockInit.MANA_GEM_ORE.get(), ItemInit.MANA_GEM.get(), MANA_GEM);
		this.addConfigurableOreDrop(BlockInit.MANA_STONE_ORE.get(), ItemInit.MANA_STONE.get(), MANA_STONE);
		// The plain and deepslate mana stone ores share one item and one setting.
		this.addConfigurableOreDrop(BlockInit.MANA_STONE_DEEPSLATE_ORE.get(), ItemInit.MANA_STONE.get(), MANA_STONE);
	}

	private void addConfigurableOreDrop(Block ore, ItemLike droppedItem, OreDropSettings settings)
	{
		LootPoolSingletonContainer.Builder<?> drop = LootItem.lootTableItem(droppedItem);
		// Equal bounds give a fixed count, so every current setting yields ConstantValue 1;
		// unequal bounds roll uniformly between them.
		if (settings.baseMin() == settings.baseMax())
			drop.apply(SetItemCountFunction.setCount(ConstantValue.exactly(settings.baseMin())));
		else
			drop.apply(SetItemCountFunction.setCount(UniformGenerator.between(settings.baseMin(), settings.baseMax())));

		// The vanilla ore formula multiplies the count by a random factor from 1 up to the Fortune
		// level plus 1, so Fortune III on celerium can roll 4 before the cap below.
		if (settings.vanillaFortune())
			drop.apply(ApplyBonusCount.addOreBonusCount(this.fortune));

		// The cap comes after the bonus so that it trims Fortune results, turning celerium's
		// rolled 4 into 2; when maximum is below baseMax it also trims the base roll.
		drop.apply(LimitCount.limitCount(IntRange.upperBound(settings.maximum())));
		// Explosion decay is applied last, so explosion losses act on the already capped count.
		drop.apply(ApplyExplosionDecay.explosionDecay());

		// Silk Touch drops the ore block itself, and any other tool gets the item entry built
		// above.
		this.add(ore, this.createSilkTouchDispatchTable(ore, drop));
	}

	@Override
	protected Iterable<Block> getKnownBlocks()
	{
		// Keep this list in step with generate: a block listed here without a table, or a table
		// for a block not listed here, makes generation fail.
		return List.of(BlockInit.CELERIUM_ORE.get(), BlockInit.PERIDOT_ORE.get(), BlockInit.AGATE_ORE.get(),
				BlockInit.MANA_GEM_ORE.get(), BlockInit.MANA_STONE_ORE.get(), BlockInit.MANA_STONE_DEEPSLATE_ORE.get());
	}

	private record OreDropSettings(int baseMin, int baseMax, int maximum, boolean vanillaFortune)
	{
		/**
		 * Rejects a negative minimum and any range whose top or cap falls under the minimum;
		 * maximum may still sit below baseMax.
		 */
		private OreDropSettings
		{
			if (baseMin < 0)
				throw new IllegalArgumentException("baseMin cannot be negative");
			if (baseMax < baseMin)
				throw new IllegalArgumentException("baseMax cannot be lower than baseMin");
			if (maximum < baseMin)
				throw new IllegalArgumentException("maximum cannot be lower than baseMin");
		}

		public static OreDropSettings vanillaFortune(int baseMin, int baseMax, int maximum)
		{
			return new OreDropSettings(baseMin, baseMax, maximum, true);
		}

		public static OreDropSettings noFortune(int baseMin, int baseMax, int maximum)
		{
			return new OreDropSettings(baseMin, baseMax, maximum, false);
		}
	}
}
