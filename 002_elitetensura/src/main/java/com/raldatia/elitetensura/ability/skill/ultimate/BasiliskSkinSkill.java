/*
 * Defines a toggleable ultimate skill that works only while no armour modifier is present in any
 * of the four per-slot armour modifier UUIDs. Each tick, onTick checks hasArmor; if any slot
 * modifier is found, the skill turns itself off and tells the player why. Otherwise it counts its
 * active ticks in the instance tag and grants a mastery point every tenth tick. calculateArmor,
 * calculateToughness and getMaterial scale values with the entity's EP: calculateToughness takes
 * its material from getMaterial, which picks a stronger material at higher EP thresholds.
 */
package com.raldatia.elitetensura.ability.skill.ultimate;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.item.TensuraArmourMaterials;
import com.github.manasmods.tensura.util.attribute.TensuraAttributeHelper;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorMaterial;

public class BasiliskSkinSkill extends Skill {
    /**
     * Fixed UUID stored with the skill class, so modifiers tied to it can be found again by the
     * same id.
     */
    protected static final UUID BASILISKSKIN = UUID.fromString("82050e13-79b2-41f1-a39e-cd9a740477b0");

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("elitetensura","textures/skill/ultimate/basiliskskinskill.png");
    }

    public BasiliskSkinSkill() {
        super(SkillType.ULTIMATE);
    }
    /**
     * Uses three linear bands of EP. For example, EP 10000 gives 5, EP 60000 gives 20 + 8 = 28,
     * and EP 200000 gives 43 + 4 = 47. The last band is capped at 75, which is reached at EP
     * 760000.
     */
    protected int calculateArmor(LivingEntity entity) {
        int armor = 0;
        double EP = TensuraEPCapability.getEP(entity);
        if (EP <= 20000.0D) {
            armor = (int)(EP / 2000.0D);
        } else if (EP <= 100000.0D) {
            armor = 20 + (int)((EP - 20000.0D) / 5000.0D);
        } else {
            armor = 43 + (int)((EP - 120000.0D) / 20000.0D);
            armor = Math.min(armor, 75);
        }
        return armor;
    }

    protected float calculateToughness(LivingEntity entity) {
        // The toughness is four times the value that m_6651_ returns for the material chosen by
        // getMaterial, so it changes only when an EP threshold in getMaterial is crossed.
        return getMaterial(entity).m_6651_() * 4.0F;
    }

    protected ArmorMaterial getMaterial(LivingEntity entity) {
        TensuraArmourMaterials material = TensuraArmourMaterials.PURE_MAGISTEEL;
        double EP = TensuraEPCapability.getEP(entity);
        // Thresholds are checked from highest to lowest, so EP 900000 selects HIHIIROKANE rather
        // than ADAMANTITE. Any EP below 400000 keeps PURE_MAGISTEEL.
        if (EP >= 800000.0D)
            material = TensuraArmourMaterials.HIHIIROKANE;
        else if (EP >= 400000.0D)
            material = TensuraArmourMaterials.ADAMANTITE;
        return (ArmorMaterial)material;
    }

    private boolean hasArmor(LivingEntity entity) {
        AttributeInstance armorInstance = entity.m_21051_(Attributes.f_22284_);
        // If the entity has no such attribute instance, it is treated as unarmoured.
        if (armorInstance == null)
            return false;
        boolean hasArmor = false;
        // Slots 0 to 3 are checked inclusively, and the loop stops at the first slot whose armour
        // modifier UUID is present.
        for (int i = 0; i <= 3; i++) {
            if (armorInstance.m_22111_(TensuraAttributeHelper.ARMOR_MODIFIER_UUID_PER_SLOT.get(i)) != null) {
                hasArmor = true;
                break;
            }
        }
        return hasArmor;
    }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) { return true; }

    public void onToggleOn(ManasSkillInstance instance, LivingEntity entity) {}

    public void onToggleOff(ManasSkillInstance instance, LivingEntity entity) {}

    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return instance.isToggled();
    }

    public void onTick(ManasSkillInstance instance, LivingEntity entity) {
        if (hasArmor(entity)) {
            if (entity instanceof Player) {
                Player player = (Player)entity;
                // The red message is sent as a chat message (the false flag), with the skill's
                // name as its argument.
                player.m_5661_(Component.m_237110_("tensura.skill.lack_requirement.toggled_off", new Object[] { instance.getSkill().getName() }).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.RED)), false);
            }
            // The toggle is cleared, the toggle-off hook is run, and the instance is marked dirty
            // so that the change is saved.
            instance.setToggled(false);
            instance.onToggleOff(entity);
            instance.markDirty();
        } else {
            CompoundTag tag = instance.getOrCreateTag();
            int time = tag.m_128451_("activatedTimes");
            // A mastery point is granted whenever the stored count is divisible by 10, for example
            // at counts 0, 10 and 20, before the count is increased.
            if (time % 10 == 0)
                addMasteryPoint(instance, entity);
            tag.m_128405_("activatedTimes", time + 1);
        }
    }
}
