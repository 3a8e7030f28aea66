// Stand-in for net.neoforged.neoforge.common.data.ExistingFileHelper (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.common.data;

import java.io.File;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Set;
import javax.annotation.Nullable;

/** Lets data providers check that referenced files exist; the stand-in has nothing to check against. */
public class ExistingFileHelper {
    private final boolean enable;

    public ExistingFileHelper(Collection<Path> existingPacks, Set<String> existingMods, boolean enable,
                              @Nullable String assetIndex, @Nullable File assetsDir) {
        this.enable = enable;
    }
}
