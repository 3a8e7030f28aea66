// Stand-in for net.minecraft.core.RegistrationInfo (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.core;

/** Where a registry entry came from; the stand-in only has built-in entries. */
public final class RegistrationInfo {
    public static final RegistrationInfo BUILT_IN = new RegistrationInfo();

    private RegistrationInfo() {
    }
}
