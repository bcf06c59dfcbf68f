package com.raldatia.elitetensura.title.data;

import com.raldatia.elitetensura.title.bonus.TitleBonus;
import com.raldatia.elitetensura.title.bonus.impl.AttributeBonus;
import com.raldatia.elitetensura.title.rarity.TitleRarity;
import com.raldatia.elitetensura.title.requirement.TitleRequirement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * One title definition: who may earn it (requirements), what it gives while equipped (bonuses),
 * the tags synergies match on, and the title it evolves into.
 *
 * @param evolvesInto id of the title this one evolves into, or null
 * @param eventOnly   never granted by requirement evaluation, only by a direct grant
 * @param unique      only one player is meant to hold it
 * @param pinnacle    marks the last step of a chain
 */
public record TitleData(String id,
                        String displayName,
                        TitleRarity rarity,
                        List<TitleRequirement> requirements,
                        List<TitleBonus> bonuses,
                        Set<String> tags,
                        @Nullable String evolvesInto,
                        boolean hidden,
                        boolean announceWorld,
                        boolean eventOnly,
                        boolean unique,
                        boolean pinnacle) {

    public static Builder builder(String id, String displayName) {
        return new Builder(id, displayName);
    }

    /**
     * Fluent builder used by the built-in titles and the JSON serializer. The short names
     * (attr, next, requires...) are aliases kept for the built-in definitions written with them.
     */
    public static final class Builder {
        private final String id;
        private final String displayName;
        private TitleRarity rarity = TitleRarity.COMMON;
        private final List<TitleRequirement> requirements = new ArrayList<>();
        private final List<TitleBonus> bonuses = new ArrayList<>();
        private final Set<String> tags = new LinkedHashSet<>();
        private String evolvesInto;
        private boolean hidden;
        private boolean announceWorld;
        private boolean eventOnly;
        private boolean unique;
        private boolean pinnacle;

        private Builder(String id, String displayName) {
            this.id = Objects.requireNonNull(id);
            this.displayName = Objects.requireNonNull(displayName);
        }

        public Builder rarity(TitleRarity rarity) {
            this.rarity = Objects.requireNonNull(rarity);
            return this;
        }

        public Builder requirement(TitleRequirement requirement) {
            requirements.add(Objects.requireNonNull(requirement));
            return this;
        }

        public Builder requires(TitleRequirement requirement) { return requirement(requirement); }

        public Builder bonus(TitleBonus bonus) {
            bonuses.add(Objects.requireNonNull(bonus));
            return this;
        }

        /** Adds an attribute bonus; a holder without a registry key is skipped. */
        public Builder modifier(Holder<Attribute> attribute, AttributeModifier.Operation op, double value) {
            attribute.unwrapKey().ifPresent(key -> bonuses.add(new AttributeBonus(key.location(), op, value)));
            return this;
        }

        public Builder attribute(Holder<Attribute> attribute, AttributeModifier.Operation op, double value) {
            return modifier(attribute, op, value);
        }

        public Builder attr(Holder<Attribute> attribute, AttributeModifier.Operation op, double value) {
            return modifier(attribute, op, value);
        }

        public Builder tags(String... tags) {
            this.tags.addAll(Arrays.asList(tags));
            return this;
        }

        public Builder nextTitle(String titleId) {
            this.evolvesInto = titleId;
            return this;
        }

        public Builder next(String titleId) { return nextTitle(titleId); }

        public Builder nextTier(String titleId) { return nextTitle(titleId); }

        /** Last title of its chain: no successor. */
        public Builder finalTitle() { return nextTitle(null); }

        public Builder hidden(boolean hidden) {
            this.hidden = hidden;
            return this;
        }

        public Builder hidden() { return hidden(true); }

        public Builder announceWorld(boolean announce) {
            this.announceWorld = announce;
            return this;
        }

        public Builder broadcast() { return announceWorld(true); }

        public Builder eventOnly(boolean eventOnly) {
            this.eventOnly = eventOnly;
            return this;
        }

        public Builder grantOnly() { return eventOnly(true); }

        public Builder eventTitle(boolean eventOnly) { return eventOnly(eventOnly); }

        public Builder manualOnly(boolean eventOnly) { return eventOnly(eventOnly); }

        public Builder unique(boolean unique) {
            this.unique = unique;
            return this;
        }

        public Builder exclusive(boolean unique) { return unique(unique); }

        public Builder pinnacle(boolean pinnacle) {
            this.pinnacle = pinnacle;
            return this;
        }

        public Builder finalTier() { return pinnacle(true); }

        public TitleData build() {
            return new TitleData(id, displayName, rarity,
                    List.copyOf(requirements), List.copyOf(bonuses),
                    // unmodifiable, insertion order kept
                    java.util.Collections.unmodifiableSet(new LinkedHashSet<>(tags)),
                    evolvesInto == null || evolvesInto.isBlank() ? null : evolvesInto,
                    hidden, announceWorld, eventOnly, unique, pinnacle);
        }
    }
}
