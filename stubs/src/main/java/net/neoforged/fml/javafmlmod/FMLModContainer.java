// Stand-in for net.neoforged.fml.javafmlmod.FMLModContainer (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.fml.javafmlmod;

import javax.annotation.Nullable;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforgespi.language.IModInfo;
import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/** A mod's container: its id, version and (for the loaded mod) its bus. */
public class FMLModContainer extends ModContainer {
    @Nullable
    private final IEventBus eventBus;

    public FMLModContainer(String modId, String version, @Nullable IEventBus eventBus) {
        super(new Info(modId, new DefaultArtifactVersion(version)));
        this.eventBus = eventBus;
    }

    private record Info(String getModId, ArtifactVersion getVersion) implements IModInfo {
    }
}
