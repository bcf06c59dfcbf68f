/*
 * Hands out end-of-war rewards once the victor and vanquished nations are known, with
 * rewardVictory as the entry point that fans out to the private helpers. Only players online at
 * the time of the call receive anything, because every helper walks getOnlineMembers, including
 * the sovereign search. Titles go to both sovereigns, to war-kill scorers of both nations and to
 * the victor's allies, and then optional crates go to the victor nation.
 */
package com.raldatia.elitetensura.nation.war;

import com.raldatia.elitetensura.api.record.RecordApi;
import com.raldatia.elitetensura.api.record.RecordStat;
import com.raldatia.elitetensura.configs.ETWarConfig;
import com.raldatia.elitetensura.crate.CrateRewardHelper;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.data.NationRole;
import com.raldatia.elitetensura.record.manager.RecordManager;
import com.raldatia.elitetensura.record.storage.PlayerRecordData;
import com.raldatia.elitetensura.record.storage.PlayerRecordStorage;
import com.raldatia.elitetensura.title.manager.TitleManager;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Post-war reward distribution: titles for the victor and vanquished
 * sovereigns, a veteran title for online members of both nations who scored a
 * war kill, an ally title for the victor's allies, and optional reward crates
 * for the victor nation.
 */
public final class WarSpoils {

    private WarSpoils() {
    }

    /**
     * The ally list is chosen by comparing victorId with the attacker; any victorId that does not
     * match the attacker gets the defender allies.
     */
    public static void rewardVictory(MinecraftServer server, WarEntry war, UUID victorId, UUID vanquishedId) {
        // Victor sovereign — "Conqueror".
        findSovereign(server, victorId).ifPresent(sovereign -> {
            // The value returned by the increment gates the extra title: once it reaches 3, the
            // sovereign also receives sovereign_victor.
            int wars = RecordApi.increment(sovereign, RecordStat.WARS_WON);
            TitleManager.grantTitle(sovereign, "war_conqueror");
            if (wars >= 3) {
                TitleManager.grantTitle(sovereign, "sovereign_victor");
            }
            RecordManager.awardEligibleRecords(sovereign);
        });
        // Vanquished sovereign — the "Vanquished" title with no stat bump.
        findSovereign(server, vanquishedId).ifPresent(sovereign ->
                TitleManager.grantTitle(sovereign, "war_vanquished"));

        // Veterans on the victor side who landed kills.
        grantVeteranTitle(server, victorId);
        // Veterans on the vanquished side as well.
        grantVeteranTitle(server, vanquishedId);

        // Allies who fought on the victor's side get their own flavor title.
        for (UUID ally : war.attackerId.equals(victorId)
                ? war.attackerAllies
                : war.defenderAllies) {
            NationAccess.getTeamById(ally).ifPresent(team ->
                    team.getOnlineMembers().forEach(player ->
                            TitleManager.grantTitle(player, "war_ally")));
        }

        rewardCrates(server, war, victorId);
    }

    private static void rewardCrates(MinecraftServer server, WarEntry war, UUID victorId) {
        ETWarConfig.Settings settings = ETWarConfig.settings();
        if (!settings.crateRewardsEnabled) {
            return;
        }
        NationAccess.getTeamById(victorId).ifPresent(team -> {
            // The MVP is the member with the highest playerScores value, counting online and
            // offline members. The bar starts at 0 and the comparison is strict, so a tie keeps
            // the first member in iteration order, and a nation where nobody scored has no MVP.
            // For example, scores 4, 7, 7 pick the first 7.
            UUID mvp = null;
            int remainingScore = 0;
            for (UUID member : team.getMembers()) {
                int score = war.playerScores.getOrDefault(member, 0);
                if (score > remainingScore) {
                    remainingScore = score;
                    mvp = member;
                }
            }
            // Each online member receives one member crate. The MVP also receives the top crate,
            // but only while online, because offline members are never visited here.
            for (ServerPlayer member : team.getOnlineMembers()) {
                CrateRewardHelper.giveReward(member, settings.victorMemberCrateId, 1);
                if (member.getUUID().equals(mvp)) {
                    CrateRewardHelper.giveReward(member, settings.victorTopCrateId, 1);
                }
            }
        });
    }

    private static void grantVeteranTitle(MinecraftServer server, UUID nationId) {
        NationAccess.getTeamById(nationId).ifPresent(team -> {
            for (ServerPlayer player : team.getOnlineMembers()) {
                // The kill count comes from per-player record storage rather than this war's
                // playerScores, so it is not limited to the war being resolved.
                PlayerRecordData data = PlayerRecordStorage.get(server).getOrCreate(player.getUUID());
                if (data.getWarKills() > 0) {
                    TitleManager.grantTitle(player, "war_veteran");
                }
            }
        });
    }

    /**
     * Returns the first online member whose role is SOVEREIGN. It returns empty when the nation is
     * not found or its sovereign is offline, and in that case that sovereign's titles are skipped.
     */
    private static Optional<ServerPlayer> findSovereign(MinecraftServer server, UUID nationId) {
        return NationAccess.getTeamById(nationId).flatMap(team -> {
            for (ServerPlayer player : team.getOnlineMembers()) {
                if (NationAccess.getNationRole(team, player.getUUID()) == NationRole.SOVEREIGN) {
                    return Optional.of(player);
                }
            }
            return Optional.<ServerPlayer>empty();
        });
    }
}
