/*
 * Keeps hunt parties in three static maps: parties by party id, a reverse index from each member
 * to their Party object, and pending invites keyed by invitee. invite creates a party on demand
 * with the inviter as leader and records an invite. accept, decline, leave, kick, promote and the
 * leader-only setters then update the maps together and re-send rosters, and a PartyChangedEvent
 * is posted on joins, leaves, leader changes and disbanding. removeMember and endParty keep the
 * maps consistent, ending a party once removals leave one member or fewer and dropping its
 * invites.
 */
package com.raldatia.elitetensura.party;

import com.raldatia.elitetensura.api.event.PartyChangedEvent;
import com.raldatia.elitetensura.configs.ETEventHandlerConfig;
import com.raldatia.elitetensura.utils.Refs;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Hunt parties: small groups that players invite to, join, leave and share kill EP with. Parties
 * live in memory only and end with the server. Every change re-sends the roster to the members
 * through {@link PartySync}.
 */
public final class HuntPartyManager {

    private HuntPartyManager() {}

    /** Who may invite new members. */
    public enum InvitePolicy { LEADER_ONLY, ANY_MEMBER }

    /** An invite waiting for the invitee's answer. */
    public record PendingInvite(UUID partyId, UUID inviterId, String inviterName, long expiresAtMillis) {
        public int ttlSeconds() {
            // Remaining time in whole seconds, truncated and clamped at 0. For example, 29,999 ms
            // left gives 29, and an expiry in the past gives 0.
            return (int) Math.max(0L, (expiresAtMillis - System.currentTimeMillis()) / 1000L);
        }

        boolean expired() {
            // Expiry is inclusive, so at exactly expiresAtMillis the invite already counts as
            // expired.
            return System.currentTimeMillis() >= expiresAtMillis;
        }
    }

    public static final class Party {
        private final UUID id = UUID.randomUUID();
        private UUID leaderId;
        /**
         * The map is insertion-ordered, so the founding leader comes first. This is also why
         * removeMember's choice of successor is the longest-standing remaining member.
         */
        private final Map<UUID, String> members = new LinkedHashMap<>();
        private InvitePolicy mode = InvitePolicy.LEADER_ONLY;
        private boolean shareEp = true;
        private boolean friendlyFire;

        private Party(ServerPlayer leader) {
            this.leaderId = leader.getUUID();
            members.put(leaderId, leader.getGameProfile().getName());
        }

        public UUID getId() { return id; }
        public UUID getLeaderId() { return leaderId; }
        public String getName() { return getMemberName(leaderId) + "'s party"; }
        /**
         * Returns a live key view of members, not a copy, so removing members while iterating it
         * would throw.
         */
        public Collection<UUID> getMembers() { return members.keySet(); }
        public String getMemberName(UUID memberId) { return members.getOrDefault(memberId, "?"); }
        public InvitePolicy getMode() { return mode; }
        public boolean isShareEp() { return shareEp; }
        public boolean isFriendlyFire() { return friendlyFire; }
    }

    /**
     * Maps party id to party in creation order. byMember maps each member's UUID to the same Party
     * object, and the two maps must always be updated together.
     */
    private static final Map<UUID, Party> parties = new LinkedHashMap<>();
    private static final Map<UUID, Party> byMember = new HashMap<>();
    /**
     * Keyed by invitee, so a new invite to the same player replaces the older one.
     */
    private static final Map<UUID, PendingInvite> invites = new HashMap<>();

    private static ETEventHandlerConfig.HuntParty config() {
        return ConfigRegistry.getConfig(ETEventHandlerConfig.class).HuntParty;
    }

    public static Collection<Party> getParties() {
        return parties.values();
    }

    @Nullable
    public static Party findParty(UUID playerId) {
        return byMember.get(playerId);
    }

    @Nullable
    public static PendingInvite getPendingInvite(UUID playerId) {
        PendingInvite invite = invites.get(playerId);
        // Invites are pruned lazily here. An invite that has expired, or whose party has since
        // ended, is removed and reported as absent.
        if (invite != null && (invite.expired() || !parties.containsKey(invite.partyId()))) {
            invites.remove(playerId);
            return null;
        }
        return invite;
    }

    public static boolean areInSameParty(UUID a, UUID b) {
        Party party = byMember.get(a);
        // Compares party identity. The null check means two players who are both outside any party
        // do not count as being in the same party.
        return party != null && party == byMember.get(b);
    }

    public static boolean areInSameParty(ServerPlayer a, ServerPlayer b) {
        return areInSameParty(a.getUUID(), b.getUUID());
    }

    /** The player's party mates, without the player; empty outside a party. */
    public static List<UUID> getOtherMembers(UUID playerId) {
        Party party = byMember.get(playerId);
        List<UUID> out = new ArrayList<>();
        if (party != null) {
            for (UUID id : party.getMembers()) {
                if (!id.equals(playerId)) out.add(id);
            }
        }
        return out;
    }

    public static List<UUID> getPartyMembers(UUID playerId) {
        // Gives the same result as getOtherMembers, so the caller is excluded.
        return getOtherMembers(playerId);
    }

    public static List<String> getMemberNames(ServerPlayer player) {
        Party party = byMember.get(player.getUUID());
        // Returns a fresh list of names in join order, which is not necessarily leader first after
        // a promotion. Outside a party it returns an immutable empty list.
        return party == null ? List.of() : new ArrayList<>(party.members.values());
    }

    public static boolean isEpShareEnabled(UUID playerId) {
        Party party = byMember.get(playerId);
        return party != null && party.shareEp;
    }

    public static void invite(ServerPlayer inviter, ServerPlayer target) {
        if (inviter.getUUID().equals(target.getUUID())) {
            Refs.sendChatMessage(inviter, "You cannot invite yourself.");
            return;
        }
        if (byMember.containsKey(target.getUUID())) {
            Refs.sendChatMessage(inviter, target.getGameProfile().getName() + " is already in a party.");
            return;
        }
        // An inviter without a party founds one with themself as leader. Under ANY_MEMBER any
        // member may invite, and under LEADER_ONLY only the leader may.
        Party party = byMember.get(inviter.getUUID());
        if (party == null) {
            party = new Party(inviter);
            parties.put(party.id, party);
            byMember.put(inviter.getUUID(), party);
        } else if (party.mode == InvitePolicy.LEADER_ONLY && !party.leaderId.equals(inviter.getUUID())) {
            Refs.sendChatMessage(inviter, "Only the party leader may invite.");
            return;
        }
        // Only current members are counted. Outstanding invites do not reserve slots, which is why
        // accept checks capacity again.
        if (party.members.size() >= config().maxMembers) {
            Refs.sendChatMessage(inviter, "The party is full.");
            return;
        }
        PendingInvite invite = new PendingInvite(party.id, inviter.getUUID(), inviter.getGameProfile().getName(),
                System.currentTimeMillis() + config().inviteExpirySeconds * 1000L);
        invites.put(target.getUUID(), invite);
        PartySync.sendInvite(target, invite.inviterId(), invite.inviterName(), invite.ttlSeconds());
        Refs.sendChatMessage(target, inviter.getGameProfile().getName() + " invited you to a hunt party.");
        Refs.sendChatMessage(inviter, "Invited " + target.getGameProfile().getName() + ".");
        // When this call created the party, this broadcast is the first roster its founder
        // receives.
        PartySync.broadcastRoster(inviter.server, party);
    }

    /** Accepts the pending invite; a given inviter id must match the invite's. */
    public static void accept(ServerPlayer player, @Nullable UUID inviterId) {
        // getPendingInvite has already discarded expired invites and invites whose party ended. A
        // non-null result therefore points to a live party, and parties.get below does not return
        // null.
        PendingInvite invite = getPendingInvite(player.getUUID());
        // The client's invite state is cleared before any check, so it clears on failure as well
        // as on success.
        PartySync.sendEmptyInvite(player);
        // A supplied inviter id that differs from the stored invite, such as one from an invite
        // that has since been replaced, is reported the same way as an expired invite.
        if (invite == null || (inviterId != null && !inviterId.equals(invite.inviterId()))) {
            Refs.sendChatMessage(player, "That invite has expired.");
            return;
        }
        // The invite is consumed before the membership and capacity checks, so a failed accept
        // cannot be retried.
        invites.remove(player.getUUID());
        Party party = parties.get(invite.partyId());
        if (byMember.containsKey(player.getUUID())) {
            Refs.sendChatMessage(player, "Leave your current party first.");
            return;
        }
        // Capacity is checked again because other invitees may have filled the party since this
        // invite was sent.
        if (party.members.size() >= config().maxMembers) {
            Refs.sendChatMessage(player, "The party is full.");
            return;
        }
        party.members.put(player.getUUID(), player.getGameProfile().getName());
        byMember.put(player.getUUID(), party);
        PartySync.broadcastRoster(player.server, party);
        post(party, PartyChangedEvent.Change.JOINED);
    }

    public static void decline(ServerPlayer player) {
        // Removes the invite whether or not it has expired. The inviter is told only if an invite
        // existed and they are online.
        PendingInvite invite = invites.remove(player.getUUID());
        PartySync.sendEmptyInvite(player);
        if (invite != null) {
            ServerPlayer inviter = player.server.getPlayerList().getPlayer(invite.inviterId());
            if (inviter != null) Refs.sendChatMessage(inviter, player.getGameProfile().getName() + " declined the invite.");
        }
    }

    public static void leave(ServerPlayer player) {
        Party party = byMember.get(player.getUUID());
        if (party == null) return;
        removeMember(player.server, party, player.getUUID());
        // removeMember has already dropped this player from the party, so they are sent their own
        // empty roster here.
        PartySync.sendEmptyRoster(player);
    }

    public static void kick(ServerPlayer leader, UUID targetId) {
        Party party = leaderParty(leader);
        // Kicking oneself or a non-member is ignored without a message, because leaderParty only
        // reports a failed leader check.
        if (party == null || targetId.equals(leader.getUUID()) || !party.members.containsKey(targetId)) return;
        removeMember(leader.server, party, targetId);
        ServerPlayer target = leader.server.getPlayerList().getPlayer(targetId);
        if (target != null) {
            // An offline target gets no roster or message, but the removal still takes effect.
            PartySync.sendEmptyRoster(target);
            Refs.sendChatMessage(target, "You were removed from the party.");
        }
    }

    public static void promote(ServerPlayer leader, UUID targetId) {
        Party party = leaderParty(leader);
        if (party == null || !party.members.containsKey(targetId)) return;
        // There is no check that targetId differs from the leader, so promoting oneself keeps the
        // same leader but still rebroadcasts and posts LEADER_CHANGED.
        party.leaderId = targetId;
        PartySync.broadcastRoster(leader.server, party);
        post(party, PartyChangedEvent.Change.LEADER_CHANGED);
    }

    public static void disband(ServerPlayer leader) {
        Party party = leaderParty(leader);
        if (party == null) return;
        endParty(leader.server, party);
    }

    public static void setShareEp(ServerPlayer leader, boolean value) {
        Party party = leaderParty(leader);
        if (party == null) return;
        party.shareEp = value;
        PartySync.broadcastRoster(leader.server, party);
    }

    public static void setFriendlyFire(ServerPlayer leader, boolean value) {
        Party party = leaderParty(leader);
        if (party == null) return;
        party.friendlyFire = value;
        PartySync.broadcastRoster(leader.server, party);
    }

    public static void setInvitePolicy(ServerPlayer leader, InvitePolicy policy) {
        Party party = leaderParty(leader);
        if (party == null) return;
        party.mode = policy;
        PartySync.broadcastRoster(leader.server, party);
    }

    /** Drops every party and invite (server stop). */
    public static void clearAll() {
        // No events are posted and no rosters are sent here; the maps are simply emptied.
        parties.clear();
        byMember.clear();
        invites.clear();
        PartySync.resetLastSync();
    }

    @Nullable
    private static Party leaderParty(ServerPlayer player) {
        Party party = byMember.get(player.getUUID());
        // Having no party and not being the leader produce the same message, and every leader-only
        // action then stops on the null result.
        if (party == null || !party.leaderId.equals(player.getUUID())) {
            Refs.sendChatMessage(player, "Only the party leader may do that.");
            return null;
        }
        return party;
    }

    /** Removes a member; the oldest remaining member leads, and a party left alone ends. */
    private static void removeMember(MinecraftServer server, Party party, UUID memberId) {
        // LEFT is posted after the removal, so the event's member set no longer contains the
        // leaver.
        party.members.remove(memberId);
        byMember.remove(memberId);
        post(party, PartyChangedEvent.Change.LEFT);
        // A party with one member or none left is ended. In a two-member party, either member
        // leaving ends it, and the other member gets an empty roster.
        if (party.members.size() <= 1) {
            endParty(server, party);
            return;
        }
        if (party.leaderId.equals(memberId)) {
            // The first key of the insertion-ordered map is the earliest-joined remaining member.
            party.leaderId = party.members.keySet().iterator().next();
            post(party, PartyChangedEvent.Change.LEADER_CHANGED);
        }
        PartySync.broadcastRoster(server, party);
    }

    /** Ends the party: its members get an empty roster and its pending invites lapse. */
    private static void endParty(MinecraftServer server, Party party) {
        // Only the byMember entries are removed. party.members stays intact, so the DISBANDED
        // event still lists the final members.
        for (UUID id : party.getMembers()) {
            byMember.remove(id);
            ServerPlayer member = server.getPlayerList().getPlayer(id);
            if (member != null) PartySync.sendEmptyRoster(member);
        }
        parties.remove(party.id);
        // Invites that point at this party are dropped right away rather than waiting for
        // getPendingInvite to discard them.
        invites.values().removeIf(i -> i.partyId().equals(party.id));
        post(party, PartyChangedEvent.Change.DISBANDED);
    }

    private static void post(Party party, PartyChangedEvent.Change change) {
        // Passes the live members key set, not a copy, so listeners see any later changes to it,
        // and a change made through it would alter the party itself.
        NeoForge.EVENT_BUS.post(new PartyChangedEvent(party.leaderId, party.members.keySet(), change));
    }
}
