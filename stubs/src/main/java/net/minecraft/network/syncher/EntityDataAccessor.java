// Stand-in for net.minecraft.network.syncher.EntityDataAccessor (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network.syncher;

/** A key into {@link SynchedEntityData}: an id unique within the holder's class chain and the value's serializer. */
public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
