/*
 * Declares the mod's items as deferred registry entries in the lingua_mundi namespace and hands
 * them to the game in one call. Each static field pairs an ID path with a supplier. Loading the
 * class only records these pairs; the suppliers build the real Item objects later, when the item
 * registry event fires on the bus passed to register. Other code reaches the items through the
 * returned holders, which stay unbound until that event has run. Entries differ in the Item
 * subclass chosen and in stack size, rarity or fire resistance.
 */
package com.IxteVik.LinguaMundi.setup;

import com.IxteVik.LinguaMundi.item.DebugWand;
import com.IxteVik.LinguaMundi.item.GlyphUnlockItem;
import com.IxteVik.LinguaMundi.item.castingItems.DebugStaffItem;
import com.IxteVik.LinguaMundi.item.castingItems.staff.CastingStaffItem;
import com.IxteVik.LinguaMundi.item.gem.upgrades.GemUpgradeItem;
import com.IxteVik.LinguaMundi.item.loupe.InfusedLoupeItem;
import com.IxteVik.LinguaMundi.item.manaVials.ManaDecoctionItem1;
import com.IxteVik.LinguaMundi.item.manaVials.ManaDecoctionItem2;
import com.IxteVik.LinguaMundi.item.manaVials.ManaDecoctionItem3;
import com.IxteVik.LinguaMundi.item.slate.BaseSlateItem;
import com.IxteVik.LinguaMundi.item.slate.DebugSlateItem;
import com.IxteVik.LinguaMundi.item.speciesHolders.LocusShardItem;
import com.IxteVik.LinguaMundi.item.speciesHolders.abacus.AbacusItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ItemInit {
    /**
     * Static initializers run top to bottom, so this register must stay above every holder field.
     * If it were declared after them, it would still be null when their register calls run, and
     * class initialization would fail with a NullPointerException. The namespace given here makes
     * every entry's ID take the form lingua_mundi:<path>.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, "lingua_mundi");

    //region ----- Misc Items -----

    public static final DeferredHolder<Item, Item> DEBUG_WAND = ITEMS.register("debug_wand",
            () -> new DebugWand(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));

    /**
     * The supplier is not called now; the item object is built only when the item registry event
     * fires, and calling get on the holder before then throws instead of returning an item. The
     * holder is typed as plain Item, so code that needs DebugStaffItem members must cast the
     * result of get.
     */
    public static final DeferredHolder<Item, Item> DEBUG_STAFF = ITEMS.register("debug_staff",
            () -> new DebugStaffItem(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));

    //endregion -----

    //region ----- Slates -----

    public static final DeferredHolder<Item, Item> GENERIC_GLYPH_UNLOCK = ITEMS.register("glyph_unlock_slate",
            () -> new GlyphUnlockItem(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));

    /**
     * The path string, not the field name, is the ID saved in worlds and used by assets. This one
     * becomes lingua_mundi:creative_slate, with the default translation key
     * item.lingua_mundi.creative_slate. Changing the string later means stacks saved under the old
     * ID no longer map to this item. EPIC rarity shows the name in light purple and UNCOMMON in
     * yellow.
     */
    public static final DeferredHolder<Item, Item> CREATIVE_SLATE = ITEMS.register("creative_slate",
            () -> new DebugSlateItem(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)));
    /**
     * stacksTo(1) caps each stack at one, so two slates never share an inventory slot.
     */
    public static final DeferredHolder<Item, Item> GOLD_SLATE = ITEMS.register("gold_slate",
            () -> new BaseSlateItem(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));


    //endregion -----

    //region ----- Staves -----

    public static final DeferredHolder<Item, Item> CASTING_STAFF = ITEMS.register("casting_staff",
            () -> new CastingStaffItem(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));

    //endregion -----

    //region ----- Consumables -----

    public static final DeferredHolder<Item, Item> MANA_DECOCTION_1 = ITEMS.register("mana_decoction_1",
            () -> new ManaDecoctionItem1(new Item.Properties().stacksTo(16).food(null)));

    /**
     * Registering the same path twice in one DeferredRegister throws at the second register call,
     * so the three decoction paths must stay distinct even though only their trailing number
     * differs.
     */
    public static final DeferredHolder<Item, Item> MANA_DECOCTION_2 = ITEMS.register("mana_decoction_2",
            () -> new ManaDecoctionItem2(new Item.Properties().stacksTo(16).food(null)));

    /**
     * Each tier has its own subclass rather than one class with a parameter, so the tier is fixed
     * by which constructor the supplier calls.
     */
    public static final DeferredHolder<Item, Item> MANA_DECOCTION_3 = ITEMS.register("mana_decoction_3",
            () -> new ManaDecoctionItem3(new Item.Properties().stacksTo(16).food(null)));

    //endregion -----

    //region ----- Crafting Ingredients -----

    public static final DeferredHolder<Item, Item> NETHER_AGATE = ITEMS.register("nether_agate",
            () -> new Item(new Item.Properties().fireResistant().stacksTo(64)));

    /**
     * A plain Item has no custom behaviour, and everything about it comes from its properties;
     * stacksTo(64) equals the default maximum. Unlike the nether agate above, peridot does not
     * call fireResistant, so its dropped item entities are destroyed by fire or lava.
     */
    public static final DeferredHolder<Item, Item> PERIDOT = ITEMS.register("peridot",
            () -> new Item(new Item.Properties().stacksTo(64)));

    /**
     * Celerium is the only plain-Item ingredient with a rarity set; the others keep the default
     * common rarity and its white name.
     */
    public static final DeferredHolder<Item, Item> CELERIUM = ITEMS.register("celerium",
            () -> new Item(new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON)));

    public static final DeferredHolder<Item, Item> MANA_GEM = ITEMS.register("mana_gem",
            () -> new Item(new Item.Properties().stacksTo(64)));

    public static final DeferredHolder<Item, Item> MANA_STONE = ITEMS.register("mana_stone",
            () -> new Item(new Item.Properties().stacksTo(64)));

    public static final DeferredHolder<Item, Item> MANA_POWDER = ITEMS.register("mana_powder",
            () -> new Item(new Item.Properties().stacksTo(64)));

    public static final DeferredHolder<Item, Item> INFUSED_IRON = ITEMS.register("infused_iron_ingot",
            () -> new Item(new Item.Properties().stacksTo(64)));

    public static final DeferredHolder<Item, Item> INFUSED_NUGGET = ITEMS.register("infused_iron_nugget",
            () -> new Item(new Item.Properties().stacksTo(64)));

    public static final DeferredHolder<Item, Item> INFUSED_ROD = ITEMS.register("infused_iron_rod",
            () -> new Item(new Item.Properties().stacksTo(64)));

    public static final DeferredHolder<Item, Item> INFUSED_LOUPE = ITEMS.register("infused_loupe",
            () -> new InfusedLoupeItem(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));

    //endregion -----

    // ----- Utility Items -----

    public static final DeferredHolder<Item, Item> LOCUS_SHARD = ITEMS.register("locus_shard",
            () -> new LocusShardItem(new Item.Properties().stacksTo(1)));
    public static final DeferredHolder<Item, Item> ABACUS = ITEMS.register("abacus",
            () -> new AbacusItem(new Item.Properties().stacksTo(1)));

    // ----- Modification Gems -----

    public static final DeferredHolder<Item, Item> LESSER_POWER_UPG = ITEMS.register("reactive_coil",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "lesser_power")));
    /**
     * Every upgrade item uses the same GemUpgradeItem class with identical properties, so the
     * second constructor argument, a lingua_mundi ResourceLocation, is the only thing that tells
     * them apart. For example, mana_augmenter carries lingua_mundi:middling_power. The item's path
     * and this ID are independent strings and need not match.
     */
    public static final DeferredHolder<Item, Item> MIDDLING_POWER_UPG = ITEMS.register("mana_augmenter",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "middling_power")));
    public static final DeferredHolder<Item, Item> GREATER_POWER_UPG = ITEMS.register("mana_router",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "greater_power")));

    public static final DeferredHolder<Item, Item> LESSER_DISCOUNT_UPG = ITEMS.register("quartz_stabiliser",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "lesser_discount")));
    public static final DeferredHolder<Item, Item> MIDDLING_DISCOUNT_UPG = ITEMS.register("charm_stabiliser",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "middling_discount")));
    public static final DeferredHolder<Item, Item> GREATER_DISCOUNT_UPG = ITEMS.register("medallion_stabiliser",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "greater_discount")));

    public static final DeferredHolder<Item, Item> LESSER_COOLDOWN_UPG = ITEMS.register("mana_conduit",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "lesser_cooldown")));
    public static final DeferredHolder<Item, Item> MIDDLING_COOLDOWN_UPG = ITEMS.register("mana_radiator",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "middling_cooldown")));
    public static final DeferredHolder<Item, Item> GREATER_COOLDOWN_UPG = ITEMS.register("mana_dissipator",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "greater_cooldown")));

    public static final DeferredHolder<Item, Item> LESSER_MANA_UPG = ITEMS.register("lapis_stabiliser",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "lesser_mana")));
    public static final DeferredHolder<Item, Item> MIDDLING_MANA_UPG = ITEMS.register("lapis_core",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "middling_mana")));
    public static final DeferredHolder<Item, Item> GREATER_MANA_UPG = ITEMS.register("lapis_processor",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "greater_mana")));

    public static final DeferredHolder<Item, Item> LESSER_COMPUTATION_UPG = ITEMS.register("iron_emerald",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "lesser_computation")));
    public static final DeferredHolder<Item, Item> MIDDLING_COMPUTATION_UPG = ITEMS.register("blackstone_emerald",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "middling_computation")));
    public static final DeferredHolder<Item, Item> GREATER_COMPUTATION_UPG = ITEMS.register("gilded_emerald",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "greater_computation")));

    /**
     * The emblem items end their paths in _emblem while their upgrade IDs start with add_. Because
     * the two strings are separate, renaming one leaves the other unchanged.
     */
    public static final DeferredHolder<Item, Item> FIRE_UPG = ITEMS.register("fire_emblem",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "add_fire")));
    public static final DeferredHolder<Item, Item> ICE_UPG = ITEMS.register("ice_emblem",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "add_ice")));
    public static final DeferredHolder<Item, Item> WATER_UPG = ITEMS.register("water_emblem",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "add_water")));
    public static final DeferredHolder<Item, Item> LIGHTNING_UPG = ITEMS.register("lightning_emblem",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "add_lightning")));
    public static final DeferredHolder<Item, Item> CONJURATION_UPG = ITEMS.register("conjurer_emblem",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "add_conjuration")));
    public static final DeferredHolder<Item, Item> ORGANIC_UPG = ITEMS.register("organic_emblem",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "add_organic")));
    public static final DeferredHolder<Item, Item> SPACE_UPG = ITEMS.register("space_emblem",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "add_space")));

    public static final DeferredHolder<Item, Item> MAX_SCHOOLS_UPG = ITEMS.register("auxiliary_core",
            () -> new GemUpgradeItem(new Item.Properties().stacksTo(16).rarity(Rarity.UNCOMMON), ResourceLocation.fromNamespaceAndPath("lingua_mundi", "add_school")));

    /**
     * Call this once, with the mod's event bus, during mod construction. DeferredRegister attaches
     * its registry-event listener to that bus, and adding new entries after the event has fired
     * throws. Without this call none of the holders above ever bind.
     */
    public static void register(IEventBus eventBus){
        ITEMS.register(eventBus);
    }
}
