/*
 * Round-trips a war entry through toTag and fromTag to check that kill counts per killer and
 * victim, and each killer's set of rampage victims, are written and read back.
 */
package com.raldatia.elitetensura.nation.war;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class WarEntryTest {

    @Test
    void repeatKillsAndRampageProgressSurviveASaveAndLoad() {
        UUID killer = UUID.randomUUID(), victim = UUID.randomUUID();
        WarEntry war = new WarEntry(UUID.randomUUID(), UUID.randomUUID(), UUID.randomUUID(), 100L);
        // killCounts is nested by killer, then by victim; the 2 records two kills of that victim.
        war.killCounts.computeIfAbsent(killer, id -> new HashMap<>()).put(victim, 2);
        war.rampageKills.put(killer, Set.of(victim));

        WarEntry loaded = WarEntry.fromTag(war.toTag());

        assertEquals(2, loaded.killCounts.get(killer).get(victim));
        assertEquals(Set.of(victim), loaded.rampageKills.get(killer));
    }
}
