// Stand-in for net.minecraft.network.syncher.EntityDataSerializer (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network.syncher;

/** Describes one kind of synced value; here only how a value is copied when stored. */
public interface EntityDataSerializer<T> {
    default T copy(T value) {
        return value;
    }
}
