/*
 * Builds the evolution stage lists for tier-based gear. Each public tier method returns two
 * UniqueGearEvolutionData stages, each with a numeric threshold and one main-hand attack damage
 * entry from toolEvolutionEntries. The first stage pairs the current tier with the next one, and
 * the second stage pairs them in reverse. Thresholds chain across methods, since a tier's second
 * value equals the next tier's first (30000, 60000, 100000, 300000), ending at 750000. The
 * returned lists are raw but hold only UniqueGearEvolutionData objects.
 */
package com.raldatia.elitetensura.data.existence;

import com.raldatia.elitetensura.items.ETToolTiers;

import io.github.manasmods.tensura.data.existence.gear.UniqueGearEvolutionData;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Tier;

public class ItemETHelper {

    /**
     * Stages are appended in order, so index 0 is the 10000 stage and index 1 is the 30000 stage.
     */
    public static List commonTierEvolutions() {
        List evolution = new ArrayList<>();

        //10000
        List mainhand = new ArrayList<UniqueGearEvolutionData.Entry>();
        // COMMON is first and UNCOMMON second, so the entry is COMMON's attack bonus minus
        // UNCOMMON's, minus 1.
        mainhand.addAll(toolEvolutionEntries(ETToolTiers.COMMON, ETToolTiers.UNCOMMON));

        evolution.add(new UniqueGearEvolutionData(10000, mainhand));

        //30000
        mainhand = new ArrayList<UniqueGearEvolutionData.Entry>();
        // The arguments swap here. With example bonuses of 1 for COMMON and 2 for UNCOMMON, the
        // first stage gives 1 - 2 - 1 = -2 and this one gives 2 - 1 - 1 = 0.
        mainhand.addAll(toolEvolutionEntries(ETToolTiers.UNCOMMON, ETToolTiers.COMMON));

        evolution.add(new UniqueGearEvolutionData(30000, mainhand));
        return evolution;
    }

    /**
     * Same two-stage pattern one tier up: UNCOMMON to RARE at 30000, then RARE against UNCOMMON at
     * 60000.
     */
    public static List uncommonTierEvolutions() {
        List evolution = new ArrayList<>();

        //30000
        List mainhand = new ArrayList<UniqueGearEvolutionData.Entry>();
        mainhand.addAll(toolEvolutionEntries(ETToolTiers.UNCOMMON, ETToolTiers.RARE));

        evolution.add(new UniqueGearEvolutionData(30000, mainhand));

        //60000
        mainhand = new ArrayList<UniqueGearEvolutionData.Entry>();
        mainhand.addAll(toolEvolutionEntries(ETToolTiers.RARE, ETToolTiers.UNCOMMON));

        evolution.add(new UniqueGearEvolutionData(60000, mainhand));
        return evolution;
    }

    /**
     * RARE to EPIC at 60000, then EPIC against RARE at 100000.
     */
    public static List rareTierEvolutions() {
        List evolution = new ArrayList<>();

        //60000
        List mainhand = new ArrayList<UniqueGearEvolutionData.Entry>();
        mainhand.addAll(toolEvolutionEntries(ETToolTiers.RARE, ETToolTiers.EPIC));

        evolution.add(new UniqueGearEvolutionData(60000, mainhand));

        //100000
        mainhand = new ArrayList<UniqueGearEvolutionData.Entry>();
        mainhand.addAll(toolEvolutionEntries(ETToolTiers.EPIC, ETToolTiers.RARE));

        evolution.add(new UniqueGearEvolutionData(100000, mainhand));
        return evolution;
    }

    /**
     * EPIC to LEGENDARY at 100000, then LEGENDARY against EPIC at 300000.
     */
    public static List epicTierEvolutions() {
        List evolution = new ArrayList<>();

        //100000
        List mainhand = new ArrayList<UniqueGearEvolutionData.Entry>();
        mainhand.addAll(toolEvolutionEntries(ETToolTiers.EPIC, ETToolTiers.LEGENDARY));

        evolution.add(new UniqueGearEvolutionData(100000, mainhand));

        //300000
        mainhand = new ArrayList<UniqueGearEvolutionData.Entry>();
        mainhand.addAll(toolEvolutionEntries(ETToolTiers.LEGENDARY, ETToolTiers.EPIC));

        evolution.add(new UniqueGearEvolutionData(300000, mainhand));
        return evolution;
    }

    /**
     * LEGENDARY to DIVINE at 300000, then DIVINE against LEGENDARY at 750000, the highest
     * threshold built here.
     */
    public static List legendaryTierEvolutions() {
        List evolution = new ArrayList<>();

        //300000
        List mainhand = new ArrayList<UniqueGearEvolutionData.Entry>();
        mainhand.addAll(toolEvolutionEntries(ETToolTiers.LEGENDARY, ETToolTiers.DIVINE));

        evolution.add(new UniqueGearEvolutionData(300000, mainhand));

        //750000
        mainhand = new ArrayList<UniqueGearEvolutionData.Entry>();
        mainhand.addAll(toolEvolutionEntries(ETToolTiers.DIVINE, ETToolTiers.LEGENDARY));

        evolution.add(new UniqueGearEvolutionData(750000, mainhand));
        return evolution;
    }

    //TOOL

    private static List toolEvolutionEntries(Tier tier, Tier tier2) {
        // Returns a one-entry list, so each tier method can addAll it into a fresh stage list.
        List mainhand = new ArrayList<UniqueGearEvolutionData.Entry>();

        // The value is the first tier's attack damage bonus minus the second's, minus 1.0, for the
        // main-hand slot group. It is not clamped, so it can be zero or negative. For example,
        // bonuses of 6 and 4 give 6 - 4 - 1 = 1.0.
        mainhand.add(new UniqueGearEvolutionData.Entry(Attributes.ATTACK_DAMAGE, tier.getAttackDamageBonus() - tier2.getAttackDamageBonus() - 1.0F, EquipmentSlotGroup.MAINHAND));

        return mainhand;
    }

    //ARMOR

    private static List armorEvolutionEntries(ArmorMaterial armorMaterial, ArmorMaterial armorMaterial2) {
        List armor = new ArrayList<UniqueGearEvolutionData.Entry>();

        double tough = armorMaterial.toughness() - armorMaterial2.toughness();

        //helmet
        armor.add(new UniqueGearEvolutionData.Entry(Attributes.ARMOR, (Math.max((armorMaterial.getDefense(ArmorItem.Type.HELMET) - armorMaterial2.getDefense(ArmorItem.Type.HELMET) - 1), 1)), EquipmentSlotGroup.HEAD));
        armor.add(new UniqueGearEvolutionData.Entry(Attributes.ARMOR_TOUGHNESS, tough, EquipmentSlotGroup.HEAD));
        //chestplate
        armor.add(new UniqueGearEvolutionData.Entry(Attributes.ARMOR, (Math.max((armorMaterial.getDefense(ArmorItem.Type.CHESTPLATE) - armorMaterial2.getDefense(ArmorItem.Type.CHESTPLATE) - 1), 1)), EquipmentSlotGroup.CHEST));
        armor.add(new UniqueGearEvolutionData.Entry(Attributes.ARMOR_TOUGHNESS, tough, EquipmentSlotGroup.CHEST));
        //leggings
        armor.add(new UniqueGearEvolutionData.Entry(Attributes.ARMOR, (Math.max((armorMaterial.getDefense(ArmorItem.Type.LEGGINGS) - armorMaterial2.getDefense(ArmorItem.Type.LEGGINGS) - 1), 1)), EquipmentSlotGroup.LEGS));
        armor.add(new UniqueGearEvolutionData.Entry(Attributes.ARMOR_TOUGHNESS, tough, EquipmentSlotGroup.LEGS));
        //boots
        armor.add(new UniqueGearEvolutionData.Entry(Attributes.ARMOR, (Math.max((armorMaterial.getDefense(ArmorItem.Type.BOOTS) - armorMaterial2.getDefense(ArmorItem.Type.BOOTS) - 1), 1)), EquipmentSlotGroup.FEET));
        armor.add(new UniqueGearEvolutionData.Entry(Attributes.ARMOR_TOUGHNESS, tough, EquipmentSlotGroup.FEET));

        return armor;
    }

}
