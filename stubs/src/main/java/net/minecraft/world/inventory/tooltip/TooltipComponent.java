// Stand-in for net.minecraft.world.inventory.tooltip.TooltipComponent (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.inventory.tooltip;

/** Extra (non-text) content of an item tooltip. */
public interface TooltipComponent {
}
