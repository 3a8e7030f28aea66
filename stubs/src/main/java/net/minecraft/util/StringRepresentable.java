// Stand-in for net.minecraft.util.StringRepresentable (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
