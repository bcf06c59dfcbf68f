/*
 * Verifies that reloading the chronicle listener against a temporary data pack merges JSON track
 * files into ChronicleRegistry beside the built-in tracks. A file whose id matches a built-in
 * replaces that track, unknown stats are dropped, and a track left without a usable tier is not
 * registered. Four files are written, the listener runs once over that pack, and the tracks are
 * read back by id. A final reload with no packs restores the built-ins for whatever runs next.
 */
package com.raldatia.elitetensura.season.reload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.season.ChronicleStat;
import com.raldatia.elitetensura.season.ChronicleTier;
import com.raldatia.elitetensura.season.ChronicleTrack;
import com.raldatia.elitetensura.season.registry.ChronicleRegistry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChronicleReloadListenerTest {

    @Test
    void dataPackTracksLandBesideAndOverTheBuiltins(@TempDir Path data) throws Exception {
        TestServer.server();
        // Under the pack root the listener reads the elitetensura namespace's chronicle folder,
        // and each file name without .json becomes the track id, so season_json.json is looked up
        // as "season_json".
        Path dir = Files.createDirectories(data.resolve("elitetensura/chronicle"));
        // The first tier pairs a known stat with "bogus", and the second tier has no name or
        // rewards, so one file covers both objective filtering and tier defaults.
        Files.writeString(dir.resolve("season_json.json"), """
                {"display_name": "Season Json", "season_titles": {"kills": "json_champion"},
                 "tiers": [{"name": "First", "objectives": [{"stat": "kills", "target": 5}, {"stat": "bogus", "target": 1}],
                            "rewards": {"crate_id": "common", "crate_count": 2}},
                           {"objectives": [{"stat": "max_ep", "target": 1000}]}]}""");
        // season_one is also a built-in id, so this one-tier file is expected to replace the
        // built-in track entirely.
        Files.writeString(dir.resolve("season_one.json"), """
                {"display_name": "Season One Remade", "tiers": [{"objectives": [{"stat": "wars_won", "target": 1}]}]}""");
        // Its only objective uses an unknown stat, so its only tier ends up empty after filtering.
        Files.writeString(dir.resolve("only_bogus.json"), """
                {"tiers": [{"objectives": [{"stat": "bogus", "target": 1}]}]}""");
        Files.writeString(dir.resolve("no_tiers.json"), """
                {"display_name": "Empty"}""");

        PreparableReloadListener listener = TestServer.reloadListener(ChronicleReloadListener.class);
        listener.reloadNow(new MultiPackResourceManager(List.of(data)));
        try {
            ChronicleTrack track = ChronicleRegistry.get("season_json");
            assertEquals("Season Json", track.displayName());
            assertEquals(Map.of("kills", "json_champion"), track.boardTitles());
            ChronicleTier first = track.tiers().get(0);
            assertEquals(1, first.objectives().size(), "the unknown stat is dropped");
            assertEquals(ChronicleStat.KILLS, first.objectives().get(0).stat());
            assertEquals(2, first.crateCount());
            // An unnamed tier is named "Tier " plus its 1-based position, so index 1 gives "Tier
            // 2", and a missing crate id reads as the empty string.
            assertEquals("Tier 2", track.tiers().get(1).name());
            assertEquals("", track.tiers().get(1).crateId());

            ChronicleTrack one = ChronicleRegistry.get("season_one");
            assertEquals("Season One Remade", one.displayName());
            assertEquals(1, one.tiers().size());
            // season_two is not in the pack, yet it is still present: built-ins survive an overlay
            // reload.
            assertEquals("season_two", ChronicleRegistry.get("season_two").id());
            assertNull(ChronicleRegistry.get("only_bogus"), "a tier left without objectives drops the track");
            assertNull(ChronicleRegistry.get("no_tiers"));
        } finally {
            // Without this reset, season_json and the remade season_one would stay in the shared
            // registry for later tests.
            listener.reloadNow(new MultiPackResourceManager(List.of())); // built-ins only again
        }
        assertEquals("Season One: First Flames", ChronicleRegistry.get("season_one").displayName());
    }
}
