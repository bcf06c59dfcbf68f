/*
 * Grants toggleable natural armor whose strength scales with the user's maximum EP, as an
 * evolution of Dragon Skin. Toggling on adds armor and toughness modifiers under one id. While
 * toggled, each tick either re-applies them or, if worn armor already contributes its own armor
 * modifier, switches the skill off and removes them. Because the modifiers are rebuilt every tick,
 * a change in max EP moves the user into another material tier without re-toggling. Learning the
 * skill forgets Dragon Skin, and mastery grows with the count of active ticks.
 */
package com.raldatia.elitetensura.ability.skill.unique;

import com.raldatia.elitetensura.configs.ETUniqueSkillConfig;
import com.raldatia.elitetensura.voice.skill.VoiceSkillAnnouncer;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.ability.SkillUtils;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.registry.item.misc.TensuraArmorMaterials;
import io.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;

public class CrocodileSkinUnique extends Skill {

    /**
     * A single id is shared by the armor and toughness modifiers, so adding replaces the earlier
     * copy and removing by this id clears the bonus from both attributes.
     */
    protected static final ResourceLocation skillId = ResourceLocation.fromNamespaceAndPath("elitetensura", "crocodile_skin");
    private static final ETUniqueSkillConfig.CrocodileSkin skillConfig = ConfigRegistry.getConfig(ETUniqueSkillConfig.class).CrocodileSkin;

    public CrocodileSkinUnique() {
        super(SkillType.UNIQUE);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/skill/unique/crocodileskinunique.png");
    }

    public double getDefaultAcquiringMagiculeCost() {
        return 1000.0;
    }

    /**
     * Requires the skill to be enabled in config, Dragon Skin to be mastered, and at least 1000
     * remaining magicule, the same figure as the default acquiring cost.
     */
    public boolean checkAcquiringRequirement(Player player, double remainMagicule) {
        if (!skillConfig.IsEnabled) return false;
        if (!SkillUtils.isSkillMastered(player, IntrinsicSkills.DRAGON_SKIN.get())) return false;
        return remainMagicule >= 1000.0;
    }

    /**
     * Creative players, negative-mastery instances and temporary copies keep Dragon Skin.
     * Otherwise Dragon Skin is forgotten if present, and only server players get the evolution
     * announcement.
     */
    public void onLearnSkill(ManasSkillInstance instance, LivingEntity entity) {
        if (entity instanceof Player player && player.isCreative()) return;
        if (instance.getMastery() < 0.0) return;
        if (instance.isTemporarySkill()) return;

        if (entity instanceof Player player) {
            Skill parentSkill = IntrinsicSkills.DRAGON_SKIN.get();
            SkillStorage skills = SkillAPI.getSkillsFrom(entity);
            skills.getSkill(parentSkill).ifPresent(skill -> skills.forgetSkill(parentSkill));
            if (player instanceof ServerPlayer sp) {
                VoiceSkillAnnouncer.announceSkillEvolution(sp, parentSkill.getName().getString(), instance.getSkill().getName().getString());
            }
        }
    }


    private static final String activatedTimesKey = "activatedTimes";

    /**
     * Adds the material's defense for the helmet, chestplate, leggings and boots, and skips BODY;
     * a material giving 3, 8, 6 and 3 yields 20 armor.
     */
    protected int getArmorDefense(LivingEntity entity) {
        // Sum the defense of every armor slot except BODY
        int armor = 0;
        for (ArmorItem.Type type : ArmorItem.Type.values()) {
            if (!type.equals(ArmorItem.Type.BODY))
                armor += getArmorMaterial(entity).value().defense().get(type);
        }
        return armor;
    }

    /**
     * Toughness is four times the material's per-piece value, standing in for a four-piece set; a
     * toughness of 2.0 gives 8.0.
     */
    protected float getArmorToughness(LivingEntity entity) {
        return getArmorMaterial(entity).value().toughness() * 4.0F;
    }

    /**
     * Thresholds are tested from the Hihiirokane tier downward and the first one met wins; max EP
     * below the Pure Magisteel threshold falls back to High Magisteel.
     */
    protected Holder<ArmorMaterial> getArmorMaterial(LivingEntity entity) {
        double maxEP = EnergyHelper.getMaxEP(entity);
        if (maxEP >= skillConfig.epTierHihiirokane) {
            return TensuraArmorMaterials.HIHIIROKANE;
        }

        if (maxEP >= skillConfig.epTierAdamantite) {
            return TensuraArmorMaterials.ADAMANTITE;
        }

        return maxEP >= skillConfig.epTierPureMagisteel ? TensuraArmorMaterials.PURE_MAGISTEEL : TensuraArmorMaterials.HIGH_MAGISTEEL;
    }

    /**
     * For each non-BODY slot, looks for the default-namespace modifier id armor.<type name> and
     * stops at the first hit; an entity with no armor attribute counts as having none.
     */
    private boolean hasArmorModifier(LivingEntity entity) {
        AttributeInstance instance = entity.getAttribute(Attributes.ARMOR);
        if (instance == null) return false;
        boolean found = false;
        for (ArmorItem.Type type : ArmorItem.Type.values()) {
            if (!type.equals(ArmorItem.Type.BODY)) {
                if (instance.hasModifier(ResourceLocation.withDefaultNamespace("armor." + type.getName()))) {
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    /**
     * addOrReplace keeps at most one modifier per attribute under skillId, so calling this every
     * tick does not stack bonuses.
     */
    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {
        AttributeInstance armor = entity.getAttribute(Attributes.ARMOR);
        if (armor != null) {
            armor.addOrReplacePermanentModifier(new AttributeModifier(skillId, this.getArmorDefense(entity), AttributeModifier.Operation.ADD_VALUE));
        }

        AttributeInstance armorToughness = entity.getAttribute(Attributes.ARMOR_TOUGHNESS);
        if (armorToughness != null) {
            armorToughness.addOrReplacePermanentModifier(new AttributeModifier(skillId, this.getArmorToughness(entity), AttributeModifier.Operation.ADD_VALUE));
        }
    }

    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {
        AttributeInstance armor = entity.getAttribute(Attributes.ARMOR);
        if (armor != null) {
            armor.removeModifier(skillId);
        }

        AttributeInstance attribute = entity.getAttribute(Attributes.ARMOR_TOUGHNESS);
        if (attribute != null) {
            attribute.removeModifier(skillId);
        }
    }

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return instance.isToggled();
    }

    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        // Toggle off while any worn armor piece applies its vanilla armor modifier
        if (this.hasArmorModifier(entity)) {
            if (entity instanceof Player player) {
                MutableComponent message = Component.translatable("tensura.skill.lack_requirement.toggled_off", instance.getSkill().getName()).setStyle(Style.EMPTY.withColor(ChatFormatting.RED));
                player.displayClientMessage(message, false);
            }

            // Clears the toggle, then runs the off-handler so both modifiers are removed, and
            // marks the instance dirty.
            instance.setToggled(false);
            instance.onToggleOff(entity);
            instance.markDirty();
        } else {
            // Re-applies the modifiers on every clear tick so they follow the current max-EP tier.
            this.onToggleOn(instance, entity);
            CompoundTag tag = instance.getOrCreateTag();
            int activatedTimes = tag.getInt("activatedTimes");
            // The counter reads 0 when absent, so a mastery point comes on the first active tick
            // and then on every tenth one (counts 0, 10, 20 and so on).
            if (activatedTimes % 10 == 0) {
                this.addMasteryPoint(instance, entity);
            }

            tag.putInt("activatedTimes", activatedTimes + 1);
        }

    }
}
