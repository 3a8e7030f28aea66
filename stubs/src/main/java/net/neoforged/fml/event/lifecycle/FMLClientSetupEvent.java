// Stand-in for net.neoforged.fml.event.lifecycle.FMLClientSetupEvent (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.fml.ModContainer;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
    public FMLClientSetupEvent(ModContainer container) {
        super(container);
    }
}
