/*
 * Generates item tags that let this mod's weapons and armour accept enchantments. addTags gathers
 * ten handheld items into one array and four armour pieces into another. It adds each array to a
 * set of vanilla enchantable tags, and the weapon array also to Tensura's handheld tag. Each
 * armour piece then goes into the one slot tag that matches it.
 */
package com.raldatia.elitetensura.data.tag;

import com.raldatia.elitetensura.registry.items.ETItems;

import io.github.manasmods.tensura.data.TensuraItemTags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

public class EliteTensuraItemTagProvider extends ItemTagsProvider {
    public EliteTensuraItemTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> provider, CompletableFuture<TagsProvider.TagLookup<Block>> blockTags, @Nullable ExistingFileHelper existingFileHelper) {
        // The string is the mod id passed to the parent provider; existingFileHelper may be null.
        super(output, provider, blockTags, "elitetensura", existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // The gauntlets are grouped with the weapons, so they receive the weapon enchantability
        // tags and none of the armour ones.
        Item[] weaponItems = new Item[]{
                ETItems.fenrirSword.get(),
                ETItems.ancientRunicSword.get(),
                ETItems.renewedRunicSword.get(),
                ETItems.mythicalRunicSword.get(),
                ETItems.voidEdge.get(),
                ETItems.astralEdge.get(),
                ETItems.aetherforgedSpear.get(),
                ETItems.aetherforgedKatana.get(),
                ETItems.aetherforgedWarHammer.get(),
                ETItems.aetherforgedGauntlets.get()
        };
        this.tag(ItemTags.SWORD_ENCHANTABLE).add(weaponItems);
        this.tag(ItemTags.SHARP_WEAPON_ENCHANTABLE).add(weaponItems);
        this.tag(ItemTags.WEAPON_ENCHANTABLE).add(weaponItems);
        this.tag(ItemTags.FIRE_ASPECT_ENCHANTABLE).add(weaponItems);
        // The durability and vanishing tags also receive the armour array below. Both calls add to
        // the same tag, so each of these tags ends up holding all fourteen items.
        this.tag(ItemTags.DURABILITY_ENCHANTABLE).add(weaponItems);
        this.tag(ItemTags.VANISHING_ENCHANTABLE).add(weaponItems);
        this.tag(TensuraItemTags.HANDHELD_ENCHANTABLE).add(weaponItems);

        Item[] armorItems = new Item[]{
                ETItems.aetherforgedHelmet.get(),
                ETItems.aetherforgedChestplate.get(),
                ETItems.aetherforgedLeggings.get(),
                ETItems.aetherforgedBoots.get()
        };
        this.tag(ItemTags.ARMOR_ENCHANTABLE).add(armorItems);
        this.tag(ItemTags.EQUIPPABLE_ENCHANTABLE).add(armorItems);
        this.tag(ItemTags.DURABILITY_ENCHANTABLE).add(armorItems);
        this.tag(ItemTags.VANISHING_ENCHANTABLE).add(armorItems);

        // Each slot tag gets only its matching piece, so every armour piece appears in exactly one
        // slot tag.
        this.tag(ItemTags.FOOT_ARMOR_ENCHANTABLE).add(ETItems.aetherforgedBoots.get());
        this.tag(ItemTags.HEAD_ARMOR_ENCHANTABLE).add(ETItems.aetherforgedHelmet.get());
        this.tag(ItemTags.CHEST_ARMOR_ENCHANTABLE).add(ETItems.aetherforgedChestplate.get());
        this.tag(ItemTags.LEG_ARMOR_ENCHANTABLE).add(ETItems.aetherforgedLeggings.get());
    }
}
