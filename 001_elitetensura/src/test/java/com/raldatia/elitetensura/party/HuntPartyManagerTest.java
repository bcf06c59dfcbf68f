/*
 * Runs a two-player hunt party through the etparty chat commands and checks both the command
 * replies and the PartyChangedEvent stream. A listener added to the NeoForge event bus collects
 * every event in order while the leader-only settings and invite rules are tried. Leadership is
 * then passed and the old leader leaves. Leaving a party of two leaves one member, which ends the
 * party, so the expected sequence is join, leader change, leave and disband.
 */
package com.raldatia.elitetensura.party;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.api.event.PartyChangedEvent;
import com.raldatia.elitetensura.api.event.PartyChangedEvent.Change;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

class HuntPartyManagerTest {

    @Test
    void onlyTheLeaderSetsThePartyAndALoneMemberEndsItAndListenersHearEachChange() {
        // The party system rule is set on first so the commands below are not refused.
        TestServer.console("gamerule ETPartySystem true");
        ServerPlayer leader = TestServer.player("PackLead");
        ServerPlayer member = TestServer.player("PackMember");
        List<PartyChangedEvent> heard = new ArrayList<>();
        // The method reference is kept in a variable so the same object can be unregistered later.
        Consumer<PartyChangedEvent> listener = heard::add;
        NeoForge.EVENT_BUS.addListener(PartyChangedEvent.class, listener);
        TestServer.run(leader, "etparty invite PackMember");
        TestServer.run(member, "etparty accept");

        // A member's attempt to change friendly fire is refused, and the flag read off the party
        // stays false.
        assertTrue(TestServer.run(member, "etparty friendlyfire true").contains("Only the party leader may do that."));
        assertFalse(HuntPartyManager.findParty(leader.getUUID()).isFriendlyFire());
        // The leader's toggle applies to the whole party, so it reads as off for the member.
        assertTrue(TestServer.run(leader, "etparty shareep false").contains("EP share off."));
        assertFalse(HuntPartyManager.isEpShareEnabled(member.getUUID()));
        // Inviting a player who is already in a party is refused, and so is inviting oneself.
        assertTrue(TestServer.run(member, "etparty invite PackLead").contains("PackLead is already in a party."));
        assertTrue(TestServer.run(leader, "etparty invite PackLead").contains("You cannot invite yourself."));
        // A player with no pending invite is told the invite has expired.
        assertTrue(TestServer.run(TestServer.player("PackLoner"), "etparty accept").contains("That invite has expired."));

        // Promoting hands leadership to the member before the leader leaves, so LEADER_CHANGED
        // comes before LEFT.
        assertTrue(TestServer.run(leader, "etparty promote PackMember").contains("Leadership passed on."));
        assertTrue(TestServer.run(leader, "etparty leave").contains("You left the party."));
        NeoForge.EVENT_BUS.unregister(listener);
        // With one member left the party is gone: no party is found and no other members are
        // listed.
        assertNull(HuntPartyManager.findParty(member.getUUID()));
        assertEquals(0, HuntPartyManager.getOtherMembers(member.getUUID()).size());
        // The list is exact, so the refused commands and the setting changes fired no events.
        assertEquals(List.of(Change.JOINED, Change.LEADER_CHANGED, Change.LEFT, Change.DISBANDED),
                heard.stream().map(PartyChangedEvent::getChange).toList());
        // The JOINED event carries the full member set after joining.
        assertEquals(Set.of(leader.getUUID(), member.getUUID()), heard.get(0).getMembers());
        // After promotion the event's founder is the member, the new leader.
        assertEquals(member.getUUID(), heard.get(1).getFounder());
        // The DISBANDED event lists the one member who was left.
        assertEquals(Set.of(member.getUUID()), heard.get(3).getMembers());
    }
}
