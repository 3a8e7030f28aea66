/*
 * Declares and registers the placed ore features, which decide how often and at what height each
 * configured ore from LMConfiguredFeatures is attempted per chunk. bootstrap resolves each
 * configured feature by key through the context's lookup and passes it, with its modifier chain,
 * to register. These keys are the feature ids that LMBiomeModifierProvider writes into its biome
 * modifiers, so the names must match in both places.
 */
package com.IxteVik.LinguaMundi.datagen.worldgen;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.heightproviders.BiasedToBottomHeight;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;

public final class LMPlacedFeatures
{
	private LMPlacedFeatures()
	{
	}

	public static final ResourceKey<PlacedFeature> MANA_GEM_ORE_PLACED = key("mana_gem_ore_placed");
	public static final ResourceKey<PlacedFeature> PERIDOT_ORE_PLACED = key("peridot_ore_placed");
	public static final ResourceKey<PlacedFeature> MANA_STONE_ORE_PLACED = key("mana_stone_ore_placed");
	public static final ResourceKey<PlacedFeature> AGATE_ORE_PLACED = key("agate_ore_placed");
	public static final ResourceKey<PlacedFeature> AGATE_ORE_LARGE_PLACED = key("agate_ore_large_placed");
	public static final ResourceKey<PlacedFeature> CELERIUM_ORE_PLACED = key("celerium_ore_placed");

	private static ResourceKey<PlacedFeature> key(String name)
	{
		return ResourceKey.create(Registries.PLACED_FEATURE,
				ResourceLocation.fromNamespaceAndPath("lingua_mundi", name));
	}

	public static void bootstrap(BootstrapContext<PlacedFeature> context)
	{
		// getOrThrow fails if a configured feature key is absent from this lookup, so the
		// configured features must be registered in the same registry set.
		HolderGetter<ConfiguredFeature<?, ?>> configured = context.lookup(Registries.CONFIGURED_FEATURE);
		// Modifiers run in order. The count sets the attempts per chunk, the spread scatters them
		// across the chunk's x and z, the height provider picks y, and the biome filter drops
		// attempts in biomes that don't list this feature. Here y runs from the world bottom to
		// -10, biased toward the bottom with an inner value of 16.
		register(context, MANA_GEM_ORE_PLACED, configured.getOrThrow(LMConfiguredFeatures.MANA_GEM_ORE),
				CountPlacement.of(6), InSquarePlacement.spread(),
				HeightRangePlacement.of(BiasedToBottomHeight.of(VerticalAnchor.aboveBottom(0),
						VerticalAnchor.absolute(-10), 16)), BiomeFilter.biome());
		// Peridot reuses the bottom-biased range with an inner value of 8 instead of 16 and makes
		// 16 attempts per chunk.
		register(context, PERIDOT_ORE_PLACED, configured.getOrThrow(LMConfiguredFeatures.PERIDOT_ORE),
				CountPlacement.of(16), InSquarePlacement.spread(),
				HeightRangePlacement.of(BiasedToBottomHeight.of(VerticalAnchor.aboveBottom(0),
						VerticalAnchor.absolute(-10), 8)), BiomeFilter.biome());
		// The triangle range peaks at its midpoint, (-20 + 64) / 2 = 22, and thins toward both
		// ends.
		register(context, MANA_STONE_ORE_PLACED, configured.getOrThrow(LMConfiguredFeatures.MANA_STONE_ORE),
				CountPlacement.of(10), InSquarePlacement.spread(),
				HeightRangePlacement.triangle(VerticalAnchor.absolute(-20), VerticalAnchor.absolute(64)),
				BiomeFilter.biome());
		// The range from the bottom to the top covers the whole dimension height, so the 20 small
		// agate attempts can land at any y where basalt is found.
		register(context, AGATE_ORE_PLACED, configured.getOrThrow(LMConfiguredFeatures.AGATE_ORE),
				CountPlacement.of(20), InSquarePlacement.spread(),
				HeightRangePlacement.uniform(VerticalAnchor.aboveBottom(0), VerticalAnchor.belowTop(0)),
				BiomeFilter.biome());
		register(context, AGATE_ORE_LARGE_PLACED, configured.getOrThrow(LMConfiguredFeatures.AGATE_ORE_LARGE),
				CountPlacement.of(5), InSquarePlacement.spread(),
				HeightRangePlacement.uniform(VerticalAnchor.absolute(32), VerticalAnchor.absolute(110)),
				BiomeFilter.biome());
		register(context, CELERIUM_ORE_PLACED, configured.getOrThrow(LMConfiguredFeatures.CELERIUM_ORE),
				CountPlacement.of(24), InSquarePlacement.spread(),
				HeightRangePlacement.uniform(VerticalAnchor.absolute(20), VerticalAnchor.absolute(80)),
				BiomeFilter.biome());
	}

	private static void register(BootstrapContext<PlacedFeature> context, ResourceKey<PlacedFeature> key,
								 Holder<ConfiguredFeature<?, ?>> configured,
								 PlacementModifier... modifiers)
	{
		// The varargs become a list in the order given, which is the order in which the modifiers
		// are applied.
		context.register(key, new PlacedFeature(configured, List.of(modifiers)));
	}
}
