// Stand-in for net.minecraft.core.Holder (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.core;

import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** A registry entry (a {@link Reference} with a key) or a bare value ({@link Direct}). */
public interface Holder<T> {
    T value();

    boolean isBound();

    boolean is(ResourceLocation location);

    boolean is(ResourceKey<T> resourceKey);

    boolean is(Predicate<ResourceKey<T>> predicate);

    boolean is(TagKey<T> tagKey);

    @Deprecated
    boolean is(Holder<T> holder);

    Stream<TagKey<T>> tags();

    Optional<ResourceKey<T>> unwrapKey();

    Kind kind();

    boolean canSerializeIn(HolderOwner<T> owner);

    default String getRegisteredName() {
        return unwrapKey().map(k -> k.location().toString()).orElse("[unregistered]");
    }

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    enum Kind {
        REFERENCE,
        DIRECT
    }

    record Direct<T>(T value) implements Holder<T> {
        @Override
        public boolean isBound() {
            return true;
        }

        @Override
        public boolean is(ResourceLocation location) {
            return false;
        }

        @Override
        public boolean is(ResourceKey<T> resourceKey) {
            return false;
        }

        @Override
        public boolean is(Predicate<ResourceKey<T>> predicate) {
            return false;
        }

        @Override
        public boolean is(TagKey<T> tagKey) {
            return false;
        }

        @Override
        public boolean is(Holder<T> holder) {
            return Objects.equals(value, holder.value());
        }

        @Override
        public Stream<TagKey<T>> tags() {
            return Stream.empty();
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.empty();
        }

        @Override
        public Kind kind() {
            return Kind.DIRECT;
        }

        @Override
        public boolean canSerializeIn(HolderOwner<T> owner) {
            return true;
        }
    }

    /**
     * A registry entry. Tag membership is asked of the owning {@link MappedRegistry}, which reads the tag
     * files lazily; other owners use the tags bound through {@link #bindTags}.
     */
    class Reference<T> implements Holder<T> {
        private final HolderOwner<T> owner;
        private final Type type;
        @Nullable
        private ResourceKey<T> key;
        @Nullable
        private T value;
        private Set<TagKey<T>> tags = Set.of();

        protected Reference(Type type, HolderOwner<T> owner, @Nullable ResourceKey<T> key, @Nullable T value) {
            this.owner = owner;
            this.type = type;
            this.key = key;
            this.value = value;
        }

        public static <T> Reference<T> createStandAlone(HolderOwner<T> owner, ResourceKey<T> key) {
            return new Reference<>(Type.STAND_ALONE, owner, key, null);
        }

        public static <T> Reference<T> createIntrusive(HolderOwner<T> owner, @Nullable T value) {
            return new Reference<>(Type.INTRUSIVE, owner, null, value);
        }

        public ResourceKey<T> key() {
            if (key == null) {
                throw new IllegalStateException("Trying to access unbound value '" + value + "' from registry " + owner);
            }
            return key;
        }

        @Override
        public T value() {
            if (value == null) {
                throw new IllegalStateException("Trying to access unbound value '" + key + "' from registry " + owner);
            }
            return value;
        }

        @Override
        public boolean is(ResourceLocation location) {
            return key().location().equals(location);
        }

        @Override
        public boolean is(ResourceKey<T> resourceKey) {
            return key() == resourceKey;
        }

        @Override
        public boolean is(Predicate<ResourceKey<T>> predicate) {
            return predicate.test(key());
        }

        @Override
        public boolean is(TagKey<T> tagKey) {
            // Unlike Minecraft, where a reference checks only the tags bound to it during a
            // reload, a holder owned by a MappedRegistry asks that registry, which builds its tags
            // from the tag files on first use. For any other owner the private tag set is never
            // filled in this stub, so every call gives false.
            if (owner instanceof MappedRegistry<T> registry) {
                return registry.tagContains(tagKey, this);
            }
            return tags.contains(tagKey);
        }

        @Override
        public boolean is(Holder<T> holder) {
            return holder.is(key());
        }

        @Override
        public Stream<TagKey<T>> tags() {
            // The same split as is(TagKey): holders owned by a registry list the tags it resolved
            // from its files, and all others list nothing in this stub.
            if (owner instanceof MappedRegistry<T> registry) {
                return registry.loadedTagsOf(this);
            }
            return tags.stream();
        }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() {
            return Optional.ofNullable(key);
        }

        @Override
        public Kind kind() {
            return Kind.REFERENCE;
        }

        @Override
        public boolean isBound() {
            return key != null && value != null;
        }

        @Override
        public boolean canSerializeIn(HolderOwner<T> owner) {
            return this.owner.canSerializeIn(owner);
        }

        void bindKey(ResourceKey<T> key) {
            if (this.key != null && key != this.key) {
                throw new IllegalStateException("Can't change holder key: existing=" + this.key + ", new=" + key);
            }
            this.key = key;
        }

        protected void bindValue(T value) {
            if (type == Type.INTRUSIVE && this.value != value) {
                throw new IllegalStateException("Can't change holder " + key + " value: existing=" + this.value + ", new=" + value);
            }
            this.value = value;
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }

        public enum Type {
            STAND_ALONE,
            INTRUSIVE
        }
    }
}
