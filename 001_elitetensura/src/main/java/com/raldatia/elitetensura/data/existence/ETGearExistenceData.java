/*
 * Generates gear-existence entries for this mod's weapons and armour. bootstrap delegates to
 * registerDefaultGearExistences, which builds each record with one of two
 * GearExistenceData.getDefault overloads. Each record is then registered through
 * registerGearExistence under a key taken from the record's gear id. Most entries take a single
 * number, a double and an enchantment-level map. The three runic swords instead take two numbers,
 * a double and the id of the next sword, which links them into a chain.
 */
package com.raldatia.elitetensura.data.existence;

import com.raldatia.elitetensura.registry.items.ETItems;

import io.github.manasmods.tensura.data.existence.gear.GearExistenceData;
import io.github.manasmods.tensura.enchantment.TensuraEnchantments;
import io.github.manasmods.tensura.registry.data.TensuraCustomData;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.enchantment.Enchantment;

public class ETGearExistenceData {
    public static void bootstrap(BootstrapContext<GearExistenceData> context) {
        registerDefaultGearExistences(context);
    }

    public static void registerGearExistence(BootstrapContext<GearExistenceData> context, GearExistenceData data) {
        // Keying by data.gear() gives one entry per item id and ties the key to the record's own
        // item.
        context.register(ResourceKey.create(TensuraCustomData.GEAR_EXISTENCE, data.gear()), data);
    }

    private static void registerDefaultGearExistences(BootstrapContext<GearExistenceData> context) {
        // The TSUKUMOGAMI enchantment is resolved through the bootstrap lookup, and getOrThrow
        // stops generation if it is absent there. Map.of builds an immutable one-entry map at
        // level 1, which every map-form entry below shares.
        Map<Holder<Enchantment>, Integer> tsukumogamiLevel = Map.of(
                context.lookup(Registries.ENCHANTMENT).getOrThrow(TensuraEnchantments.TSUKUMOGAMI),
                1);

        registerGearExistence(context, GearExistenceData.getDefault(ETItems.fenrirSword.getId(), 10000, 0.03d, tsukumogamiLevel));
        registerGearExistence(context, GearExistenceData.getDefault(ETItems.voidEdge.getId(), 10000, 0.03d, tsukumogamiLevel));
        registerGearExistence(context, GearExistenceData.getDefault(ETItems.astralEdge.getId(), 10000, 0.03d, tsukumogamiLevel));
        registerGearExistence(context, GearExistenceData.getDefault(ETItems.aetherforgedSpear.getId(), 10000, 0.03d, tsukumogamiLevel));
        registerGearExistence(context, GearExistenceData.getDefault(ETItems.aetherforgedKatana.getId(), 10000, 0.03d, tsukumogamiLevel));
        registerGearExistence(context, GearExistenceData.getDefault(ETItems.aetherforgedWarHammer.getId(), 10000, 0.03d, tsukumogamiLevel));
        registerGearExistence(context, GearExistenceData.getDefault(ETItems.aetherforgedGauntlets.getId(), 10000, 0.03d, tsukumogamiLevel));
        registerGearExistence(context, GearExistenceData.getDefault(ETItems.aetherforgedHelmet.getId(), 10000, 0.03d, tsukumogamiLevel));
        registerGearExistence(context, GearExistenceData.getDefault(ETItems.aetherforgedChestplate.getId(), 10000, 0.03d, tsukumogamiLevel));
        registerGearExistence(context, GearExistenceData.getDefault(ETItems.aetherforgedLeggings.getId(), 10000, 0.03d, tsukumogamiLevel));
        registerGearExistence(context, GearExistenceData.getDefault(ETItems.aetherforgedBoots.getId(), 10000, 0.03d, tsukumogamiLevel));
        // The chain values line up: the ancient sword's second number, 60000, is the renewed
        // sword's first, and the renewed sword's second, 225000, is the mythical sword's first.
        // Each entry names the next sword as its last argument.
        registerGearExistence(context, GearExistenceData.getDefault(ETItems.ancientRunicSword.getId(), 100, 60000, 0.001d, ETItems.renewedRunicSword.getId()));
        registerGearExistence(context, GearExistenceData.getDefault(ETItems.renewedRunicSword.getId(), 60000, 225000, 0.02d, ETItems.mythicalRunicSword.getId()));
        // The mythical sword ends the chain, so it uses the map form and names no next id.
        registerGearExistence(context, GearExistenceData.getDefault(ETItems.mythicalRunicSword.getId(), 225000, 0.05d, tsukumogamiLevel));
    }
}
