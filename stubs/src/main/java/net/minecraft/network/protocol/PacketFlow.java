// Stand-in for net.minecraft.network.protocol.PacketFlow (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network.protocol;

/** The direction a packet travels. */
public enum PacketFlow {
    SERVERBOUND,
    CLIENTBOUND;
}
