// Stand-in for net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level.levelgen.structure.templatesystem;

/** Which blocks a feature may replace. */
public abstract class RuleTest {
}
