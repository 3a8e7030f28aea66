// Stand-in for net.minecraft.data.DataGenerator (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.data;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Holds the data providers of a data run and runs them; the stand-in's providers write no files. */
public class DataGenerator {
    private final PackOutput vanillaPackOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) {
        this.vanillaPackOutput = new PackOutput(outputFolder);
    }

    public PackOutput getPackOutput() {
        return vanillaPackOutput;
    }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) {
            providers.add(provider);
        }
        return provider;
    }

    /** Runs every provider added to the run, in order, each to its end. */
    public void run() {
        CachedOutput cache = new CachedOutput() {
        };
        for (DataProvider provider : providers) {
            provider.run(cache).join();
        }
    }
}
