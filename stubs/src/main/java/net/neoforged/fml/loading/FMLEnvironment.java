// Stand-in for net.neoforged.fml.loading.FMLEnvironment (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * The physical side. Starts from the system property {@code standin.dist} (CLIENT unless it says
     * DEDICATED_SERVER); the host sets it before it constructs the mod.
     */
    public static Dist dist = Dist.valueOf(System.getProperty("standin.dist", "CLIENT").trim().toUpperCase(java.util.Locale.ROOT));
}
