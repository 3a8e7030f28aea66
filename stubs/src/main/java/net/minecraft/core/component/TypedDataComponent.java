// Stand-in for net.minecraft.core.component.TypedDataComponent (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.core.component;

public record TypedDataComponent<T>(DataComponentType<T> type, T value) {
}
