// Stand-in for net.neoforged.neoforgespi.language.IModInfo (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforgespi.language;

import org.apache.maven.artifact.versioning.ArtifactVersion;

public interface IModInfo {
    String getModId();

    ArtifactVersion getVersion();
}
