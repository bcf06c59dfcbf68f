package com.raldatia.elitetensura.schedule;

import net.minecraft.nbt.CompoundTag;

import org.jetbrains.annotations.Nullable;

/**
 * One row in the schedule table: an event type, its spec, optional trailing args,
 * and the wall-clock moment it next fires.
 */
public final class ScheduledEvent {

    /**
     * Assigned by ScheduleStorage from its persisted counter.
     */
    public final int id;
    public final EventType type;
    public final ScheduleSpec spec;
    /** Spec text, as saved to the tag. */
    public final String specText;
    /** Extra args for the event; empty when none. */
    public final String args;

    /** Epoch millis this event next becomes due. {@code Long.MAX_VALUE} = never again. */
    public long nextFireMillis;
    /** Epoch millis of the most recent fire, or 0 if it has never run. */
    public long lastFiredMillis;
    /** Transient per-occurrence flag — has the upcoming-warning been sent? Not persisted. */
    public boolean announced;

    public ScheduledEvent(int id, EventType type, ScheduleSpec spec, String args, long nextFireMillis) {
        this.id = id;
        this.type = type;
        this.spec = spec;
        // specText is derived once here and is what gets saved. It must parse back through
        // ScheduleSpec.parse, or the row is dropped on load.
        this.specText = spec.toText();
        // Normalized so args is never null and toTag always writes a string.
        this.args = args == null ? "" : args;
        this.nextFireMillis = nextFireMillis;
    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("id", id);
        tag.putString("type", type.getKey());
        tag.putString("spec", specText);
        tag.putString("args", args);
        tag.putLong("lastFired", lastFiredMillis);
        // nextFireMillis is recomputed from the spec on load; `announced` is not saved.
        return tag;
    }

    /**
     * Reconstruct a row, recomputing its next fire relative to {@code nowMillis}.
     * Returns {@code null} when the type is unknown or the spec does not parse,
     * so the caller can drop the row.
     */
    @Nullable
    public static ScheduledEvent fromTag(CompoundTag tag, long nowMillis) {
        // A missing type reads as "", which resolves to null, so the row is dropped.
        EventType type = EventType.fromKey(tag.getString("type"));
        if (type == null) return null;

        ScheduleSpec spec;
        try {
            spec = ScheduleSpec.parse(tag.getString("spec"));
        } catch (IllegalArgumentException e) {
            return null;
        }

        // A missing id reads as 0; ScheduleStorage.load then moves nextId past it.
        ScheduledEvent event = new ScheduledEvent(
                tag.getInt("id"), type, spec, tag.getString("args"),
                ScheduleStorage.computeNextFire(spec, nowMillis)
        );
        // A missing lastFired reads as 0, meaning "never run".
        event.lastFiredMillis = tag.getLong("lastFired");
        return event;
    }
}
