// Stand-in for net.minecraft.world.item.enchantment.Enchantment (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

/** An enchantment definition; only its description is kept here. */
public record Enchantment(Component description) {
}
