// Stand-in for net.neoforged.neoforge.capabilities.ICapabilityProvider (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.capabilities;

import javax.annotation.Nullable;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    @Nullable
    T getCapability(O object, C context);
}
