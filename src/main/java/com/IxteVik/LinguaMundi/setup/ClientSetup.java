/*
 * Groups client-side setup: it hooks the staff submodel and staff model handlers onto the mod bus,
 * then calls the abacus client registration, which takes no bus.
 */
package com.IxteVik.LinguaMundi.setup;

import com.IxteVik.LinguaMundi.item.castingItems.staff.render.StaffClientModels;
import com.IxteVik.LinguaMundi.item.castingItems.staff.render.StaffSubmodelRegistrar;
import com.IxteVik.LinguaMundi.item.speciesHolders.abacus.AbacusClientEvents;

import net.neoforged.bus.api.IEventBus;

public final class ClientSetup {
    private ClientSetup() {}

    public static void register(IEventBus modEventBus) {
        StaffSubmodelRegistrar.register(modEventBus);
        StaffClientModels.register(modEventBus);
        AbacusClientEvents.register();
    }
}
