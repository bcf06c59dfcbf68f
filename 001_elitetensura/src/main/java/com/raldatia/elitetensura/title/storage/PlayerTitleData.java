package com.raldatia.elitetensura.title.storage;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

/**
 * Per-player title state: unlocked/active title sets, synergy state
 * ({@link #activeSynergies}/{@link #optedOutSynergies}/
 * {@link #enabledSynergies}/{@link #availableSynergies}), the
 * {@link #evolvedTitles} set and the showcase selection, plus
 * holder/availability queries. The {@code Set<String>}→{@link ListTag} write/read
 * pair is centralised in {@link #writeStringSet(Set)}/{@link #readStringSet(ListTag, Set)}.
 */
public final class PlayerTitleData {
    /**
     * All sets are LinkedHashSets, so getters and saved lists keep insertion order.
     */
    private final Set<String> unlockedTitles = new LinkedHashSet<>();
    private final Set<String> activeTitles = new LinkedHashSet<>();
    private final Set<String> activeSynergies = new LinkedHashSet<>();
    private final Set<String> optedOutSynergies = new LinkedHashSet<>();
    private final Set<String> enabledSynergies = new LinkedHashSet<>();
    private final Set<String> availableSynergies = new LinkedHashSet<>();
    /** Evolved title ids; kept separate from {@link #unlockedTitles}. */
    private final Set<String> evolvedTitles = new LinkedHashSet<>();
    /** How the featured showcase title is chosen (see {@link ShowcaseMode}). Default AUTO. */
    private ShowcaseMode showcaseMode = ShowcaseMode.AUTO;
    /** The pinned title key when {@link #showcaseMode} is PINNED, else null. */
    @Nullable
    private String showcaseId = null;

    public static final String unlockedTitlesKey = "UnlockedTitles";
    public static final String activeTitlesKey = "ActiveTitles";
    public static final String activeSynergiesKey = "ActiveSynergies";
    public static final String optedOutSynergiesKey = "OptedOutSynergies";
    public static final String enabledSynergiesKey = "EnabledSynergies";
    public static final String availableSynergiesKey = "AvailableSynergies";
    public static final String evolvedTitlesKey = "EvolvedTitles";
    public static final String showcaseModeKey = "ShowcaseMode";
    public static final String showcaseIdKey = "ShowcaseId";

    /** How the featured showcase title is picked. Persisted (as its name). */
    public enum ShowcaseMode {
        AUTO,
        PINNED,
        HIDDEN
    }

    public ShowcaseMode getShowcaseMode() { return this.showcaseMode; }

    @Nullable
    public String getShowcaseId() { return this.showcaseId; }

    /**
     * No check that titleId is active or unlocked; such a pin stays until deactivation, removal,
     * clearAll or retainTitles clears it.
     */
    public void pinShowcase(String titleId) {
        this.showcaseMode = ShowcaseMode.PINNED;
        this.showcaseId = titleId;
    }

    public void setAutoShowcase() {
        this.showcaseMode = ShowcaseMode.AUTO;
        this.showcaseId = null;
    }

    public void hideShowcase() {
        this.showcaseMode = ShowcaseMode.HIDDEN;
        this.showcaseId = null;
    }

    /** Drops a PINNED selection for {@code titleId} back to AUTO; a no-op otherwise. */
    private void clearPinIfMatches(String titleId) {
        // Calls equals on titleId, so titleId must not be null; a null showcaseId simply fails the
        // match.
        if (this.showcaseMode == ShowcaseMode.PINNED && titleId.equals(this.showcaseId)) setAutoShowcase();
    }

    /** Downgrades a PINNED selection to AUTO when the pinned title is no longer active. */
    private void clearPinIfUnowned() {
        // Also catches PINNED with a null id.
        if (this.showcaseMode == ShowcaseMode.PINNED && (this.showcaseId == null || !this.activeTitles.contains(this.showcaseId))) {
            setAutoShowcase();
        }
    }

    public void unlockTitle(String titleKey) {
        // Unlocking does not activate; activateTitle must be called separately.
        this.unlockedTitles.add(titleKey);
    }

    public void activateTitle(String titleKey) {
        // Titles held only as evolved cannot be activated here, even though hasTitle reports them
        // as held.
        if (this.unlockedTitles.contains(titleKey)) {
            this.activeTitles.add(titleKey);
        }
    }

    public void deactivateTitle(String titleKey) {
        this.activeTitles.remove(titleKey);
        // The pin is dropped only when it names this exact title; other pins stay.
        clearPinIfMatches(titleKey);
    }

    public void deactivateAllTitles() {
        this.activeTitles.clear();
        // With activeTitles empty, any PINNED selection falls back to AUTO; HIDDEN stays HIDDEN.
        clearPinIfUnowned();
    }

    /**
     * Drops {@code titleKey} from both {@link #activeTitles} and
     * {@link #unlockedTitles}. Returns {@code true} if it was unlocked.
     */
    public boolean removeTitle(String titleKey) {
        this.activeTitles.remove(titleKey);
        // evolvedTitles is untouched, so hasTitle can still return true after this.
        clearPinIfMatches(titleKey);
        return this.unlockedTitles.remove(titleKey);
    }

    public void addEvolvedTitle(String titleKey) {
        this.evolvedTitles.add(titleKey);
    }

    public void removeEvolvedTitle(String titleKey) {
        this.evolvedTitles.remove(titleKey);
    }

    public boolean hasEvolvedTitle(String titleKey) {
        return this.evolvedTitles.contains(titleKey);
    }

    /** The current evolved title set, in insertion order. */
    public Set<String> getEvolvedTitles() {
        return Collections.unmodifiableSet(this.evolvedTitles);
    }

    /** True if this title is either unlocked or evolved. */
    public boolean hasTitle(String titleKey) {
        return this.unlockedTitles.contains(titleKey) || this.evolvedTitles.contains(titleKey);
    }

    /**
     * Distinct held titles: {@link #unlockedTitles} plus evolved ids that are not
     * also unlocked.
     */
    public int countTitles() {
        int extra = 0;
        // Example: unlocked {a, b} and evolved {b, c} give 2 + 1 = 3, because b is counted once.
        for (String id : this.evolvedTitles) if (!this.unlockedTitles.contains(id)) extra++;
        return this.unlockedTitles.size() + extra;
    }

    /** Drops evolved-title entries whose id is no longer in {@code currentIds}. */
    public void retainEvolvedTitles(Set<String> currentIds) {
        // An empty currentIds clears every evolved title.
        this.evolvedTitles.removeIf(id -> !currentIds.contains(id));
    }

    public void addSynergy(String synergyKey) {
        this.activeSynergies.add(synergyKey);
    }

    public void removeSynergy(String synergyKey) {
        this.activeSynergies.remove(synergyKey);
    }

    public Set<String> getActiveSynergies() {
        return Collections.unmodifiableSet(this.activeSynergies);
    }

    public void optOutSynergy(String synergyKey) {
        this.optedOutSynergies.add(synergyKey);
    }

    /** Removes the opt-out marker. No-op if not opted out. */
    public void cancelOptOut(String synergyKey) {
        this.optedOutSynergies.remove(synergyKey);
    }

    public boolean isOptedOut(String synergyKey) {
        return this.optedOutSynergies.contains(synergyKey);
    }

    /** The opted-out synergy set, insertion-ordered and unmodifiable. */
    public Set<String> getOptedOutSynergies() {
        return Collections.unmodifiableSet(this.optedOutSynergies);
    }

    /**
     * Marks a synergy enabled. Mutually exclusive with
     * {@link #addAvailableSynergy}: enabling removes the synergy from
     * {@code availableSynergies}.
     */
    public void enableSynergy(String synergyKey) {
        // Leaves activeSynergies and opt-outs unchanged.
        this.enabledSynergies.add(synergyKey);
        this.availableSynergies.remove(synergyKey);
    }

    /** Removes only the enabled marker. */
    public void disableSynergy(String synergyKey) {
        this.enabledSynergies.remove(synergyKey);
    }

    public boolean isSynergyEnabled(String synergyKey) {
        return this.enabledSynergies.contains(synergyKey);
    }

    public Set<String> getEnabledSynergies() {
        return Collections.unmodifiableSet(this.enabledSynergies);
    }

    /** Marks a synergy as available, awaiting opt-in. */
    public void addAvailableSynergy(String synergyKey) {
        // Leaves enabledSynergies unchanged; only enableSynergy removes the other marker.
        this.availableSynergies.add(synergyKey);
    }

    /** Removes only the available marker. */
    public void removeAvailableSynergy(String synergyKey) {
        this.availableSynergies.remove(synergyKey);
    }

    public Set<String> getAvailableSynergies() {
        return Collections.unmodifiableSet(this.availableSynergies);
    }

    public void clearAll() {
        // The showcase mode is left as is unless it is PINNED.
        this.activeTitles.clear();
        this.unlockedTitles.clear();
        this.evolvedTitles.clear();
        this.activeSynergies.clear();
        this.optedOutSynergies.clear();
        this.enabledSynergies.clear();
        this.availableSynergies.clear();
        // No active title remains, so a PINNED selection falls back to AUTO.
        clearPinIfUnowned();
    }

    /**
     * Keeps only the active and unlocked titles whose id is present in
     * {@code currentIds}, clears the enabled/available synergy sets wholesale and
     * falls back to AUTO if the pinned title is no longer active.
     * {@code evolvedTitles} is not touched here; see {@link #retainEvolvedTitles}.
     */
    public void retainTitles(Set<String> currentIds) {
        this.activeTitles.removeIf(id -> !currentIds.contains(id));
        this.unlockedTitles.removeIf(id -> !currentIds.contains(id));
        // Enabled and available synergies are cleared whichever titles remain; active synergies
        // and opt-outs are kept.
        this.enabledSynergies.clear();
        this.availableSynergies.clear();
        clearPinIfUnowned();
    }

    public boolean hasUnlockedTitle(String titleKey) { return this.unlockedTitles.contains(titleKey); }

    public boolean hasActiveTitle(String titleKey) { return this.activeTitles.contains(titleKey); }

    public Set<String> getUnlockedTitles() { return Collections.unmodifiableSet(this.unlockedTitles); }

    public Set<String> getActiveTitles() { return Collections.unmodifiableSet(this.activeTitles); }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.put(unlockedTitlesKey, writeStringSet(this.unlockedTitles));
        tag.put(activeTitlesKey, writeStringSet(this.activeTitles));
        tag.put(activeSynergiesKey, writeStringSet(this.activeSynergies));
        tag.put(optedOutSynergiesKey, writeStringSet(this.optedOutSynergies));
        tag.put(enabledSynergiesKey, writeStringSet(this.enabledSynergies));
        tag.put(availableSynergiesKey, writeStringSet(this.availableSynergies));
        tag.put(evolvedTitlesKey, writeStringSet(this.evolvedTitles));
        tag.putString(showcaseModeKey, this.showcaseMode.name());
        // Only a PINNED mode writes an id, so AUTO and HIDDEN load with a null showcaseId.
        if (this.showcaseMode == ShowcaseMode.PINNED && this.showcaseId != null) {
            tag.putString(showcaseIdKey, this.showcaseId);
        }
        return tag;
    }

    public static PlayerTitleData fromTag(CompoundTag tag) {
        PlayerTitleData data = new PlayerTitleData();
        readStringSet(tag.getList(unlockedTitlesKey, Tag.TAG_STRING), data.unlockedTitles);
        readStringSet(tag.getList(activeTitlesKey, Tag.TAG_STRING), data.activeTitles);
        readStringSet(tag.getList(activeSynergiesKey, Tag.TAG_STRING), data.activeSynergies);
        readStringSet(tag.getList(optedOutSynergiesKey, Tag.TAG_STRING), data.optedOutSynergies);
        readStringSet(tag.getList(enabledSynergiesKey, Tag.TAG_STRING), data.enabledSynergies);
        readStringSet(tag.getList(availableSynergiesKey, Tag.TAG_STRING), data.availableSynergies);
        readStringSet(tag.getList(evolvedTitlesKey, Tag.TAG_STRING), data.evolvedTitles);

        // Restore the showcase mode; an unknown name falls back to AUTO, and a PINNED
        // mode without a stored id degrades to AUTO.
        if (tag.contains(showcaseModeKey, Tag.TAG_STRING)) {
            // valueOf is case-sensitive and throws on any name that is not a constant; a missing
            // key keeps the default AUTO.
            try { data.showcaseMode = ShowcaseMode.valueOf(tag.getString(showcaseModeKey)); }
            catch (IllegalArgumentException ignored) { data.showcaseMode = ShowcaseMode.AUTO; }
        }
        if (data.showcaseMode == ShowcaseMode.PINNED) {
            // The string-type check leaves the id null when it is missing or stored as another
            // type.
            data.showcaseId = tag.contains(showcaseIdKey, Tag.TAG_STRING)
                    ? tag.getString(showcaseIdKey) : null;
            if (data.showcaseId == null) data.showcaseMode = ShowcaseMode.AUTO;
        }
        return data;
    }

    private static ListTag writeStringSet(Set<String> set) {
        ListTag list = new ListTag();
        for (String s : set) {
            list.add(StringTag.valueOf(s));
        }
        return list;
    }

    private static void readStringSet(ListTag list, Set<String> target) {
        for (Tag t : list) {
            target.add(t.getAsString());
        }
    }
}
