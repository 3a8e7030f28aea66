// Stand-in for net.minecraft.world.item.Items (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * The vanilla items this project names, and the item of each stand-in block that has one in the game,
 * registered into BuiltInRegistries.ITEM on class init.
 */
public class Items {
    public static final Item AIR = register("air", new AirItem(Blocks.AIR, new Item.Properties()));

    public static final Item STONE = registerBlock(Blocks.STONE);
    public static final Item GRASS_BLOCK = registerBlock(Blocks.GRASS_BLOCK);
    public static final Item SHORT_GRASS = registerBlock(Blocks.SHORT_GRASS);
    public static final Item COBWEB = registerBlock(Blocks.COBWEB);
    public static final Item TNT = registerBlock(Blocks.TNT);
    public static final Item REDSTONE = register("redstone", new BlockItem(Blocks.REDSTONE_WIRE, new Item.Properties()));
    public static final Item LEVER = registerBlock(Blocks.LEVER);
    public static final Item SNOW = registerBlock(Blocks.SNOW);
    public static final Item QUARTZ_BLOCK = registerBlock(Blocks.QUARTZ_BLOCK);
    public static final Item END_STONE = registerBlock(Blocks.END_STONE);
    public static final Item BASALT = registerBlock(Blocks.BASALT);
    public static final Item SMOOTH_BASALT = registerBlock(Blocks.SMOOTH_BASALT);
    public static final Item BLAST_FURNACE = registerBlock(Blocks.BLAST_FURNACE);
    public static final Item SMITHING_TABLE = registerBlock(Blocks.SMITHING_TABLE);
    public static final Item DEEPSLATE = registerBlock(Blocks.DEEPSLATE);
    public static final Item DEEPSLATE_BRICKS = registerBlock(Blocks.DEEPSLATE_BRICKS);
    public static final Item ICE = registerBlock(Blocks.ICE);
    public static final Item BLACKSTONE = registerBlock(Blocks.BLACKSTONE);
    public static final Item CALCITE = registerBlock(Blocks.CALCITE);
    public static final Item COPPER_BLOCK = registerBlock(Blocks.COPPER_BLOCK);
    public static final Item IRON_BLOCK = registerBlock(Blocks.IRON_BLOCK);
    public static final Item NETHERITE_BLOCK = registerBlock(Blocks.NETHERITE_BLOCK, new Item.Properties().fireResistant());
    public static final Item STRIPPED_OAK_LOG = registerBlock(Blocks.STRIPPED_OAK_LOG);
    public static final Item STRIPPED_SPRUCE_LOG = registerBlock(Blocks.STRIPPED_SPRUCE_LOG);
    public static final Item STRIPPED_BIRCH_LOG = registerBlock(Blocks.STRIPPED_BIRCH_LOG);
    public static final Item STRIPPED_JUNGLE_LOG = registerBlock(Blocks.STRIPPED_JUNGLE_LOG);
    public static final Item STRIPPED_ACACIA_LOG = registerBlock(Blocks.STRIPPED_ACACIA_LOG);
    public static final Item STRIPPED_CHERRY_LOG = registerBlock(Blocks.STRIPPED_CHERRY_LOG);
    public static final Item STRIPPED_DARK_OAK_LOG = registerBlock(Blocks.STRIPPED_DARK_OAK_LOG);
    public static final Item STRIPPED_MANGROVE_LOG = registerBlock(Blocks.STRIPPED_MANGROVE_LOG);
    public static final Item STRIPPED_CRIMSON_STEM = registerBlock(Blocks.STRIPPED_CRIMSON_STEM);
    public static final Item STRIPPED_WARPED_STEM = registerBlock(Blocks.STRIPPED_WARPED_STEM);

    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item COPPER_INGOT = register("copper_ingot", new Item(new Item.Properties()));
    public static final Item GOLD_INGOT = register("gold_ingot", new Item(new Item.Properties()));
    public static final Item NETHERITE_INGOT = register("netherite_ingot", new Item(new Item.Properties().fireResistant()));
    public static final Item QUARTZ = register("quartz", new Item(new Item.Properties()));
    public static final Item AMETHYST_SHARD = register("amethyst_shard", new Item(new Item.Properties()));
    public static final Item PRISMARINE_SHARD = register("prismarine_shard", new Item(new Item.Properties()));
    public static final Item BRICK = register("brick", new Item(new Item.Properties()));
    public static final Item HEART_OF_THE_SEA = register("heart_of_the_sea", new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    /**
     * There is no food component here, unlike the game, where pufferfish and honey bottles can be
     * eaten or drunk.
     */
    public static final Item PUFFERFISH = register("pufferfish", new Item(new Item.Properties()));
    public static final Item HONEY_BOTTLE = register("honey_bottle", new Item(new Item.Properties().stacksTo(16)));
    public static final Item BONE_MEAL = register("bone_meal", new BoneMealItem(new Item.Properties()));
    /**
     * This is a plain Item here, where the game uses a firework rocket item that launches rockets.
     */
    public static final Item FIREWORK_ROCKET = register("firework_rocket", new Item(new Item.Properties()));
    /**
     * This is a plain Item with durability only, where the game uses a dedicated shears item with
     * its own mining and use behaviour.
     */
    public static final Item SHEARS = register("shears", new Item(new Item.Properties().durability(238)));
    /**
     * The four diamond tools are plain Items with durability only. They lack the game's tool
     * tiers, attack attributes and mining rules, and they do no stripping or tilling on use.
     */
    public static final Item DIAMOND_SHOVEL = register("diamond_shovel", new Item(new Item.Properties().durability(1561)));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new Item(new Item.Properties().durability(1561)));
    public static final Item DIAMOND_AXE = register("diamond_axe", new Item(new Item.Properties().durability(1561)));
    public static final Item DIAMOND_HOE = register("diamond_hoe", new Item(new Item.Properties().durability(1561)));

    private static Item registerBlock(Block block) {
        return registerBlock(block, new Item.Properties());
    }

    private static Item registerBlock(Block block, Item.Properties properties) {
        return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, properties));
    }

    private static Item register(String id, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id), item);
    }
}
