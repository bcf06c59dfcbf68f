/*
 * Defines a seven-mode ultimate skill that also acts as a spatial storage. A mode index from 1 to
 * 7 drives everything else: nextMode cycles through the modes with wraparound, getModeName and
 * magiculeCost switch on the mode, and the held attribute modifier and the scroll-adjusted range
 * apply only in particular modes. The skill can only be obtained when Refs.CheckIfGrantOurbo
 * approves the player. The storage contents and the range live in the skill instance's tag, which
 * is shared by onScroll and getSpatialStorage.
 */
package com.raldatia.elitetensura.ability.skill.ultimate;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.ISpatialStorage;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.menu.container.SpatialStorageContainer;
import com.raldatia.elitetensura.untils.Refs;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.NotNull;

public class OuroborosSkill extends Skill implements ISpatialStorage {
    /**
     * Holds the same UUID text that the constructor passes to addHeldAttributeModifier.
     */
    private static final String Ouroboros ="f60898e1-4393-4874-a1cc-d2fbaf0d9439";
    public OuroborosSkill() {
        super(Skill.SkillType.ULTIMATE);
        // A MULTIPLY_TOTAL modifier of -0.50 multiplies the final value of Attributes.f_22279_ by
        // 0.5. It is applied only through addHeldAttributeModifiers, which permits it in mode 5
        // alone.
        addHeldAttributeModifier(Attributes.f_22279_,
                "f60898e1-4393-4874-a1cc-d2fbaf0d9439",-0.50D,
                AttributeModifier.Operation.MULTIPLY_TOTAL);

    }

    public ResourceLocation getSkillIcon() {
        return new ResourceLocation("elitetensura","textures/skill/ultimate/ouroborosskill.png");
    }

    public boolean meetEPRequirement(Player entity, double newEP){
        // The decision rests entirely on Refs.CheckIfGrantOurbo; the newEP argument is not
        // consulted.
        if(Refs.CheckIfGrantOurbo(entity))
            return true;
        else
            return false;
    }

    public int getMasteryOnEPAcquirement(Player entity) {
        return 0;
    }

    public int getMaxMastery() {
        return 3000;
    }

    public double getObtainingEpCost() {
        // The skill costs 350 million EP to obtain.
        return 3.5e8;
    }

    public double learningCost() {
        return 2000;
    }

    public boolean canBeToggled(ManasSkillInstance instance, LivingEntity entity) {
        return true;
    }

    public int modes() {
        return 7;
    }

    public int nextMode(LivingEntity entity, TensuraSkillInstance instance, boolean reverse) {
        if (reverse) {
            // Wraps in both directions: going back from mode 1 gives mode 7, and going forward
            // from mode 7 gives mode 1.
            return (instance.getMode() == 1) ? 7 : (instance.getMode() - 1);
        } else {
            return (instance.getMode() == 7) ? 1 : (instance.getMode() + 1);
        }
    }
    public Component getModeName(int mode) {
        MutableComponent modeComponent;
        // Modes 2, 3, 4, 6 and 7 reuse the base mod's translation keys, while modes 1 and 5 use
        // this mod's keys. Any value outside 1 to 7 falls through to the literal key "ERROR".
        switch (mode) {
            case 1:
                modeComponent = Component.m_237115_("elitetensura.skill.mode.ouroboros.predation");
                break;
            case 2:
                modeComponent = Component.m_237115_("tensura.skill.mode.predator.stomach");
                break;
            case 3:
                modeComponent = Component.m_237115_("tensura.skill.mode.predator.mimicry");
                break;
            case 4:
                modeComponent = Component.m_237115_("tensura.skill.mode.infinity_prison.imprison");
                break;
            case 5:
                modeComponent = Component.m_237115_("elitetensura.skill.mode.ouroboros.soulsteal");
                break;
            case 6:
                modeComponent = Component.m_237115_("tensura.skill.mode.starved.receive");
                break;
            case 7:
                modeComponent = Component.m_237115_("tensura.skill.mode.starved.provide");
                break;
            default:
                modeComponent = Component.m_237115_("ERROR");
                break;
        }
        return modeComponent;
    }
    public boolean canIgnoreCoolDown(ManasSkillInstance instance, LivingEntity entity) {
        // The cooldown is skipped only in mode 1, and only when entity.m_6144_() is true.
        return (instance.getMode() == 1 && entity.m_6144_());
    }

    public double magiculeCost(LivingEntity entity, ManasSkillInstance instance) {
        double cost;
        // Mode 1 costs 5,875,000 magicules and mode 5 costs 85,000; every other mode costs 5,000.
        switch (instance.getMode()) {
            case 1:
                cost = 5.875E6D;
                break;
            case 5:
                cost = 85000.0D;
                break;
            default:
                cost = 5000.0D;
                break;
        }
        return cost;
    }

    @Override
    public void addHeldAttributeModifiers(ManasSkillInstance instance, LivingEntity entity) {
        // The call to the superclass is gated so that the held modifier registered in the
        // constructor takes effect only in mode 5.
        if (instance.getMode() == 5)
            super.addHeldAttributeModifiers(instance, entity);
    }

    public boolean onHeld(ManasSkillInstance instance, LivingEntity e, int heldTicks) {
        return false;
    }

    public void onScroll(ManasSkillInstance instance, LivingEntity entity, double delta) {
        if (instance.getMode() == 1) {
            CompoundTag tag = instance.getOrCreateTag();
            // The range wraps instead of clamping. For example, 15 plus a delta of 1 gives 16,
            // which becomes 3, and 3 minus 1 gives 2, which becomes 15.
            double newRange = tag.m_128459_("range") + delta;
            if (newRange > 15.0D) {
                newRange = 3.0D;
            } else if (newRange < 3.0D) {
                newRange = 15.0D;
            }
            // The tag is written, the player is notified and the instance is marked dirty only
            // when the range actually changes.
            if (tag.m_128459_("range") != newRange) {
                tag.m_128347_("range", newRange);
                if (entity instanceof Player) {
                    Player player = (Player)entity;
                    // The true flag shows the new range as an action-bar style message instead of
                    // a chat message.
                    player.m_5661_(
                            Component.m_237110_("tensura.skill.range", new Object[] { Double.valueOf(newRange) })
                                    .m_6270_(Style.f_131099_.m_131140_(ChatFormatting.DARK_AQUA)), true);
                }
                instance.markDirty();
            }
        }
    }

    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {}

    @NotNull
    public SpatialStorageContainer getSpatialStorage(ManasSkillInstance instance) {
        // A new container is built on every call and filled from the instance tag, so the tag is
        // where the stored contents live between calls.
        SpatialStorageContainer container = new SpatialStorageContainer(81, 666);
        // In NBT, type id 10 selects compound entries in the "SpatialStorage" list.
        container.m_7797_(instance.getOrCreateTag().m_128437_("SpatialStorage", 10));
        return container;
    }
}
