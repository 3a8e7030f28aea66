// Stand-in for net.minecraft.network.protocol.game.ClientGamePacketListener (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
