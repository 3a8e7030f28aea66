// Stand-in for net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.fml.ModContainer;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
    public FMLCommonSetupEvent(ModContainer container) {
        super(container);
    }
}
