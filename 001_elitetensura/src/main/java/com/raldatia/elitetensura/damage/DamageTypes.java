/*
 * Declares the mod's damage-type registry keys, each built by create in the elitetensura
 * namespace, and derives translation keys from a key's path.
 */
package com.raldatia.elitetensura.damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

/**
 * Custom damage-type keys added by EliteTensura, in the {@code elitetensura} namespace.
 */
public class DamageTypes {

    public static final ResourceKey<DamageType> EATER = create("eater");

    public static final ResourceKey<DamageType> SPATIAL = create("spatial");

    public static final ResourceKey<DamageType> CELESTIAL = create("celestial");

    public static final ResourceKey<DamageType> RECURSION_ECHO = create("recursion_echo");

    public static final ResourceKey<DamageType> PHASE = create("phase");

    public static ResourceKey<DamageType> create(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE,
                ResourceLocation.fromNamespaceAndPath("elitetensura", name));
    }

    /** Translation key of the form {@code elitetensura.<path>}. */
    public static String getTranslationKey(ResourceKey<DamageType> key) {
        // Only the path is used, so EATER gives elitetensura.eater. Keys from other namespaces
        // with the same path give the same string.
        return "elitetensura." + key.location().getPath();
    }
}
