package com.raldatia.elitetensura.nation.economy.perk;

import com.raldatia.elitetensura.nation.bonus.NationBonus;

import java.util.List;

/**
 * A perk a nation buys from its treasury: a price in cents, a duration in seconds (0 = permanent)
 * and the bonuses it grants to governing members while active.
 */
public final class NationPerk {

    private final String id;
    private final String name;
    private final String description;
    private final long cost;
    private final long durationSeconds;
    private final List<NationBonus> bonuses;

    public NationPerk(String id, String name, String description, long costCents, long durationSeconds,
                      List<NationBonus> bonuses) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.cost = costCents;
        this.durationSeconds = durationSeconds;
        this.bonuses = bonuses;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    /** Price in cents. */
    public long getCost() { return cost; }
    /** Duration in seconds; 0 marks a permanent perk. */
    public long getDurationSeconds() { return durationSeconds; }
    public List<NationBonus> getBonuses() { return bonuses; }
}
