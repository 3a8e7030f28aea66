// Stand-in for net.neoforged.neoforge.client.extensions.common.ClientExtensionsManager (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;

/** The client extensions registered through {@link RegisterClientExtensionsEvent}. */
public final class ClientExtensionsManager {
    static final Map<Block, IClientBlockExtensions> BLOCKS = new HashMap<>();

    private ClientExtensionsManager() {
    }
}
