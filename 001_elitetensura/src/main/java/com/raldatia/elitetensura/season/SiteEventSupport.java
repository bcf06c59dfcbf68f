package com.raldatia.elitetensura.season;

import com.raldatia.elitetensura.events.CalamityManager;
import com.raldatia.elitetensura.network.packet.s2c.ServerAnnouncementPacket;
import com.raldatia.elitetensura.season.legacy.LegacyStore;
import com.raldatia.elitetensura.season.nation.NationSeasonLedger;
import com.raldatia.elitetensura.utils.location.LocationLoc;

import dev.ftb.mods.ftbchunks.api.ClaimedChunk;
import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * What the season's live site events (the finale siege and the nation raid) share: picking a
 * site, splitting Legacy Points and ladder points by contribution, and announcing.
 */
public final class SiteEventSupport {

    private SiteEventSupport() {}

    /** A picked site, or a null target and the reason none was found. */
    public record SitePick(@Nullable CalamityManager.SpawnTarget target, @Nullable String reason) {}

    /**
     * Picks an overworld site: a random claimed chunk, or where an online player stands when
     * nothing is claimed. Up to {@code attempts} candidates are tried; those in the protected
     * spawn zone are rejected.
     */
    public static SitePick pickSite(MinecraftServer server, int attempts, String noSiteReason, String spawnZoneReason) {
        ServerLevel level = server.overworld();
        List<int[]> candidates = new ArrayList<>();
        if (FTBChunksAPI.api().isManagerLoaded()) {
            for (ClaimedChunk chunk : FTBChunksAPI.api().getManager().getAllClaimedChunks()) {
                if (chunk.getPos().dimension().equals(level.dimension())) {
                    candidates.add(new int[]{(chunk.getPos().x() << 4) + 8, (chunk.getPos().z() << 4) + 8});
                }
            }
        }
        if (candidates.isEmpty()) {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                if (player.level() == level) candidates.add(new int[]{player.getBlockX(), player.getBlockZ()});
            }
        }
        if (candidates.isEmpty()) return new SitePick(null, noSiteReason);
        Collections.shuffle(candidates);
        for (int i = 0; i < Math.min(attempts, candidates.size()); i++) {
            int[] c = candidates.get(i);
            if (!LocationLoc.isChunkCoordsInSpawnProtection(level, c[0] >> 4, c[1] >> 4)) {
                return new SitePick(new CalamityManager.SpawnTarget(level, c[0], c[1]), null);
            }
        }
        return new SitePick(null, spawnZoneReason);
    }

    /**
     * Splits {@code pool} Legacy Points by each player's share of {@code totalWeight}; everyone
     * with a contribution gets at least {@code minBonus}.
     */
    public static void awardLegacyBonus(Map<UUID, Float> contributions, double totalWeight, long pool, long minBonus) {
        if (totalWeight <= 0 || contributions.isEmpty()) return;
        LegacyStore store = LegacyStore.getInstance();
        store.beginBatch();
        try {
            for (Map.Entry<UUID, Float> e : contributions.entrySet()) {
                long share = Math.round(pool * (e.getValue() / totalWeight));
                store.addPoints(e.getKey(), Math.max(minBonus, share));
            }
        } finally {
            store.endBatch();
        }
    }

    /** Sums the player contributions per nation; nationless players are left out. */
    public static Map<UUID, Double> nationShares(Map<UUID, Float> contributions) {
        Map<UUID, Double> byNation = new HashMap<>();
        for (Map.Entry<UUID, Float> e : contributions.entrySet()) {
            UUID nation = NationSeasonLedger.nationOf(e.getKey());
            if (nation != null) byNation.merge(nation, e.getValue().doubleValue(), Double::sum);
        }
        return byNation;
    }

    /**
     * Splits {@code pool} ladder points by each nation's part of {@code totalWeight} (the total
     * of all players, so nationless contributions are not handed to others).
     */
    public static void awardNationPoints(MinecraftServer server, Map<UUID, Double> shares, double totalWeight, long pool) {
        if (totalWeight <= 0) return;
        for (Map.Entry<UUID, Double> e : shares.entrySet()) {
            NationSeasonLedger.addPoints(server, e.getKey(), Math.round(pool * e.getValue() / totalWeight));
        }
    }

    /** A chat line with the event's prefix and a banner in {@code bannerColor} for everyone. */
    public static void announce(MinecraftServer server, String title, String message, String chatPrefix,
                                ChatFormatting color, int bannerColor) {
        server.getPlayerList().broadcastSystemMessage(
                Component.literal(chatPrefix).append(Component.literal(title + " — " + message).withStyle(color)), false);
        ServerAnnouncementPacket banner = new ServerAnnouncementPacket(title, message, bannerColor);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            PacketDistributor.sendToPlayer(player, banner);
        }
    }
}
