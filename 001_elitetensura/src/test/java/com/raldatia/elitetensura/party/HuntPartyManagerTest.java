package com.raldatia.elitetensura.party;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class HuntPartyManagerTest {

    @Test
    void onlyTheLeaderSetsThePartyAndALoneMemberEndsIt() {
        TestServer.console("gamerule ETPartySystem true");
        ServerPlayer leader = TestServer.player("PackLead");
        ServerPlayer member = TestServer.player("PackMember");
        TestServer.run(leader, "etparty invite PackMember");
        TestServer.run(member, "etparty accept");

        assertTrue(TestServer.run(member, "etparty friendlyfire true").contains("Only the party leader may do that."));
        assertFalse(HuntPartyManager.findParty(leader.getUUID()).isFriendlyFire());
        assertTrue(TestServer.run(leader, "etparty shareep false").contains("EP share off."));
        assertFalse(HuntPartyManager.isEpShareEnabled(member.getUUID()));
        assertTrue(TestServer.run(member, "etparty invite PackLead").contains("PackLead is already in a party."));
        assertTrue(TestServer.run(leader, "etparty invite PackLead").contains("You cannot invite yourself."));
        assertTrue(TestServer.run(TestServer.player("PackLoner"), "etparty accept").contains("That invite has expired."));

        assertTrue(TestServer.run(leader, "etparty leave").contains("You left the party."));
        assertNull(HuntPartyManager.findParty(member.getUUID()));
        assertEquals(0, HuntPartyManager.getOtherMembers(member.getUUID()).size());
    }
}
