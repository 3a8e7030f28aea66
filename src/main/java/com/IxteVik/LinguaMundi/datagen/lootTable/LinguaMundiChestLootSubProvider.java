/*
 * Supplies chest loot tables for the mod, but generate passes nothing to out, so no chest table is
 * written. glyphEntry builds a loot entry for the generic glyph unlock item, stamped with custom
 * data that names one glyph.
 */
package com.IxteVik.LinguaMundi.datagen.lootTable;

import com.IxteVik.LinguaMundi.setup.ItemInit;

import java.util.function.BiConsumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.data.loot.LootTableSubProvider;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.functions.SetComponentsFunction;

public class LinguaMundiChestLootSubProvider implements LootTableSubProvider
{
	@Override
	public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> out)
	{
	}

	private LootPoolSingletonContainer.Builder<?> glyphEntry(ResourceLocation glyphId)
	{
		// The glyph id is stored as a string under glyph_id in the item's custom data component,
		// so each dropped item carries the glyph it names.
		CompoundTag tag = new CompoundTag();
		tag.putString("glyph_id", glyphId.toString());
		return LootItem.lootTableItem(ItemInit.GENERIC_GLYPH_UNLOCK.get())
				.apply(SetComponentsFunction.setComponent(DataComponents.CUSTOM_DATA, CustomData.of(tag)));
	}
}
