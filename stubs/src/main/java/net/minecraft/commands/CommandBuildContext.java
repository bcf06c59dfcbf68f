// Stand-in for Minecraft's CommandBuildContext: registry lookups offered to argument types.
package net.minecraft.commands;

import net.minecraft.core.HolderLookup;

public interface CommandBuildContext extends HolderLookup.Provider {
    /**
     * Ignores features; Minecraft filters each registry lookup by the enabled feature flags.
     */
    static CommandBuildContext simple(HolderLookup.Provider provider, Object features) {
        return new CommandBuildContext() {
            @Override
            public java.util.stream.Stream<net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<?>>> listRegistries() { return provider.listRegistries(); }

            @Override
            public <T> java.util.Optional<HolderLookup.RegistryLookup<T>> lookup(net.minecraft.resources.ResourceKey<? extends net.minecraft.core.Registry<? extends T>> key) { return provider.lookup(key); }
        };
    }
}
