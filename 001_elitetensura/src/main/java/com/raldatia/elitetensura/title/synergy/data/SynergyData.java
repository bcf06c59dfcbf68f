package com.raldatia.elitetensura.title.synergy.data;

import com.raldatia.elitetensura.title.bonus.TitleBonus;
import com.raldatia.elitetensura.title.rarity.TitleRarity;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A synergy: a bonus set that switches on while the player's counted titles carry the required
 * tags.
 *
 * @param minDistinctTags in AT_LEAST mode, how many of the required tags must appear
 * @param minTitles       how many counted titles must carry at least one required tag
 * @param tagDepth        per tag, how many times it must occur across the counted titles
 * @param hidden          masked on the client until learned
 * @param announceWorld   the activation is meant for the whole server
 * @param lore            flavour text shown as the tooltip
 */
public record SynergyData(String id,
                          String displayName,
                          TitleRarity rarity,
                          Set<String> requiredTags,
                          MatchMode matchMode,
                          int minDistinctTags,
                          int minTitles,
                          Map<String, Integer> tagDepth,
                          boolean hidden,
                          boolean announceWorld,
                          List<TitleBonus> bonuses,
                          String lore) {

    public enum MatchMode {
        /** Every required tag must appear. */
        ALL,
        /** At least {@code minDistinctTags} of the required tags must appear. */
        AT_LEAST
    }

    public static SynergyBuilder builder(String id, String displayName) {
        return new SynergyBuilder(id, displayName);
    }

    // Names used by the integrity check and the client sync.

    public int minMatches() { return minDistinctTags; }

    public Map<String, Integer> tagMinimums() { return tagDepth; }

    public String getId() { return id; }

    public String getDisplayName() { return displayName; }

    public TitleRarity getRarity() { return rarity; }

    public Set<String> getTags() { return requiredTags; }

    public MatchMode getMatchMode() { return matchMode; }

    public int getRequiredCount() { return minDistinctTags; }

    public int getMinTitles() { return minTitles; }

    public Map<String, Integer> getRequirements() { return tagDepth; }

    public List<TitleBonus> getBonuses() { return bonuses; }

    public String getTooltip() { return lore; }

    /** The client sync masks an entry flagged this way until it is learned: the hidden flag. */
    public boolean isAlwaysVisible() { return hidden; }
}
