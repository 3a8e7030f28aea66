// Stand-in for net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

/** Registers client extensions; {@link IClientBlockExtensions#of(Block)} finds them afterwards. */
public class RegisterClientExtensionsEvent extends Event implements IModBusEvent {
    public RegisterClientExtensionsEvent() {
    }

    public void registerBlock(IClientBlockExtensions extensions, Block... blocks) {
        for (Block block : blocks) {
            if (ClientExtensionsManager.BLOCKS.putIfAbsent(block, extensions) != null) {
                throw new IllegalStateException("Duplicate client block extensions registration for " + block);
            }
        }
    }
}
