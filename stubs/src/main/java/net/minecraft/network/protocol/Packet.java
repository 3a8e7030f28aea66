// Stand-in for net.minecraft.network.protocol.Packet (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/** A vanilla packet for listener type T; the stand-in builds them but has no connection to carry them. */
public interface Packet<T extends PacketListener> {
}
