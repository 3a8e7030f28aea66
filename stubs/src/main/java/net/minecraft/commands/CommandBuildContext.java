// Stand-in for net.minecraft.commands.CommandBuildContext (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.commands;

import net.minecraft.core.HolderLookup;

/** The registries that command arguments may look things up in. */
public interface CommandBuildContext extends HolderLookup.Provider {
}
