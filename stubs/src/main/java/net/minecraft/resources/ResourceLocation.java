// Stand-in for net.minecraft.resources.ResourceLocation (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import javax.annotation.Nullable;

/** A namespaced id, {@code namespace:path}; immutable, compared by both parts. */
public final class ResourceLocation implements Comparable<ResourceLocation> {
    public static final String DEFAULT_NAMESPACE = "minecraft";
    public static final char NAMESPACE_SEPARATOR = ':';
    public static final Codec<ResourceLocation> CODEC = Codec.STRING.comapFlatMap(ResourceLocation::read, ResourceLocation::toString).stable();

    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        // Bad characters throw IllegalArgumentException in this stub, while the real method throws
        // ResourceLocationException with the same message, so handlers catching that type miss
        // these failures.
        if (!isValidNamespace(namespace)) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        }
        if (!isValidPath(path)) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        }
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return fromNamespaceAndPath(DEFAULT_NAMESPACE, path);
    }

    /** Parses {@code ns:path} or {@code path} (default namespace); throws on invalid characters. */
    public static ResourceLocation parse(String location) {
        return bySeparator(location, NAMESPACE_SEPARATOR);
    }

    public static ResourceLocation bySeparator(String location, char separator) {
        int i = location.indexOf(separator);
        if (i >= 0) {
            String path = location.substring(i + 1);
            String ns = i == 0 ? DEFAULT_NAMESPACE : location.substring(0, i);
            return fromNamespaceAndPath(ns, path);
        }
        return withDefaultNamespace(location);
    }

    @Nullable
    public static ResourceLocation tryParse(String location) {
        return tryBySeparator(location, NAMESPACE_SEPARATOR);
    }

    @Nullable
    public static ResourceLocation tryBySeparator(String location, char separator) {
        // A null input gives null in this stub, while the real method calls indexOf on it and
        // throws NullPointerException.
        if (location == null) {
            return null;
        }
        int i = location.indexOf(separator);
        String ns = DEFAULT_NAMESPACE;
        String path = location;
        if (i >= 0) {
            path = location.substring(i + 1);
            if (i != 0) {
                ns = location.substring(0, i);
            }
        }
        return isValidNamespace(ns) && isValidPath(path) ? new ResourceLocation(ns, path) : null;
    }

    @Nullable
    public static ResourceLocation tryBuild(String namespace, String path) {
        return isValidNamespace(namespace) && isValidPath(path) ? new ResourceLocation(namespace, path) : null;
    }

    public static DataResult<ResourceLocation> read(String location) {
        ResourceLocation id = tryParse(location);
        // The error text stops after the location, while the real read also appends the parse
        // failure's message.
        return id != null ? DataResult.success(id) : DataResult.error(() -> "Not a valid resource location: " + location);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    public ResourceLocation withPath(String newPath) {
        return fromNamespaceAndPath(namespace, newPath);
    }

    public ResourceLocation withPrefix(String prefix) {
        return withPath(prefix + path);
    }

    public static boolean isValidNamespace(String namespace) {
        // A null namespace gives false in this stub, while the real check reads its characters
        // directly and throws NullPointerException.
        if (namespace == null || namespace.isEmpty()) {
            return namespace != null;
        }
        for (int i = 0; i < namespace.length(); i++) {
            char c = namespace.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidPath(String path) {
        if (path == null) {
            return false;
        }
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof ResourceLocation other && namespace.equals(other.namespace) && path.equals(other.path));
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation other) {
        int c = path.compareTo(other.path);
        return c != 0 ? c : namespace.compareTo(other.namespace);
    }

    @Override
    public String toString() {
        return namespace + NAMESPACE_SEPARATOR + path;
    }
}
