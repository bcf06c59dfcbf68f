package com.raldatia.elitetensura.record.data;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.record.bonus.RecordBonus;
import com.raldatia.elitetensura.record.condition.RecordCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * One record definition: the conditions a player must meet (all of them), the bonuses granted on
 * earning it, and how it is shown.
 *
 * @param worldFirst  only the first player to earn it holds the world claim
 * @param loreText    flavour text shown once earned (never null, may be empty)
 * @param evolvesInto id of the record this one leads to, or null
 */
@PublicApi
public record RecordData(String id,
                         String displayName,
                         RecordRarity rarity,
                         RecordCategory category,
                         boolean worldFirst,
                         boolean hidden,
                         String loreText,
                         @Nullable String evolvesInto,
                         List<RecordCondition> conditions,
                         List<RecordBonus> bonuses) {

    public RecordData {
        conditions = List.copyOf(conditions);
        bonuses = List.copyOf(bonuses);
        if (loreText == null) loreText = "";
    }

    public static Builder builder(String id, String displayName) {
        return new Builder(id, displayName);
    }

    /**
     * Fluent builder used by the built-in records and the JSON serializer. condition, bonus and
     * description are the short names the built-in definitions are written with.
     */
    public static final class Builder {
        private final String id;
        private final String displayName;
        private RecordRarity rarity = RecordRarity.COMMON;
        private RecordCategory category = RecordCategory.COMBAT;
        private boolean worldFirst;
        private boolean hidden;
        private String loreText = "";
        private String evolvesInto;
        private final List<RecordCondition> conditions = new ArrayList<>();
        private final List<RecordBonus> bonuses = new ArrayList<>();

        private Builder(String id, String displayName) {
            this.id = Objects.requireNonNull(id);
            this.displayName = Objects.requireNonNull(displayName);
        }

        public Builder rarity(RecordRarity rarity) { this.rarity = Objects.requireNonNull(rarity); return this; }

        public Builder category(RecordCategory category) { this.category = Objects.requireNonNull(category); return this; }

        public Builder worldFirst(boolean worldFirst) { this.worldFirst = worldFirst; return this; }

        public Builder hidden(boolean hidden) { this.hidden = hidden; return this; }

        public Builder loreText(String loreText) { this.loreText = loreText == null ? "" : loreText; return this; }

        public Builder description(String text) { return loreText(text); }

        public Builder evolvesInto(@Nullable String recordId) { this.evolvesInto = recordId; return this; }

        public Builder addCondition(RecordCondition condition) { conditions.add(Objects.requireNonNull(condition)); return this; }

        public Builder condition(RecordCondition condition) { return addCondition(condition); }

        public Builder addBonus(RecordBonus bonus) { bonuses.add(Objects.requireNonNull(bonus)); return this; }

        public Builder bonus(RecordBonus bonus) { return addBonus(bonus); }

        public RecordData build() {
            return new RecordData(id, displayName, rarity, category, worldFirst, hidden, loreText,
                    evolvesInto, conditions, bonuses);
        }
    }
}
