// Stand-in for Architectury's DeferredSupplier: a supplier that knows its registry id.
package dev.architectury.registry.registries;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public interface DeferredSupplier<T> extends Supplier<T> {
    ResourceLocation getId();

    boolean isPresent();

    default void ifPresent(Consumer<? super T> action) {
        if (isPresent()) action.accept(get());
    }
}
