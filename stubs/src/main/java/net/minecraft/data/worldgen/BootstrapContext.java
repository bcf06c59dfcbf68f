// Stand-in for Minecraft's BootstrapContext: registers entries of a data-driven registry during bootstrap.
package net.minecraft.data.worldgen;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public interface BootstrapContext<T> {
    Holder.Reference<T> register(ResourceKey<T> key, T value, Object lifecycle);

    default Holder.Reference<T> register(ResourceKey<T> key, T value) { return register(key, value, null); }

    <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registry);
}
