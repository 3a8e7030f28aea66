/*
 * Connects the mana forge to Botania's exoflame heating. initCommon adds a generic listener on the
 * Forge event bus for block entity capability attachment, and from then on each mana forge block
 * entity that is created receives a provider exposing the exoflame capability. Block entities
 * created before initCommon runs get nothing.
 */
package com.IxteVik.LinguaMundi.compat.botania;

import com.IxteVik.LinguaMundi.LinguaMundiMod;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaForge.ManaForgeBlockEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AttachCapabilitiesEvent;

/**
 * Mod-level glue for Botania integration.
 */
public final class BotaniaCompat {
    private BotaniaCompat() {
    }

    /**
     * Registers common (server + client) Botania-facing event hooks.
     */
    public static void initCommon() {
        LinguaMundiMod.LOGGER.info("[LinguaMundi] Initializing Botania compat hooks.");
        // The generic listener is filtered by the BlockEntity type parameter, so only block entity
        // attach events reach the handler.
        MinecraftForge.EVENT_BUS.addGenericListener(BlockEntity.class, BotaniaCompat::attachBlockEntityCapabilities);
    }

    private static void attachBlockEntityCapabilities(AttachCapabilitiesEvent<BlockEntity> event) {
        if (event.getObject() instanceof ManaForgeBlockEntity forge) {
            ManaForgeExoflameProvider provider = new ManaForgeExoflameProvider(forge);
            event.addCapability(new ResourceLocation("lingua_mundi", "mana_forge_exoflame"), provider);
            // Registering invalidate as a listener ties the adapter's lifetime to the block
            // entity's capabilities. Once they are invalidated, held optionals stop yielding the
            // adapter.
            event.addListener(provider::invalidate);
        }
    }
}
