// Stand-in for net.minecraft.server.ServerAdvancementManager (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.server;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;

/** The server's advancements by id. The host adds them with {@link #add}; nothing is read from data packs. */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new LinkedHashMap<>();
    private final HolderLookup.Provider registries;

    public ServerAdvancementManager(HolderLookup.Provider registries) {
        this.registries = registries;
    }

    @Nullable
    public AdvancementHolder get(ResourceLocation id) {
        return advancements.get(id);
    }

    public Collection<AdvancementHolder> getAllAdvancements() {
        return Collections.unmodifiableCollection(advancements.values());
    }

    /** Host-side: adds (or replaces) an advancement, e.g. each one an AdvancementGenerator saves. */
    public void add(AdvancementHolder advancement) {
        advancements.put(advancement.id(), advancement);
    }

}
