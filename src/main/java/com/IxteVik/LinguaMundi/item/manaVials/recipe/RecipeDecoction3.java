/*
 * Brewing recipe that takes MANA_DECOCTION_2, the output of RecipeDecoction2, with reagent
 * Items.f_42437_ and yields one MANA_DECOCTION_3.
 */
package com.IxteVik.LinguaMundi.item.manaVials.recipe;

import com.IxteVik.LinguaMundi.setup.ItemInit;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.brewing.IBrewingRecipe;

public class RecipeDecoction3 implements IBrewingRecipe{

	@Override
	public boolean isInput(ItemStack input) {
		return input.m_150930_(ItemInit.MANA_DECOCTION_2.get());
	}

	@Override
	public boolean isIngredient(ItemStack reagent) {
		return reagent.m_150930_(Items.f_42437_);
	}

	@Override
	public ItemStack getOutput(ItemStack input, ItemStack reagent) {
		// Both checks are repeated here, and a mismatch returns ItemStack.f_41583_.
		if(!(isInput(input)) || !(isIngredient(reagent)))
			return ItemStack.f_41583_;
		return new ItemStack(ItemInit.MANA_DECOCTION_3.get());
	}
}
