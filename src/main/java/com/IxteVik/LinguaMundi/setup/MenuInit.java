/*
 * Registers the mod's four container menu types under the lingua_mundi namespace through a
 * deferred register, which binds them once register has been called with the mod event bus.
 */
package com.IxteVik.LinguaMundi.setup;

import com.IxteVik.LinguaMundi.gui.DraftingTable.SpellcraftingMenu;
import com.IxteVik.LinguaMundi.gui.Gemcutter.GemcutterMenu;
import com.IxteVik.LinguaMundi.gui.ManaForge.ManaForgeMenu;
import com.IxteVik.LinguaMundi.gui.Stavecrafter.StavecrafterMenu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class MenuInit {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(BuiltInRegistries.MENU, "lingua_mundi");

    /**
     * IMenuTypeExtension.create builds a menu type whose client-side factory also receives the
     * extra buffer the server writes when it opens the menu. Each referenced constructor must
     * therefore take the window ID, the player inventory and a RegistryFriendlyByteBuf.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<SpellcraftingMenu>> SPELLCRAFTING_MENU =
            MENUS.register("spellcrafting_menu", () -> IMenuTypeExtension.create(SpellcraftingMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<GemcutterMenu>> GEMCUTTER_MENU =
            MENUS.register("gemcutter_menu", () -> IMenuTypeExtension.create(GemcutterMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<StavecrafterMenu>> STAVECRAFTER_MENU =
            MENUS.register("stavecrafter_menu", () -> IMenuTypeExtension.create(StavecrafterMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<ManaForgeMenu>> MANA_FORGE_MENU =
            MENUS.register("mana_forge_menu", () -> IMenuTypeExtension.create(ManaForgeMenu::new));

    public static void register(IEventBus eventBus){
        MENUS.register(eventBus);
    }
}
