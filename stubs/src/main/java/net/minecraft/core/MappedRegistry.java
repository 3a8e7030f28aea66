// Stand-in for net.minecraft.core.MappedRegistry (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A registry kept in memory: id, key, value and holder map both ways, ids count up in registration order.
 * Tags come from the tag files on the class path (read on first use) and are resolved again after new
 * entries are registered.
 */
public class MappedRegistry<T> implements WritableRegistry<T>, HolderOwner<T> {
    private static final Logger LOGGER = LoggerFactory.getLogger(MappedRegistry.class);

    private final ResourceKey<? extends Registry<T>> key;
    private final List<Holder.Reference<T>> byId = new ArrayList<>();
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<ResourceKey<T>, Holder.Reference<T>> byKey = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<T, Integer> toId = new IdentityHashMap<>();
    private final Map<T, Holder.Reference<T>> unregisteredIntrusiveHolders = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> namedTags = new LinkedHashMap<>();
    private final Map<Holder.Reference<T>, Set<TagKey<T>>> tagsOfHolder = new HashMap<>();
    @Nullable
    private Map<ResourceLocation, List<TagLoader.Entry>> tagFiles;
    private boolean tagsResolved;
    @Nullable
    private HolderLookup.RegistryLookup<T> lookup;

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value, RegistrationInfo info) {
        if (entryKey == null || value == null) {
            throw new NullPointerException("Registering a null key or value in " + key.location());
        }
        if (byKey.containsKey(entryKey)) {
            throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry " + key.location());
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key.location());
        }
        Holder.Reference<T> holder = unregisteredIntrusiveHolders.remove(value);
        if (holder == null) {
            holder = Holder.Reference.createStandAlone(this, entryKey);
        }
        holder.bindKey(entryKey);
        holder.bindValue(value);
        toId.put(value, byId.size());
        byId.add(holder);
        byLocation.put(entryKey.location(), holder);
        byKey.put(entryKey, holder);
        byValue.put(value, holder);
        tagsResolved = false;
        return holder;
    }

    @Override
    @Nullable
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder != null ? holder.key().location() : null;
    }

    @Override
    public Optional<ResourceKey<T>> getResourceKey(T value) {
        return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key);
    }

    @Override
    public int getId(@Nullable T value) {
        Integer id = value == null ? null : toId.get(value);
        return id == null ? IdMap.DEFAULT : id;
    }

    @Override
    @Nullable
    public T byId(int id) {
        return id >= 0 && id < byId.size() ? byId.get(id).value() : null;
    }

    @Override
    @Nullable
    public T get(@Nullable ResourceKey<T> entryKey) {
        Holder.Reference<T> holder = entryKey == null ? null : byKey.get(entryKey);
        return holder != null ? holder.value() : null;
    }

    @Override
    @Nullable
    public T get(@Nullable ResourceLocation name) {
        Holder.Reference<T> holder = name == null ? null : byLocation.get(name);
        return holder != null ? holder.value() : null;
    }

    @Override
    public Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(byLocation.keySet());
    }

    @Override
    public Iterator<T> iterator() {
        return byId.stream().map(Holder.Reference::value).toList().iterator();
    }

    @Override
    public Holder.Reference<T> createIntrusiveHolder(T value) {
        // Minecraft throws here unless the registry was made to hand out intrusive holders, but
        // this stub creates one for any registry. Repeated calls for the same value give the same
        // holder until register takes it out of the map.
        return unregisteredIntrusiveHolders.computeIfAbsent(value, v -> Holder.Reference.createIntrusive(this, v));
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(int id) {
        return id >= 0 && id < byId.size() ? Optional.of(byId.get(id)) : Optional.empty();
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation location) {
        return Optional.ofNullable(byLocation.get(location));
    }

    @Override
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> entryKey) {
        return Optional.ofNullable(byKey.get(entryKey));
    }

    @Override
    public Stream<Holder.Reference<T>> holders() {
        return List.copyOf(byId).stream();
    }

    @Override
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tagKey) {
        resolveTags();
        return Optional.ofNullable(namedTags.get(tagKey));
    }

    @Override
    public HolderLookup.RegistryLookup<T> asLookup() {
        if (lookup == null) {
            MappedRegistry<T> self = this;
            lookup = new HolderLookup.RegistryLookup<>() {
                @Override
                public ResourceKey<? extends Registry<? extends T>> key() {
                    return key;
                }

                @Override
                public Stream<Holder.Reference<T>> listElements() {
                    return holders();
                }

                @Override
                public Stream<HolderSet.Named<T>> listTags() {
                    resolveTags();
                    return List.copyOf(namedTags.values()).stream();
                }

                @Override
                public Optional<Holder.Reference<T>> get(ResourceKey<T> entryKey) {
                    return getHolder(entryKey);
                }

                @Override
                public Optional<HolderSet.Named<T>> get(TagKey<T> tagKey) {
                    return getTag(tagKey);
                }

                @Override
                public boolean canSerializeIn(HolderOwner<T> owner) {
                    return owner == this || owner == self;
                }
            };
        }
        return lookup;
    }

    @Override
    public boolean canSerializeIn(HolderOwner<T> owner) {
        return owner == this || owner == lookup;
    }

    /** Whether the holder is in the tag (tag files read on first use). */
    boolean tagContains(TagKey<T> tagKey, Holder.Reference<T> holder) {
        resolveTags();
        Set<TagKey<T>> tags = tagsOfHolder.get(holder);
        return tags != null && tags.contains(tagKey);
    }

    Stream<TagKey<T>> loadedTagsOf(Holder.Reference<T> holder) {
        resolveTags();
        return List.copyOf(tagsOfHolder.getOrDefault(holder, Set.of())).stream();
    }

    /**
     * Minecraft binds tags from data packs during a reload, but this stub reads the registry's tag
     * files from the class path only once. It then rebuilds every tag from that cached content
     * whenever an entry has been registered since the last build. It reuses the existing Named
     * sets, so sets already handed out show the new contents.
     */
    private void resolveTags() {
        if (tagsResolved) {
            return;
        }
        tagsResolved = true;
        if (tagFiles == null) {
            tagFiles = TagLoader.read(Registries.tagsDirPath(key));
        }
        tagsOfHolder.clear();
        Map<ResourceLocation, Set<Holder.Reference<T>>> resolved = new HashMap<>();
        for (ResourceLocation id : tagFiles.keySet()) {
            Set<Holder.Reference<T>> contents = resolve(id, resolved, new HashSet<>());
            TagKey<T> tagKey = TagKey.create(key, id);
            namedTags.computeIfAbsent(tagKey, k -> new HolderSet.Named<>(this, k)).bind(new ArrayList<>(contents));
            for (Holder.Reference<T> holder : contents) {
                tagsOfHolder.computeIfAbsent(holder, h -> new LinkedHashSet<>()).add(tagKey);
            }
        }
    }

    private Set<Holder.Reference<T>> resolve(ResourceLocation tagId, Map<ResourceLocation, Set<Holder.Reference<T>>> resolved,
                                              Set<ResourceLocation> visiting) {
        Set<Holder.Reference<T>> done = resolved.get(tagId);
        if (done != null) {
            return done;
        }
        Set<Holder.Reference<T>> contents = new LinkedHashSet<>();
        if (!visiting.add(tagId)) {
            LOGGER.warn("Tag {} in {} refers to itself", tagId, key.location());
            return contents;
        }
        // Here an unknown element id or nested tag id is skipped without a message, while
        // Minecraft refuses to load a tag with a required reference it cannot find. A cycle here
        // only logs a warning, and the tag met again inside the cycle adds nothing.
        for (TagLoader.Entry entry : tagFiles.getOrDefault(tagId, List.of())) {
            if (entry.tag()) {
                if (tagFiles.containsKey(entry.id())) {
                    contents.addAll(resolve(entry.id(), resolved, visiting));
                }
            } else {
                Holder.Reference<T> holder = byLocation.get(entry.id());
                if (holder != null) {
                    contents.add(holder);
                }
            }
        }
        visiting.remove(tagId);
        resolved.put(tagId, contents);
        return contents;
    }

    @Override
    public String toString() {
        return "Registry[" + key + " (" + byId.size() + " entries)]";
    }
}
