/*
 * Plays a war between two fixture nations on the test server to check ley nexus sites. It covers
 * placement on a prepared stone ring, capture by an attacker standing near the site, and the
 * per-minute war points and record minute paid while the site is held. It also covers losing the
 * site and its recapture when only a defender stands there. The scatter distance and capture time
 * are narrowed in the shared war config so that one site appears at a known distance and capture
 * takes one second. The original settings are restored and the war is cancelled in finally.
 */
package com.raldatia.elitetensura.nation.war.nexus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.api.record.RecordApi;
import com.raldatia.elitetensura.api.record.RecordStat;
import com.raldatia.elitetensura.configs.ETWarConfig;
import com.raldatia.elitetensura.nation.NationFixture;
import com.raldatia.elitetensura.nation.war.WarEntry;
import com.raldatia.elitetensura.nation.war.WarStorage;
import com.raldatia.elitetensura.registry.items.ETBlocks;

import dev.ftb.mods.ftbchunks.api.ClaimedChunk;
import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftbteams.api.Team;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class LeyNexusManagerTest {

    @Test
    void aNexusHeldByTheAttackersIsSeizedAndPaysWarPointsEachMinute() {
        MinecraftServer server = TestServer.server();
        ServerLevel level = server.overworld();
        Team attacker = NationFixture.found("NexusAtk", "NexusAtkCitizen", "Leyholm");
        Team defender = NationFixture.found("NexusDef", "NexusDefCitizen", "Veinmarch");
        ServerPlayer holder = TestServer.player("NexusAtk");
        ETWarConfig.Settings cfg = ETWarConfig.settings();
        // The three config values are saved here so that finally can restore them.
        int scatterMin = cfg.nexusScatterMinBlocks, scatterMax = cfg.nexusScatterMaxBlocks, capture = cfg.nexusCaptureSeconds;
        // one site, 64 blocks from the seam between the two nations' claims, on a ring of stone
        cfg.nexusScatterMinBlocks = 64;
        cfg.nexusScatterMaxBlocks = 64;
        // One second of capture time means 20 ticks are enough to seize the site.
        cfg.nexusCaptureSeconds = 1;
        double[] a = centre(attacker), d = centre(defender);
        // The seam is the rounded midpoint of the two nations' claim centres, as computed by
        // centre().
        int seamX = (int) Math.round((a[0] + d[0]) / 2), seamZ = (int) Math.round((a[1] + d[1]) / 2);
        for (int x = -66; x <= 66; x++)
            for (int z = -66; z <= 66; z++)
                if (Math.abs(Math.hypot(x, z) - 64) < 2) level.setBlock(new BlockPos(seamX + x, 63, seamZ + z), Blocks.STONE.defaultBlockState(), 3);
        try {
            assertTrue(TestServer.run(holder, "etnation war declare NexusDef").contains("War declared on Veinmarch"));
            String out = TestServer.console("etadmin war start Leyholm");
            // The admin start skips warmup, so the war is active at once and the nexus sites are
            // placed.
            assertTrue(out.contains("Warmup skipped — [Leyholm] vs [Veinmarch] is now ACTIVE."), out);
            WarEntry war = WarStorage.get(server).findWarOf(defender.getId());
            assertEquals(1, war.nexusSites.size());
            LeyNexusSite site = war.nexusSites.get(0);
            assertEquals(64, site.blockY);
            assertTrue(level.getBlockState(new BlockPos(site.blockX, site.blockY, site.blockZ)).is(ETBlocks.leyNexus.get()));

            // The attacker stands 2 blocks off the block centre in x, close enough to capture.
            holder.setPos(site.blockX + 2.5, site.blockY, site.blockZ + 0.5);
            // Twenty ticks is one second at the server's 20 ticks per second, the capture time set
            // above.
            TestServer.tick(20);
            assertEquals(NexusControl.ATTACKER, site.controller);
            int score = war.attackerScore;
            int minutes = RecordApi.get(server, holder.getUUID(), RecordStat.NEXUS_MINUTES);
            // 1220 ticks is 61 seconds, enough time for one full held minute to pay out.
            TestServer.tick(1220);
            assertEquals(score + cfg.nexusPointsPerMinute, war.attackerScore);
            // Each held minute also adds one NEXUS_MINUTES record for the player standing on the
            // site.
            assertEquals(minutes + 1, RecordApi.get(server, holder.getUUID(), RecordStat.NEXUS_MINUTES));
            assertTrue(TestServer.console("etadmin war nexus list").contains("Leyholm meter=20 held atk 1 / def 0 min"));

            // a lone defender pushes the meter back: the hold is lost at zero, then seized for the defence
            ServerPlayer defenderLord = TestServer.player("NexusDef");
            // Sending the attacker 500 blocks away leaves the defender alone in range.
            holder.setPos(site.blockX + 500.5, site.blockY, site.blockZ);
            defenderLord.setPos(site.blockX + 0.5, site.blockY, site.blockZ + 2.5);
            TestServer.tick(20);
            // After one second the hold is lost and the site goes neutral; one more second seizes
            // it for the defenders.
            assertEquals(NexusControl.NEUTRAL, site.controller);
            TestServer.tick(20);
            assertEquals(NexusControl.DEFENDER, site.controller);
            // The score is unchanged because the part of a minute before the hold was lost pays
            // nothing.
            assertEquals(score + cfg.nexusPointsPerMinute, war.attackerScore, "no payout for a lost hold");
        } finally {
            cfg.nexusScatterMinBlocks = scatterMin;
            cfg.nexusScatterMaxBlocks = scatterMax;
            cfg.nexusCaptureSeconds = capture;
            // Cancelling the war keeps it from carrying into other tests on the shared server.
            TestServer.console("etadmin war cancel NexusAtk");
        }
    }

    /**
     * Returns the team's average claimed-chunk centre as {x, z}. Chunk coordinate × 16 + 8 is the
     * block in the middle of a chunk, so chunk 10000 gives 160008. A team with no claims gives NaN
     * from the division by zero.
     */
    private static double[] centre(Team team) {
        double x = 0, z = 0;
        var chunks = FTBChunksAPI.api().getManager().getOrCreateData(team).getClaimedChunks();
        for (ClaimedChunk chunk : chunks) {
            x += (chunk.getPos().x() << 4) + 8;
            z += (chunk.getPos().z() << 4) + 8;
        }
        return new double[]{x / chunks.size(), z / chunks.size()};
    }
}
