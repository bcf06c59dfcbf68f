package com.raldatia.elitetensura.schedule;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.storage.OverworldSavedData;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

/**
 * Persistent table of scheduled events, saved to the overworld's saved data.
 */
public class ScheduleStorage extends SavedData {

    private static final String DATA_NAME = "elitetensura_schedules";

    /**
     * Ids are unique within this list; addEvent and load maintain that.
     */
    private final List<ScheduledEvent> events = new ArrayList<>();
    /** Next id to assign; persisted so ids stay unique across restarts. */
    private int nextId = 1;

    public static ScheduleStorage create() {
        return new ScheduleStorage();
    }

    public static ScheduleStorage load(CompoundTag tag, HolderLookup.Provider registries) {
        ScheduleStorage data = new ScheduleStorage();
        // Read once so every row is timed from the same instant. Occurrences that fell while the
        // server was down are not run; each row resumes at its next fire after this moment.
        long now = System.currentTimeMillis();
        for (Tag raw : tag.getList("Events", Tag.TAG_COMPOUND)) {
            ScheduledEvent event = ScheduledEvent.fromTag((CompoundTag) raw, now);
            if (event == null) {
                // Unknown type or unparsable spec — drop it rather than keep a
                // row we cannot run.
                EliteTensuraAddon.LOGGER.warn("[Schedule] dropping unreadable schedule row: {}", raw);
                continue;
            }
            data.events.add(event);
        }
        // A missing NextId reads as 0 and is clamped to 1. It is then raised past the largest
        // loaded id: stored NextId 3 with a row id 7 gives 8, so ids are never reused.
        data.nextId = Math.max(1, tag.getInt("NextId"));
        for (ScheduledEvent event : data.events) {
            data.nextId = Math.max(data.nextId, event.id + 1);
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (ScheduledEvent event : events) {
            list.add(event.toTag());
        }
        tag.put("Events", list);
        tag.putInt("NextId", nextId);
        return tag;
    }

    /**
     * No data fixer is given, so saved tags are read exactly as written.
     */
    public static final SavedData.Factory<ScheduleStorage> FACTORY = new SavedData.Factory<>(
            ScheduleStorage::create,
            ScheduleStorage::load,
            null
    );

    /** Fetch (or lazily create) the schedule table from the overworld. */
    public static ScheduleStorage get(MinecraftServer server) {
        return OverworldSavedData.computeData(server, FACTORY, DATA_NAME);
    }

    /**
     * The spec's next fire time after {@code afterMillis}, as epoch millis —
     * or {@link Long#MAX_VALUE} when the spec has none.
     */
    public static long computeNextFire(ScheduleSpec spec, long afterMillis) {
        // Specs are evaluated in the host's default time zone; changing that zone shifts every
        // fire time.
        ZonedDateTime from = Instant.ofEpochMilli(afterMillis).atZone(ZoneId.systemDefault());
        ZonedDateTime next = spec.nextAfter(from);
        // Long.MAX_VALUE is the "never again" sentinel that the ticker skips.
        return next == null ? Long.MAX_VALUE : next.toInstant().toEpochMilli();
    }

    /** Read-only view of the current schedule table. */
    public List<ScheduledEvent> getEvents() {
        // Only the list structure is locked. The ticker still mutates row fields through this view
        // and must call setDirty afterwards.
        return Collections.unmodifiableList(events);
    }

    /** A schedule row by id, or {@code null}. */
    @Nullable
    public ScheduledEvent find(int id) {
        for (ScheduledEvent event : events) {
            if (event.id == id) return event;
        }
        return null;
    }

    /**
     * Add an event and persist. The first fire is computed from {@code nowMillis}.
     */
    public ScheduledEvent addEvent(EventType type, ScheduleSpec spec, String args, long nowMillis) {
        // The post-increment gives this row the current counter value and advances the counter for
        // the next row.
        ScheduledEvent event = new ScheduledEvent(nextId++, type, spec, args, computeNextFire(spec, nowMillis));
        events.add(event);
        setDirty();
        return event;
    }

    /** Delete an event by id. Returns {@code true} when a row was removed. */
    public boolean remove(int id) {
        // Ids are unique, so at most one row matches.
        boolean removed = events.removeIf(e -> e.id == id);
        if (removed) setDirty();
        return removed;
    }

    /** Delete every scheduled event. */
    public void clear() {
        // Returns early on an empty table so no needless save is triggered.
        if (events.isEmpty()) return;
        events.clear();
        setDirty();
    }
}
