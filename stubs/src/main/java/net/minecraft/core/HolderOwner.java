// Stand-in for net.minecraft.core.HolderOwner (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.core;

/** Who a {@link Holder.Reference} belongs to (its registry or lookup). */
public interface HolderOwner<T> {
    default boolean canSerializeIn(HolderOwner<T> owner) {
        return owner == this;
    }
}
