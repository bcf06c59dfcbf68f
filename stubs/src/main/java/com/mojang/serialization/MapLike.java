// Stand-in for DataFixerUpper's MapLike: read access to a map-shaped value by key.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public interface MapLike<T> {
    T get(T key);

    T get(String key);

    Stream<Pair<T, T>> entries();

    // Indexes the entries by their string key (keys that are not strings are skipped).
    static <T> MapLike<T> of(Stream<Pair<T, T>> entries, DynamicOps<T> ops) {
        Map<String, Pair<T, T>> byName = new LinkedHashMap<>();
        entries.forEach(p -> ops.getStringValue(p.getFirst()).result().ifPresent(k -> byName.put(k, p)));
        return new MapLike<>() {
            @Override
            public T get(T key) {
                return ops.getStringValue(key).result().map(this::get).orElse(null);
            }

            @Override
            public T get(String key) {
                Pair<T, T> entry = byName.get(key);
                return entry == null ? null : entry.getSecond();
            }

            @Override
            public Stream<Pair<T, T>> entries() {
                return byName.values().stream();
            }

            @Override
            public String toString() {
                return "MapLike" + byName.keySet();
            }
        };
    }
}
