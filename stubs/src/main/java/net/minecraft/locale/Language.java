// Stand-in for Minecraft's Language: the English texts of every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonParser;

public class Language {
    private static Language instance;
    private final Map<String, String> storage;

    private Language(Map<String, String> storage) {
        this.storage = storage;
    }

    /** The language, read from the classpath the first time it is asked for. */
    public static synchronized Language getInstance() {
        // Loads every namespace's en_us file from the classpath; Minecraft's default language
        // reads only its own en_us file, and the client swaps in the selected language.
        if (instance == null) instance = new Language(load());
        return instance;
    }

    public String getOrDefault(String key) {
        return getOrDefault(key, key);
    }

    public String getOrDefault(String key, String fallback) {
        return storage.getOrDefault(key, fallback);
    }

    /** Reads the en_us.json of every namespace under each assets folder (directory or jar) on the classpath. */
    private static Map<String, String> load() {
        Map<String, String> storage = new HashMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            for (URL url : Collections.list((loader != null ? loader : Language.class.getClassLoader()).getResources("assets"))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    try (FileSystem jar = FileSystems.newFileSystem(uri, Map.of())) {
                        read(jar.getPath("assets"), storage);
                    }
                } else {
                    read(Path.of(uri), storage);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return storage;
    }

    private static void read(Path assets, Map<String, String> storage) throws IOException {
        try (Stream<Path> namespaces = Files.list(assets)) {
            for (Path namespace : (Iterable<Path>) namespaces::iterator) {
                Path file = namespace.resolve("lang/en_us.json");
                if (!Files.isRegularFile(file)) continue;
                try (Reader reader = Files.newBufferedReader(file)) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                            .forEach(e -> storage.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        }
    }
}
