// Stand-in for FTB Teams' TeamProperty: a typed, named per-team setting with a default value.
package dev.ftb.mods.ftbteams.api.property;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public abstract class TeamProperty<T> {
    protected final ResourceLocation id;
    private final T defaultValue;

    protected TeamProperty(ResourceLocation id, T defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }

    public ResourceLocation getId() {
        return id;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public TeamProperty<T> syncToAll() {
        return this;
    }

    public TeamProperty<T> notPlayerEditable() {
        return this;
    }

    /** Parses a stored string form; empty when it does not fit this property. */
    public abstract Optional<T> fromString(String string);

    public String toString(T value) {
        return String.valueOf(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TeamProperty<?> other && other.id.equals(id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
