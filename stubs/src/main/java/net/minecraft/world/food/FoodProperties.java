// Stand-in for net.minecraft.world.food.FoodProperties (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.food;

/** What eating an item gives: hunger points and saturation. Eating is not simulated by the stand-in. */
public record FoodProperties(int nutrition, float saturation) {
}
