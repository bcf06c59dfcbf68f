// Stand-in for ManasCore's ConfigRegistry: loads and saves registered config objects as JSON files.
package io.github.manasmods.manascore.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import io.github.manasmods.manascore.config.api.ManasConfig;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ConfigRegistry {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().setLenient().create();
    private static final Map<Class<? extends ManasConfig>, ManasConfig> CONFIGS = new LinkedHashMap<>();

    private ConfigRegistry() {
    }

    public static <T extends ManasConfig> T registerConfig(T config) {
        CONFIGS.put(config.getClass(), config);
        load(config);
        save(config);
        return config;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ManasConfig> T getConfig(Class<T> type) {
        ManasConfig config = CONFIGS.get(type);
        if (config == null && type.getName().startsWith("io.github.manasmods.")) {
            // The host mods' own configs register themselves on first use.
            try {
                config = registerConfig(type.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return (T) config;
    }

    /** Reads the file into the registered object; keys missing in the file keep their defaults. */
    public static void load(ManasConfig config) {
        Path path = config.getConfigPath();
        if (!Files.exists(path)) return;
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            Object loaded = GSON.fromJson(reader, config.getClass());
            if (loaded != null) copyFields(loaded, config);
        } catch (Exception e) {
            System.err.println("[ManasCore] Could not read config " + path + ": " + e);
        }
    }

    public static void save(ManasConfig config) {
        Path path = config.getConfigPath();
        try {
            if (path.getParent() != null) Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(config, writer);
            }
        } catch (Exception e) {
            System.err.println("[ManasCore] Could not write config " + path + ": " + e);
        }
    }

    private static void copyFields(Object from, Object to) throws IllegalAccessException {
        for (Class<?> c = to.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || Modifier.isFinal(mod)) continue;
                f.setAccessible(true);
                Object value = f.get(from);
                if (value != null) f.set(to, value);
            }
        }
    }
}
