// Stand-in for ManasCore's SkillEvents: listener lists for skill learning, mastery, activation and toggling.
package io.github.manasmods.manascore.skill.api;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import io.github.manasmods.manascore.event.ManasEvent;
import io.github.manasmods.manascore.network.api.util.Changeable;
import net.minecraft.world.entity.LivingEntity;

public final class SkillEvents {
    public static final Event<SkillUpdate> UNLOCK_SKILL = ManasEvent.create(SkillUpdate.class);
    public static final Event<SkillUpdate> SKILL_MASTERY = ManasEvent.create(SkillUpdate.class);
    public static final Event<SkillActivation> ACTIVATE_SKILL = ManasEvent.create(SkillActivation.class);
    public static final Event<SkillToggle> TOGGLE_SKILL = ManasEvent.create(SkillToggle.class);

    private SkillEvents() {
    }

    @FunctionalInterface
    public interface SkillUpdate {
        EventResult update(ManasSkillInstance instance, LivingEntity entity, Changeable<Double> mastery);
    }

    @FunctionalInterface
    public interface SkillActivation {
        EventResult activateSkill(Changeable<ManasSkillInstance> instance, LivingEntity entity, int keyNumber, int mode);
    }

    @FunctionalInterface
    public interface SkillToggle {
        EventResult toggleSkill(Changeable<ManasSkillInstance> instance, LivingEntity entity);
    }
}
