// Stand-in for net.neoforged.neoforge.client.event.ClientTickEvent (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Posted on the game bus around each client tick. */
public abstract class ClientTickEvent extends Event {
    public static class Pre extends ClientTickEvent {
        public Pre() {
        }
    }

    public static class Post extends ClientTickEvent {
        public Post() {
        }
    }
}
