/*
 * Holds one nation achievement definition, built through its Builder. The builder collects
 * metadata, conditions and bonuses in call order on top of defaults, and build checks the id
 * before the private constructor takes a snapshot. Once built, every field is final and both lists
 * are unmodifiable, so a definition can be shared without being changed.
 */
package com.raldatia.elitetensura.nation.achievement;

import com.raldatia.elitetensura.nation.achievement.condition.NationAchievementCondition;
import com.raldatia.elitetensura.nation.bonus.NationBonus;
import com.raldatia.elitetensura.record.data.RecordRarity;

import java.util.ArrayList;
import java.util.List;

/**
 * A nation achievement: earned once every condition holds for the nation's aggregate, then grants
 * its bonuses to governing members. World-first achievements also claim a world record.
 */
public final class NationAchievement {

    private final String id;
    private final String name;
    private final RecordRarity rarity;
    private final String lore;
    private final String icon;
    private final boolean hidden;
    private final boolean worldFirst;
    private final List<NationAchievementCondition> conditions;
    private final List<NationBonus> bonuses;

    private NationAchievement(Builder b) {
        this.id = b.id;
        this.name = b.name;
        this.rarity = b.rarity;
        this.lore = b.lore;
        this.icon = b.icon;
        this.hidden = b.hidden;
        this.worldFirst = b.worldFirst;
        // List.copyOf freezes the builder's lists, so later builder calls don't change this
        // achievement, and one builder can produce several independent ones. It also throws
        // NullPointerException if a null condition or bonus was added.
        this.conditions = List.copyOf(b.conditions);
        this.bonuses = List.copyOf(b.bonuses);
    }

    public static Builder builder(String id, String name) {
        return new Builder(id, name);
    }

    public String getId() { return id; }
    public String getName() { return name; }
    /** The rarity doubles as the achievement's category in the nation screen. */
    public RecordRarity getCategory() { return rarity; }
    public String getLore() { return lore; }
    /** Item id shown as the icon; empty for the screen's default. */
    public String getIcon() { return icon; }
    public boolean isHidden() { return hidden; }
    public boolean isWorldFirst() { return worldFirst; }
    public List<NationAchievementCondition> getConditions() { return conditions; }
    public List<NationBonus> getBonuses() { return bonuses; }

    public static final class Builder {
        private final String id;
        private final String name;
        /**
         * Defaults are common rarity, empty lore and icon, not hidden and not world-first. The
         * setters below turn null back into these defaults, so rarity, lore and icon are never
         * null once built.
         */
        private RecordRarity rarity = RecordRarity.COMMON;
        private String lore = "";
        private String icon = "";
        private boolean hidden;
        private boolean worldFirst;
        private final List<NationAchievementCondition> conditions = new ArrayList<>();
        private final List<NationBonus> bonuses = new ArrayList<>();

        private Builder(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public Builder rarity(RecordRarity rarity) { this.rarity = rarity == null ? RecordRarity.COMMON : rarity; return this; }
        public Builder lore(String lore) { this.lore = lore == null ? "" : lore; return this; }
        public Builder icon(String icon) { this.icon = icon == null ? "" : icon; return this; }
        public Builder hidden(boolean hidden) { this.hidden = hidden; return this; }
        public Builder worldFirst(boolean worldFirst) { this.worldFirst = worldFirst; return this; }
        /**
         * Conditions and bonuses accumulate in call order; calling again adds another entry
         * instead of replacing one.
         */
        public Builder condition(NationAchievementCondition condition) { conditions.add(condition); return this; }
        public Builder bonus(NationBonus bonus) { bonuses.add(bonus); return this; }

        public NationAchievement build() {
            // Only the id is validated: a null, empty or whitespace-only id fails here, while any
            // name passes.
            if (id == null || id.isBlank()) throw new IllegalStateException("achievement id is blank");
            return new NationAchievement(this);
        }
    }
}
