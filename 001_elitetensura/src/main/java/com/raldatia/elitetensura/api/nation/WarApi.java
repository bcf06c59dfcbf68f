package com.raldatia.elitetensura.api.nation;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.nation.contract.NationContractManager;
import com.raldatia.elitetensura.nation.war.WarEntry;
import com.raldatia.elitetensura.nation.war.WarPhase;
import com.raldatia.elitetensura.nation.war.WarStorage;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/** Nation pillar: read-only view of war / alliance / hostility state. */
@PublicApi
public final class WarApi {

    private WarApi() {}

    /** The live war that involves the given actor id, or empty. */
    public static Optional<WarView> liveWarInvolving(MinecraftServer server, UUID actorId) {
        // ofNullable turns a null from getPrimaryWarOf into empty.
        return Optional.ofNullable(WarStorage.get(server).getPrimaryWarOf(actorId))
                .map(WarApi::toWarView);
    }

    /** True when both actors are on opposing sides of a live (WARMUP / ACTIVE) war. */
    public static boolean atWar(MinecraftServer server, UUID nationA, UUID nationB) {
        // Null ids and a nation paired with itself are never at war.
        if (nationA == null || nationB == null || nationA.equals(nationB)) return false;
        Collection<WarEntry> wars = WarStorage.get(server).getWars().values();
        for (WarEntry war : wars) {
            // Only WARMUP and ACTIVE wars count; wars in any other phase are skipped.
            if (war.phase != WarPhase.WARMUP && war.phase != WarPhase.ACTIVE) continue;
            if (!war.involves(nationA) || !war.involves(nationB)) continue;
            // Both must be involved and on different sides; sharing a side is not war. The first
            // opposing war found settles it.
            if (war.sideOf(nationA) != war.sideOf(nationB)) return true;
        }
        return false;
    }

    /** True when both nations are listed as allies via {@link WarStorage}. */
    public static boolean allied(MinecraftServer server, UUID nationA, UUID nationB) {
        // Null ids return false before storage is touched.
        if (nationA == null || nationB == null) return false;
        return WarStorage.get(server).isAllied(nationA, nationB);
    }

    /** Snapshot list of allies for the given nation. */
    public static List<UUID> alliesOf(MinecraftServer server, UUID nationId) {
        // Copied snapshot: later alliance changes do not show in the returned list.
        return List.copyOf(WarStorage.get(server).getAllies(nationId));
    }

    /** True when the contract system deems both nations hostile. */
    public static boolean hostile(MinecraftServer server, UUID nationA, UUID nationB) {
        return NationContractManager.isHostileBetween(server, nationA, nationB);
    }

    private static WarView toWarView(WarEntry w) {
        return new WarView(
                w.warId,
                w.attackerId,
                w.defenderId,
                Set.copyOf(w.attackerAllies),
                Set.copyOf(w.defenderAllies),
                w.phase.name(),
                w.declaredAt,
                w.phaseStartTick);
    }
}
