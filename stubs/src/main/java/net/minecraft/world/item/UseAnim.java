// Stand-in for net.minecraft.world.item.UseAnim (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.item;

public enum UseAnim {
    NONE,
    EAT,
    DRINK,
    BLOCK,
    BOW,
    SPEAR,
    CROSSBOW,
    SPYGLASS,
    TOOT_HORN,
    BRUSH
}
