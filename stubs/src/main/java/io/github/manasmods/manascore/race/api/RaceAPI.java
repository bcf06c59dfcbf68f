// Stand-in for ManasCore's RaceAPI: each entity's race, kept in memory.
package io.github.manasmods.manascore.race.api;

import dev.architectury.event.EventResult;
import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.race.impl.RaceRegistry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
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

    /** The entity's race in the save form kept with the entity (race id and tag); empty without a race. */
    public static synchronized CompoundTag save(LivingEntity entity) {
        CompoundTag nbt = new CompoundTag();
        ManasRaceInstance instance = RACES.get(entity);
        if (instance == null || instance.getRace().getRegistryName() == null) return nbt;
        nbt.putString("race", instance.getRace().getRegistryName().toString());
        if (instance.getTag() != null) nbt.put("tag", instance.getTag().copy());
        return nbt;
    }

    /** Puts back the race save wrote, as the host loads the entity: no SET_RACE event. */
    public static synchronized void load(LivingEntity entity, CompoundTag nbt) {
        ResourceLocation id = ResourceLocation.tryParse(nbt.getString("race"));
        ManasRace race = id == null ? null : RaceRegistry.RACES.get(id);
        if (race == null) return;
        ManasRaceInstance instance = race.createDefaultInstance();
        if (nbt.contains("tag")) instance.getOrCreateTag().merge(nbt.getCompound("tag"));
        RACES.put(entity, instance);
    }
}
