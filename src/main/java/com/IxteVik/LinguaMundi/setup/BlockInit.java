/*
 * Declares the mod's blocks and their item forms as deferred registry entries under
 * "lingua_mundi", so each block is built only when NeoForge fires the matching registry event.
 * Most blocks start from a vanilla block's full property set and then override hardness, culling
 * or collision behaviour. The ores are plain experience-dropping blocks rather than custom
 * classes. Item entries look up their block through the block holder's get() inside the supplier;
 * this relies on blocks being registered before items. register must attach both registers to the
 * mod bus, or neither blocks nor items exist in game.
 */
package com.IxteVik.LinguaMundi.setup;

import com.IxteVik.LinguaMundi.block.AshLayerBlock;
import com.IxteVik.LinguaMundi.block.AshyGrassBlock;
import com.IxteVik.LinguaMundi.block.ConjuredBlock;
import com.IxteVik.LinguaMundi.block.ConjuredLightBlock;
import com.IxteVik.LinguaMundi.block.DraftingTableBlock.DraftingTableBlock;
import com.IxteVik.LinguaMundi.block.GemcutterBlock.GemcutterBlock;
import com.IxteVik.LinguaMundi.block.ManaBlocks.CastingFrame.CastingFrameBlock;
import com.IxteVik.LinguaMundi.block.ManaBlocks.Locus.LocusBlock;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaBattery.ManaBatteryBlock;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaForge.ManaForgeBlock;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaFrame.ManaFrameBlock;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaLink.ManaLinkBlock;
import com.IxteVik.LinguaMundi.block.ManaOrb.ManaOrbBlock;
import com.IxteVik.LinguaMundi.block.RedstoneSpriteBlock;
import com.IxteVik.LinguaMundi.block.StavecrafterBlock.StavecrafterBlock;
import com.IxteVik.LinguaMundi.item.blockItems.ManaBatteryBlockItem;
import com.IxteVik.LinguaMundi.item.blockItems.ManaLinkBlockItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BlockInit {
    /**
     * Block register; item forms go into a separate register so the item entries can share the
     * same path as their block.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(BuiltInRegistries.BLOCK, "lingua_mundi");

    /**
     * Holds the BlockItems that let the player carry and place the blocks below; each uses the
     * same id as its block.
     */
    public static final DeferredRegister<Item> BLOCK_ITEMS =
            DeferredRegister.create(BuiltInRegistries.ITEM, "lingua_mundi");

    /**
     * ofFullCopy takes every property of the smithing table, and strength(2.0f) then sets both
     * destroy time and explosion resistance to 2.0. noOcclusion stops neighbouring faces from
     * being culled against this block, which matters for a model that is not a full cube. The
     * three predicates mean the block never conducts redstone, never suffocates entities inside it
     * and never blocks the camera view.
     */
    public static final DeferredHolder<Block, Block> DRAFTING_TABLE = BLOCKS.register("drafting_table",
            () -> new DraftingTableBlock(
                    BlockBehaviour.Properties.ofFullCopy(Blocks.SMITHING_TABLE).strength(2.0f).noOcclusion()
                    .isRedstoneConductor((state, world, pos) -> false)
                    .isSuffocating((state, world, pos) -> false)
                    .isViewBlocking((state, world, pos) -> false)));
    public static final DeferredHolder<Block, Block> GEMCUTTER = BLOCKS.register("gemcutter",
            () -> new GemcutterBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SMITHING_TABLE).strength(2.0f).noOcclusion()
                    .isRedstoneConductor((state, world, pos) -> false)
                    .isSuffocating((state, world, pos) -> false)
                    .isViewBlocking((state, world, pos) -> false)));
    /**
     * Same setup as the drafting table, but with strength 3.0 instead of 2.0, so it takes longer
     * to break and resists explosions a little more.
     */
    public static final DeferredHolder<Block, Block> STAVECRAFTER = BLOCKS.register("stavecrafter",
            () -> new StavecrafterBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.SMITHING_TABLE).strength(3.0f).noOcclusion()
                    .isRedstoneConductor((state, world, pos) -> false)
                    .isSuffocating((state, world, pos) -> false)
                    .isViewBlocking((state, world, pos) -> false)));
    public static final DeferredHolder<Block, Block> LOCUS = BLOCKS.register("locus",
            () -> new LocusBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK).noOcclusion()));
    /**
     * Keeps full occlusion, unlike the other mana blocks, so it is culled like an ordinary solid
     * block.
     */
    public static final DeferredHolder<Block, Block> MANA_FRAME = BLOCKS.register("mana_frame",
            () -> new ManaFrameBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.DEEPSLATE_BRICKS)));
    public static final DeferredHolder<Block, Block> MANA_FORGE = BLOCKS.register("mana_forge",
            () -> new ManaForgeBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.BLAST_FURNACE).noOcclusion()));
    public static final DeferredHolder<Block, Block> MANA_BATTERY = BLOCKS.register("mana_battery",
            () -> new ManaBatteryBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK).noOcclusion()));
    public static final DeferredHolder<Block, Block> MANA_LINK = BLOCKS.register("mana_link",
            () -> new ManaLinkBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.LEVER).noOcclusion()));
    public static final DeferredHolder<Block, Block> CASTING_FRAME = BLOCKS.register("casting_frame",
            () -> new CastingFrameBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK).noOcclusion()));
    /**
     * Copies quartz, overrides strength to 3.0 and drops occlusion so its non-cube model is not
     * culled.
     */
    public static final DeferredHolder<Block, Block> MANA_ORB = BLOCKS.register("mana_orb",
            () -> new ManaOrbBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.QUARTZ_BLOCK).strength(3.0f).noOcclusion()));
    /**
     * These five blocks take no properties here; their constructors or factory methods set them.
     * No item is registered for any of them in this class.
     */
    public static final DeferredHolder<Block, Block> ASH_LAYER = BLOCKS.register("ash_layer",
            AshLayerBlock::new);
    public static final DeferredHolder<Block, Block> ASHY_GRASS = BLOCKS.register("ashy_grass",
            AshyGrassBlock::new);
    public static final DeferredHolder<Block, Block> CONJURED_BLOCK = BLOCKS.register("conjured_block",
            ConjuredBlock::standard);
    public static final DeferredHolder<Block, Block> CONJURED_LIGHT = BLOCKS.register("conjured_light",
            () -> new ConjuredLightBlock(14));
    public static final DeferredHolder<Block, Block> REDSTONE_SPRITE = BLOCKS.register("redstone_sprite",
            RedstoneSpriteBlock::new);
    /**
     * DropExperienceBlock gives a random 1 to 5 experience, both ends included, when mined.
     * requiresCorrectToolForDrops means nothing drops unless the tool counts as correct for the
     * block. strength(3f) replaces the hardness copied from stone.
     */
    public static final DeferredHolder<Block, Block> MANA_STONE_ORE = BLOCKS.register("mana_stone_ore",
            () -> new DropExperienceBlock(UniformInt.of(1, 5), BlockBehaviour.Properties.ofFullCopy(Blocks.STONE).strength(3f).requiresCorrectToolForDrops()));
    public static final DeferredHolder<Block, Block> MANA_STONE_DEEPSLATE_ORE = BLOCKS.register("mana_stone_deepslate_ore",
            () -> new DropExperienceBlock(UniformInt.of(1, 5), BlockBehaviour.Properties.ofFullCopy(Blocks.DEEPSLATE).strength(3f).requiresCorrectToolForDrops()));
    /**
     * Each ore uses a different experience range: 2 to 6 here, 2 to 7 for agate, 3 to 8 for
     * peridot and 4 to 10 for celerium.
     */
    public static final DeferredHolder<Block, Block> MANA_GEM_ORE = BLOCKS.register("mana_gem_ore",
            () -> new DropExperienceBlock(UniformInt.of(2, 6), BlockBehaviour.Properties.ofFullCopy(Blocks.DEEPSLATE).strength(3f).requiresCorrectToolForDrops()));
    /**
     * Copies smooth basalt, and its item form below is the only one marked fire resistant.
     */
    public static final DeferredHolder<Block, Block> AGATE_ORE = BLOCKS.register("agate_ore",
            () -> new DropExperienceBlock(UniformInt.of(2, 7), BlockBehaviour.Properties.ofFullCopy(Blocks.SMOOTH_BASALT).strength(3f).requiresCorrectToolForDrops()));
    public static final DeferredHolder<Block, Block> PERIDOT_ORE = BLOCKS.register("peridot_ore",
            () -> new DropExperienceBlock(UniformInt.of(3, 8), BlockBehaviour.Properties.ofFullCopy(Blocks.DEEPSLATE).strength(3f).requiresCorrectToolForDrops()));
    /**
     * Copies end stone for sound and look, but the 3f strength override replaces end stone's own
     * hardness.
     */
    public static final DeferredHolder<Block, Block> CELERIUM_ORE = BLOCKS.register("celerium_ore",
            () -> new DropExperienceBlock(UniformInt.of(4, 10), BlockBehaviour.Properties.ofFullCopy(Blocks.END_STONE).strength(3f).requiresCorrectToolForDrops()));

    /**
     * The holder's declared value type varies between Item and BlockItem across these entries.
     * Code that needs BlockItem methods from an Item-typed holder has to cast.
     */
    public static final DeferredHolder<Item, Item> DRAFTING_TABLE_ITEM = BLOCK_ITEMS.register("drafting_table",
            () -> new BlockItem(DRAFTING_TABLE.get(), new Item.Properties()));
    public static final DeferredHolder<Item, BlockItem> GEMCUTTER_ITEM = BLOCK_ITEMS.register("gemcutter",
            () -> new BlockItem(GEMCUTTER.get(), new Item.Properties()));
    public static final DeferredHolder<Item, BlockItem> STAVECRAFTER_ITEM = BLOCK_ITEMS.register("stavecrafter",
            () -> new BlockItem(STAVECRAFTER.get(), new Item.Properties()));
    public static final DeferredHolder<Item, Item> MANA_FRAME_ITEM = BLOCK_ITEMS.register("mana_frame",
            () -> new BlockItem(MANA_FRAME.get(), new Item.Properties()));
    public static final DeferredHolder<Item, Item> MANA_FORGE_ITEM = BLOCK_ITEMS.register("mana_forge",
            () -> new BlockItem(MANA_FORGE.get(), new Item.Properties()));
    /**
     * Uses a custom BlockItem subclass rather than the plain BlockItem; mana link below does the
     * same.
     */
    public static final DeferredHolder<Item, Item> MANA_BATTERY_ITEM = BLOCK_ITEMS.register("mana_battery",
            () -> new ManaBatteryBlockItem(MANA_BATTERY.get(), new Item.Properties()));
    public static final DeferredHolder<Item, Item> LOCUS_ITEM = BLOCK_ITEMS.register("locus",
            () -> new BlockItem(LOCUS.get(), new Item.Properties()));
    public static final DeferredHolder<Item, Item> MANA_LINK_ITEM = BLOCK_ITEMS.register("mana_link",
            () -> new ManaLinkBlockItem(MANA_LINK.get(), new Item.Properties()));
    public static final DeferredHolder<Item, Item> CASTING_FRAME_ITEM = BLOCK_ITEMS.register("casting_frame",
            () -> new BlockItem(CASTING_FRAME.get(), new Item.Properties()));
    /**
     * EPIC rarity changes the colour of the item's displayed name; it has no effect on the block.
     */
    public static final DeferredHolder<Item, BlockItem> MANA_ORB_ITEM = BLOCK_ITEMS.register("mana_orb",
            () -> new BlockItem(MANA_ORB.get(), new Item.Properties().rarity(Rarity.EPIC)));

    public static final DeferredHolder<Item, BlockItem> MANA_STONE_ORE_ITEM = BLOCK_ITEMS.register("mana_stone_ore",
            () -> new BlockItem(MANA_STONE_ORE.get(), new Item.Properties()));
    public static final DeferredHolder<Item, BlockItem> MANA_STONE_DEEPSLATE_ORE_ITEM = BLOCK_ITEMS.register("mana_stone_deepslate_ore",
            () -> new BlockItem(MANA_STONE_DEEPSLATE_ORE.get(), new Item.Properties()));
    public static final DeferredHolder<Item, BlockItem> MANA_GEM_ORE_ITEM = BLOCK_ITEMS.register("mana_gem_ore",
            () -> new BlockItem(MANA_GEM_ORE.get(), new Item.Properties()));
    /**
     * fireResistant keeps the dropped item from burning up in fire or lava.
     */
    public static final DeferredHolder<Item, BlockItem> AGATE_ORE_ITEM = BLOCK_ITEMS.register("agate_ore",
            () -> new BlockItem(AGATE_ORE.get(), new Item.Properties().fireResistant()));
    public static final DeferredHolder<Item, BlockItem> PERIDOT_ORE_ITEM = BLOCK_ITEMS.register("peridot_ore",
            () -> new BlockItem(PERIDOT_ORE.get(), new Item.Properties()));
    public static final DeferredHolder<Item, BlockItem> CELERIUM_ORE_ITEM = BLOCK_ITEMS.register("celerium_ore",
            () -> new BlockItem(CELERIUM_ORE.get(), new Item.Properties()));

    /**
     * Both registers go on the same mod bus; blocks are handled by their own registry event before
     * items, whatever order these calls run in.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        BLOCK_ITEMS.register(modEventBus);
    }
}
