/*
 * Defines the mod's enchantments as registry keys in the "elitetensura" namespace, plus the
 * data-generation bootstrap that turns each key into an enchantment definition. The keys are split
 * into a primary list and a secondary list. bootstrap registers every key from both lists exactly
 * once, and hasSecondaryEnchantment uses the secondary list to test a stack at runtime against a
 * live registry. Every definition goes through the private register helper, either directly,
 * through registerAttributeEnchantment for flat per-level attribute bonuses, or through
 * createEngravingBuilder for the single-level secondary ones. Every definition is made
 * incompatible with the same enchantment tag from the Tensura library.
 */
package com.raldatia.elitetensura.data.enchantment;

import com.raldatia.elitetensura.registry.effects.ETMobEffects;

import io.github.manasmods.tensura.data.TensuraItemTags;
import io.github.manasmods.tensura.data.TensuraTags;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;

import java.util.List;

import net.minecraft.advancements.critereon.DamageSourcePredicate;
import net.minecraft.advancements.critereon.TagPredicate;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentTarget;
import net.minecraft.world.item.enchantment.LevelBasedValue;
import net.minecraft.world.item.enchantment.effects.AddValue;
import net.minecraft.world.item.enchantment.effects.ApplyMobEffect;
import net.minecraft.world.item.enchantment.effects.EnchantmentAttributeEffect;
import net.minecraft.world.level.storage.loot.predicates.DamageSourceCondition;

/**
 * Holds only static state. The keys are built in field initializers, and the two lists further
 * down depend on them having been built first.
 */
public class ETEnchantments {

    // Primary enchantments
    public static final ResourceKey<Enchantment> vampiricKey = createKey("vampiric");
    /**
     * A key is only an identifier; nothing exists in a registry until bootstrap registers a
     * definition under the same key. Changing the string changes the id that enchanted item data
     * refers to.
     */
    public static final ResourceKey<Enchantment> voidpiercerKey = createKey("voidpiercer");
    public static final ResourceKey<Enchantment> frostbrandKey = createKey("frostbrand");
    public static final ResourceKey<Enchantment> magicule_conduitKey = createKey("magicule_conduit");
    public static final ResourceKey<Enchantment> aura_conduitKey = createKey("aura_conduit");
    /**
     * keen_edge, featherweight, reinforced, toughened, vitality and swiftness take their
     * attribute-modifier id from this path, for example elitetensura:enchantment.keen_edge.
     * Renaming one of these keys also renames its modifier id.
     */
    public static final ResourceKey<Enchantment> keen_edgeKey = createKey("keen_edge");
    public static final ResourceKey<Enchantment> featherweightKey = createKey("featherweight");
    public static final ResourceKey<Enchantment> reinforcedKey = createKey("reinforced");
    public static final ResourceKey<Enchantment> toughenedKey = createKey("toughened");
    public static final ResourceKey<Enchantment> vitalityKey = createKey("vitality");
    public static final ResourceKey<Enchantment> swiftnessKey = createKey("swiftness");
    public static final ResourceKey<Enchantment> regenerationKey = createKey("regeneration");
    public static final ResourceKey<Enchantment> critical_strikeKey = createKey("critical_strike");
    public static final ResourceKey<Enchantment> soulboundKey = createKey("soulbound");
    public static final ResourceKey<Enchantment> soul_renderKey = createKey("soul_render");
    public static final ResourceKey<Enchantment> executionerKey = createKey("executioner");
    public static final ResourceKey<Enchantment> stormbrandKey = createKey("stormbrand");
    public static final ResourceKey<Enchantment> rendingKey = createKey("rending");
    public static final ResourceKey<Enchantment> predators_markKey = createKey("predators_mark");
    public static final ResourceKey<Enchantment> cleaveKey = createKey("cleave");
    public static final ResourceKey<Enchantment> featherfallKey = createKey("featherfall");
    public static final ResourceKey<Enchantment> prospectorKey = createKey("prospector");

    // 2nd ENCHANTMENTS
    public static final ResourceKey<Enchantment> blood_pactKey = createKey("blood_pact");
    /**
     * Every secondary key is registered through createEngravingBuilder, so each is single-level
     * and costs 100 rather than 50.
     */
    public static final ResourceKey<Enchantment> berserkers_brandKey = createKey("berserkers_brand");
    public static final ResourceKey<Enchantment> mana_thirstKey = createKey("mana_thirst");
    public static final ResourceKey<Enchantment> iron_maidenKey = createKey("iron_maiden");
    public static final ResourceKey<Enchantment> parasite_skinKey = createKey("parasite_skin");
    public static final ResourceKey<Enchantment> thorn_pactKey = createKey("thorn_pact");



    /**
     * This list must stay below the key fields. Static initializers run top to bottom, so a key
     * declared after it would still be null here, and List.of throws on null elements. The result
     * is immutable.
     */
    public static final List<ResourceKey<Enchantment>> primaryEnchantmentKeys = List.of(
            vampiricKey, voidpiercerKey, frostbrandKey, magicule_conduitKey, aura_conduitKey,
            keen_edgeKey, featherweightKey, reinforcedKey, toughenedKey, vitalityKey,
            swiftnessKey, regenerationKey, critical_strikeKey, soulboundKey, soul_renderKey,
            executionerKey, stormbrandKey, rendingKey, predators_markKey, cleaveKey,
            featherfallKey, prospectorKey
    );
    /**
     * hasSecondaryEnchantment uses only membership. The order changes which key is checked first,
     * not the result.
     */
    public static final List<ResourceKey<Enchantment>> secondaryEnchantmentKeys = List.of(
            blood_pactKey, berserkers_brandKey, mana_thirstKey, iron_maidenKey, parasite_skinKey, thorn_pactKey
    );

    // Check if an item has any secondary enchantment
    public static boolean hasSecondaryEnchantment(Registry<Enchantment> registry, ItemStack stack) {
        // Returns true as soon as one secondary enchantment is found at level 1 or higher. When
        // nothing matches, it checks all six keys and returns false.
        for (ResourceKey<Enchantment> key : secondaryEnchantmentKeys) {
            // A key with no holder in the given registry is treated as absent instead of throwing.
            Holder<Enchantment> holder = registry.getHolder(key).orElse(null);
            // getItemEnchantmentLevel gives 0 when the stack does not carry the enchantment, so
            // only a positive level counts.
            if (holder != null && EnchantmentHelper.getItemEnchantmentLevel(holder, stack) > 0) {
                return true;
            }
        }
        return false;
    }


    /**
     * Places every key under the "elitetensura" namespace, so "vampiric" becomes
     * elitetensura:vampiric.
     */
    private static ResourceKey<Enchantment> createKey(String name) {
        // fromNamespaceAndPath rejects characters not allowed in resource paths, so a bad name
        // fails while the static fields initialize.
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("elitetensura", name));
    }

    // Bootstraps the enchantments, defining their properties and effects
    public static void bootstrap(BootstrapContext<Enchantment> context) {
        // getOrThrow on these lookups fails the whole bootstrap if a referenced item tag or the
        // exclusivity tag cannot be resolved, so both tags must be available.
        HolderGetter<Item> itemGetter = context.lookup(Registries.ITEM);
        // Every definition below calls exclusiveWith on the ENGRAVING_EXCLUSIVE tag from this
        // getter. Each one is incompatible with every enchantment in that tag.
        HolderGetter<Enchantment> enchantmentGetter = context.lookup(Registries.ENCHANTMENT);

        // The definition arguments, in order, are: supported items, weight 1, max level, min cost,
        // max cost, anvil cost 1 and slot group. dynamicCost(50, 50) adds 50 per level above the
        // first: level 1 gives 50 and level 5 gives 250, while the min cost stays 50. vampiric and
        // voidpiercer carry no effect components in their definitions.
        register(context, vampiricKey, Enchantment.enchantment(Enchantment.definition(itemGetter.getOrThrow(TensuraItemTags.HANDHELD_ENCHANTABLE), 1, 5, Enchantment.constantCost(50), Enchantment.dynamicCost(50, 50), 1, EquipmentSlotGroup.MAINHAND)).exclusiveWith(enchantmentGetter.getOrThrow(TensuraTags.Enchantments.ENGRAVING_EXCLUSIVE)));
        register(context, voidpiercerKey, Enchantment.enchantment(Enchantment.definition(itemGetter.getOrThrow(TensuraItemTags.HANDHELD_ENCHANTABLE), 1, 5, Enchantment.constantCost(50), Enchantment.dynamicCost(50, 50), 1, EquipmentSlotGroup.MAINHAND)).exclusiveWith(enchantmentGetter.getOrThrow(TensuraTags.Enchantments.ENGRAVING_EXCLUSIVE)));

        // After a hit where the enchanted item's holder is the attacker, slowness is applied to
        // the victim. perLevel(3, 1) gives 3 + (level − 1), so the duration value is 3 at level 1
        // and 6 at level 4. The amplifier perLevel(0, 1) is level − 1, so level 4 gives amplifier
        // 3. Min and max are equal, so the roll between them always gives the same value.
        register(context, frostbrandKey,
                Enchantment.enchantment(Enchantment.definition(
                                itemGetter.getOrThrow(TensuraItemTags.HANDHELD_ENCHANTABLE), 1, 4,
                                Enchantment.constantCost(50), Enchantment.dynamicCost(50, 50), 1,
                                EquipmentSlotGroup.MAINHAND))
                        .exclusiveWith(enchantmentGetter.getOrThrow(TensuraTags.Enchantments.ENGRAVING_EXCLUSIVE))
                        .withEffect(EnchantmentEffectComponents.POST_ATTACK, EnchantmentTarget.ATTACKER, EnchantmentTarget.VICTIM, new ApplyMobEffect(HolderSet.direct(new Holder[]{MobEffects.MOVEMENT_SLOWDOWN}), LevelBasedValue.perLevel(3.0F, 1.0F), LevelBasedValue.perLevel(3.0F, 1.0F), LevelBasedValue.perLevel(0F, 1.0F), LevelBasedValue.perLevel(0F, 1.0F)
                        ))
        );

        // Single-argument perLevel scales linearly. It adds 0.25 × level to
        // MAGICULE_REGENERATION_MULTIPLIER, so level 4 adds 1.0. The modifier id is written out
        // here rather than derived from the key.
        register(context, magicule_conduitKey,
                Enchantment.enchantment(Enchantment.definition(
                                itemGetter.getOrThrow(ItemTags.ARMOR_ENCHANTABLE), 1, 4,
                                Enchantment.constantCost(50), Enchantment.dynamicCost(50, 50), 1,
                                EquipmentSlotGroup.ARMOR))
                        .exclusiveWith(enchantmentGetter.getOrThrow(TensuraTags.Enchantments.ENGRAVING_EXCLUSIVE))
                        .withEffect(EnchantmentEffectComponents.ATTRIBUTES, new EnchantmentAttributeEffect(ResourceLocation.fromNamespaceAndPath("elitetensura", "enchantment.magicule_conduit"), TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER, LevelBasedValue.perLevel(0.25F), AttributeModifier.Operation.ADD_VALUE)));

        // Works like magicule_conduit but on AURA_REGENERATION_MULTIPLIER, with its own modifier
        // id so the two bonuses stay separate modifiers.
        register(context, aura_conduitKey,
                Enchantment.enchantment(Enchantment.definition(
                                itemGetter.getOrThrow(ItemTags.ARMOR_ENCHANTABLE), 1, 4,
                                Enchantment.constantCost(50), Enchantment.dynamicCost(50, 50), 1,
                                EquipmentSlotGroup.ARMOR))
                        .exclusiveWith(enchantmentGetter.getOrThrow(TensuraTags.Enchantments.ENGRAVING_EXCLUSIVE))
                        .withEffect(EnchantmentEffectComponents.ATTRIBUTES, new EnchantmentAttributeEffect(ResourceLocation.fromNamespaceAndPath("elitetensura", "enchantment.aura_conduit"), TensuraAttributes.AURA_REGENERATION_MULTIPLIER, LevelBasedValue.perLevel(0.25F), AttributeModifier.Operation.ADD_VALUE)));

        // Each call adds amountPerLevel × level as a flat ADD_VALUE bonus. At max level, keen_edge
        // gives 5 × 0.75 = 3.75 attack damage and featherweight gives 3 × 0.15 = 0.45 attack
        // speed.
        registerAttributeEnchantment(context, enchantmentGetter, keen_edgeKey, itemGetter.getOrThrow(TensuraItemTags.HANDHELD_ENCHANTABLE), 5, EquipmentSlotGroup.MAINHAND, Attributes.ATTACK_DAMAGE, 0.75F);
        registerAttributeEnchantment(context, enchantmentGetter, featherweightKey, itemGetter.getOrThrow(TensuraItemTags.HANDHELD_ENCHANTABLE), 3, EquipmentSlotGroup.MAINHAND, Attributes.ATTACK_SPEED, 0.15F);
        // At max level, reinforced gives 4 × 0.5 = 2 armor and toughened gives 3 × 0.5 = 1.5
        // toughness. vitality gives 4 × 2 = 8 max health, and swiftness adds 3 × 0.01 = 0.03
        // movement speed.
        registerAttributeEnchantment(context, enchantmentGetter, reinforcedKey, itemGetter.getOrThrow(ItemTags.ARMOR_ENCHANTABLE), 4, EquipmentSlotGroup.ARMOR, Attributes.ARMOR, 0.5F);
        registerAttributeEnchantment(context, enchantmentGetter, toughenedKey, itemGetter.getOrThrow(ItemTags.ARMOR_ENCHANTABLE), 3, EquipmentSlotGroup.ARMOR, Attributes.ARMOR_TOUGHNESS, 0.5F);
        registerAttributeEnchantment(context, enchantmentGetter, vitalityKey, itemGetter.getOrThrow(ItemTags.ARMOR_ENCHANTABLE), 4, EquipmentSlotGroup.ARMOR, Attributes.MAX_HEALTH, 2.0F);
        registerAttributeEnchantment(context, enchantmentGetter, swiftnessKey, itemGetter.getOrThrow(ItemTags.ARMOR_ENCHANTABLE), 3, EquipmentSlotGroup.ARMOR, Attributes.MOVEMENT_SPEED, 0.01F);

        // Uses DURABILITY_ENCHANTABLE with slot group ANY, so it fits any item in that tag in
        // whatever slot the item occupies. Max level is 2, and it has no effect components.
        register(context, regenerationKey, Enchantment.enchantment(Enchantment.definition(itemGetter.getOrThrow(ItemTags.DURABILITY_ENCHANTABLE), 1, 2, Enchantment.constantCost(50), Enchantment.dynamicCost(50, 50), 1, EquipmentSlotGroup.ANY)).exclusiveWith(enchantmentGetter.getOrThrow(TensuraTags.Enchantments.ENGRAVING_EXCLUSIVE)));
        register(context, critical_strikeKey, Enchantment.enchantment(Enchantment.definition(itemGetter.getOrThrow(TensuraItemTags.HANDHELD_ENCHANTABLE), 1, 3, Enchantment.constantCost(50), Enchantment.dynamicCost(50, 50), 1, EquipmentSlotGroup.MAINHAND)).exclusiveWith(enchantmentGetter.getOrThrow(TensuraTags.Enchantments.ENGRAVING_EXCLUSIVE)));

        // Max level is 1, so min and max cost are both 50, because dynamicCost adds only for
        // levels above the first.
        register(context, soulboundKey,
                Enchantment.enchantment(Enchantment.definition(
                                itemGetter.getOrThrow(ItemTags.DURABILITY_ENCHANTABLE),
                                1, 1,
                                Enchantment.constantCost(50), Enchantment.dynamicCost(50, 50), 1,
                                EquipmentSlotGroup.ANY))
                        .exclusiveWith(enchantmentGetter.getOrThrow(TensuraTags.Enchantments.ENGRAVING_EXCLUSIVE)));

        // soul_render, executioner, stormbrand, predators_mark, cleave and prospector share the
        // handheld mainhand pattern with no effect components. They differ only in max level.
        register(context, soul_renderKey,
                Enchantment.enchantment(Enchantment.definition(
                                itemGetter.getOrThrow(TensuraItemTags.HANDHELD_ENCHANTABLE),
                                1, 4,
                                Enchantment.constantCost(50), Enchantment.dynamicCost(50, 50), 1,
                                EquipmentSlotGroup.MAINHAND))
                        .exclusiveWith(enchantmentGetter.getOrThrow(TensuraTags.Enchantments.ENGRAVING_EXCLUSIVE)));

        register(context, executionerKey,
                Enchantment.enchantment(Enchantment.definition(
                                itemGetter.getOrThrow(TensuraItemTags.HANDHELD_ENCHANTABLE),
                                1, 3,
                                Enchantment.constantCost(50), Enchantment.dynamicCost(50, 50), 1,
                                EquipmentSlotGroup.MAINHAND))
                        .exclusiveWith(enchantmentGetter.getOrThrow(TensuraTags.Enchantments.ENGRAVING_EXCLUSIVE)));

        register(context, stormbrandKey,
                Enchantment.enchantment(Enchantment.definition(
                                itemGetter.getOrThrow(TensuraItemTags.HANDHELD_ENCHANTABLE),
                                1, 3,
                                Enchantment.constantCost(50), Enchantment.dynamicCost(50, 50), 1,
                                EquipmentSlotGroup.MAINHAND))
                        .exclusiveWith(enchantmentGetter.getOrThrow(TensuraTags.Enchantments.ENGRAVING_EXCLUSIVE)));

        // Unlike frostbrand, the duration is a constant 3 at every level. Only the amplifier
        // grows, as level − 1, so level 3 applies the rend effect with amplifier 2.
        register(context, rendingKey,
                Enchantment.enchantment(Enchantment.definition(
                                itemGetter.getOrThrow(TensuraItemTags.HANDHELD_ENCHANTABLE),
                                1, 3,
                                Enchantment.constantCost(50), Enchantment.dynamicCost(50, 50), 1,
                                EquipmentSlotGroup.MAINHAND))
                        .exclusiveWith(enchantmentGetter.getOrThrow(TensuraTags.Enchantments.ENGRAVING_EXCLUSIVE))
                        .withEffect(EnchantmentEffectComponents.POST_ATTACK, EnchantmentTarget.ATTACKER, EnchantmentTarget.VICTIM, new ApplyMobEffect(HolderSet.direct(new Holder[]{ETMobEffects.rend}), LevelBasedValue.constant(3.0F), LevelBasedValue.constant(3.0F), LevelBasedValue.perLevel(0.0F, 1.0F), LevelBasedValue.perLevel(0.0F, 1.0F)))
        );

        register(context, predators_markKey,
                Enchantment.enchantment(Enchantment.definition(
                                itemGetter.getOrThrow(TensuraItemTags.HANDHELD_ENCHANTABLE),
                                1, 3,
                                Enchantment.constantCost(50), Enchantment.dynamicCost(50, 50), 1,
                                EquipmentSlotGroup.MAINHAND))
                        .exclusiveWith(enchantmentGetter.getOrThrow(TensuraTags.Enchantments.ENGRAVING_EXCLUSIVE)));

        register(context, cleaveKey,
                Enchantment.enchantment(Enchantment.definition(
                                itemGetter.getOrThrow(TensuraItemTags.HANDHELD_ENCHANTABLE),
                                1, 2,
                                Enchantment.constantCost(50), Enchantment.dynamicCost(50, 50), 1,
                                EquipmentSlotGroup.MAINHAND))
                        .exclusiveWith(enchantmentGetter.getOrThrow(TensuraTags.Enchantments.ENGRAVING_EXCLUSIVE)));

        // Supported items come from the foot-armor tag, while the slot group is ARMOR. Protection
        // is 6.25 × level, so level 2 gives 12.5. It counts only for damage tagged as fall damage
        // that does not bypass invulnerability. Under vanilla combat rules, each protection point
        // removes 4% of the damage and the total is capped at 20 points, so level 2 on its own
        // halves fall damage.
        register(context, featherfallKey,
                Enchantment.enchantment(Enchantment.definition(
                                itemGetter.getOrThrow(ItemTags.FOOT_ARMOR_ENCHANTABLE),
                                1, 2,
                                Enchantment.constantCost(50), Enchantment.dynamicCost(50, 50), 1,
                                EquipmentSlotGroup.ARMOR))
                        .exclusiveWith(enchantmentGetter.getOrThrow(TensuraTags.Enchantments.ENGRAVING_EXCLUSIVE))
                        .withEffect(EnchantmentEffectComponents.DAMAGE_PROTECTION, new AddValue(LevelBasedValue.perLevel(6.25F)), DamageSourceCondition.hasDamageSource(DamageSourcePredicate.Builder.damageType().tag(TagPredicate.is(DamageTypeTags.IS_FALL)).tag(TagPredicate.isNot(DamageTypeTags.BYPASSES_INVULNERABILITY)))));

        register(context, prospectorKey,
                Enchantment.enchantment(Enchantment.definition(
                                itemGetter.getOrThrow(TensuraItemTags.HANDHELD_ENCHANTABLE),
                                1, 3,
                                Enchantment.constantCost(50), Enchantment.dynamicCost(50, 50), 1,
                                EquipmentSlotGroup.MAINHAND))
                        .exclusiveWith(enchantmentGetter.getOrThrow(TensuraTags.Enchantments.ENGRAVING_EXCLUSIVE)));

        // 2nd Enchantments
        register(context, blood_pactKey, createEngravingBuilder(itemGetter.getOrThrow(TensuraItemTags.HANDHELD_ENCHANTABLE), EquipmentSlotGroup.MAINHAND, enchantmentGetter));
        // createEngravingBuilder gives max level 1 and cost 100. blood_pact, berserkers_brand,
        // mana_thirst and thorn_pact get no effect components in their definitions.
        register(context, berserkers_brandKey, createEngravingBuilder(itemGetter.getOrThrow(TensuraItemTags.HANDHELD_ENCHANTABLE), EquipmentSlotGroup.MAINHAND, enchantmentGetter));
        register(context, mana_thirstKey, createEngravingBuilder(itemGetter.getOrThrow(TensuraItemTags.HANDHELD_ENCHANTABLE), EquipmentSlotGroup.MAINHAND, enchantmentGetter));
        // Each chained withEffect appends another modifier under ATTRIBUTES, so all three apply
        // together, each under its own id suffix. At its single level this gives +4 armor and +3
        // toughness. The −0.15 with ADD_MULTIPLIED_BASE removes 15% of the wearer's base movement
        // speed.
        register(context, iron_maidenKey,
                createEngravingBuilder(itemGetter.getOrThrow(ItemTags.ARMOR_ENCHANTABLE), EquipmentSlotGroup.ARMOR, enchantmentGetter)
                        .withEffect(EnchantmentEffectComponents.ATTRIBUTES, new EnchantmentAttributeEffect(
                                ResourceLocation.fromNamespaceAndPath("elitetensura", "enchantment.iron_maiden.armor"),
                                Attributes.ARMOR, LevelBasedValue.perLevel(4.0F), AttributeModifier.Operation.ADD_VALUE))
                        .withEffect(EnchantmentEffectComponents.ATTRIBUTES, new EnchantmentAttributeEffect(
                                ResourceLocation.fromNamespaceAndPath("elitetensura", "enchantment.iron_maiden.toughness"),
                                Attributes.ARMOR_TOUGHNESS, LevelBasedValue.perLevel(3.0F), AttributeModifier.Operation.ADD_VALUE))
                        .withEffect(EnchantmentEffectComponents.ATTRIBUTES, new EnchantmentAttributeEffect(
                                ResourceLocation.fromNamespaceAndPath("elitetensura", "enchantment.iron_maiden.speed"),
                                Attributes.MOVEMENT_SPEED, LevelBasedValue.perLevel(-0.15F), AttributeModifier.Operation.ADD_MULTIPLIED_BASE)));
        // At level 1 this gives +10 max health and +0.5 to the magicule regeneration multiplier.
        // The latter stays separate from magicule_conduit's modifier because the ids differ.
        register(context, parasite_skinKey,
                createEngravingBuilder(itemGetter.getOrThrow(ItemTags.ARMOR_ENCHANTABLE), EquipmentSlotGroup.ARMOR, enchantmentGetter)
                        .withEffect(EnchantmentEffectComponents.ATTRIBUTES, new EnchantmentAttributeEffect(
                                ResourceLocation.fromNamespaceAndPath("elitetensura", "enchantment.parasite_skin.health"),
                                Attributes.MAX_HEALTH, LevelBasedValue.perLevel(10.0F), AttributeModifier.Operation.ADD_VALUE))
                        .withEffect(EnchantmentEffectComponents.ATTRIBUTES, new EnchantmentAttributeEffect(
                                ResourceLocation.fromNamespaceAndPath("elitetensura", "enchantment.parasite_skin.magicule_regen"),
                                TensuraAttributes.MAGICULE_REGENERATION_MULTIPLIER, LevelBasedValue.perLevel(0.5F), AttributeModifier.Operation.ADD_VALUE)));
        register(context, thorn_pactKey, createEngravingBuilder(itemGetter.getOrThrow(ItemTags.ARMOR_ENCHANTABLE), EquipmentSlotGroup.ARMOR, enchantmentGetter));

    }

    /**
     * Returns the builder unbuilt, so callers can chain withEffect before register builds it. With
     * weight 1 and a single level, dynamicCost(100, 100) adds nothing, so min and max cost are
     * both 100.
     */
    private static Enchantment.Builder createEngravingBuilder(HolderSet<Item> itemHolder, EquipmentSlotGroup slot, HolderGetter<Enchantment> enchantmentGetter) {
        return Enchantment.enchantment(Enchantment.definition(itemHolder, 1, 1, Enchantment.constantCost(100), Enchantment.dynamicCost(100, 100), 1, slot)).exclusiveWith(enchantmentGetter.getOrThrow(TensuraTags.Enchantments.ENGRAVING_EXCLUSIVE));
    }

    /**
     * Derives the modifier id from the key's path, giving each enchantment made here a distinct id
     * such as elitetensura:enchantment.toughened. The bonus is amountPerLevel × level through
     * single-argument perLevel. Weight, costs and exclusivity match the hand-written primaries.
     */
    private static void registerAttributeEnchantment(BootstrapContext<Enchantment> context, HolderGetter<Enchantment> enchantmentGetter, ResourceKey<Enchantment> key, HolderSet<Item> supportedItems, int maxLevel, EquipmentSlotGroup slotGroup, Holder<Attribute> attribute, float amountPerLevel) {
        register(context, key, Enchantment.enchantment(Enchantment.definition(supportedItems, 1, maxLevel, Enchantment.constantCost(50), Enchantment.dynamicCost(50, 50), 1, slotGroup))
                .exclusiveWith(enchantmentGetter.getOrThrow(TensuraTags.Enchantments.ENGRAVING_EXCLUSIVE))
                .withEffect(EnchantmentEffectComponents.ATTRIBUTES, new EnchantmentAttributeEffect(ResourceLocation.fromNamespaceAndPath("elitetensura", "enchantment." + key.location().getPath()), attribute, LevelBasedValue.perLevel(amountPerLevel), AttributeModifier.Operation.ADD_VALUE))
        );
    }

    /**
     * Every registration goes through here, so all definitions are built the same way.
     * key.location() is passed to build, which uses it to derive the enchantment's description
     * translation key.
     */
    private static void register(BootstrapContext<Enchantment> context, ResourceKey<Enchantment> key, Enchantment.Builder builder) {
        context.register(key, builder.build(key.location()));
    }
}
