package com.raldatia.elitetensura.title.synergy;

import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.synergy.data.SynergyData;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Pure matching logic: does a given set of worn titles satisfy a synergy? */
public final class SynergyMatcher {
    private SynergyMatcher() {
    }

    /**
     * Example: worn {combat, monster} and {combat} against required {combat, monster} gives
     * allMatched 2 and titlesMatchingRequirement 2.
     */
    public static boolean matches(Set<TitleData> titles, SynergyData synergy) {
        // Tally tags across the worn set.
        Map<String, Integer> tagCounts = new HashMap<>();

        // Count worn titles that carry at least one of the synergy's required tags.
        int titlesMatchingRequirement = 0;
        for (TitleData title : titles) {
            boolean matchesAny = false;
            for (String tag : title.tags()) {
                // Every occurrence adds one, so counts are totals summed over all worn titles, not
                // the number of titles per tag.
                tagCounts.merge(tag, 1, Integer::sum);
                if (synergy.requiredTags().contains(tag)) {
                    matchesAny = true;
                }
            }
            if (matchesAny) {
                titlesMatchingRequirement++;
            }
        }

        // How many of the synergy's required tags are satisfied by the worn set?
        int allMatched = 0;
        for (String required : synergy.requiredTags()) {
            if (tagCounts.getOrDefault(required, 0) >= 1) {
                allMatched++;
            }
        }

        if (synergy.matchMode() == SynergyData.MatchMode.ALL) {
            // With no required tags this check passes, since 0 is not below 0.
            if (allMatched < synergy.requiredTags().size()) return false;
        } else {
            if (allMatched < synergy.minDistinctTags()) return false;
        }

        if (titlesMatchingRequirement < synergy.minTitles()) return false;

        for (Map.Entry<String, Integer> need : synergy.tagDepth().entrySet()) {
            if (tagCounts.getOrDefault(need.getKey(), 0) < need.getValue()) return false;
        }
        return true;
    }
}
