/*
 * Registers the mod's block entity types under the "lingua_mundi" namespace, building each one
 * only when NeoForge fires the block entity type registry event. Each holder pairs a block entity
 * constructor with the single block allowed to host it. That block is fetched from BlockInit's
 * holders inside the supplier, which works because the block registry is filled before the block
 * entity type registry. register must be handed the mod event bus during mod construction, or none
 * of these holders ever gets a value.
 */
package com.IxteVik.LinguaMundi.setup;

import com.IxteVik.LinguaMundi.block.DraftingTableBlock.DraftingTableBlockEntity;
import com.IxteVik.LinguaMundi.block.GemcutterBlock.GemcutterBlockEntity;
import com.IxteVik.LinguaMundi.block.ManaBlocks.CastingFrame.CastingFrameBlockEntity;
import com.IxteVik.LinguaMundi.block.ManaBlocks.Locus.LocusBlockEntity;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaBattery.ManaBatteryBlockEntity;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaForge.ManaForgeBlockEntity;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaFrame.ManaFrameBlockEntity;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaLink.ManaLinkBlockEntity;
import com.IxteVik.LinguaMundi.block.ManaOrb.ManaOrbBlockEntity;
import com.IxteVik.LinguaMundi.block.StavecrafterBlock.StavecrafterBlockEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class BlockEntityInit {

    /**
     * Shared register that every holder below is added to. Entries are created only when the bus
     * fires the registry event, not when this class loads.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "lingua_mundi");

    /**
     * The builder takes a factory that the game calls with position and state to create the block
     * entity, plus the set of blocks it may live in, here just one. build(null) supplies no
     * data-fixer type, so saved data for this type is not run through data fixing.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DraftingTableBlockEntity>> DRAFTING_TABLE_ENTITY =
            BLOCK_ENTITIES.register("drafting_table_entity",
                    () -> BlockEntityType.Builder.of(DraftingTableBlockEntity::new, BlockInit.DRAFTING_TABLE.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GemcutterBlockEntity>> GEMCUTTER_ENTITY =
            BLOCK_ENTITIES.register("gemcutter_entity",
                    () -> BlockEntityType.Builder.of(GemcutterBlockEntity::new, BlockInit.GEMCUTTER.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<StavecrafterBlockEntity>> STAVECRAFTER_ENTITY =
            BLOCK_ENTITIES.register("stavecrafter_entity",
                    () -> BlockEntityType.Builder.of(StavecrafterBlockEntity::new, BlockInit.STAVECRAFTER.get()).build(null));

    /**
     * The registry name becomes the id written into saved chunks for this block entity, so
     * renaming it stops existing placed entities from loading.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LocusBlockEntity>> LOCUS =
            BLOCK_ENTITIES.register("locus",
                    () -> BlockEntityType.Builder.of(LocusBlockEntity::new, BlockInit.LOCUS.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ManaForgeBlockEntity>> MANA_FORGE =
            BLOCK_ENTITIES.register("mana_forge",
                    () -> BlockEntityType.Builder.of(ManaForgeBlockEntity::new, BlockInit.MANA_FORGE.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ManaBatteryBlockEntity>> MANA_BATTERY =
            BLOCK_ENTITIES.register("mana_battery",
                    () -> BlockEntityType.Builder.of(ManaBatteryBlockEntity::new, BlockInit.MANA_BATTERY.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ManaLinkBlockEntity>> MANA_LINK =
            BLOCK_ENTITIES.register("mana_link",
                    () -> BlockEntityType.Builder.of(ManaLinkBlockEntity::new, BlockInit.MANA_LINK.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CastingFrameBlockEntity>> CASTING_FRAME =
            BLOCK_ENTITIES.register("casting_frame",
                    () -> BlockEntityType.Builder.of(CastingFrameBlockEntity::new, BlockInit.CASTING_FRAME.get()).build(null));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ManaFrameBlockEntity>> MANA_FRAME =
            BLOCK_ENTITIES.register("mana_frame",
                    () -> BlockEntityType.Builder.of(ManaFrameBlockEntity::new, BlockInit.MANA_FRAME.get()).build(null));

    /**
     * Suffix convention is mixed: some ids end in "_entity", like this one, while the mana blocks
     * above use the bare block name.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ManaOrbBlockEntity>> MANA_ORB_ENTITY =
            BLOCK_ENTITIES.register("mana_orb_entity",
                    () -> BlockEntityType.Builder.of(ManaOrbBlockEntity::new, BlockInit.MANA_ORB.get()).build(null));


    /**
     * Attaches the register's listener to the given bus; it should be called once, with the mod
     * bus.
     */
    public static void register(IEventBus bus) {
        BLOCK_ENTITIES.register(bus);
    }
}
