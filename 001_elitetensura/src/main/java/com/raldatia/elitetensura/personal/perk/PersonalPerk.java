package com.raldatia.elitetensura.personal.perk;

import com.raldatia.elitetensura.nation.bonus.NationBonus;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A perk a nationless player buys with their own money for a while; its bonuses apply through
 * the nation bonus pipeline.
 */
public final class PersonalPerk {

    private final String id;
    private final String name;
    private final String description;
    /** Price in cents. */
    private final long cost;
    /** How long a purchase lasts; 0 = never expires. */
    private final long durationSeconds;
    private final List<NationBonus> bonuses;

    public PersonalPerk(String id, String name, String description, long cost, long durationSeconds,
                        List<NationBonus> bonuses) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.cost = cost;
        this.durationSeconds = durationSeconds;
        this.bonuses = List.copyOf(bonuses);
    }

    /** The whole catalog, in shop order. */
    public static List<PersonalPerk> all() {
        return BuiltinPersonalPerks.getPerks();
    }

    @Nullable
    public static PersonalPerk byId(String id) {
        for (PersonalPerk perk : all()) {
            if (perk.id.equals(id)) return perk;
        }
        return null;
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public String getDescription() { return description; }

    public long getCost() { return cost; }

    public long getDurationSeconds() { return durationSeconds; }

    public List<NationBonus> getBonuses() { return bonuses; }
}
