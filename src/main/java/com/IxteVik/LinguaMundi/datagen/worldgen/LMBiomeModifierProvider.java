/*
 * Writes six NeoForge biome modifier JSON files that add the mod's placed ore features to chosen
 * biomes. run builds a path provider under neoforge/biome_modifier in the data pack and calls one
 * of two save overloads per file. Both overloads share addFeaturesBase and featureArray and differ
 * only in whether biomes is a plain string or a JSON object. The future that run returns completes
 * only after every write has finished.
 */
package com.IxteVik.LinguaMundi.datagen.worldgen;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.GenerationStep;

public final class LMBiomeModifierProvider implements DataProvider
{
	private final PackOutput output;

	public LMBiomeModifierProvider(PackOutput output)
	{
		this.output = output;
	}

	@Override
	public CompletableFuture<?> run(CachedOutput cache)
	{
		PackOutput.PathProvider pathProvider = this.output.createPathProvider(PackOutput.Target.DATA_PACK,
				"neoforge/biome_modifier");
		// Each feature id here must match a key in LMPlacedFeatures. A leading # marks a biome tag
		// rather than a single biome.
		return CompletableFuture.allOf(
				save(cache, pathProvider, "mana_stone_add", "#minecraft:is_overworld",
						"lingua_mundi:mana_stone_ore_placed"),
				save(cache, pathProvider, "mana_gem_add", "#minecraft:is_overworld",
						"lingua_mundi:mana_gem_ore_placed"),
				save(cache, pathProvider, "peridot_add", mountainOrDeepDarkBiomes(),
						"lingua_mundi:peridot_ore_placed"),
				save(cache, pathProvider, "agate_add", "minecraft:basalt_deltas",
						"lingua_mundi:agate_ore_placed"),
				save(cache, pathProvider, "agate_large_add", "minecraft:basalt_deltas",
						"lingua_mundi:agate_ore_large_placed"),
				save(cache, pathProvider, "celerium_add", "#minecraft:is_end",
						"lingua_mundi:celerium_ore_placed"));
	}

	private CompletableFuture<?> save(CachedOutput cache, PackOutput.PathProvider pathProvider, String name,
									  String biomes, String feature)
	{
		JsonObject json = addFeaturesBase();
		json.addProperty("biomes", biomes);
		json.add("features", featureArray(feature));
		// The file lands at data/lingua_mundi/neoforge/biome_modifier/<name>.json, so
		// mana_stone_add becomes mana_stone_add.json.
		Path path = pathProvider.json(ResourceLocation.fromNamespaceAndPath("lingua_mundi", name));
		return DataProvider.saveStable(cache, json, path);
	}

	private CompletableFuture<?> save(CachedOutput cache, PackOutput.PathProvider pathProvider, String name,
									  JsonObject biomes, String feature)
	{
		JsonObject json = addFeaturesBase();
		json.add("biomes", biomes);
		json.add("features", featureArray(feature));
		Path path = pathProvider.json(ResourceLocation.fromNamespaceAndPath("lingua_mundi", name));
		return DataProvider.saveStable(cache, json, path);
	}

	private static JsonObject addFeaturesBase()
	{
		JsonObject json = new JsonObject();
		json.addProperty("type", "neoforge:add_features");
		// UNDERGROUND_ORES serialises as underground_ores, the generation step in which the ores
		// are placed.
		json.addProperty("step", GenerationStep.Decoration.UNDERGROUND_ORES.getName());
		return json;
	}

	private static JsonArray featureArray(String feature)
	{
		JsonArray features = new JsonArray();
		features.add(feature);
		return features;
	}

	/**
	 * Builds a neoforge:or holder set, so peridot goes into every mountain-tagged biome as well as
	 * the deep dark.
	 */
	private static JsonObject mountainOrDeepDarkBiomes()
	{
		JsonObject biomes = new JsonObject();
		biomes.addProperty("type", "neoforge:or");
		JsonArray values = new JsonArray();
		values.add("#minecraft:is_mountain");
		values.add("minecraft:deep_dark");
		biomes.add("values", values);
		return biomes;
	}

	@Override
	public String getName()
	{
		return "Lingua Mundi Biome Modifiers";
	}
}
