// Stand-in for net.neoforged.fml.config.IConfigSpec (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.fml.config;

public interface IConfigSpec {
}
