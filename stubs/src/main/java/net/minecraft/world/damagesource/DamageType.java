// Stand-in for net.minecraft.world.damagesource.DamageType (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.damagesource;

/** A kind of damage: its death-message id and the food exhaustion it causes. */
public record DamageType(String msgId, float exhaustion) {
}
