// Stand-in for net.minecraft.network.RegistryFriendlyByteBuf (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.RegistryAccess;

/** A {@link FriendlyByteBuf} that also carries the registries, for codecs that write registry entries by id. */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    /**
     * Minecraft's class offers a registryAccess() getter, but this stub does not.
     */
    private final RegistryAccess registryAccess;

    public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registryAccess) {
        super(source);
        this.registryAccess = registryAccess;
    }
}
