// Stand-in for net.minecraft.world.level.block.Blocks (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;

/**
 * The vanilla blocks this project names, with the game's strength and behaviour settings, registered in
 * BuiltInRegistries.BLOCK. Blocks whose own class the stand-in does not have (smithing table, lever,
 * blast furnace, TNT, cobweb, logs, ...) are plain blocks with the same Properties.
 */
public class Blocks {
    public static final Block AIR = register("air", new AirBlock(BlockBehaviour.Properties.of().replaceable().noCollission().noLootTable().air()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
    public static final Block GRASS_BLOCK = register("grass_block", new GrassBlock(BlockBehaviour.Properties.of().randomTicks().strength(0.6F).sound(SoundType.GRASS)));
    public static final Block SHORT_GRASS = register("short_grass", new Block(BlockBehaviour.Properties.of().replaceable().noCollission().instabreak()
            .sound(SoundType.GRASS).ignitedByLava().pushReaction(PushReaction.DESTROY)));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER,
            BlockBehaviour.Properties.of().replaceable().noCollission().strength(100.0F).pushReaction(PushReaction.DESTROY).noLootTable().liquid()));
    public static final Block STRIPPED_SPRUCE_LOG = register("stripped_spruce_log", log());
    public static final Block STRIPPED_BIRCH_LOG = register("stripped_birch_log", log());
    public static final Block STRIPPED_JUNGLE_LOG = register("stripped_jungle_log", log());
    public static final Block STRIPPED_ACACIA_LOG = register("stripped_acacia_log", log());
    public static final Block STRIPPED_CHERRY_LOG = register("stripped_cherry_log", log());
    public static final Block STRIPPED_DARK_OAK_LOG = register("stripped_dark_oak_log", log());
    public static final Block STRIPPED_OAK_LOG = register("stripped_oak_log", log());
    public static final Block STRIPPED_MANGROVE_LOG = register("stripped_mangrove_log", log());
    public static final Block COBWEB = register("cobweb", new Block(BlockBehaviour.Properties.of().forceSolidOn().noCollission().requiresCorrectToolForDrops().strength(4.0F).pushReaction(PushReaction.DESTROY)));
    public static final Block IRON_BLOCK = register("iron_block", new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(5.0F, 6.0F)));
    public static final Block TNT = register("tnt", new Block(BlockBehaviour.Properties.of().instabreak().sound(SoundType.GRASS).ignitedByLava()));
    public static final Block FIRE = register("fire", new FireBlock(BlockBehaviour.Properties.of().replaceable().noCollission().instabreak().lightLevel(state -> 15).pushReaction(PushReaction.DESTROY)));
    public static final Block REDSTONE_WIRE = register("redstone_wire", new RedStoneWireBlock(BlockBehaviour.Properties.of().noCollission().instabreak().pushReaction(PushReaction.DESTROY)));
    public static final Block LEVER = register("lever", new Block(BlockBehaviour.Properties.of().noCollission().strength(0.5F).pushReaction(PushReaction.DESTROY)));
    public static final Block SNOW = register("snow", new SnowLayerBlock(BlockBehaviour.Properties.of().replaceable().randomTicks().strength(0.1F)
            .requiresCorrectToolForDrops().isViewBlocking((state, level, pos) -> state.getValue(SnowLayerBlock.LAYERS) >= 8).pushReaction(PushReaction.DESTROY)));
    public static final Block QUARTZ_BLOCK = register("quartz_block", new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(0.8F)));
    /**
     * The game's nether stems are not ignited by lava and use the stem sound, but log() marks
     * these two ignitedByLava like wood logs.
     */
    public static final Block STRIPPED_WARPED_STEM = register("stripped_warped_stem", log());
    public static final Block STRIPPED_CRIMSON_STEM = register("stripped_crimson_stem", log());
    public static final Block NETHERITE_BLOCK = register("netherite_block", new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(50.0F, 1200.0F)));
    public static final Block BLACKSTONE = register("blackstone", new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(1.5F, 6.0F)));
    public static final Block END_STONE = register("end_stone", new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(3.0F, 9.0F)));
    public static final Block BASALT = register("basalt", new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(1.25F, 4.2F)));
    public static final Block SMOOTH_BASALT = register("smooth_basalt", new Block(BlockBehaviour.Properties.ofFullCopy(BASALT)));
    public static final Block BLAST_FURNACE = register("blast_furnace", new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(3.5F)));
    public static final Block SMITHING_TABLE = register("smithing_table", new Block(BlockBehaviour.Properties.of().strength(2.5F).ignitedByLava()));
    public static final Block CALCITE = register("calcite", new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(0.75F)));
    public static final Block COPPER_BLOCK = register("copper_block", new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(3.0F, 6.0F)));
    public static final Block DEEPSLATE = register("deepslate", new Block(BlockBehaviour.Properties.of().requiresCorrectToolForDrops().strength(3.0F, 6.0F)));
    public static final Block DEEPSLATE_BRICKS = register("deepslate_bricks", new Block(BlockBehaviour.Properties.ofFullCopy(DEEPSLATE).strength(3.5F, 6.0F)));
    public static final Block ICE = register("ice", new Block(BlockBehaviour.Properties.of().friction(0.98F).randomTicks().strength(0.5F).noOcclusion()));
    /**
     * Lava here is a plain Block with no randomTicks(), unlike water above and unlike the game,
     * where it is a LiquidBlock holding the lava fluid.
     */
    public static final Block LAVA = register("lava", new Block(BlockBehaviour.Properties.of().replaceable().noCollission().strength(100.0F)
            .lightLevel(state -> 15).pushReaction(PushReaction.DESTROY).noLootTable().liquid()));

    /**
     * No sound is set, while the game's logs use the wood sound type, and the game's logs are
     * pillar blocks with an axis.
     */
    private static Block log() {
        return new Block(BlockBehaviour.Properties.of().strength(2.0F).ignitedByLava());
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
