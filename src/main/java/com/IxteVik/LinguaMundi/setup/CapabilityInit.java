/*
 * Declares the mod's data attachments, which carry mana, glyph unlocks and invisibility state, and
 * exposes the gemcutter's and stavecrafter's item handlers to other blocks. Attachments are
 * created through a deferred register, which register must attach to the mod bus. Capability
 * registration runs on its own, because the class-level subscriber annotation puts
 * registerCapabilities on the mod bus. That handler reads BlockEntityInit's holders, so it relies
 * on block entity types existing by the time the capability event fires.
 */
package com.IxteVik.LinguaMundi.setup;

import com.IxteVik.LinguaMundi.block.GemcutterBlock.GemcutterBlockEntity;
import com.IxteVik.LinguaMundi.block.StavecrafterBlock.StavecrafterBlockEntity;
import com.IxteVik.LinguaMundi.capability.glyphCapability.GlyphUnlockComponent;
import com.IxteVik.LinguaMundi.capability.manaCapability.PlayerManaComponent;
import com.IxteVik.LinguaMundi.capability.trueInvisCapability.TrueInvisibilityData;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@EventBusSubscriber(modid = "lingua_mundi", bus = EventBusSubscriber.Bus.MOD)
public class CapabilityInit {
    private CapabilityInit() {}

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "lingua_mundi");

    /**
     * serializable saves the component with its holder's data through the component's own
     * serialization. copyOnDeath carries it over to the respawned player. Defaults are built with
     * a null constructor argument.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<PlayerManaComponent>> PLAYER_MANA =
            ATTACHMENT_TYPES.register("player_mana",
                    () -> AttachmentType.serializable(() -> new PlayerManaComponent(null)).copyOnDeath().build());

    public static final DeferredHolder<AttachmentType<?>, AttachmentType<GlyphUnlockComponent>> GLYPH_CAP =
            ATTACHMENT_TYPES.register("glyph_cap",
                    () -> AttachmentType.serializable(GlyphUnlockComponent::new).copyOnDeath().build());

    /**
     * Without copyOnDeath, this state is not carried to the player after respawn.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<TrueInvisibilityData>> TRUE_INVISIBILITY =
            ATTACHMENT_TYPES.register("true_invisibility",
                    () -> AttachmentType.serializable(TrueInvisibilityData::new).build());

    public static void register(IEventBus modEventBus) {
        ATTACHMENT_TYPES.register(modEventBus);
    }

    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // The raw BlockEntityType cast avoids the wildcard generic on the holder, and the lambda
        // casts the block entity back to its concrete type.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                (BlockEntityType) BlockEntityInit.GEMCUTTER_ENTITY.get(),
                (blockEntity, direction) -> CapabilityInit.getGemcutterItemHandler((GemcutterBlockEntity) blockEntity, direction)
        );

        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                (BlockEntityType) BlockEntityInit.STAVECRAFTER_ENTITY.get(),
                (blockEntity, direction) -> CapabilityInit.getStavecrafterItemHandler((StavecrafterBlockEntity) blockEntity, direction)
        );
    }

    /**
     * Ignores side: every face, and the null side, get the same handler.
     */
    @Nullable
    private static IItemHandler getGemcutterItemHandler(GemcutterBlockEntity be, @Nullable Direction side) {
        return be.getItemHandler();
    }

    /**
     * Exposes only what inputs() returns, the same for every side.
     */
    @Nullable
    private static IItemHandler getStavecrafterItemHandler(StavecrafterBlockEntity be, @Nullable Direction side) {
        return be.inputs();
    }
}
