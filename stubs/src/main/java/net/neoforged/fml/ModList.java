// Stand-in for net.neoforged.fml.ModList (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.fml;

import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import net.neoforged.fml.javafmlmod.FMLModContainer;

/**
 * The loaded mods: minecraft, neoforge, the mod being loaded (its container, once the host sets it), and the ids listed in the system property
 * {@code standin.mods} (comma-separated, read at each call).
 */
public class ModList {
    private static final ModList INSTANCE = new ModList();

    private volatile ModContainer modContainer;

    public static ModList get() {
        return INSTANCE;
    }

    /** Host-only: the container of the mod being loaded. */
    public void setModContainer(ModContainer container) {
        this.modContainer = container;
    }

    public boolean isLoaded(String modId) {
        return loadedIds().contains(modId);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        if (!isLoaded(modId)) {
            return Optional.empty();
        }
        ModContainer mod = modContainer;
        if (mod != null && mod.getModId().equals(modId)) {
            return Optional.of(mod);
        }
        // Any other id gets a new container on every call. NeoForge returns the single container
        // it built for that mod.
        return Optional.of(new FMLModContainer(modId, versionOf(modId), null));
    }

    private Set<String> loadedIds() {
        Set<String> ids = new LinkedHashSet<>(Set.of("minecraft", "neoforge"));
        ModContainer mod = modContainer;
        if (mod != null) {
            ids.add(mod.getModId());
        }
        for (String id : System.getProperty("standin.mods", "").split(",")) {
            if (!id.isBlank()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static String versionOf(String modId) {
        return switch (modId) {
            case "minecraft" -> "1.21.1";
            case "neoforge" -> "21.1.0";
            default -> "0";
        };
    }
}
