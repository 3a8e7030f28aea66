// Stand-in for net.minecraft.network.PacketListener (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network;

/** Receiver of packets of one protocol side; the stand-in sends none through it. */
public interface PacketListener {
}
