// Stand-in for Tensura's TensuraDamageTypes: keys of Tensura's damage types.
package io.github.manasmods.tensura.damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class TensuraDamageTypes {
    public static final ResourceKey<DamageType> SEVERANCE = create("severance");
    public static final ResourceKey<DamageType> SOUL_CONSUMED = create("soul_consumed");
    public static final ResourceKey<DamageType> SOUL_SCATTER = create("soul_scatter");
    public static final ResourceKey<DamageType> SPIRITUAL = create("spiritual");

    private TensuraDamageTypes() {
    }

    private static ResourceKey<DamageType> create(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.fromNamespaceAndPath("tensura", name));
    }
}
