// Stand-in for Minecraft's I18n: looks up translation keys in the loaded language (the key if absent).
package net.minecraft.client.resources.language;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class I18n {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    public static void load(Map<String, String> entries) {
        LANGUAGE.putAll(entries);
    }

    public static boolean exists(String key) {
        return LANGUAGE.containsKey(key);
    }

    public static String get(String key, Object... args) {
        String pattern = LANGUAGE.getOrDefault(key, key);
        try {
            return args.length == 0 ? pattern : String.format(pattern, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + pattern;
        }
    }
}
