// Stand-in for net.neoforged.api.distmarker.Dist (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER;
}
