package com.raldatia.elitetensura.forge;

import com.raldatia.elitetensura.data.enchantment.ETEnchantments;
import com.raldatia.elitetensura.forge.data.QualityRank;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;

import org.jetbrains.annotations.Nullable;

/**
 * The forge record a forged item carries in its custom data: recipe, quality rank, hidden
 * potential, engraving slot cap, reroll count and its LEGEND kill history.
 */
public final class ForgedItemData {

    public static final String TAG = "ETForged";

    private static final String RECIPE = "Recipe";
    private static final String QUALITY = "Quality";
    private static final String CATEGORY = "Category";
    private static final String POTENTIAL = "Potential";
    private static final String SLOT_CAP = "SlotCap";
    private static final String REROLLS = "Rerolls";
    private static final String LEGEND_XP = "LegendXp";
    private static final String BOSS_KILLS = "BossKills";
    private static final String ENGRAVED = "Engraved";
    private static final String CRITS = "Crits";
    private static final String CRAFTER = "Crafter";
    /** Enhancements written by the old forge, before they became enchantments. */
    private static final String LEGACY = "Enhancements";

    /** What kind of item a forged stack is; decides which bonuses and LEGEND kills apply. */
    public enum ItemCategory { WEAPON, TOOL, ARMOR, FOOD, OTHER }

    /** One legacy enhancement entry: its id and level. */
    public record RolledEnhancement(String id, int level) {}

    private ForgedItemData() {}

    // ---- Reading -------------------------------------------------------------------------------

    @Nullable
    private static CompoundTag read(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return null;
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null || !data.contains(TAG)) return null;
        return data.copyTag().getCompound(TAG);
    }

    private static void edit(ItemStack stack, Consumer<CompoundTag> editor) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, root -> {
            CompoundTag tag = root.getCompound(TAG);
            editor.accept(tag);
            root.put(TAG, tag);
        });
    }

    public static boolean isForged(ItemStack stack) {
        return read(stack) != null;
    }

    @Nullable
    public static String getRecipeId(ItemStack stack) {
        CompoundTag tag = read(stack);
        return tag == null || !tag.contains(RECIPE) ? null : tag.getString(RECIPE);
    }

    @Nullable
    public static QualityRank getQualityRank(ItemStack stack) {
        CompoundTag tag = read(stack);
        return tag == null ? null : QualityRank.fromName(tag.getString(QUALITY));
    }

    /** Same as {@link #getQualityRank}; the name the display handlers use. */
    @Nullable
    public static QualityRank getQuality(ItemStack stack) {
        return getQualityRank(stack);
    }

    public static ItemCategory getCategory(ItemStack stack) {
        CompoundTag tag = read(stack);
        if (tag != null && tag.contains(CATEGORY)) {
            try {
                return ItemCategory.valueOf(tag.getString(CATEGORY));
            } catch (IllegalArgumentException ignored) {
                // Falls through to the item's own kind.
            }
        }
        return categoryOf(stack.getItem(), stack);
    }

    /** The category an item falls in by its kind. */
    public static ItemCategory categoryOf(Item item, ItemStack stack) {
        if (item instanceof ArmorItem) return ItemCategory.ARMOR;
        if (stack.has(DataComponents.FOOD)) return ItemCategory.FOOD;
        if (item instanceof DiggerItem) return ItemCategory.TOOL;
        if (stack.getMaxDamage() > 0) return ItemCategory.WEAPON;
        return ItemCategory.OTHER;
    }

    /** The item's kind as a lower-case name, e.g. "weapon". */
    @Nullable
    public static String getWeaponType(ItemStack stack) {
        return isForged(stack) ? getCategory(stack).name().toLowerCase() : null;
    }

    /** The material the recipe was forged from: the recipe id without its "forged_" prefix. */
    public static String getMaterial(ItemStack stack) {
        String recipe = getRecipeId(stack);
        if (recipe == null) return "";
        return recipe.startsWith("forged_") ? recipe.substring("forged_".length()) : recipe;
    }

    /** The LEGEND tier the item's kills have reached. */
    public static int getLevel(ItemStack stack) {
        return WeaponLegend.getTier(getLegendXp(stack));
    }

    /** Ids of the engravings (primary enchantments) on the item. */
    public static List<String> getEngravings(ItemStack stack) {
        List<String> out = new ArrayList<>();
        for (Holder<Enchantment> holder : stack.getEnchantments().keySet()) {
            for (var key : ETEnchantments.primaryEnchantmentKeys) {
                if (holder.is(key)) out.add(key.location().toString());
            }
        }
        return out;
    }

    /** The engraving slot cap of the item, or -1 when the quality default applies. */
    public static int getEngravingSlotOverride(ItemStack stack) {
        CompoundTag tag = read(stack);
        return tag == null || !tag.contains(SLOT_CAP) ? -1 : tag.getInt(SLOT_CAP);
    }

    public static int getEngravingSlots(ItemStack stack) {
        return Math.max(0, getEngravingSlotOverride(stack));
    }

    /** Remaining durability. */
    public static int getDurability(ItemStack stack) {
        return stack.getMaxDamage() - stack.getDamageValue();
    }

    public static float getPotential(ItemStack stack) {
        CompoundTag tag = read(stack);
        return tag == null ? 0f : tag.getFloat(POTENTIAL);
    }

    public static int getRerollCount(ItemStack stack) {
        CompoundTag tag = read(stack);
        return tag == null ? 0 : tag.getInt(REROLLS);
    }

    public static int getLegendXp(ItemStack stack) {
        CompoundTag tag = read(stack);
        return tag == null ? 0 : tag.getInt(LEGEND_XP);
    }

    public static int getBossKills(ItemStack stack) {
        CompoundTag tag = read(stack);
        return tag == null ? 0 : tag.getInt(BOSS_KILLS);
    }

    public static boolean isEngraved(ItemStack stack) {
        CompoundTag tag = read(stack);
        return tag != null && tag.getBoolean(ENGRAVED);
    }

    public static int getCritUpgrades(ItemStack stack) {
        CompoundTag tag = read(stack);
        return tag == null ? 0 : tag.getInt(CRITS);
    }

    public static List<RolledEnhancement> getLegacyEnhancements(ItemStack stack) {
        CompoundTag tag = read(stack);
        if (tag == null || !tag.contains(LEGACY)) return List.of();
        List<RolledEnhancement> out = new ArrayList<>();
        ListTag list = tag.getList(LEGACY, Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            out.add(new RolledEnhancement(entry.getString("Id"), entry.getInt("Level")));
        }
        return out;
    }

    // ---- Writing -------------------------------------------------------------------------------

    /** Stamps the forge record of a fresh craft (or a reforge) onto the stack. */
    public static void write(ItemStack stack, String recipeId, QualityRank rank, ItemCategory category,
                             int slotCap, int critUpgrades, String crafter) {
        edit(stack, tag -> {
            tag.putString(RECIPE, recipeId);
            tag.putString(QUALITY, rank.name());
            tag.putString(CATEGORY, category.name());
            tag.putInt(SLOT_CAP, slotCap);
            tag.putInt(CRITS, critUpgrades);
            if (crafter != null && !crafter.isEmpty()) tag.putString(CRAFTER, crafter);
        });
    }

    public static void setPotential(ItemStack stack, float potential) {
        edit(stack, tag -> {
            if (potential > 0f) tag.putFloat(POTENTIAL, potential); else tag.remove(POTENTIAL);
        });
    }

    public static void clearPotential(ItemStack stack) {
        setPotential(stack, 0f);
    }

    public static void incrementRerollCount(ItemStack stack) {
        edit(stack, tag -> tag.putInt(REROLLS, tag.getInt(REROLLS) + 1));
    }

    /**
     * Counts one LEGEND kill (and a boss kill when {@code boss}). Returns the new kill count, or
     * -1 when the stack is not forged.
     */
    public static int forgeLevel(ItemStack stack, boolean boss) {
        if (!isForged(stack)) return -1;
        int[] kills = new int[1];
        edit(stack, tag -> {
            kills[0] = tag.getInt(LEGEND_XP) + 1;
            tag.putInt(LEGEND_XP, kills[0]);
            if (boss) tag.putInt(BOSS_KILLS, tag.getInt(BOSS_KILLS) + 1);
        });
        return kills[0];
    }

    public static void markEngraved(ItemStack stack) {
        edit(stack, tag -> tag.putBoolean(ENGRAVED, true));
    }

    public static void clearLegacyEnhancements(ItemStack stack) {
        if (isForged(stack)) edit(stack, tag -> tag.remove(LEGACY));
    }
}
