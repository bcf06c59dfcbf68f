/*
 * Declares 22 ranged attributes covering forging quality, slots, rolls, XP, combat and smithing
 * stats, all in one DeferredRegister under the elitetensura namespace. Each attribute starts at
 * base 0 and is syncable. registerAll must be given the event bus: it attaches the register and
 * the listener that adds all 22 attributes to the player entity type. The translation key of each
 * attribute is attribute.elitetensura. followed by its registry key.
 */
package com.raldatia.elitetensura.registry.attributes;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Custom attribute registry for forging.
 * <p>
 * Each attribute is registered as a syncable {@link RangedAttribute}. All
 * attributes are attached to {@link net.minecraft.world.entity.EntityType#PLAYER}
 * via the {@link EntityAttributeModificationEvent} so every player entity
 * carries them by default.
 */
public final class ETAttributes {

    private ETAttributes() {}

    /**
     * Static fields initialize in declaration order. This register must stay above the holders, or
     * registerAttribute would call register on a null field.
     */
    public static final DeferredRegister<Attribute> attributesRegister =
            DeferredRegister.create(BuiltInRegistries.ATTRIBUTE, "elitetensura");

    // ── Quality system base ──────────────────────────────────────────
    /** Flat quality bonus. */
    public static final DeferredHolder<Attribute, Attribute> qualityFlat = registerAttribute(
            "forge_quality_flat", 0.0, -1024.0, 1024.0);

    /** Multiplicative quality bonus. */
    public static final DeferredHolder<Attribute, Attribute> qualityMult = registerAttribute(
            "forge_quality_mult", 0.0, -1.0, 100.0);

    // ── Slot + craft bonuses ─────────────────────────────────────────
    /** Extra enhancement slots. */
    public static final DeferredHolder<Attribute, Attribute> enhancementSlots = registerAttribute(
            "forge_enhancement_slots", 0.0, 0.0, 64.0);

    /** Bonus crit chance when forging. */
    public static final DeferredHolder<Attribute, Attribute> critChance = registerAttribute(
            "forge_crit_chance", 0.0, 0.0, 16.0);

    /** Reduces forging failure penalties. */
    public static final DeferredHolder<Attribute, Attribute> failureReduction = registerAttribute(
            "forge_failure_reduction", 0.0, 0.0, 32.0);

    // ── XP scaling ───────────────────────────────────────────────────
    /** Multiplicative XP gain bonus. */
    public static final DeferredHolder<Attribute, Attribute> xpMult = registerAttribute(
            "forge_xp_mult", 0.0, -1.0, 64.0);

    // ── Rare roll bonuses ────────────────────────────────────────────
    /** Bonus rare modifier roll chance. */
    public static final DeferredHolder<Attribute, Attribute> rareModifierChance = registerAttribute(
            "forge_rare_modifier_chance", 0.0, 0.0, 16.0);

    /** Bonus Hidden Potential roll chance. */
    public static final DeferredHolder<Attribute, Attribute> hiddenPotentialChance = registerAttribute(
            "forge_hidden_potential_chance", 0.0, 0.0, 16.0);

    // ── Quality floor ────────────────────────────────────────────────
    /** Minimum quality tier. */
    public static final DeferredHolder<Attribute, Attribute> minQuality = registerAttribute(
            "forge_min_quality", 0.0, 0.0, 6.0);

    // ── Combat damage + mitigation ───────────────────────────────────
    /** Flat bonus attack damage. */
    public static final DeferredHolder<Attribute, Attribute> bonusAttackDamage = registerAttribute(
            "forge_bonus_attack_damage", 0.0, 0.0, 2048.0);

    /** Flat bonus armor points. */
    public static final DeferredHolder<Attribute, Attribute> bonusArmor = registerAttribute(
            "forge_bonus_armor", 0.0, 0.0, 2048.0);

    // ── Title-granted smithing stats ─────────────────────────────────
    public static final DeferredHolder<Attribute, Attribute> SMITHING_SKILL = registerAttribute(
            "smithing_skill", 0.0, 0.0, 1024.0);
    /**
     * The smithing stats that follow are all looped over in one List.of inside
     * addAttributesToPlayer.
     */
    public static final DeferredHolder<Attribute, Attribute> SMITHING_SKILL_MULTIPLIER = registerAttribute(
            "smithing_skill_multiplier", 0.0, 0.0, 64.0);
    public static final DeferredHolder<Attribute, Attribute> MATERIAL_EFFICIENCY = registerAttribute(
            "material_efficiency", 0.0, 0.0, 64.0);
    public static final DeferredHolder<Attribute, Attribute> QUALITY_CHANCE = registerAttribute(
            "quality_chance", 0.0, 0.0, 16.0);
    public static final DeferredHolder<Attribute, Attribute> FORGING_SPEED = registerAttribute(
            "forging_speed", 0.0, 0.0, 64.0);
    public static final DeferredHolder<Attribute, Attribute> CRITICAL_FORGE_CHANCE = registerAttribute(
            "critical_forge_chance", 0.0, 0.0, 16.0);
    public static final DeferredHolder<Attribute, Attribute> DURABILITY_BONUS = registerAttribute(
            "durability_bonus", 0.0, 0.0, 64.0);
    public static final DeferredHolder<Attribute, Attribute> REPAIR_EFFICIENCY = registerAttribute(
            "repair_efficiency", 0.0, 0.0, 64.0);
    public static final DeferredHolder<Attribute, Attribute> ENCHANTING_POWER = registerAttribute(
            "enchanting_power", 0.0, 0.0, 64.0);
    public static final DeferredHolder<Attribute, Attribute> RUNE_CAPACITY = registerAttribute(
            "rune_capacity", 0.0, 0.0, 64.0);
    public static final DeferredHolder<Attribute, Attribute> RUNE_POTENCY = registerAttribute(
            "rune_potency", 0.0, 0.0, 64.0);

    /**
     * The supplier runs only when the DeferredRegister fires, so the RangedAttribute is built then
     * and not when the class loads. setSyncable(true) lets the values be sent to clients.
     */
    private static DeferredHolder<Attribute, Attribute> registerAttribute(
            String key, double base, double min, double max) {
        return attributesRegister.register(key, () ->
                new RangedAttribute("attribute.elitetensura." + key, base, min, max)
                        .setSyncable(true));
    }

    /**
     * Both steps are needed. Without the first the holders never resolve, and without the second
     * players never receive the attributes.
     */
    public static void registerAll(IEventBus bus) {
        attributesRegister.register(bus);
        bus.addListener(ETAttributes::addAttributesToPlayer);
    }

    /**
     * An attribute registered above but not added here exists in the registry yet is absent from
     * player entities, so every new holder needs a line here or a place in the list below.
     */
    private static void addAttributesToPlayer(EntityAttributeModificationEvent event) {
        // Quality
        event.add(EntityType.PLAYER, qualityFlat);
        event.add(EntityType.PLAYER, qualityMult);
        // Slots / craft
        event.add(EntityType.PLAYER, enhancementSlots);
        event.add(EntityType.PLAYER, critChance);
        event.add(EntityType.PLAYER, failureReduction);
        // XP
        event.add(EntityType.PLAYER, xpMult);
        // Rare/Hidden rolls
        event.add(EntityType.PLAYER, rareModifierChance);
        event.add(EntityType.PLAYER, hiddenPotentialChance);
        // Quality floor
        event.add(EntityType.PLAYER, minQuality);
        // Combat
        event.add(EntityType.PLAYER, bonusAttackDamage);
        event.add(EntityType.PLAYER, bonusArmor);
        // Smithing stats
        for (DeferredHolder<Attribute, Attribute> stat : java.util.List.of(SMITHING_SKILL, SMITHING_SKILL_MULTIPLIER,
                MATERIAL_EFFICIENCY, QUALITY_CHANCE, FORGING_SPEED, CRITICAL_FORGE_CHANCE, DURABILITY_BONUS,
                REPAIR_EFFICIENCY, ENCHANTING_POWER, RUNE_CAPACITY, RUNE_POTENCY)) {
            event.add(EntityType.PLAYER, stat);
        }
    }
}
