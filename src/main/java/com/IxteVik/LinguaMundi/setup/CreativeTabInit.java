/*
 * Defines the mod's single creative-mode tab as a deferred registry entry, whose builder runs only
 * when the creative tab registry is populated. Its display callback fills the tab from the
 * ItemInit and BlockInit holders and from GlyphRegistry, adding an unlock item for each glyph that
 * is not unlocked by default. Every lookup sits inside a supplier or the callback, so nothing is
 * resolved when the class loads. All those holders must still be bound by the time the tab is
 * built or shown.
 */
package com.IxteVik.LinguaMundi.setup;

import com.IxteVik.LinguaMundi.glyph.registry.GlyphRegistry;
import com.IxteVik.LinguaMundi.item.GlyphUnlockItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class CreativeTabInit {
    /**
     * Deferred register for creative tabs in the lingua_mundi namespace; the tab below is created
     * only after this register is attached to the mod event bus, and its holder cannot be read
     * before then.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "lingua_mundi");

    /**
     * Registered as lingua_mundi:lingua_mundi_tab. The icon is given as a supplier, so the
     * drafting table block item is fetched when the icon is first needed rather than while this
     * static field initialises, before block items exist.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> LINGUA_MUNDI_TAB =
            TABS.register("lingua_mundi_tab", () -> CreativeModeTab.builder()
                    .icon(() -> new ItemStack(BlockInit.DRAFTING_TABLE_ITEM.get()))
                    .title(Component.literal("Lingua Mundi"))
                    .displayItems((params, output) -> {
                        // The callback runs whenever the tab contents are rebuilt, so each get()
                        // reads the registered item at that time. The order of accept calls is the
                        // order items appear in the tab, and a holder that was never registered
                        // fails here rather than at startup.
                        output.accept(ItemInit.CREATIVE_SLATE.get());
                        output.accept(ItemInit.GOLD_SLATE.get());
                        output.accept(ItemInit.INFUSED_LOUPE.get());
                        output.accept(ItemInit.ABACUS.get());
                        output.accept(ItemInit.LOCUS_SHARD.get());

                        output.accept(BlockInit.DRAFTING_TABLE_ITEM.get());
                        output.accept(BlockInit.GEMCUTTER_ITEM.get());
                        output.accept(BlockInit.STAVECRAFTER_ITEM.get());
                        output.accept(BlockInit.MANA_ORB_ITEM.get());
                        output.accept(BlockInit.MANA_FRAME_ITEM.get());
                        output.accept(BlockInit.MANA_FORGE_ITEM.get());
                        output.accept(BlockInit.MANA_BATTERY_ITEM.get());
                        output.accept(BlockInit.CASTING_FRAME_ITEM.get());
                        output.accept(BlockInit.LOCUS_ITEM.get());
                        output.accept(BlockInit.MANA_LINK_ITEM.get());

                        // Glyph unlock stacks come between the block items and the gems, one per
                        // glyph in the order GlyphRegistry.getAll() yields them. Glyphs for which
                        // isDefaultUnlocked returns true are skipped, so if every glyph is
                        // unlocked by default this section adds nothing.
                        GlyphRegistry.getAll().forEach(entry -> {
                            ResourceLocation glyphId = entry.getId();
                            if (!GlyphRegistry.isDefaultUnlocked(glyphId)) {
                                output.accept(GlyphUnlockItem.create(glyphId));
                            }
                        });

                        output.accept(ItemInit.MANA_GEM.get());
                        output.accept(ItemInit.NETHER_AGATE.get());
                        output.accept(ItemInit.PERIDOT.get());
                        output.accept(ItemInit.CELERIUM.get());

                        // Upgrades are listed kind by kind (power, discount, cooldown, mana,
                        // computation), each running lesser, then middling, then greater.
                        output.accept(ItemInit.LESSER_POWER_UPG.get());
                        output.accept(ItemInit.MIDDLING_POWER_UPG.get());
                        output.accept(ItemInit.GREATER_POWER_UPG.get());
                        output.accept(ItemInit.LESSER_DISCOUNT_UPG.get());
                        output.accept(ItemInit.MIDDLING_DISCOUNT_UPG.get());
                        output.accept(ItemInit.GREATER_DISCOUNT_UPG.get());
                        output.accept(ItemInit.LESSER_COOLDOWN_UPG.get());
                        output.accept(ItemInit.MIDDLING_COOLDOWN_UPG.get());
                        output.accept(ItemInit.GREATER_COOLDOWN_UPG.get());
                        output.accept(ItemInit.LESSER_MANA_UPG.get());
                        output.accept(ItemInit.MIDDLING_MANA_UPG.get());
                        output.accept(ItemInit.GREATER_MANA_UPG.get());
                        output.accept(ItemInit.LESSER_COMPUTATION_UPG.get());
                        output.accept(ItemInit.MIDDLING_COMPUTATION_UPG.get());
                        output.accept(ItemInit.GREATER_COMPUTATION_UPG.get());

                        output.accept(ItemInit.FIRE_UPG.get());
                        output.accept(ItemInit.ICE_UPG.get());
                        output.accept(ItemInit.WATER_UPG.get());
                        output.accept(ItemInit.LIGHTNING_UPG.get());
                        output.accept(ItemInit.CONJURATION_UPG.get());
                        output.accept(ItemInit.ORGANIC_UPG.get());
                        output.accept(ItemInit.SPACE_UPG.get());

                        output.accept(ItemInit.MAX_SCHOOLS_UPG.get());

                        // Materials and the three decoctions in numeric order come next, with the
                        // ore block items last.
                        output.accept(ItemInit.MANA_STONE.get());
                        output.accept(ItemInit.MANA_POWDER.get());
                        output.accept(ItemInit.INFUSED_IRON.get());
                        output.accept(ItemInit.INFUSED_NUGGET.get());
                        output.accept(ItemInit.INFUSED_ROD.get());
                        output.accept(ItemInit.MANA_DECOCTION_1.get());
                        output.accept(ItemInit.MANA_DECOCTION_2.get());
                        output.accept(ItemInit.MANA_DECOCTION_3.get());

                        output.accept(BlockInit.MANA_STONE_ORE_ITEM.get());
                        output.accept(BlockInit.MANA_STONE_DEEPSLATE_ORE_ITEM.get());
                        output.accept(BlockInit.MANA_GEM_ORE_ITEM.get());
                        output.accept(BlockInit.AGATE_ORE_ITEM.get());
                        output.accept(BlockInit.PERIDOT_ORE_ITEM.get());
                        output.accept(BlockInit.CELERIUM_ORE_ITEM.get());
                    })
                    .build());
}
