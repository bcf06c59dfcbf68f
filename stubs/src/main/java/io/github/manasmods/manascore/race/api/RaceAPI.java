// Stand-in for ManasCore's RaceAPI: each entity's race, kept in memory.
package io.github.manasmods.manascore.race.api;

import dev.architectury.event.EventResult;
import io.github.manasmods.manascore.network.api.util.Changeable;
import net.minecraft.world.entity.LivingEntity;
import org.jetbrains.annotations.Nullable;

import java.util.Map;
import java.util.WeakHashMap;

public final class RaceAPI {
    private static final Map<LivingEntity, ManasRaceInstance> RACES = new WeakHashMap<>();

    private RaceAPI() {
    }

    @Nullable
    public static synchronized ManasRaceInstance getRaceFrom(LivingEntity entity) {
        return RACES.get(entity);
    }

    /** Sets the race unless a SET_RACE listener refuses it. */
    public static synchronized boolean setRace(LivingEntity entity, ManasRaceInstance instance) {
        ManasRaceInstance old = RACES.get(entity);
        EventResult result = RaceEvents.SET_RACE.invoker().set(old, entity, instance, old != null, Changeable.of(true), Changeable.of(true));
        if (result.isFalse()) return false;
        RACES.put(entity, instance);
        instance.getRace().onRaceSet(instance, entity);
        return true;
    }

    public static boolean setRace(LivingEntity entity, ManasRace race) {
        return setRace(entity, race.createDefaultInstance());
    }
}
