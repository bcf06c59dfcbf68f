/*
 * Generates damage type tag data by putting the mod's three damage types, EATER, SPATIAL and
 * RECURSION_ECHO, into Tensura's damage tags and into vanilla's bypass tags. EATER is added to all
 * eleven tags, SPATIAL to four and RECURSION_ECHO to three. A type's behaviour comes from these
 * memberships wherever the tags are tested. Entries are added by ResourceKey, so each key must
 * name a damage type that is present in the registry when the tags load.
 */
package com.raldatia.elitetensura.data;

import com.raldatia.elitetensura.damage.DamageTypes;

import io.github.manasmods.tensura.data.TensuraTags;

import java.util.concurrent.CompletableFuture;

import lombok.NonNull;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageType;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ModDamageTypeProvider extends TagsProvider<DamageType> {
    public ModDamageTypeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> provider, ExistingFileHelper existingFileHelper) {
        super(output, Registries.DAMAGE_TYPE,  provider, "elitetensura", existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.@NonNull Provider provider) {

        tag(TensuraTags.DamageTypes.IS_SPIRITUAL)
                .add(
                        DamageTypes.EATER,
                        DamageTypes.SPATIAL,
                        DamageTypes.RECURSION_ECHO
                );

        // EATER is the only one of the three types that is tagged both spiritual and physical.
        tag(TensuraTags.DamageTypes.IS_PHYSICAL)
                .add(
                        DamageTypes.EATER
                );

        tag(TensuraTags.DamageTypes.BYPASS_ANTI_SKILL)
                .add(
                        DamageTypes.EATER,
                        DamageTypes.SPATIAL
                );
        tag(TensuraTags.DamageTypes.BYPASS_DODGE)
                .add(
                        DamageTypes.EATER
                );
        tag(TensuraTags.DamageTypes.BYPASS_PROTECTION_ENCHANTMENT)
                .add(
                        DamageTypes.EATER,
                        DamageTypes.SPATIAL
                );

        tag(TensuraTags.DamageTypes.BYPASS_BARRIER)
                .add(
                        DamageTypes.EATER
                );
        tag(TensuraTags.DamageTypes.BYPASS_MULTIDIMENSIONAL_BARRIER)
                .add(
                        DamageTypes.EATER
                );

        // In vanilla these four tags make damage ignore, in turn, armour, shield blocking, the
        // Resistance effect and protection enchantments. EATER gets all four, RECURSION_ECHO only
        // armour and shield, and SPATIAL only enchantments.
        tag(DamageTypeTags.BYPASSES_ARMOR)
                .add(
                        DamageTypes.EATER,
                        DamageTypes.RECURSION_ECHO
                );
        tag(DamageTypeTags.BYPASSES_SHIELD)
                .add(
                        DamageTypes.EATER,
                        DamageTypes.RECURSION_ECHO
                );
        tag(DamageTypeTags.BYPASSES_RESISTANCE)
                .add(
                        DamageTypes.EATER
                );
        tag(DamageTypeTags.BYPASSES_ENCHANTMENTS)
                .add(
                        DamageTypes.EATER,
                        DamageTypes.SPATIAL
                );
    }
}
