/*
 * Declares the Forge capability handle for IGemData and registers that interface on the mod event
 * bus. Lookups made with GEM_DATA resolve only after registerCaps has run during mod setup.
 */
package com.IxteVik.LinguaMundi.capability.gemCapability;

import com.IxteVik.LinguaMundi.item.gem.IGemData;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * GemCapabilities
 *
 * - Registers the IGemData capability with Forge so the capability cache can recognize it.
 */
@Mod.EventBusSubscriber(modid = "lingua_mundi", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class GemCapabilities {

    private GemCapabilities() {}

    /**
     * The handle is resolved from the token's generic type. GemDataProvider compares each
     * requested capability against this handle by reference.
     */
    public static final Capability<IGemData> GEM_DATA =
            CapabilityManager.get(new CapabilityToken<>() {});

    @SubscribeEvent
    public static void registerCaps(RegisterCapabilitiesEvent event) {
        event.register(IGemData.class);
    }
}
