package com.raldatia.elitetensura.nation.history;

import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.data.NationData;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/**
 * Chronicle writer for nation history entries.
 * <p>
 * Call {@link #record(NationData, NationHistoryKind, String)} on a
 * {@link NationData} you already hold, and call
 * {@link #recordByUuid(MinecraftServer, UUID, NationHistoryKind, String)}
 * when only the team UUID is on hand.
 */
public final class NationHistory {

    private NationHistory() {
    }

    /**
     * Append an entry to the given nation's chronicle. No sync broadcast is
     * fired &mdash; caller is responsible if the mutation should reach
     * clients.
     */
    public static void record(NationData data, NationHistoryKind kind, String description) {
        // Writes to whatever data is passed. Unlike recordByUuid, it neither checks isNation nor
        // syncs.
        data.addHistory(kind, description);
    }

    /**
     * Convenience &mdash; look the nation up by UUID and record. Broadcasts
     * the updated nation data afterwards.
     */
    public static void recordByUuid(MinecraftServer server, UUID teamUuid,
                                    NationHistoryKind kind, String description) {
        // Each early return drops the entry silently: a null server or UUID, an unknown team, or a
        // team that is not a nation. The server is used only for this null check.
        if (server == null || teamUuid == null) return;
        Optional<Team> teamOpt = NationAccess.getTeamById(teamUuid);
        if (teamOpt.isEmpty()) return;
        NationData data = NationManager.getNationData(teamOpt.get());
        if (!data.isNation()) return;
        data.addHistory(kind, description);
        // Sends a snapshot so clients see the new entry.
        NationAccess.syncNationData(teamOpt.get(), data.snapshot());
    }
}
