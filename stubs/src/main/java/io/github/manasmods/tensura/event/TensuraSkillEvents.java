// Stand-in for Tensura's TensuraSkillEvents: listener lists for skill plunder and skill griefing.
package io.github.manasmods.tensura.event;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import io.github.manasmods.manascore.event.ManasEvent;
import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public final class TensuraSkillEvents {
    public static final Event<SkillPlunder> SKILL_PLUNDER = ManasEvent.create(SkillPlunder.class);
    public static final Event<SkillGrief> SKILL_GRIEF_PRE = ManasEvent.create(SkillGrief.class);

    private TensuraSkillEvents() {
    }

    @FunctionalInterface
    public interface SkillPlunder {
        /** The last argument holds the plundered skill (a Changeable of ManasSkill). */
        @SuppressWarnings("rawtypes")
        EventResult plunder(@Nullable Entity target, @Nullable Entity user, boolean instant, Changeable skill);
    }

    @FunctionalInterface
    public interface SkillGrief {
        EventResult grief(@Nullable ManasSkillInstance instance, Level level, @Nullable Entity user, double x, double y, double z);
    }
}
