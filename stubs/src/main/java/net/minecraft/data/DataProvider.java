// Stand-in for net.minecraft.data.DataProvider (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.data;

import com.google.gson.JsonElement;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

/** A data generator step. File output is not performed by the stand-in. */
public interface DataProvider {
    CompletableFuture<?> run(CachedOutput output);

    String getName();

    /** Would write the JSON to the path; the stand-in writes nothing. */
    static CompletableFuture<?> saveStable(CachedOutput output, JsonElement json, Path path) {
        return CompletableFuture.completedFuture(null);
    }
}
