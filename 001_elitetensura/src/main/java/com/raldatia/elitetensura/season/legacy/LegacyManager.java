package com.raldatia.elitetensura.season.legacy;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.season.legacy.registry.LegacyCosmeticRegistry;
import com.raldatia.elitetensura.season.storage.ChronicleStorage;
import com.raldatia.elitetensura.title.manager.TitleManager;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Legacy Carry-Over: Legacy Points earned at each season close and spent in the cosmetic shop.
 * The points and owned items live in {@link LegacyStore}; this class holds the rules.
 */
public final class LegacyManager {

    private LegacyManager() {}

    private static LegacyStore store() { return LegacyStore.getInstance(); }

    private static int currentSeason(ServerPlayer player) {
        return player.server != null ? ChronicleStorage.get(player.server).getSeasonNumber() : 0;
    }

    /** The owned cosmetic a player wears as chat badge, or null. */
    @Nullable
    public static LegacyCosmetic getActiveBadge(UUID playerId) {
        String id = store().getActiveBadge(playerId);
        return id != null ? LegacyCosmeticRegistry.find(id) : null;
    }

    // ── Shop actions ──────────────────────────────────────────────────────────

    /**
     * Buys a cosmetic with Legacy Points. A display title is granted at once.
     *
     * @return false when unknown, already owned, not for sale this season or unaffordable
     */
    public static boolean adopt(ServerPlayer player, String cosmeticId) {
        if (!ETSeasonConfig.legacy().enabled) return false;
        LegacyCosmetic cosmetic = LegacyCosmeticRegistry.find(cosmeticId);
        UUID uuid = player.getUUID();
        if (cosmetic == null || store().ownsItem(uuid, cosmeticId)) return false;
        if (!cosmetic.purchasableIn(currentSeason(player))) return false;
        if (!store().spendPoints(uuid, cosmetic.costPoints())) return false;
        store().addOwned(uuid, cosmeticId);
        if (cosmetic.type() == LegacyCosmetic.Type.DISPLAY_TITLE) TitleManager.grantTitle(player, cosmetic.payload());
        player.sendSystemMessage(Component.literal("[Legacy] Acquired " + cosmetic.displayName() + ".")
                .withStyle(ChatFormatting.GOLD));
        return true;
    }

    /** Wears an owned badge or aura (a title is granted again); false when not owned. */
    public static boolean enhance(ServerPlayer player, String cosmeticId) {
        UUID uuid = player.getUUID();
        LegacyCosmetic cosmetic = LegacyCosmeticRegistry.find(cosmeticId);
        if (cosmetic == null || !store().ownsItem(uuid, cosmeticId)) return false;
        switch (cosmetic.type()) {
            case CHAT_BADGE -> store().setActiveBadge(uuid, cosmeticId);
            case LOGIN_AURA -> store().setActiveAura(uuid, cosmeticId);
            case DISPLAY_TITLE -> TitleManager.grantTitle(player, cosmetic.payload());
        }
        return true;
    }

    /** Takes off the worn cosmetic of a slot; false when nothing was worn there. */
    public static boolean unequip(ServerPlayer player, LegacyCosmetic.Type slot) {
        UUID uuid = player.getUUID();
        if (slot == LegacyCosmetic.Type.CHAT_BADGE && store().getActiveBadge(uuid) != null) {
            store().setActiveBadge(uuid, null);
            return true;
        }
        if (slot == LegacyCosmetic.Type.LOGIN_AURA && store().getActiveAura(uuid) != null) {
            store().setActiveAura(uuid, null);
            return true;
        }
        return false;
    }

    // ── Player lifecycle ──────────────────────────────────────────────────────

    /**
     * On login: once per season, titles bought as cosmetics are granted again (a season reset
     * may have taken them); a worn aura is announced.
     */
    public static void loadPlayer(ServerPlayer player) {
        if (!ETSeasonConfig.legacy().enabled) return;
        UUID uuid = player.getUUID();
        int season = currentSeason(player);
        if (store().getLastRegrantSeason(uuid) < season) {
            for (String id : store().getOwned(uuid)) {
                LegacyCosmetic cosmetic = LegacyCosmeticRegistry.find(id);
                if (cosmetic != null && cosmetic.type() == LegacyCosmetic.Type.DISPLAY_TITLE) {
                    TitleManager.grantTitle(player, cosmetic.payload());
                }
            }
            store().setLastRegrantSeason(uuid, season);
        }
        String auraId = store().getActiveAura(uuid);
        LegacyCosmetic aura = auraId != null ? LegacyCosmeticRegistry.find(auraId) : null;
        if (aura != null && player.server != null) {
            player.server.getPlayerList().broadcastSystemMessage(Component.literal(
                    player.getName().getString() + " arrives wreathed in the " + aura.displayName() + ".")
                    .withStyle(ChatFormatting.LIGHT_PURPLE), false);
        }
    }

    /** Nothing is held per player in memory; the store is read on demand. */
    public static void unloadPlayer(UUID playerId) {}

    /** Flushes any pending store writes (server stop). */
    public static void saveAll() {
        store().endBatch();
    }

    // ── Season close ──────────────────────────────────────────────────────────

    /**
     * Pays the closing season's Legacy Points: per chronicle tier completed, per leaderboard slot
     * held ({@code placings}: player -> slots) and per level of the player's nation, then counts
     * the season for everyone paid.
     */
    public static void recordResets(MinecraftServer server, ChronicleStorage storage, Map<UUID, Integer> placings) {
        ETSeasonConfig.Legacy cfg = ETSeasonConfig.legacy();
        if (!cfg.enabled) return;
        Set<UUID> players = new HashSet<>(storage.getPlayerIds());
        players.addAll(placings.keySet());
        List<Map.Entry<UUID, Long>> earned = new ArrayList<>();
        store().beginBatch();
        try {
            for (UUID uuid : players) {
                long points = (long) storage.getOrCreatePlayer(uuid).currentTier * cfg.pointsPerChronicleTier
                        + (long) placings.getOrDefault(uuid, 0) * cfg.pointsPerLeaderboardSlot
                        + (long) nationLevel(uuid) * cfg.pointsPerNationLevel;
                if (points <= 0) continue;
                store().addPoints(uuid, points);
                store().incrementSeasons(uuid);
                earned.add(Map.entry(uuid, points));
            }
        } finally {
            store().endBatch();
        }
        EliteTensuraAddon.LOGGER.info("[Legacy] Season close paid {} player(s).", earned.size());
        if (!cfg.announceTopEarners || earned.isEmpty()) return;
        earned.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<String> top = new ArrayList<>();
        for (Map.Entry<UUID, Long> e : earned.subList(0, Math.min(3, earned.size()))) {
            var profile = server.getProfileCache() != null ? server.getProfileCache().get(e.getKey()) : null;
            String name = profile != null && profile.isPresent() ? profile.get().getName() : e.getKey().toString();
            top.add(name + " (" + e.getValue() + ")");
        }
        server.getPlayerList().broadcastSystemMessage(Component.literal("[Legacy] Top earners: " + String.join(", ", top))
                .withStyle(ChatFormatting.GOLD), false);
    }

    private static int nationLevel(UUID playerId) {
        Team team = NationAccess.getTeamByPlayerId(playerId).orElse(null);
        return team != null && NationManager.isNationFounded(team) ? NationManager.getNationData(team).getLevel() : 0;
    }
}
