/*
 * Detects the banking mod once, when the class loads, and registers the banking event hooks only
 * if that mod is present.
 */
package com.raldatia.elitetensura.banking;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;

public final class BankingCompat {

    public static final String MOD_ID = "ultimatebankingsystem";

    public static final boolean loaded = ModList.get().isLoaded(MOD_ID);

    /** The smartphone screen ships with the banking mod itself. */
    public static final boolean smartphoneLoaded = loaded;

    /**
     * Entity types in this tag are the only ones that onLivingDrops in UbsBankingHooks turns into
     * cash drops.
     */
    public static final TagKey<EntityType<?>> entityTag = TagKey.create(
            Registries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("elitetensura", "extra_cash_drops"));

    private BankingCompat() {
    }

    public static void registerHooks() {
        if (loaded) {
            NeoForge.EVENT_BUS.register(UbsBankingHooks.class);
        }
    }
}
