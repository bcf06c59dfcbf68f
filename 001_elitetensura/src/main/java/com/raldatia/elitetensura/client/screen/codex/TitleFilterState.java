package com.raldatia.elitetensura.client.screen.codex;

import com.raldatia.elitetensura.network.packet.s2c.SyncTitleDataPacket;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Mutable, client-only filter and sort state for the titles list.
 *
 * <p>Filters compose by AND across dimensions and OR within a dimension:
 * a title is shown when it matches <em>any</em> selected status, <em>any</em>
 * selected rarity, <em>and</em> at least one of its tags is among the selected
 * tags — each dimension being skipped when its selection is empty. The search
 * box is a separate layer handled by {@link TitlesTab}.
 */
public class TitleFilterState {

    /**
     * Display status of a title entry, derived from the booleans on
     * {@link SyncTitleDataPacket.TitleEntry}.
     */
    public enum Status { ACTIVE, UNLOCKED, LOCKED }

    /**
     * Sort modes.
     */
    public enum SortMode {
        RARITY("Rarity"),
        NAME("A-Z"),
        STATUS("Status");

        public final String label;

        SortMode(String label) {
            this.label = label;
        }

        /** Cycles to the next mode, wrapping around. */
        public SortMode next() {
            // Wraps in declaration order, RARITY → NAME → STATUS → RARITY. Reordering the
            // constants changes what the sort button cycles through.
            return values()[(ordinal() + 1) % values().length];
        }
    }

    /** Selected statuses (empty = all). */
    public final Set<Status> statusFilter = EnumSet.noneOf(Status.class);

    /** Selected rarity names, upper-case (empty = all). */
    public final Set<String> rarityFilter = new LinkedHashSet<>();

    /** Selected tags (empty = all). */
    public final Set<String> tagFilter = new LinkedHashSet<>();

    /** The active sort mode, cycled via {@link TitlesTab}'s sort button. */
    public SortMode sortMode = SortMode.RARITY;

    /**
     * Active takes priority over unlocked, so an active entry is always ACTIVE whatever its
     * unlocked flag says.
     */
    public static Status statusOf(SyncTitleDataPacket.TitleEntry entry) {
        if (entry.active()) return Status.ACTIVE;
        return entry.unlocked() ? Status.UNLOCKED : Status.LOCKED;
    }

    /** Whether the entry passes every active filter dimension. */
    public boolean matches(SyncTitleDataPacket.TitleEntry entry) {
        if (!statusFilter.isEmpty() && !statusFilter.contains(statusOf(entry))) return false;
        // The entry's rarity is upper-cased before the lookup, so values added to rarityFilter
        // must already be upper-case or they never match.
        if (!rarityFilter.isEmpty() && !rarityFilter.contains(entry.rarity().toUpperCase())) return false;
        if (!tagFilter.isEmpty()
                && entry.tags().stream().noneMatch(tagFilter::contains)) return false;
        return true;
    }

    /** Number of dimensions with an active (non-empty) selection. */
    public int activeFilterCount() {
        int count = 0;
        if (!statusFilter.isEmpty()) count++;
        if (!rarityFilter.isEmpty()) count++;
        if (!tagFilter.isEmpty()) count++;
        return count;
    }

    /** Resets every filter dimension (the sort mode is kept). */
    public void clear() {
        statusFilter.clear();
        rarityFilter.clear();
        tagFilter.clear();
    }

    /** The comparator for the current {@link #sortMode}. */
    public Comparator<SyncTitleDataPacket.TitleEntry> comparator() {
        return switch (sortMode) {
            case RARITY -> Comparator.comparingInt(e -> RarityPalette.rank(e.rarity()));
            // Lower-cased so that letter case does not affect the A-Z order.
            case NAME -> Comparator.comparing(e -> e.name().toLowerCase());
            // Ordinal order puts ACTIVE first, then UNLOCKED, then LOCKED. Reordering Status
            // changes this sort. Ties fall back to rarity order.
            case STATUS -> Comparator
                    .<SyncTitleDataPacket.TitleEntry>comparingInt(e -> statusOf(e).ordinal())
                    .thenComparingInt(e -> RarityPalette.rank(e.rarity()));
        };
    }

    /** Adds the value, or removes it if it was already present. */
    public static <T> void toggle(Set<T> set, T value) {
        // Relies on remove() returning false when the value was absent.
        if (!set.remove(value)) set.add(value);
    }
}
