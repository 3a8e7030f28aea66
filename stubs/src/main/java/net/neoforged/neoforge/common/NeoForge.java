// Stand-in for net.neoforged.neoforge.common.NeoForge (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public class NeoForge {
    /** The game bus; it refuses listeners for, and posts of, events that implement {@link IModBusEvent}. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder()
            .classChecker(eventType -> {
                if (IModBusEvent.class.isAssignableFrom(eventType)) {
                    throw new IllegalArgumentException("IModBusEvent " + eventType.getName()
                            + " may not be used on the game bus (NeoForge.EVENT_BUS)");
                }
            })
            .checkTypesOnDispatch()
            .build();
}
