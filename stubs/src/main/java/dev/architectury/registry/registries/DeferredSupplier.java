// Stand-in for Architectury's DeferredSupplier: a supplier that knows its registry id.
package dev.architectury.registry.registries;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public interface DeferredSupplier<T> extends Supplier<T> {
    ResourceLocation getId();

    boolean isPresent();

    default T getOrNull() {
        return isPresent() ? get() : null;
    }

    default Optional<T> toOptional() {
        return Optional.ofNullable(getOrNull());
    }

    default void ifPresent(Consumer<? super T> action) {
        if (isPresent()) action.accept(get());
    }
}
