// Stand-in for net.minecraft.advancements.AdvancementType (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.advancements;

public enum AdvancementType {
    TASK("task"),
    CHALLENGE("challenge"),
    GOAL("goal");

    private final String name;

    AdvancementType(String name) {
        this.name = name;
    }
}
