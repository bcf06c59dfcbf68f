/*
 * Holds all persistent war state in one saved-data object: running wars keyed by id, alliances,
 * pending alliance proposals, per-pair alliance-break cooldowns, per-team loser grace deadlines, a
 * capped history of past wars and peace agreements. Callers reach the single instance through get,
 * which builds an empty store or decodes a stored tag with load. Mutators call setDirty so that
 * save writes every collection back as a named list. The collection getters return the live
 * objects, so code that edits them directly must call markDirty itself. Queries scan linearly, and
 * the single-result ones return the first match in iteration order.
 */
package com.raldatia.elitetensura.nation.war;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.nation.war.terms.PeaceTerms;
import com.raldatia.elitetensura.nation.war.terms.TermsTier;
import com.raldatia.elitetensura.storage.OverworldSavedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class WarStorage extends SavedData {

    public static final String DATA_ID = "elitetensura_wars";
    /**
     * Upper bound on history; addRecord discards the oldest records beyond it.
     */
    private static final int MAX_HISTORY = 100;

    /**
     * Keyed by each entry's warId, so putting an entry with the same id again replaces it instead
     * of duplicating it.
     */
    private final Map<UUID, WarEntry> wars = new HashMap<>();
    private final List<AllianceEntry> alliances = new ArrayList<>();

    /**
     * Keys come from pairKey. Values are the game tick until which the pair stays on cooldown.
     */
    private final Map<String, Long> breakCooldowns = new HashMap<>();
    /**
     * Team id mapped to the game tick at which its loser grace ends, exclusive.
     */
    private final Map<UUID, Long> loserGrace = new HashMap<>();

    private final List<AllianceProposal> proposals = new ArrayList<>();

    private final List<WarRecord> history = new ArrayList<>();

    private final List<PeaceTerms> peaceTerms = new ArrayList<>();

    /**
     * Passes the constructor as the factory for a fresh store and load as the decoder for saved
     * data, both under DATA_ID.
     */
    public static WarStorage get(MinecraftServer server) {
        return OverworldSavedData.computeDataFromSuppliers(server, DATA_ID, WarStorage::new, WarStorage::load);
    }


    public Map<UUID, WarEntry> getWars() {
        return wars;
    }

    /**
     * Always marks dirty, even when the same entry object is stored again. The tick handler relies
     * on this by re-adding an entry after changing its fields.
     */
    public void addWar(WarEntry entry) {
        wars.put(entry.warId, entry);
        setDirty();
    }

    public void removeWar(UUID warId) {
        if (wars.remove(warId) != null) setDirty();
    }

    @Nullable
    public WarEntry getWarOf(UUID attackerId) {
        // With several matching wars the result depends on HashMap order; getPrimaryWarOf picks by
        // phase instead.
        for (WarEntry entry : wars.values()) {
            if (entry.involves(attackerId)) return entry;
        }
        return null;
    }

    /**
     * Quando o jogador está em MÚLTIPLAS guerras (p.ex. WARMUP com B + ATIVA com C
     * ao mesmo tempo), a mais "importante"/ativa: ATIVA > WARMUP > RESOLUTION >
     * COOLDOWN. {@link #getWarOf} devolveria uma arbitrária.
     */
    @Nullable
    public WarEntry getPrimaryWarOf(UUID teamId) {
        WarEntry best = null;
        for (WarEntry entry : wars.values()) {
            if (!entry.involves(teamId)) continue;
            // Strict less-than keeps the first-found entry on ties. For example, a WARMUP war
            // found before an ACTIVE one is replaced, because 0 < 1.
            if (best == null || phaseOrder(entry.phase) < phaseOrder(best.phase)) best = entry;
        }
        return best;
    }

    /**
     * Lower value means higher priority. The switch covers every phase, so a new WarPhase constant
     * must be added here too.
     */
    private static int phaseOrder(WarPhase p) {
        return switch (p) {
            case ACTIVE -> 0;       // ATIVA domina
            case WARMUP -> 1;
            case RESOLUTION -> 2;
            case COOLDOWN -> 3;
        };
    }

    @Nullable
    public WarEntry findWarOf(UUID teamId) {
        return getPrimaryWarOf(teamId);
    }

    public int countWars(UUID teamId) {
        int count = 0;
        for (WarEntry entry : wars.values()) {
            if (entry.involves(teamId)) count++;
        }
        return count;
    }

    /**
     * Counts WARMUP, ACTIVE and RESOLUTION wars alike. This differs from isInActiveWar, which
     * ignores RESOLUTION.
     */
    public int countActiveWars(UUID teamId) {
        int count = 0;
        for (WarEntry entry : wars.values()) {
            if (entry.phase == WarPhase.COOLDOWN) continue;
            if (entry.involves(teamId)) count++;
        }
        return count;
    }

    /** True if the team has at least one war in WARMUP or ACTIVE phase. */
    public boolean isInActiveWar(UUID teamId) {
        for (WarEntry entry : wars.values()) {
            if (entry.phase != WarPhase.WARMUP && entry.phase != WarPhase.ACTIVE) continue;
            if (entry.involves(teamId)) return true;
        }
        return false;
    }


    public List<AllianceEntry> getAlliances() {
        return alliances;
    }

    public boolean isAllied(UUID teamA, UUID teamB) {
        for (AllianceEntry entry : alliances) {
            if (entry.linksPair(teamA, teamB)) return true;
        }
        return false;
    }

    public void addAlliance(AllianceEntry entry) {
        // The duplicate check goes through isAllied, so a pair already linked adds nothing and
        // does not mark the store dirty.
        if (!isAllied(entry.nationA, entry.nationB)) {
            alliances.add(entry);
            setDirty();
        }
    }

    public void removeAlliance(UUID teamA, UUID teamB) {
        if (alliances.removeIf(entry -> entry.linksPair(teamA, teamB))) setDirty();
    }

    /**
     * Adds one id per alliance whose partnerOf yields a partner. The list can repeat an id if two
     * alliance entries link the same pair.
     */
    public List<UUID> getAllies(UUID teamId) {
        List<UUID> allies = new ArrayList<>();
        for (AllianceEntry entry : alliances) {
            UUID partner = entry.partnerOf(teamId);
            if (partner != null) allies.add(partner);
        }
        return allies;
    }


    public List<AllianceProposal> getProposals() {
        return proposals;
    }

    public boolean hasProposal(UUID teamA, UUID teamB) {
        for (AllianceProposal proposal : proposals) {
            if (proposal.isBetween(teamA, teamB)) return true;
        }
        return false;
    }

    public void addProposal(AllianceProposal proposal) {
        // A proposal matching an existing one between the same two teams, by isBetween, is
        // ignored.
        if (!hasProposal(proposal.proposer, proposal.target)) {
            proposals.add(proposal);
            setDirty();
        }
    }

    public void removeProposal(UUID teamA, UUID teamB) {
        if (proposals.removeIf(p -> p.isBetween(teamA, teamB))) setDirty();
    }

    public void removeProposalsInvolving(UUID teamId) {
        if (proposals.removeIf(p -> p.involves(teamId))) setDirty();
    }

    /** Pending proposals addressed TO the given team. */
    public List<AllianceProposal> getProposalsTo(UUID teamId) {
        List<AllianceProposal> result = new ArrayList<>();
        for (AllianceProposal proposal : proposals) {
            // Only the target side is compared, so proposals the team itself sent are excluded.
            if (proposal.target.equals(teamId)) result.add(proposal);
        }
        return result;
    }

    public List<WarRecord> getHistory() {
        return history;
    }

    public void addRecord(WarRecord record) {
        history.add(record);
        // Records are appended in order, so index 0 is the oldest. At 100 records, adding a 101st
        // drops index 0 and the size returns to 100. The loop also trims a longer list.
        while (history.size() > MAX_HISTORY) {
            history.remove(0);
        }
        setDirty();
    }

    /** Returns history entries involving a team, newest first. */
    public List<WarRecord> getHistoryOf(UUID teamId) {
        List<WarRecord> result = new ArrayList<>();
        // Walks backwards because new records are appended at the end, which yields newest first.
        for (int i = history.size() - 1; i >= 0; i--) {
            WarRecord record = history.get(i);
            if (record.involves(teamId)) result.add(record);
        }
        return result;
    }


    public List<PeaceTerms> getPeaceTerms() {
        return peaceTerms;
    }

    @Nullable
    public PeaceTerms findPeaceTerms(UUID teamA, UUID teamB) {
        for (PeaceTerms terms : peaceTerms) {
            if (terms.isBetween(teamA, teamB)) return terms;
        }
        return null;
    }

    /** All peace terms a given team is a side of. */
    public List<PeaceTerms> getPeaceTermsOf(UUID teamId) {
        List<PeaceTerms> result = new ArrayList<>();
        for (PeaceTerms terms : peaceTerms) {
            if (terms.involves(teamId)) result.add(terms);
        }
        return result;
    }

    /**
     * Same result as getPeaceTermsOf.
     */
    public List<PeaceTerms> getPeaceTermsFor(UUID teamId) {
        return getPeaceTermsOf(teamId);
    }

    /**
     * The active VASSALAGE agreement binding {@code vanquishedId} to a suzerain, or null.
     */
    @Nullable
    public PeaceTerms getVassalageTerms(UUID vanquishedId) {
        for (PeaceTerms terms : peaceTerms) {
            // Returns the first VASSALAGE agreement in list order naming the team as vanquished.
            if (terms.vanquished.equals(vanquishedId) && terms.tier == TermsTier.VASSALAGE) return terms;
        }
        return null;
    }

    /** IDs of the teams currently held as vassals by {@code suzerainId}. */
    public List<UUID> getVassals(UUID suzerainId) {
        List<UUID> result = new ArrayList<>();
        for (PeaceTerms terms : peaceTerms) {
            if (terms.victor.equals(suzerainId) && terms.tier == TermsTier.VASSALAGE) {
                result.add(terms.vanquished);
            }
        }
        return result;
    }

    /**
     * Stores (or replaces) the terms agreed for a pair. A re-negotiation
     * overwrites any previous agreement between the same two sides.
     */
    public void addPeaceTerms(PeaceTerms terms) {
        // Clearing matches before adding keeps at most one stored agreement per pair, as judged by
        // isBetween.
        peaceTerms.removeIf(t -> t.isBetween(terms.victor, terms.vanquished));
        peaceTerms.add(terms);
        setDirty();
    }

    /** Removes the terms with a specific id. Returns true if something was removed. */
    public boolean removePeaceTermsFor(UUID termsId) {
        boolean removed = peaceTerms.removeIf(t -> t.id.equals(termsId));
        if (removed) setDirty();
        return removed;
    }

    /** Removes any agreement a team is a side of. */
    public void removePeaceTermsInvolving(UUID teamId) {
        if (peaceTerms.removeIf(t -> t.involves(teamId))) setDirty();
    }


    /**
     * Lets callers that mutate live collections or stored entries flag the store for saving.
     */
    public void markDirty() {
        setDirty();
    }

    private static String pairKey(UUID a, UUID b) {
        // Puts the lower UUID first, so (a, b) and (b, a) map to the same key.
        return a.compareTo(b) <= 0 ? a + "|" + b : b + "|" + a;
    }

    public boolean isOnBreakCooldown(UUID a, UUID b, long time) {
        Long until = breakCooldowns.get(pairKey(a, b));
        // The deadline is exclusive: with until = 1000, time 999 is on cooldown and time 1000 is
        // not. A pair with no entry is never on cooldown.
        return until != null && time < until;
    }

    /**
     * The value stored is the end tick, so callers must pass the deadline, not a duration.
     */
    public void setBreakCooldown(UUID a, UUID b, long time) {
        breakCooldowns.put(pairKey(a, b), time);
        setDirty();
    }

    // ── Loser grace period ───────────────────

    public boolean isLoserGraceActive(UUID team, long time) {
        // Uses the same exclusive deadline check as the break cooldown. A team with no entry has
        // no grace.
        Long until = loserGrace.get(team);
        return until != null && time < until;
    }

    public void setLoserGrace(UUID team, long until) {
        loserGrace.put(team, until);
        setDirty();
    }

    public void clearLoserGrace(UUID team) {
        if (loserGrace.remove(team) != null) setDirty();
    }


    @Nonnull
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag warList = new ListTag();
        wars.values().forEach(w -> warList.add(w.toTag()));
        tag.put("wars", warList);

        ListTag allianceList = new ListTag();
        alliances.forEach(a -> allianceList.add(a.toTag()));
        tag.put("alliances", allianceList);

        ListTag cooldownList = new ListTag();
        breakCooldowns.forEach((k, v) -> {
            CompoundTag entry = new CompoundTag();
            entry.putString("k", k);
            entry.putLong("v", v);
            cooldownList.add(entry);
        });
        tag.put("breakCooldowns", cooldownList);

        ListTag graceList = new ListTag();
        loserGrace.forEach((k, v) -> {
            CompoundTag entry = new CompoundTag();
            entry.putUUID("id", k);
            entry.putLong("v", v);
            graceList.add(entry);
        });
        tag.put("loserGrace", graceList);

        ListTag proposalList = new ListTag();
        proposals.forEach(p -> proposalList.add(p.toTag()));
        tag.put("proposals", proposalList);

        ListTag historyList = new ListTag();
        history.forEach(r -> historyList.add(r.toTag()));
        tag.put("history", historyList);

        ListTag peaceList = new ListTag();
        peaceTerms.forEach(t -> peaceList.add(t.toTag()));
        tag.put("peaceTerms", peaceList);

        return tag;
    }


    public static WarStorage load(CompoundTag tag, HolderLookup.Provider registries) {
        WarStorage storage = new WarStorage();

        // Type 10 is the NBT compound tag id, so only compound elements are read from each list.
        for (Tag e : tag.getList("wars", 10)) {
            WarEntry entry = WarEntry.fromTag((CompoundTag) e);
            // Entries that fromTag cannot decode are skipped and logged instead of failing the
            // whole load.
            if (entry == null) {
                EliteTensuraAddon.LOGGER.info("[War] Dropping legacy/unknown war entry on load");
                continue;
            }
            storage.wars.put(entry.warId, entry);
        }

        for (Tag e : tag.getList("alliances", 10)) {
            storage.alliances.add(AllianceEntry.fromTag((CompoundTag) e));
        }

        for (Tag e : tag.getList("breakCooldowns", 10)) {
            CompoundTag entry = (CompoundTag) e;
            // Keys are restored verbatim, so they keep working only while pairKey keeps the same
            // format.
            storage.breakCooldowns.put(entry.getString("k"), entry.getLong("v"));
        }

        for (Tag e : tag.getList("loserGrace", 10)) {
            CompoundTag entry = (CompoundTag) e;
            storage.loserGrace.put(entry.getUUID("id"), entry.getLong("v"));
        }

        for (Tag e : tag.getList("proposals", 10)) {
            storage.proposals.add(AllianceProposal.fromTag((CompoundTag) e));
        }

        for (Tag e : tag.getList("history", 10)) {
            storage.history.add(WarRecord.fromTag((CompoundTag) e));
        }

        for (Tag e : tag.getList("peaceTerms", 10)) {
            storage.peaceTerms.add(PeaceTerms.fromTag((CompoundTag) e));
        }

        return storage;
    }
}
