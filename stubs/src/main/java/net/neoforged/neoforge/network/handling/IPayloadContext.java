// Stand-in for net.neoforged.neoforge.network.handling.IPayloadContext (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.world.entity.player.Player;

/** What a payload handler knows about the delivery: the receiving side's player and the direction. */
public interface IPayloadContext {

    /** The server player who sent a server-bound payload, or the client's own player for a client-bound one. */
    Player player();

    /** Runs the task on the main thread; the stand-in has only that thread, so it runs at once. */
    CompletableFuture<Void> enqueueWork(Runnable task);

    <T> CompletableFuture<T> enqueueWork(Supplier<T> task);

    PacketFlow flow();
}
