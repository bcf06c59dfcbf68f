// Stand-in for ManasCore's RaceEvents: listeners called when an entity's race is set.
package io.github.manasmods.manascore.race.api;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import io.github.manasmods.manascore.event.ManasEvent;
import io.github.manasmods.manascore.network.api.util.Changeable;
import net.minecraft.world.entity.LivingEntity;
import org.jetbrains.annotations.Nullable;

public final class RaceEvents {
    public static final Event<SetRace> SET_RACE = ManasEvent.create(SetRace.class);

    private RaceEvents() {
    }

    @FunctionalInterface
    public interface SetRace {
        EventResult set(@Nullable ManasRaceInstance oldRace, LivingEntity entity, ManasRaceInstance newRace, boolean hasOldRace,
                        Changeable<Boolean> resetExistingData, Changeable<Boolean> sendInfoToClient);
    }
}
