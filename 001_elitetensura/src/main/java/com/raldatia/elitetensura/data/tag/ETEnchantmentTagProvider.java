/*
 * Generates enchantment tags from two key lists held in ETEnchantments. Every primary key goes
 * into the engraving and engraving-exclusive tags. Every secondary key goes into the engraving tag
 * and the vanilla curse tag, so the engraving tag ends up holding both lists.
 */
package com.raldatia.elitetensura.data.tag;

import com.raldatia.elitetensura.data.enchantment.ETEnchantments;

import io.github.manasmods.tensura.data.TensuraTags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.item.enchantment.Enchantment;

public class ETEnchantmentTagProvider extends TagsProvider<Enchantment> {

    public ETEnchantmentTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> provider) {
        super(output, Registries.ENCHANTMENT, provider);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // The engraving appender is fetched once and reused by both loops, so both key lists
        // accumulate in the same tag.
        TagAppender<Enchantment> engravingTag = this.tag(TensuraTags.Enchantments.ENGRAVING);
        TagAppender<Enchantment> engravingExclusiveTag = this.tag(TensuraTags.Enchantments.ENGRAVING_EXCLUSIVE);
        for (ResourceKey<Enchantment> key : ETEnchantments.primaryEnchantmentKeys) {
            engravingTag.add(key);
            engravingExclusiveTag.add(key);
        }

        TagAppender<Enchantment> curseTag = this.tag(EnchantmentTags.CURSE);
        for (ResourceKey<Enchantment> key : ETEnchantments.secondaryEnchantmentKeys) {
            engravingTag.add(key);
            curseTag.add(key);
        }
    }
}
