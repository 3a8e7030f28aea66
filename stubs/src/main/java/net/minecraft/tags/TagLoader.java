// Stand-in for net.minecraft.tags.TagLoader (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads tag files from the class path: every {@code data/<namespace>/<directory>/<name>.json} (directory
 * e.g. {@code tags/item}) gives tag {@code namespace:name}. Files of the same tag from several class path
 * roots are joined; {@code replace} is ignored.
 */
public final class TagLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(TagLoader.class);

    /** One line of a tag's {@code values}: an element id or, with {@code tag}, another tag's id. */
    public record Entry(ResourceLocation id, boolean tag, boolean required) {
    }

    private TagLoader() {
    }

    /**
     * The game's loader reads a directory through the resource manager from the data packs. This
     * one scans class path folders first and then jars, so a tag's entries from folders come
     * before those from jars.
     */
    public static Map<ResourceLocation, List<Entry>> read(String directory) {
        Map<ResourceLocation, List<Entry>> tags = new LinkedHashMap<>();
        for (Path root : dataRoots()) {
            readDirectoryRoot(root, directory, tags);
        }
        for (File jar : jarRoots()) {
            readJar(jar, directory, tags);
        }
        return tags;
    }

    private static Set<Path> dataRoots() {
        Set<Path> roots = new LinkedHashSet<>();
        try {
            Enumeration<URL> urls = classLoader().getResources("data");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    roots.add(Paths.get(url.toURI()).toAbsolutePath().normalize());
                }
            }
        } catch (Exception e) {
            LOGGER.warn("Could not list data folders on the class path", e);
        }
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            Path data = Paths.get(entry.isEmpty() ? "." : entry).resolve("data");
            if (Files.isDirectory(data)) {
                roots.add(data.toAbsolutePath().normalize());
            }
        }
        return roots;
    }

    private static Set<File> jarRoots() {
        Set<File> jars = new LinkedHashSet<>();
        try {
            Enumeration<URL> urls = classLoader().getResources("data");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("jar".equals(url.getProtocol()) && url.openConnection() instanceof JarURLConnection c) {
                    jars.add(new File(c.getJarFileURL().toURI()).getAbsoluteFile());
                }
            }
        } catch (Exception e) {
            LOGGER.warn("Could not list data jars on the class path", e);
        }
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (entry.endsWith(".jar") && new File(entry).isFile()) {
                jars.add(new File(entry).getAbsoluteFile());
            }
        }
        return jars;
    }

    private static ClassLoader classLoader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : TagLoader.class.getClassLoader();
    }

    private static void readDirectoryRoot(Path data, String directory, Map<ResourceLocation, List<Entry>> tags) {
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path nsDir : (Iterable<Path>) namespaces::iterator) {
                Path dir = nsDir.resolve(directory);
                if (!Files.isDirectory(dir)) {
                    continue;
                }
                String namespace = nsDir.getFileName().toString();
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        String rel = dir.relativize(file).toString().replace(File.separatorChar, '/');
                        if (Files.isRegularFile(file) && rel.endsWith(".json")) {
                            try (InputStream in = Files.newInputStream(file)) {
                                add(tags, namespace, rel, in, file.toString());
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            LOGGER.warn("Could not read tags under {}", data, e);
        }
    }

    private static void readJar(File jar, String directory, Map<ResourceLocation, List<Entry>> tags) {
        try (JarFile file = new JarFile(jar)) {
            Enumeration<JarEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                JarEntry e = entries.nextElement();
                String name = e.getName();
                if (e.isDirectory() || !name.startsWith("data/") || !name.endsWith(".json")) {
                    continue;
                }
                int slash = name.indexOf('/', 5);
                if (slash < 0) {
                    continue;
                }
                String prefix = name.substring(slash + 1);
                if (!prefix.startsWith(directory + "/")) {
                    continue;
                }
                try (InputStream in = file.getInputStream(e)) {
                    add(tags, name.substring(5, slash), prefix.substring(directory.length() + 1), in, jar + "!" + name);
                }
            }
        } catch (IOException e) {
            LOGGER.warn("Could not read tags in {}", jar, e);
        }
    }

    private static void add(Map<ResourceLocation, List<Entry>> tags, String namespace, String relPath, InputStream in, String source) {
        ResourceLocation id = ResourceLocation.tryBuild(namespace, relPath.substring(0, relPath.length() - ".json".length()));
        if (id == null) {
            LOGGER.warn("Ignoring tag file with an invalid name: {}", source);
            return;
        }
        List<Entry> list = tags.computeIfAbsent(id, k -> new ArrayList<>());
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            // A file with no values still leaves an empty tag here, because the list was created
            // above. The game's codec requires that field and rejects the file.
            if (!json.has("values")) {
                return;
            }
            for (JsonElement value : json.getAsJsonArray("values")) {
                String ref;
                boolean required = true;
                if (value.isJsonObject()) {
                    ref = value.getAsJsonObject().get("id").getAsString();
                    if (value.getAsJsonObject().has("required")) {
                        required = value.getAsJsonObject().get("required").getAsBoolean();
                    }
                } else {
                    ref = value.getAsString();
                }
                boolean isTag = ref.startsWith("#");
                ResourceLocation entry = ResourceLocation.tryParse(isTag ? ref.substring(1) : ref);
                // A bad id skips only its own entry, and entries read before a later parse failure
                // stay in the list. The game's codec discards the whole file instead.
                if (entry == null) {
                    LOGGER.warn("Ignoring invalid tag entry '{}' in {}", ref, source);
                } else {
                    list.add(new Entry(entry, isTag, required));
                }
            }
        } catch (Exception e) {
            LOGGER.warn("Could not parse tag file {}", source, e);
        }
    }
}
