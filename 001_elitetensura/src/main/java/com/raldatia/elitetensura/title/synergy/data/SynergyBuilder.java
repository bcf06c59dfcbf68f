package com.raldatia.elitetensura.title.synergy.data;

import com.raldatia.elitetensura.title.bonus.TitleBonus;
import com.raldatia.elitetensura.title.bonus.impl.AttributeBonus;
import com.raldatia.elitetensura.title.bonus.impl.CustomStatBonus;
import com.raldatia.elitetensura.title.bonus.impl.EffectBonus;
import com.raldatia.elitetensura.title.rarity.TitleRarity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Fluent builder returned by {@link SynergyData#builder(String, String)}.
 * Not thread-safe.
 */
public final class SynergyBuilder {

    private final String id;
    private final String displayName;

    private TitleRarity rarity = TitleRarity.COMMON;
    private final Set<String> requiredTags = new LinkedHashSet<>();
    private SynergyData.MatchMode matchMode = SynergyData.MatchMode.ALL;
    private int minDistinctTags = 0;
    private int minTitles = 0;
    private final Map<String, Integer> tagDepth = new LinkedHashMap<>();
    private boolean hidden = false;
    private boolean announceWorld = false;
    private final List<TitleBonus> bonuses = new ArrayList<>();
    private String lore = "";

    // Package-private constructor
    SynergyBuilder(String id, String displayName) {
        // Only id and displayName are checked here; every other field starts at the default
        // declared above until a setter changes it.
        this.id = Objects.requireNonNull(id);
        this.displayName = Objects.requireNonNull(displayName);
    }

    /** Sets the display rarity tier. */
    public SynergyBuilder setRarity(TitleRarity rarity) {
        this.rarity = rarity;
        return this;
    }

    /** Adds one or more required tags. */
    public SynergyBuilder addRequiredTags(String... tags) {
        // Tags go into a LinkedHashSet, so repeating a tag, across calls or within one call, keeps
        // a single entry.
        requiredTags.addAll(Arrays.asList(tags));
        return this;
    }

    /**
     * Uses the ALL match mode (the default).
     */
    public SynergyBuilder matchAll() {
        this.matchMode = SynergyData.MatchMode.ALL;
        return this;
    }

    /**
     * Uses the AT_LEAST match mode with {@code minDistinct} as the minimum number
     * of distinct tags from {@code requiredTags}.
     */
    public SynergyBuilder matchAtLeast(int minDistinct) {
        this.matchMode = SynergyData.MatchMode.AT_LEAST;
        // The value is stored as given, with no check against the number of required tags. It is
        // only set by this method, so in ALL mode it stays 0 unless this method was called
        // earlier.
        this.minDistinctTags = minDistinct;
        return this;
    }

    /**
     * Sets the minimum number of titles the player must hold.
     */
    public SynergyBuilder setMinTitles(int minTitles) {
        this.minTitles = minTitles;
        return this;
    }

    /**
     * Sets the required depth for a tag.
     * Depth-required tags are automatically added to {@code requiredTags}.
     */
    public SynergyBuilder addTagDepth(String tag, int depth) {
        // A second call for the same tag replaces its depth, so the last call wins. The tag is
        // also added to the required set, so a depth entry alone is enough to require the tag.
        this.tagDepth.put(tag, depth);
        this.requiredTags.add(tag);
        return this;
    }

    /** Marks the synergy as hidden. */
    public SynergyBuilder setHidden() {
        this.hidden = true;
        return this;
    }

    /** Marks the synergy to be announced to the world when it activates. */
    public SynergyBuilder setAnnounceWorld() {
        this.announceWorld = true;
        return this;
    }

    /** Sets the lore text. */
    public SynergyBuilder setLore(String lore) {
        this.lore = lore;
        return this;
    }

    // ── Bonus convenience methods ────────────────────────────────────────

    public SynergyBuilder addAttributeBonus(String attributeId, AttributeModifier.Operation op, double value) {
        // ResourceLocation.parse throws on a malformed id. The exception reaches the caller and no
        // bonus is added.
        bonuses.add(new AttributeBonus(ResourceLocation.parse(attributeId), op, value));
        return this;
    }

    /**
     * Convenience overload that accepts a {@link Holder} directly.
     * The resource location is resolved via {@link Holder#unwrapKey()}; if the holder
     * has no key the bonus is silently skipped.
     */
    public SynergyBuilder addHolderAttributeBonus(
            Holder<Attribute> attrHolder, AttributeModifier.Operation op, double value) {
        attrHolder.unwrapKey().ifPresent(key ->
                bonuses.add(new AttributeBonus(key.location(), op, value))
        );
        return this;
    }

    public SynergyBuilder addEffectBonus(String mobEffectId, int amplifier, boolean ambient) {
        bonuses.add(new EffectBonus(ResourceLocation.parse(mobEffectId), amplifier, ambient));
        return this;
    }

    public SynergyBuilder addCustomStatBonus(String statId, CustomStatBonus.Operation op, double value) {
        bonuses.add(new CustomStatBonus(ResourceLocation.parse(statId), op, value));
        return this;
    }

    /** Adds any {@link TitleBonus} implementation directly. */
    public SynergyBuilder addBonus(TitleBonus bonus) {
        bonuses.add(Objects.requireNonNull(bonus));
        return this;
    }

    // ── Aliases used by the built-in synergies ──────────────────────────

    public SynergyBuilder rarity(TitleRarity rarity) { return setRarity(rarity); }

    public SynergyBuilder tags(String... tags) { return addRequiredTags(tags); }

    public SynergyBuilder matchAny(int minDistinct) { return matchAtLeast(minDistinct); }

    public SynergyBuilder minTitles(int minTitles) { return setMinTitles(minTitles); }

    public SynergyBuilder minTagCount(String tag, int count) { return addTagDepth(tag, count); }

    public SynergyBuilder hidden() { return setHidden(); }

    public SynergyBuilder exclusive() { return setAnnounceWorld(); }

    public SynergyBuilder description(String lore) { return setLore(lore); }

    public SynergyBuilder modifier(Holder<Attribute> attrHolder, AttributeModifier.Operation op, double value) {
        return addHolderAttributeBonus(attrHolder, op, value);
    }

    /** Creates the {@link SynergyData} with immutable copies of the collected values. */
    public SynergyData build() {
        // The copy methods reject null elements, so a null tag, key or bonus fails here, not when
        // it was added. Set.copyOf and Map.copyOf do not keep insertion order. Because build works
        // on copies, the builder can keep being changed afterwards without affecting data already
        // built.
        return new SynergyData(
                id, displayName, rarity,
                Set.copyOf(requiredTags),
                matchMode, minDistinctTags, minTitles,
                Map.copyOf(tagDepth),
                hidden, announceWorld,
                List.copyOf(bonuses),
                lore
        );
    }
}
