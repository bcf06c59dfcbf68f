package com.raldatia.elitetensura.nation.wonder;

import com.raldatia.elitetensura.nation.bonus.NationBonus;

import java.util.List;
import java.util.stream.Collectors;

/**
 * A national wonder: built stage by stage from treasury money and deposited items, it then grants
 * its bonuses to the nation. A unique wonder may stand in only one nation of the server at a time.
 */
public final class NationWonder {

    private final String id;
    private final String name;
    private final String description;
    private final List<WonderStage> stages;
    private final List<NationBonus> bonuses;
    private final boolean unique;
    private final int requiredLevel;

    public NationWonder(String id, String name, String description, List<WonderStage> stages,
                        List<NationBonus> bonuses, boolean unique, int requiredLevel) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.stages = stages;
        this.bonuses = bonuses;
        this.unique = unique;
        this.requiredLevel = requiredLevel;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public List<WonderStage> getStages() { return stages; }
    public List<NationBonus> getBonuses() { return bonuses; }
    public boolean isUnique() { return unique; }
    public int getRequiredLevel() { return requiredLevel; }

    /** The bonuses in words; wonders whose effect lives in a handler describe it in their text. */
    public String getEffectDescription() {
        return bonuses.isEmpty() ? description
                : bonuses.stream().map(NationBonus::describe).collect(Collectors.joining(", "));
    }
}
