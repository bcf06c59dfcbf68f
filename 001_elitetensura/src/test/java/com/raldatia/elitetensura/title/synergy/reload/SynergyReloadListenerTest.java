/*
 * Verifies that the synergy reload listener loads a JSON synergy beside the built-ins and fills in
 * the at_least defaults. It also checks that the loaded synergy is offered to a player who holds a
 * matching title. Evaluation is started by an admin command, and the result is read from the
 * player's own etsynergy list output.
 */
package com.raldatia.elitetensura.title.synergy.reload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.title.synergy.data.SynergyData;
import com.raldatia.elitetensura.title.synergy.registry.SynergyRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.MultiPackResourceManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SynergyReloadListenerTest {

    @Test
    void reloadAddsADataPackSynergyThatMatchesOwnedTitles(@TempDir Path data) throws Exception {
        Path synergies = Files.createDirectories(data.resolve("elitetensura/synergies"));
        // One of the two required tags is made up, and the file sets min_titles but no
        // distinct-tag minimum, so minDistinctTags falls back to the at_least default of 1.
        Files.writeString(synergies.resolve("json_first_steps.json"), """
                {"display_name": "First Steps", "rarity": "uncommon", "match_mode": "at_least",
                 "required_tags": ["starter", "nonexistent"], "min_titles": 1,
                 "bonuses": [{"type": "attribute", "attribute": "minecraft:generic.luck", "value": 1}]}
                """);
        TestServer.console("gamerule ETTitleSystem true");

        // A new listener reloads over the temporary pack only, while the built-in synergies stay
        // registered.
        new SynergyReloadListener().reloadNow(new MultiPackResourceManager(List.of(data)));

        SynergyData synergy = SynergyRegistry.get("json_first_steps");
        assertNotNull(synergy);
        assertEquals(SynergyData.MatchMode.AT_LEAST, synergy.matchMode());
        assertEquals(1, synergy.minDistinctTags()); // the at_least default
        assertNotNull(SynergyRegistry.get("wayfarer")); // built-ins stay

        ServerPlayer player = TestServer.player("JsonSynergist");
        // The outcome below depends on wanderer_1 matching a tag the synergy requires.
        TestServer.console("etadmin title unlock JsonSynergist wanderer_1");
        TestServer.console("etadmin synergy eval JsonSynergist");
        String list = TestServer.run(player, "etsynergy list");
        // After evaluation the synergy is listed as available but not enabled, so evaluating does
        // not switch it on.
        assertTrue(list.contains("Available (not enabled): [json_first_steps]"), list);
    }
}
