/*
 * Listens on the Forge event bus while item stacks get their capabilities. Stacks that pass the
 * m_41619_ and m_204117_ checks receive a gem data provider under its fixed id.
 */
package com.IxteVik.LinguaMundi.capability.gemCapability;

import com.IxteVik.LinguaMundi.LinguaMundiTags;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * GemCapabilityEvents
 *
 * - Attaches IGemData capability to non-empty ItemStacks tagged as revealable gems.
 */
@Mod.EventBusSubscriber(modid = "lingua_mundi", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GemCapabilityEvents {

    @SubscribeEvent
    public static void attachItemStackCaps(AttachCapabilitiesEvent<ItemStack> event) {
        ItemStack stack = event.getObject();
        if (stack.m_41619_()) return;

        if (!stack.m_204117_(LinguaMundiTags.REVEALABLE_GEMS)) return;

        // Each stack gets its own provider, and that provider keeps the stack as its host.
        event.addCapability(GemDataProvider.CAP_ID, new GemDataProvider(stack));
    }
}
