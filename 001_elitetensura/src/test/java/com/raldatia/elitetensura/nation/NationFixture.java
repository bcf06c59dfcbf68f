package com.raldatia.elitetensura.nation;

import com.raldatia.elitetensura.TestServer;

import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftbchunks.api.ChunkTeamData;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import dev.ftb.mods.ftbteams.api.Team;

import java.math.BigDecimal;

import net.austizz.ultimatebankingsystem.api.UltimateBankingApiProvider;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/** Nations founded as players found them: an FTB party made and joined by command, a claimed chunk, /etnation found. */
public final class NationFixture {

    private static int nextChunkX = 10_000;

    private NationFixture() {}

    /** Founds a two-member nation led by {@code owner} and returns its team. */
    public static Team found(String owner, String member, String name) {
        TestServer.console("gamerule ETNationSystem true");
        ServerPlayer sovereign = TestServer.player(owner);
        TestServer.run(sovereign, "ftbteams party create " + name);
        TestServer.run(TestServer.player(member), "ftbteams party join " + owner);
        Team team = NationAccess.getPlayerTeam(sovereign).orElseThrow();
        claim(team, 1);
        String out = TestServer.run(sovereign, "etnation found");
        if (!out.contains("Your nation has been founded!")) throw new IllegalStateException(out);
        return team;
    }

    /** Claims fresh overworld chunks for the team through FTB Chunks. */
    public static synchronized void claim(Team team, int chunks) {
        ChunkTeamData data = FTBChunksAPI.api().getManager().getOrCreateData(team);
        for (int i = 0; i < chunks; i++) data.claim(new ChunkDimPos(Level.OVERWORLD, nextChunkX++, 0));
    }

    /** Puts money in the player's bank account. */
    public static void fund(ServerPlayer player, String dollars) {
        UltimateBankingApiProvider.get().depositToPrimary(player.getUUID(), new BigDecimal(dollars), "test");
    }

    public static BigDecimal bank(ServerPlayer player) {
        return UltimateBankingApiProvider.get().getPrimaryBalance(player.getUUID());
    }
}
