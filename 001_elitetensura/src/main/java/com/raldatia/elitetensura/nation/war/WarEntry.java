/*
 * Holds the whole mutable state of one war in public fields that war logic reads and writes
 * directly, and turns that state into one NBT compound and back. Side membership is answered by
 * isAttackerSide and isDefenderSide, which involves, includes, isAttacker, getSide and sideOf
 * build on. Maps keyed by player or nation UUID carry per-war counters; toTag writes each one as a
 * compound keyed by the UUID string (or as a list, for sets), and fromTag reads the same keys
 * back. A new war starts in WARMUP with its phase clock at the given tick.
 */
package com.raldatia.elitetensura.nation.war;

import com.raldatia.elitetensura.nation.war.nexus.LeyNexusSite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/**
 * One running war between an attacking and a defending nation, with the allies that joined each
 * side, its phase clock, scores, bounties and ley nexus sites. Kept in {@link WarStorage}.
 */
public final class WarEntry {

    /** A bounty a nation (teamId) put on an enemy player's head, paid to whoever kills them. */
    public record PlayerBounty(UUID teamId, long amount) {}

    public final UUID warId;
    public final UUID attackerId;
    public final UUID defenderId;
    /**
     * These are insertion-ordered sets, so saved ally lists keep the order in which allies joined,
     * and readUuids restores that order.
     */
    public final Set<UUID> attackerAllies = new LinkedHashSet<>();
    public final Set<UUID> defenderAllies = new LinkedHashSet<>();

    public WarPhase phase = WarPhase.WARMUP;
    /** Game tick the current phase began. */
    public long phaseStartTick;
    /** Game tick the war turned ACTIVE (0 before). */
    public long activeStartTick;
    /** Wall-clock millis of the declaration. */
    public long declaredAt;

    /**
     * Side totals; playerScores holds the per-player breakdown.
     */
    public int attackerScore;
    public int defenderScore;
    /** Per player war score (kills, objectives), used to split spoils. */
    public final Map<UUID, Integer> playerScores = new HashMap<>();
    /** Killer → victim → kills, for diminishing returns on repeat kills. */
    public final Map<UUID, Map<UUID, Integer>> killCounts = new HashMap<>();

    /**
     * Null while the war has no loser. toTag writes "loser" only when it is set, and fromTag
     * leaves it null if the key is absent.
     */
    @Nullable public UUID loserId;
    public boolean surrendered;
    /** Set when a core fell, which makes the win decisive for the peace terms. */
    @Nullable public UUID fallenCoreNation;

    // Rotating war objective ("regicide", "first_blood", "rampage").
    @Nullable public String bountyType;
    public long bountyTick;
    public boolean attackerClaimed;
    public boolean defenderClaimed;
    /**
     * Each player has a set, so the same victim counts only once per player.
     */
    public final Map<UUID, Set<UUID>> rampageKills = new HashMap<>();
    /**
     * Keyed by the targeted player, so putting a second bounty on the same player replaces the
     * first rather than adding to it.
     */
    public final Map<UUID, PlayerBounty> playerBounties = new HashMap<>();

    public final List<LeyNexusSite> nexusSites = new ArrayList<>();
    /** Player → minutes spent holding a nexus. */
    public final Map<UUID, Integer> nexusMinutes = new HashMap<>();

    /** Game tick the current kill window opened, and the kills per killer inside it. */
    public long killWindowStart;
    public final Map<UUID, Integer> windowKills = new HashMap<>();
    /** The score-gap warning fires once per war. */
    public boolean warningSent;
    /** A decisive ending lets the victor demand vassalage whatever the power ratio. */
    public boolean decisive;

    public WarEntry(UUID warId, UUID attackerId, UUID defenderId, long startTick) {
        this.warId = warId;
        this.attackerId = attackerId;
        this.defenderId = defenderId;
        this.phaseStartTick = startTick;
        // The wall-clock time is taken here. fromTag overwrites it with the saved value, so a
        // reloaded war keeps its original declaredAt.
        this.declaredAt = System.currentTimeMillis();
    }

    public boolean isAttackerSide(UUID nation) {
        return attackerId.equals(nation) || attackerAllies.contains(nation);
    }

    public boolean isDefenderSide(UUID nation) {
        return defenderId.equals(nation) || defenderAllies.contains(nation);
    }

    /**
     * True for the two main nations and every ally on either side.
     */
    public boolean involves(UUID nation) {
        return isAttackerSide(nation) || isDefenderSide(nation);
    }

    public boolean includes(UUID nation) {
        return involves(nation);
    }

    public boolean isAttacker(UUID nation) {
        return isAttackerSide(nation);
    }

    public int getSide(UUID nation) {
        return sideOf(nation);
    }

    /** 1 for the attacking side, 2 for the defending side, 0 for a nation not in the war. */
    public int sideOf(UUID nation) {
        // The attacker side is tested first, so a nation listed on both sides reports 1. Otherwise
        // an attacker ally gives 1, a defender ally gives 2 and an uninvolved nation gives 0.
        return isAttackerSide(nation) ? 1 : isDefenderSide(nation) ? 2 : 0;
    }

    /**
     * Changing phase always restarts the phase clock at tick. activeStartTick is a separate field
     * and is not touched here.
     */
    public void setPhase(WarPhase phase, long tick) {
        this.phase = phase;
        this.phaseStartTick = tick;
    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("id", warId);
        tag.putUUID("attacker", attackerId);
        tag.putUUID("defender", defenderId);
        tag.put("attackerAllies", uuidList(attackerAllies));
        tag.put("defenderAllies", uuidList(defenderAllies));
        // The phase is stored by enum name, so renaming a WarPhase constant makes old saves fall
        // back to WARMUP on load.
        tag.putString("phase", phase.name());
        tag.putLong("phaseStart", phaseStartTick);
        tag.putLong("activeStart", activeStartTick);
        tag.putLong("declaredAt", declaredAt);
        tag.putInt("attackerScore", attackerScore);
        tag.putInt("defenderScore", defenderScore);
        CompoundTag scores = new CompoundTag();
        playerScores.forEach((id, s) -> scores.putInt(id.toString(), s));
        tag.put("playerScores", scores);
        if (loserId != null) tag.putUUID("loser", loserId);
        tag.putBoolean("surrendered", surrendered);
        if (fallenCoreNation != null) tag.putUUID("fallenCore", fallenCoreNation);
        if (bountyType != null) tag.putString("bountyType", bountyType);
        tag.putLong("bountyTick", bountyTick);
        tag.putBoolean("attackerClaimed", attackerClaimed);
        tag.putBoolean("defenderClaimed", defenderClaimed);
        ListTag bounties = new ListTag();
        // Each bounty becomes a compound holding the target, the nation that placed it and the
        // amount, in map iteration order.
        playerBounties.forEach((target, b) -> {
            CompoundTag t = new CompoundTag();
            t.putUUID("target", target);
            t.putUUID("by", b.teamId());
            t.putLong("amount", b.amount());
            bounties.add(t);
        });
        tag.put("playerBounties", bounties);
        ListTag sites = new ListTag();
        for (LeyNexusSite site : nexusSites) sites.add(site.toTag());
        tag.put("nexusSites", sites);
        CompoundTag minutes = new CompoundTag();
        nexusMinutes.forEach((id, m) -> minutes.putInt(id.toString(), m));
        tag.put("nexusMinutes", minutes);
        tag.putLong("killWindowStart", killWindowStart);
        CompoundTag kills = new CompoundTag();
        windowKills.forEach((id, k) -> kills.putInt(id.toString(), k));
        tag.put("windowKills", kills);
        // Nests one compound per killer, each mapping victim UUID strings to kill counts. For
        // example, a killer with 3 kills on one victim saves as killer → {victim → 3}.
        CompoundTag repeat = new CompoundTag();
        killCounts.forEach((killer, victims) -> {
            CompoundTag v = new CompoundTag();
            victims.forEach((id, k) -> v.putInt(id.toString(), k));
            repeat.put(killer.toString(), v);
        });
        tag.put("killCounts", repeat);
        CompoundTag rampage = new CompoundTag();
        rampageKills.forEach((id, victims) -> rampage.put(id.toString(), uuidList(victims)));
        tag.put("rampageKills", rampage);
        tag.putBoolean("warningSent", warningSent);
        tag.putBoolean("decisive", decisive);
        return tag;
    }

    public static WarEntry fromTag(CompoundTag tag) {
        // The saved phase start is passed to the constructor, so phaseStartTick needs no separate
        // read.
        WarEntry w = new WarEntry(tag.getUUID("id"), tag.getUUID("attacker"), tag.getUUID("defender"),
                tag.getLong("phaseStart"));
        readUuids(tag.getList("attackerAllies", Tag.TAG_STRING), w.attackerAllies);
        readUuids(tag.getList("defenderAllies", Tag.TAG_STRING), w.defenderAllies);
        // An unknown or missing phase name makes valueOf throw, and the war then loads as WARMUP.
        try {
            w.phase = WarPhase.valueOf(tag.getString("phase"));
        } catch (IllegalArgumentException e) {
            w.phase = WarPhase.WARMUP;
        }
        w.activeStartTick = tag.getLong("activeStart");
        w.declaredAt = tag.getLong("declaredAt");
        w.attackerScore = tag.getInt("attackerScore");
        w.defenderScore = tag.getInt("defenderScore");
        CompoundTag scores = tag.getCompound("playerScores");
        // Keys must be UUID strings. UUID.fromString throws on any other key and aborts the whole
        // load, and the same holds for the other UUID-keyed maps below.
        for (String key : scores.getAllKeys()) w.playerScores.put(UUID.fromString(key), scores.getInt(key));
        if (tag.hasUUID("loser")) w.loserId = tag.getUUID("loser");
        w.surrendered = tag.getBoolean("surrendered");
        if (tag.hasUUID("fallenCore")) w.fallenCoreNation = tag.getUUID("fallenCore");
        // contains guards the nullable fields, so an absent bountyType stays null rather than
        // reading as "".
        if (tag.contains("bountyType")) w.bountyType = tag.getString("bountyType");
        w.bountyTick = tag.getLong("bountyTick");
        w.attackerClaimed = tag.getBoolean("attackerClaimed");
        w.defenderClaimed = tag.getBoolean("defenderClaimed");
        for (Tag el : tag.getList("playerBounties", Tag.TAG_COMPOUND)) {
            CompoundTag t = (CompoundTag) el;
            w.playerBounties.put(t.getUUID("target"), new PlayerBounty(t.getUUID("by"), t.getLong("amount")));
        }
        for (Tag el : tag.getList("nexusSites", Tag.TAG_COMPOUND)) w.nexusSites.add(LeyNexusSite.fromTag((CompoundTag) el));
        CompoundTag minutes = tag.getCompound("nexusMinutes");
        for (String key : minutes.getAllKeys()) w.nexusMinutes.put(UUID.fromString(key), minutes.getInt(key));
        w.killWindowStart = tag.getLong("killWindowStart");
        CompoundTag kills = tag.getCompound("windowKills");
        for (String key : kills.getAllKeys()) w.windowKills.put(UUID.fromString(key), kills.getInt(key));
        CompoundTag repeat = tag.getCompound("killCounts");
        for (String key : repeat.getAllKeys()) {
            CompoundTag v = repeat.getCompound(key);
            Map<UUID, Integer> victims = new HashMap<>();
            for (String vk : v.getAllKeys()) victims.put(UUID.fromString(vk), v.getInt(vk));
            w.killCounts.put(UUID.fromString(key), victims);
        }
        CompoundTag rampage = tag.getCompound("rampageKills");
        for (String key : rampage.getAllKeys()) {
            Set<UUID> victims = new LinkedHashSet<>();
            // getList with TAG_STRING returns an empty list when the value under the key is not a
            // string list, so such an entry loads as an empty set.
            readUuids(rampage.getList(key, Tag.TAG_STRING), victims);
            w.rampageKills.put(UUID.fromString(key), victims);
        }
        w.warningSent = tag.getBoolean("warningSent");
        w.decisive = tag.getBoolean("decisive");
        return w;
    }

    /**
     * Stores UUIDs as string tags, which readUuids parses back with UUID.fromString.
     */
    private static ListTag uuidList(Set<UUID> ids) {
        ListTag list = new ListTag();
        for (UUID id : ids) list.add(net.minecraft.nbt.StringTag.valueOf(id.toString()));
        return list;
    }

    private static void readUuids(ListTag list, Set<UUID> into) {
        // A malformed string throws IllegalArgumentException, which fails the load.
        for (Tag el : list) into.add(UUID.fromString(el.getAsString()));
    }
}
