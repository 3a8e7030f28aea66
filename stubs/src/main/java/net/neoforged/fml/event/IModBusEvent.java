// Stand-in for net.neoforged.fml.event.IModBusEvent (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.fml.event;

/** Marker for events posted on a mod's bus; the game bus refuses them. */
public interface IModBusEvent {
}
