/*
 * Declares and registers the configured ore features. Each one pairs an ore block with the blocks
 * it may replace, a vein size and a chance to discard blocks exposed to air. The keys live in the
 * lingua_mundi namespace and are looked up by LMPlacedFeatures, so a key renamed here must be
 * renamed there too; bootstrap registers one feature per key.
 */
package com.IxteVik.LinguaMundi.datagen.worldgen;

import com.IxteVik.LinguaMundi.setup.BlockInit;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockMatchTest;
import net.minecraft.world.level.levelgen.structure.templatesystem.TagMatchTest;

public final class LMConfiguredFeatures
{
	private LMConfiguredFeatures()
	{
	}

	public static final ResourceKey<ConfiguredFeature<?, ?>> MANA_GEM_ORE = key("mana_gem_ore");
	public static final ResourceKey<ConfiguredFeature<?, ?>> PERIDOT_ORE = key("peridot_ore");
	public static final ResourceKey<ConfiguredFeature<?, ?>> MANA_STONE_ORE = key("mana_stone_ore");
	public static final ResourceKey<ConfiguredFeature<?, ?>> AGATE_ORE = key("agate_ore");
	public static final ResourceKey<ConfiguredFeature<?, ?>> AGATE_ORE_LARGE = key("agate_ore_large");
	public static final ResourceKey<ConfiguredFeature<?, ?>> CELERIUM_ORE = key("celerium_ore");

	private static ResourceKey<ConfiguredFeature<?, ?>> key(String name)
	{
		return ResourceKey.create(Registries.CONFIGURED_FEATURE,
				ResourceLocation.fromNamespaceAndPath("lingua_mundi", name));
	}

	public static void bootstrap(BootstrapContext<ConfiguredFeature<?, ?>> context)
	{
		// Mana gem replaces only blocks in the deepslate ore-replaceables tag, with vein size 4
		// and no discard when exposed to air.
		context.register(MANA_GEM_ORE, new ConfiguredFeature<>(Feature.ORE, new OreConfiguration(
				List.of(OreConfiguration.target(new TagMatchTest(BlockTags.DEEPSLATE_ORE_REPLACEABLES),
						BlockInit.MANA_GEM_ORE.get().defaultBlockState())), 4, 0.0f)));
		context.register(PERIDOT_ORE, new ConfiguredFeature<>(Feature.ORE, new OreConfiguration(
				List.of(OreConfiguration.target(new TagMatchTest(BlockTags.DEEPSLATE_ORE_REPLACEABLES),
						BlockInit.PERIDOT_ORE.get().defaultBlockState())), 3, 0.0f)));
		// Targets are tried in list order for each block: deepslate-replaceable blocks become the
		// deepslate ore and stone-replaceable ones the plain ore. One size-6 vein can therefore
		// cross the boundary and use both variants.
		context.register(MANA_STONE_ORE, new ConfiguredFeature<>(Feature.ORE, new OreConfiguration(List.of(
				OreConfiguration.target(new TagMatchTest(BlockTags.DEEPSLATE_ORE_REPLACEABLES),
						BlockInit.MANA_STONE_DEEPSLATE_ORE.get().defaultBlockState()),
				OreConfiguration.target(new TagMatchTest(BlockTags.STONE_ORE_REPLACEABLES),
						BlockInit.MANA_STONE_ORE.get().defaultBlockState())), 6, 0.0f)));
		// Agate replaces only basalt. A discard chance of 0.5 drops about half of the ore blocks
		// that would touch air, and the large variant raises the size to 6 and the chance to 0.7.
		context.register(AGATE_ORE, new ConfiguredFeature<>(Feature.ORE, new OreConfiguration(
				List.of(OreConfiguration.target(new BlockMatchTest(Blocks.BASALT),
						BlockInit.AGATE_ORE.get().defaultBlockState())), 3, 0.5f)));
		context.register(AGATE_ORE_LARGE, new ConfiguredFeature<>(Feature.ORE, new OreConfiguration(
				List.of(OreConfiguration.target(new BlockMatchTest(Blocks.BASALT),
						BlockInit.AGATE_ORE.get().defaultBlockState())), 6, 0.7f)));
		// A discard chance of 1.0 skips every celerium block that would touch air, so celerium
		// appears only buried in end stone.
		context.register(CELERIUM_ORE, new ConfiguredFeature<>(Feature.ORE, new OreConfiguration(
				List.of(OreConfiguration.target(new BlockMatchTest(Blocks.END_STONE),
						BlockInit.CELERIUM_ORE.get().defaultBlockState())), 4, 1.0f)));
	}
}
