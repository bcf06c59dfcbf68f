// Stand-in for Minecraft's DataComponentMap: a typed map of item data components.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DataComponentMap {
    /**
     * Shared instance that set and remove can change, while Minecraft's EMPTY is an immutable map
     * that holds no components.
     */
    public static final DataComponentMap EMPTY = new DataComponentMap();
    private final Map<DataComponentType<?>, Object> map = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) map.get(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T def) {
        T v = get(type);
        return v != null ? v : def;
    }

    public boolean has(DataComponentType<?> type) { return map.containsKey(type); }

    public <T> T set(DataComponentType<? super T> type, T value) {
        @SuppressWarnings("unchecked")
        T old = (T) (value == null ? map.remove(type) : map.put(type, value));
        return old;
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) { return (T) map.remove(type); }

    public Set<DataComponentType<?>> keySet() { return map.keySet(); }

    public int size() { return map.size(); }

    public boolean isEmpty() { return map.isEmpty(); }

    public DataComponentMap copy() {
        DataComponentMap m = new DataComponentMap();
        m.map.putAll(map);
        return m;
    }

    @Override
    public boolean equals(Object o) { return o instanceof DataComponentMap m && m.map.equals(map); }

    @Override
    public int hashCode() { return map.hashCode(); }

    @Override
    public String toString() { return map.toString(); }
}
