package com.raldatia.elitetensura.utils.registry;

import com.raldatia.elitetensura.EliteTensuraAddon;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * A Map-backed registry that supports an internal "frozen" lifecycle.
 *
 * <h3>Lifecycle</h3>
 * <pre>
 *  1. {@link #clear()} — resets the frozen flag to {@code false} and removes all entries.
 *  2. {@link #freeze()} — marks the registry as frozen and logs the entry count. Any
 *     subsequent {@link #put} call is rejected with an error log.
 *  3. {@link #put} — allowed while not frozen. Logs an error and skips if frozen.
 * </pre>
 *
 * <h3>Read methods</h3>
 * {@link #get}, {@link #containsKey}, and {@link #values()} delegate directly to the internal
 * map; {@link #values()} returns an unmodifiable view.
 */
public final class FreezableRegistry<V> {

    private final Map<Object, V> entries;
    private final String errorKey;
    private final String infoKey;
    
    private boolean frozen = false;

    public FreezableRegistry(String errorKey, String infoKey) {
        this(new LinkedHashMap<>(), errorKey, infoKey);
    }

    /**
     * The given map is stored as-is, so writes made directly to it by its owner are not subject to
     * the frozen check.
     */
    @SuppressWarnings("unchecked")
    public FreezableRegistry(Map<?, V> entries, String errorKey, String infoKey) {
        this.entries = (Map<Object, V>) entries;
        this.errorKey = errorKey;
        this.infoKey = infoKey;
    }

    public void put(Object key, V value) {
        if (this.frozen) {
            // errorKey is used as the log format string, with the rejected key as its only
            // argument. A put while frozen is dropped and logged, never thrown, so callers get no
            // signal beyond the log.
            EliteTensuraAddon.LOGGER.error(this.errorKey, key);
            return;
        }
        this.entries.put(key, value);
    }

    @Nullable
    public V get(Object key) {
        return this.entries.get(key);
    }

    public boolean containsKey(Object key) {
        return this.entries.containsKey(key);
    }

    public Collection<V> values() {
        // The view is read-only but live. Entries added after this call still show through it.
        return Collections.unmodifiableCollection(this.entries.values());
    }

    public int size() {
        return this.entries.size();
    }

    public boolean isEmpty() {
        return this.entries.isEmpty();
    }

    public void clear() {
        // Unfreezing here lets each reload cycle go clear → put… → freeze again. After clear(),
        // put() is accepted even if freeze() had been called before.
        this.frozen = false;
        this.entries.clear();
    }

    public void freeze() {
        this.frozen = true;
        // infoKey is a format string whose single argument is the entry count at freeze time.
        EliteTensuraAddon.LOGGER.info(this.infoKey, this.entries.size());
    }

    public boolean isFrozen() {
        return this.frozen;
    }
}
