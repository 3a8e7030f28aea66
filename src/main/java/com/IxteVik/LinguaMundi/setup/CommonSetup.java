package com.IxteVik.LinguaMundi.setup;

import com.IxteVik.LinguaMundi.item.castingItems.staff.base.StaffPartBootstrap;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;

/**
 * Listens on the game's event bus for brewing registration; common setup is added to the mod's bus
 * by LinguaMundiMod. The class holds only static handlers and is never instantiated.
 */
@EventBusSubscriber(modid = "lingua_mundi")
public final class CommonSetup {
    private CommonSetup() {
    }

    public static void onCommonSetup(FMLCommonSetupEvent event) {
        // Staff part registration is queued onto the main thread, because common setup runs in
        // parallel across mods and registerAll may touch shared state.
        event.enqueueWork(StaffPartBootstrap::registerAll);
    }

    @SubscribeEvent
    public static void registerBrewingRecipes(RegisterBrewingRecipesEvent event) {
        PotionBrewing.Builder builder = event.getBuilder();
        // Honey bottle brewed with mana powder gives the second decoction; the first decoction has
        // no brewing recipe here.
        builder.addRecipe(
                Ingredient.of(Items.HONEY_BOTTLE),
                Ingredient.of(ItemInit.MANA_POWDER.get()),
                new ItemStack(ItemInit.MANA_DECOCTION_2.get())
        );
        // This second step chains from the first recipe's output, so changing the second decoction
        // item breaks both recipes.
        builder.addRecipe(
                Ingredient.of(ItemInit.MANA_DECOCTION_2.get()),
                Ingredient.of(ItemInit.MANA_GEM.get()),
                new ItemStack(ItemInit.MANA_DECOCTION_3.get())
        );
    }
}
