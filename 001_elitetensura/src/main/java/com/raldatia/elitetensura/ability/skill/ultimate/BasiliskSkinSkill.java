/*
 * Grants an ultimate skill that, while toggled on, adds flat armor and armor toughness modifiers
 * sized by the holder's maximum EP tier. Each tick, onTick checks for per-slot armor modifiers: if
 * any exist it switches the skill off, and otherwise it re-applies the bonus through onToggleOn
 * and counts ticks in the instance tag to award mastery. Learning the skill removes the crocodile
 * skin skill it evolves from and announces the evolution to server players. onToggleOff removes
 * both modifiers by the shared skill id.
 */
package com.raldatia.elitetensura.ability.skill.ultimate;

import com.raldatia.elitetensura.configs.ETUltimateSkillConfig;
import com.raldatia.elitetensura.registry.skill.AllSkills;
import com.raldatia.elitetensura.utils.Refs;
import com.raldatia.elitetensura.voice.skill.VoiceSkillAnnouncer;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.ability.skill.Skill;
import io.github.manasmods.tensura.registry.item.misc.TensuraArmorMaterials;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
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

public class BasiliskSkinSkill extends Skill {
    /**
     * Used as the id of both attribute modifiers, so adding one replaces the earlier bonus and
     * removal can find it.
     */
    protected static final ResourceLocation skillId = ResourceLocation.fromNamespaceAndPath("elitetensura", "basiliskskin");
    /**
     * Read once when the class loads, so later config edits do not reach this field.
     */
    private static final ETUltimateSkillConfig.BasiliskSkin config = ConfigRegistry.getConfig(ETUltimateSkillConfig.class).BasiliskSkin;
    /**
     * Tag key for the tick counter that paces mastery gains.
     */
    private static final String activatedTimesKey = "activatedTimes";

    public BasiliskSkinSkill() {
        super(SkillType.ULTIMATE);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        return ResourceLocation.fromNamespaceAndPath("elitetensura", "textures/skill/ultimate/basiliskskinskill.png");
    }

    @Override
    public double getDefaultAcquiringMagiculeCost() {
        return 1000;
    }

    @Override
    public boolean checkAcquiringRequirement(Player player, double magiculeCost) {
        // Requires the config flag and a check on the crocodile skin skill with the given cost.
        return config.IsEnabled && Refs.hasEvoSkill(player, AllSkills.crocodileSkinSkill.get(), magiculeCost);
    }

    @Override
    @SuppressWarnings("removal")
    public void onLearnSkill(ManasSkillInstance instance, LivingEntity livingEntity) {
        // Creative players keep the predecessor skill and hear no announcement.
        if (livingEntity instanceof Player player && player.isCreative()) return;
        if (instance.getMastery() >= 0 && !instance.isTemporarySkill() && livingEntity instanceof Player player) {
            Skill skill = AllSkills.crocodileSkinSkill.get();
            SkillStorage playerSkills = SkillAPI.getSkillsFrom(livingEntity);
            // Forgets the predecessor only if the player holds it.
            playerSkills.getSkill(skill).ifPresent(instance1 -> playerSkills.forgetSkill(skill));
            if (player instanceof ServerPlayer sp) {
                // Passes the old skill name first, then the new one.
                VoiceSkillAnnouncer.announceSkillEvolution(sp, skill.getName().getString(), instance.getSkill().getName().getString());
            }
        }
    }

    protected int calculateArmorDefense(LivingEntity entity){
        var defense = 0;
        // Sums the material's defense over every armor type except BODY; a material whose summed
        // values total 10 yields a modifier of 20.
        for (ArmorItem.Type type : ArmorItem.Type.values()) {
            if(type.equals(ArmorItem.Type.BODY)) continue; //Exclude the body armor.
            defense += getArmorMaterial(entity).value().defense().get(type);
        }
        return defense * 2; //Double the summed armor defense.
    }

    protected float calculateArmorToughness(LivingEntity entity){
        return getArmorMaterial(entity).value().toughness() * 5f; //Multiply the armor toughness by 5.
    }

    protected Holder<ArmorMaterial> getArmorMaterial(LivingEntity entity) {
        double currentEP = EnergyHelper.getMaxEP(entity);
        // Tiers are tested from highest to lowest and the first one met wins, so max EP at or
        // above the adamantite tier but below the hihiirokane tier gives ADAMANTITE, and anything
        // below the pure magisteel tier falls back to HIGH_MAGISTEEL.
        if(currentEP >= config.epTierHihiirokane) {
            return TensuraArmorMaterials.HIHIIROKANE;
        } else if(currentEP >= config.epTierAdamantite) {
            return TensuraArmorMaterials.ADAMANTITE;
        } else if (currentEP >= config.epTierPureMagisteel) {
            return TensuraArmorMaterials.PURE_MAGISTEEL;
        }
        return TensuraArmorMaterials.HIGH_MAGISTEEL;
    }

    private boolean hasArmorModifiers(LivingEntity livingEntity){
        //Check if the armor attribute has any per-slot armor modifiers (body slot excluded).
        AttributeInstance armorAttribute = livingEntity.getAttribute(Attributes.ARMOR);
        if(armorAttribute == null) return false;
        var hasAttributeModifiers = false;
        for (ArmorItem.Type type : ArmorItem.Type.values()) {
            if(type.equals(ArmorItem.Type.BODY)) continue; //Exclude the body armor.
            // Looks for modifier ids of the form minecraft:armor.<type name> and stops at the
            // first match.
            if(armorAttribute.hasModifier(ResourceLocation.withDefaultNamespace("armor." + type.getName()))){
                hasAttributeModifiers = true;
                break;
            }
        }
        return hasAttributeModifiers;
    }

    @Override
    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity livingEntity){
        return true;
    }

    @Override
    public void onToggleOn(ManasSkillInstance instance, LivingEntity livingEntity) {
        //Add armor attributes
        AttributeInstance armorAttribute = livingEntity.getAttribute(Attributes.ARMOR);
        if(armorAttribute != null) {
            // Replacing instead of adding keeps repeated calls from stacking, so the per-tick
            // refresh only changes the amount when the EP tier changes.
            armorAttribute.addOrReplacePermanentModifier(new AttributeModifier(skillId, calculateArmorDefense(livingEntity), AttributeModifier.Operation.ADD_VALUE));
        }
        AttributeInstance toughnessAttribute = livingEntity.getAttribute(Attributes.ARMOR_TOUGHNESS);
        if(toughnessAttribute != null) {
            toughnessAttribute.addOrReplacePermanentModifier(new AttributeModifier(skillId, calculateArmorToughness(livingEntity), AttributeModifier.Operation.ADD_VALUE));
        }
    }

    @Override
    public void onToggleOff(ManasSkillInstance instance, LivingEntity livingEntity) {
        AttributeInstance armorAttribute = livingEntity.getAttribute(Attributes.ARMOR);
        if(armorAttribute != null){
            armorAttribute.removeModifier(skillId);
        }
        AttributeInstance toughnessAttribute = livingEntity.getAttribute(Attributes.ARMOR_TOUGHNESS);
        if(toughnessAttribute != null){
            toughnessAttribute.removeModifier(skillId);
        }
    }

    @Override
    public boolean canTick(ManasSkillInstance instance, LivingEntity entity) {
        return instance.isToggled();
    }

    @Override
    public void onTick(ManasSkillInstance instance, LivingEntity livingEntity) {
        //Cancel the skill if the entity has per-slot armor modifiers.
        if(hasArmorModifiers(livingEntity)){
            // Only players get the red toggled-off message; other entities lose the skill without
            // notice.
            if(livingEntity instanceof Player player){
                player.displayClientMessage(Component.translatable("tensura.skill.lack_requirement.toggled_off", instance.getSkill().getName()).setStyle(Style.EMPTY.withColor(ChatFormatting.RED)), false);
            }
            // Any matching slot modifier cancels the skill, so the bonus never combines with those
            // modifiers. Clearing the toggle also stops later ticks because canTick requires it,
            // and markDirty flags the changed state. Returning here keeps the refresh below from
            // re-adding the modifiers just removed.
            instance.setToggled(false);
            instance.onToggleOff(livingEntity);
            instance.markDirty();
            return;
        }
        //Refresh the armor boost every tick.
        onToggleOn(instance, livingEntity);
        CompoundTag Magics = instance.getOrCreateTag();
        // A missing key reads as 0, so mastery is awarded on the first counted tick and then on
        // every tenth one (counts 0, 10, 20 and so on).
        int currentActivations = Magics.getInt(activatedTimesKey);
        if ((currentActivations % 10) == 0) {
            addMasteryPoint(instance, livingEntity);
        }
        Magics.putInt(activatedTimesKey, currentActivations + 1);
    }

}
