package com.raldatia.elitetensura.walpurgis;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

/**
 * Tracks how every eligible Demon Lord voted on one AgendaItem.
 *
 * <p>Votes carry an integer power weight (default 1 each). A motion is
 * carried when the {@code AYE} weight strictly exceeds half of the total
 * weight of all eligible voters.
 */
public class VoteRecord {

    public enum Choice {
        /**
         * Any name that fromName does not recognise, including null, becomes ABSTAIN.
         */
        AYE, NAY, ABSTAIN;

        public static Choice fromName(String name) {
            if (name != null) {
                for (Choice c : values()) {
                    if (c.name().equalsIgnoreCase(name)) return c;
                }
            }
            return ABSTAIN;
        }
    }

    private final UUID agendaItemId;
    /** Demon Lords eligible to vote on this motion. */
    private final Set<UUID> eligible;
    private final Map<UUID, Choice> votes;
    /** Immutable-after-construction power weight per eligible voter (default 1). */
    private final Map<UUID, Integer> weights;

    public VoteRecord(UUID agendaItemId, Set<UUID> eligible, Map<UUID, Integer> weights) {
        this.agendaItemId = agendaItemId;
        // The constructor copies its inputs, so later changes by the caller do not reach this
        // record.
        this.eligible     = new LinkedHashSet<>(eligible);
        this.votes        = new LinkedHashMap<>();
        this.weights      = new LinkedHashMap<>(weights);
    }

    private VoteRecord(UUID agendaItemId, Set<UUID> eligible, Map<UUID, Choice> votes,
                       Map<UUID, Integer> weights) {
        this.agendaItemId = agendaItemId;
        // These collections are used without copying. fromTag is the only caller, and it builds
        // fresh ones.
        this.eligible     = eligible;
        this.votes        = votes;
        this.weights      = weights;
    }

    // ------------------------------------------------------------------
    // Mutation
    // ------------------------------------------------------------------

    /**
     * Records a vote.
     * @return true if the vote was accepted; false if the player is ineligible or already voted.
     */
    public boolean castVote(UUID playerId, Choice choice) {
        // Only eligible voters can vote, and only once. A second call is rejected and cannot
        // change the first choice.
        if (!eligible.contains(playerId)) return false;
        if (votes.containsKey(playerId)) return false;
        votes.put(playerId, choice);
        return true;
    }

    // ------------------------------------------------------------------
    // Queries
    // ------------------------------------------------------------------

    /** True when every eligible Demon Lord has cast a vote. */
    public boolean allVoted() {
        // Votes come only from eligible voters, so in practice this compares equal counts.
        return votes.size() >= eligible.size();
    }

    /** True when the aye weight strictly exceeds half the total eligible weight. */
    public boolean ayeWins() {
        // Integer division rounds half down. With total weight 5, the threshold is 2, so an aye
        // weight of 3 wins. With total 4 the threshold is also 2, so 2 ayes tie and fail.
        // Abstentions and non-voters still count in the total, so they work against the motion.
        return weightFor(Choice.AYE) > totalWeight() / 2;
    }

    /** A demon_lord's power weight, defaulting to 1 for unweighted records. */
    private int weightOf(UUID id) {
        // A voter missing from the weights map counts as 1.
        return weights.getOrDefault(id, 1);
    }

    /** Total weighted aye/nay/abstain. */
    public long weightFor(Choice c) {
        return votes.entrySet().stream()
                .filter(e -> e.getValue() == c)
                .mapToInt(e -> weightOf(e.getKey()))
                .sum();
    }

    /** Sum of every eligible voter's weight — the council's voting mass. */
    public long totalWeight() {
        return eligible.stream().mapToInt(this::weightOf).sum();
    }

    /** Returns counts for display. */
    public long countVotes(Choice c) {
        // This counts heads, not weight, so the summary can differ from the weighted result in
        // ayeWins.
        return votes.values().stream().filter(v -> v == c).count();
    }

    /** Short summary string for chat/boss-bar display. */
    public String summary() {
        return "AYE: " + countVotes(Choice.AYE)
                + " | NAY: " + countVotes(Choice.NAY)
                + " | ABSTAIN: " + countVotes(Choice.ABSTAIN)
                + " | NOT VOTED: " + (eligible.size() - votes.size());
    }

    // ------------------------------------------------------------------
    // Serialisation
    // ------------------------------------------------------------------

    public CompoundTag toTag(CompoundTag tag) {
        tag.putString("agendaItemId", agendaItemId.toString());

        ListTag eligTag = new ListTag();
        for (UUID id : eligible) eligTag.add(StringTag.valueOf(id.toString()));
        tag.put("eligible", eligTag);

        ListTag votesTag = new ListTag();
        for (Map.Entry<UUID, Choice> e : votes.entrySet()) {
            CompoundTag vt = new CompoundTag();
            vt.putString("player", e.getKey().toString());
            vt.putString("choice", e.getValue().name());
            votesTag.add(vt);
        }
        tag.put("votes", votesTag);

        ListTag weightTag = new ListTag();
        for (Map.Entry<UUID, Integer> e : weights.entrySet()) {
            CompoundTag wt = new CompoundTag();
            wt.putString("player", e.getKey().toString());
            wt.putInt("weight", e.getValue());
            weightTag.add(wt);
        }
        tag.put("weights", weightTag);

        return tag;
    }

    public static VoteRecord fromTag(CompoundTag tag) {
        UUID agendaItemId = UUID.fromString(tag.getString("agendaItemId"));

        Set<UUID> eligible = new LinkedHashSet<>();
        for (Tag t : tag.getList("eligible", Tag.TAG_STRING))
            eligible.add(UUID.fromString(t.getAsString()));

        Map<UUID, Choice> votes = new LinkedHashMap<>();
        for (Tag t : tag.getList("votes", Tag.TAG_COMPOUND)) {
            CompoundTag vt = (CompoundTag) t;
            votes.put(UUID.fromString(vt.getString("player")),
                     Choice.valueOf(vt.getString("choice")));
        }

        // Eligible voters without a stored weight default to a weight of 1.
        Map<UUID, Integer> weights = new LinkedHashMap<>();
        for (Tag t : tag.getList("weights", Tag.TAG_COMPOUND)) {
            CompoundTag wt = (CompoundTag) t;
            weights.put(UUID.fromString(wt.getString("player")), wt.getInt("weight"));
        }
        // Weights stored for ids that are not eligible are kept but never counted, because
        // totalWeight iterates only over eligible voters.
        for (UUID id : eligible) weights.putIfAbsent(id, 1);

        return new VoteRecord(agendaItemId, eligible, votes, weights);
    }

    // ------------------------------------------------------------------
    // Getters
    // ------------------------------------------------------------------

    public UUID getAgendaItemId()      { return agendaItemId; }
    public Set<UUID> getEligible()     { return Collections.unmodifiableSet(eligible); }
    public Map<UUID, Choice> getVotes(){ return Collections.unmodifiableMap(votes); }
}
