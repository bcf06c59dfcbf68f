package com.raldatia.elitetensura.season.nation;

import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.season.storage.ChronicleStorage;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * The nation season ladder: points banked for nations during the season (tiers, dailies, wars,
 * tournaments, the finale), kept in the season's {@link ChronicleStorage} and cleared when a new
 * track starts. Nothing is banked while the ladder is switched off.
 */
public final class NationSeasonLedger {

    private NationSeasonLedger() {}

    /** One row of the ladder. */
    public record Standing(UUID nationId, String nationName, long points) {}

    /** The founded nation the player belongs to, or null. */
    @Nullable
    public static UUID nationOf(UUID playerId) {
        Team team = NationAccess.getTeamByPlayerId(playerId).orElse(null);
        return team != null && NationManager.isNationFounded(team) ? team.getId() : null;
    }

    /** Banks points for a nation; non-positive amounts and a null nation are ignored. */
    public static void addPoints(MinecraftServer server, @Nullable UUID nationId, long points) {
        if (server == null || nationId == null || points <= 0) return;
        if (!ETSeasonConfig.nationLadder().enabled) return;
        ChronicleStorage.get(server).addNationPoints(nationId, points);
    }

    /** Banks points for the player's nation; nothing for a nationless player. */
    public static void addPoints(MinecraftServer server, ServerPlayer player, long points) {
        addPoints(server, nationOf(player.getUUID()), points);
    }

    /** Same as {@link #addPoints(MinecraftServer, UUID, long)}; the tournament's name for it. */
    public static void awardPoints(MinecraftServer server, @Nullable UUID nationId, long points) {
        addPoints(server, nationId, points);
    }

    /** Same as {@link #addPoints(MinecraftServer, UUID, long)}; the world ledger's name for it. */
    public static void addLadders(MinecraftServer server, @Nullable UUID nationId, long points) {
        addPoints(server, nationId, points);
    }

    /** The top {@code limit} nations with points, highest first; ties keep no set order. */
    public static List<Standing> topStandings(MinecraftServer server, int limit) {
        List<Standing> all = new ArrayList<>();
        for (Map.Entry<UUID, Long> e : ChronicleStorage.get(server).getAllNationPoints().entrySet()) {
            if (e.getValue() <= 0) continue;
            all.add(new Standing(e.getKey(), NationAccess.getTeamNameOrUnknown(e.getKey()), e.getValue()));
        }
        all.sort((a, b) -> Long.compare(b.points(), a.points()));
        return all.size() > limit ? List.copyOf(all.subList(0, Math.max(0, limit))) : all;
    }
}
