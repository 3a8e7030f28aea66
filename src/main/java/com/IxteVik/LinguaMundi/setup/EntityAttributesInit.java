/*
 * Gives the summoned vex entity type its attribute set when attribute creation fires on the mod
 * bus.
 */
package com.IxteVik.LinguaMundi.setup;

import net.minecraft.world.entity.monster.Vex;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

@EventBusSubscriber(modid = "lingua_mundi", bus = EventBusSubscriber.Bus.MOD)
public class EntityAttributesInit {
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Uses the vanilla vex's attribute builder unchanged, so both share the same base values.
        event.put(EntityInit.SUMMONED_VEX.get(), Vex.createAttributes().build());
    }
}
