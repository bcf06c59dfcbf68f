/*
 * Drives the server-side handling of client-to-server payloads end to end. Each test makes a
 * player with TestServer, sends a c2s packet as that player with TestServer.send, then reads the
 * reply in two ways: the chat text that send returns, and the newest s2c packet of a given type
 * that PacketDistributor.lastReceived reports for that player. Comparing packets by identity shows
 * whether the server sent a fresh sync at all, apart from what the sync holds. Some tests first
 * flip gamerules through TestServer.console or place blocks, so the order of steps inside a test
 * matters.
 */
package com.raldatia.elitetensura.network.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.forge.session.CraftSessionManager;
import com.raldatia.elitetensura.network.packet.c2s.AbortCraftPacket;
import com.raldatia.elitetensura.network.packet.c2s.CastVotePacket;
import com.raldatia.elitetensura.network.packet.c2s.ContractActionPacket;
import com.raldatia.elitetensura.network.packet.c2s.PartyActionPacket;
import com.raldatia.elitetensura.network.packet.c2s.PostContractPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestChronicleFeedPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestNationDataPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestRecordDataPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestSynergyDataPacket;
import com.raldatia.elitetensura.network.packet.c2s.RequestTitleDataPacket;
import com.raldatia.elitetensura.network.packet.c2s.SelectSpecializationPacket;
import com.raldatia.elitetensura.network.packet.c2s.SetShowcaseTitlePacket;
import com.raldatia.elitetensura.network.packet.c2s.StartCraftPacket;
import com.raldatia.elitetensura.network.packet.c2s.ToggleTitlePacket;
import com.raldatia.elitetensura.network.packet.c2s.WalpurgisTeleportRequestPacket;
import com.raldatia.elitetensura.network.packet.c2s.WarActionPacket;
import com.raldatia.elitetensura.network.packet.c2s.WonderContributePacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenMinigamePacket;
import com.raldatia.elitetensura.network.packet.s2c.PartyInvitePacket;
import com.raldatia.elitetensura.network.packet.s2c.PartyRosterPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncChronicleFeedPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncContractDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncNationDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncRecordDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncSynergyDataPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncTitleDataPacket;
import com.raldatia.elitetensura.registry.items.ETBlocks;
import com.raldatia.elitetensura.walpurgis.VoteRecord;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** Server-bound payloads sent through PacketDistributor as the client sends them, acting for the player. */
class ServerPayloadHandlersTest {

    @Test
    void titleRequestsAnswerWithTheTitleListAndShowcaseChangesResync() {
        ServerPlayer player = TestServer.player("NetTitler");
        // A bare request carries no data; the server answers by pushing a title sync, which
        // lastReceived then returns.
        TestServer.send(player, new RequestTitleDataPacket());
        SyncTitleDataPacket sync = PacketDistributor.lastReceived(player, SyncTitleDataPacket.PACKET_TYPE);
        assertNotNull(sync);
        // A new player still gets the whole catalogue, locked titles included, so the list is not
        // empty.
        assertFalse(sync.entries().isEmpty());
        // A locked title is listed unnamed.
        assertTrue(sync.entries().stream().anyMatch(e -> !e.unlocked() && e.name().equals("???")));

        // HIDDEN needs no title id, so an empty one is sent; the sync that follows reports the
        // stored mode.
        TestServer.send(player, new SetShowcaseTitlePacket("HIDDEN", ""));
        assertEquals("HIDDEN", PacketDistributor.lastReceived(player, SyncTitleDataPacket.PACKET_TYPE).showcaseMode());
        // Pinning a title not worn is refused, but the state is sent again all the same.
        SyncTitleDataPacket before = PacketDistributor.lastReceived(player, SyncTitleDataPacket.PACKET_TYPE);
        TestServer.send(player, new SetShowcaseTitlePacket("PINNED", sync.entries().get(0).id()));
        SyncTitleDataPacket after = PacketDistributor.lastReceived(player, SyncTitleDataPacket.PACKET_TYPE);
        // Reference inequality shows a new sync arrived even though its mode matches the old one.
        assertTrue(before != after);
        assertEquals("HIDDEN", after.showcaseMode());
        // Wearing an unknown title changes nothing but resends titles and synergies.
        TestServer.send(player, new ToggleTitlePacket("no_such_title", true));
        // No entry is active afterwards, so the unknown id switched nothing on.
        assertTrue(PacketDistributor.lastReceived(player, SyncTitleDataPacket.PACKET_TYPE).entries().stream().noneMatch(e -> e.active()));
        // Kept so the next step can check by identity that nothing new was sent.
        after = PacketDistributor.lastReceived(player, SyncTitleDataPacket.PACKET_TYPE);
        // An unknown mode name ends without a resync.
        TestServer.send(player, new SetShowcaseTitlePacket("SIDEWAYS", ""));
        // assertSame holds only if the earlier sync is still the newest, so no packet was sent for
        // SIDEWAYS.
        assertSame(after, PacketDistributor.lastReceived(player, SyncTitleDataPacket.PACKET_TYPE));
    }

    @Test
    void partyInviteAndAcceptFormAParty() {
        ServerPlayer leader = TestServer.player("NetPartyLead");
        ServerPlayer friend = TestServer.player("NetPartyFriend");
        // With ETPartySystem off, the invite is refused and the refusal text comes back in send's
        // output.
        TestServer.console("gamerule ETPartySystem false");
        assertTrue(TestServer.send(leader, new PartyActionPacket(PartyActionPacket.Action.INVITE, Optional.of(friend.getUUID()), 0))
                .contains("The party system is disabled on this server."));
        // The rule is switched back on so that the invite below goes through.
        TestServer.console("gamerule ETPartySystem true");
        TestServer.tick(5);
        TestServer.send(leader, new PartyActionPacket(PartyActionPacket.Action.INVITE, Optional.of(friend.getUUID()), 0));
        // The invite lands on the friend, not the sender, and carries the inviter's id and name.
        PartyInvitePacket invite = PacketDistributor.lastReceived(friend, PartyInvitePacket.PACKET_TYPE);
        assertEquals(leader.getUUID(), invite.inviterId());
        assertEquals("NetPartyLead", invite.inviterName());

        // Accepting names the leader's id, the inviter this friend was invited by.
        TestServer.send(friend, new PartyActionPacket(PartyActionPacket.Action.ACCEPT, Optional.of(leader.getUUID()), 0));
        PartyRosterPacket roster = PacketDistributor.lastReceived(leader, PartyRosterPacket.PACKET_TYPE);
        // The roster goes to the leader; its leader id is still the inviter and it lists both
        // players.
        assertEquals(leader.getUUID(), roster.leaderId());
        assertEquals(2, roster.members().size());
        TestServer.tick(5);
        // Disbanding needs no target player, so the optional is empty.
        TestServer.send(leader, new PartyActionPacket(PartyActionPacket.Action.DISBAND, Optional.empty(), 0));
    }

    @Test
    void contractPostedThenCancelledGoesBackToItsPoster() {
        ServerPlayer poster = TestServer.player("NetPoster");
        // Three emeralds in slot 0 are what the post takes; the count is checked again after
        // cancelling.
        poster.getInventory().setItem(0, new ItemStack(Items.EMERALD, 3));
        // Posting empties slot 0, as asserted below, and answers with a contract board sync.
        TestServer.send(poster, new PostContractPacket(0, "minecraft:diamond", 2, 0, 0, "", false));
        SyncContractDataPacket board = PacketDistributor.lastReceived(poster, SyncContractDataPacket.PACKET_TYPE);
        // own marks entries posted by this player; orElseThrow fails the test if the post did not
        // appear.
        var own = board.entries().stream().filter(SyncContractDataPacket.ContractEntry::own).findFirst().orElseThrow();
        assertTrue(poster.getInventory().getItem(0).isEmpty());

        // Action code 1 cancels, as its reply text shows.
        assertTrue(TestServer.send(poster, new ContractActionPacket(1, own.id())).contains("Contract cancelled."));
        // Slot 0 was emptied by the post, so a count of 3 means the full stake came back.
        assertEquals(3, poster.getInventory().countItem(Items.EMERALD));
        // A fresh board sync no longer lists the cancelled id.
        assertTrue(PacketDistributor.lastReceived(poster, SyncContractDataPacket.PACKET_TYPE).entries().stream()
                .noneMatch(e -> e.id() == own.id()));
        // Cancelling the same id a second time finds nothing.
        assertTrue(TestServer.send(poster, new ContractActionPacket(1, own.id())).contains("That contract no longer exists."));
        // An unknown action code is dropped without a reply.
        assertEquals("", TestServer.send(poster, new ContractActionPacket(7, own.id())).trim());
    }

    @Test
    void walpurgisRequestsOutsideABanquetAreRefused() {
        ServerPlayer player = TestServer.player("NetVoter");
        // With no banquet running, a vote is refused with a fixed message.
        assertTrue(TestServer.send(player, new CastVotePacket(VoteRecord.Choice.values()[0]))
                .contains("[Walpurgis] Your vote could not be recorded."));
        // A teleport request from a player who is not a True Demon Lord is refused.
        assertTrue(TestServer.send(player, new WalpurgisTeleportRequestPacket())
                .contains("Only True Demon Lords may enter the Council Hall."));
    }

    @Test
    void craftStartedAtAStationTakesItsInputsAndAbortGivesThemBack() {
        ServerPlayer smith = TestServer.player("NetSmith");
        // The station goes one block above the player's feet; flag 3 makes setBlock both update
        // neighbours and send the change to clients.
        BlockPos station = smith.blockPosition().above(1);
        smith.level().setBlock(station, ETBlocks.forgeStationBasic.get().defaultBlockState(), 3);
        // Two iron ingots and two sticks are the inputs; the abort below must return both counts.
        smith.getInventory().setItem(0, new ItemStack(Items.IRON_INGOT, 2));
        smith.getInventory().setItem(1, new ItemStack(Items.STICK, 2));
        // A recipe that does not exist starts nothing.
        TestServer.send(smith, new StartCraftPacket("no_such_recipe", station));
        // An unknown recipe id opens no session.
        assertFalse(CraftSessionManager.hasSession(smith.getUUID()));

        // A known recipe at the placed station opens a session and sends the minigame screen.
        TestServer.send(smith, new StartCraftPacket("forged_iron_spear", station));
        assertTrue(CraftSessionManager.hasSession(smith.getUUID()));
        assertNotNull(PacketDistributor.lastReceived(smith, OpenMinigamePacket.PACKET_TYPE));
        // Zero iron here shows the inputs leave the inventory as soon as the session starts.
        assertEquals(0, smith.getInventory().countItem(Items.IRON_INGOT));

        // A specialization is locked below its mastery level; an index past the list is ignored.
        assertTrue(TestServer.send(smith, new SelectSpecializationPacket(1)).contains("Specializations unlock at mastery level"));
        // Index 99 gets no reply at all, so the trimmed output is empty.
        assertEquals("", TestServer.send(smith, new SelectSpecializationPacket(99)).trim());

        TestServer.send(smith, new AbortCraftPacket());
        assertFalse(CraftSessionManager.hasSession(smith.getUUID()));
        // Both counts are back at 2, so the abort returned exactly what the start took.
        assertEquals(2, smith.getInventory().countItem(Items.IRON_INGOT));
        assertEquals(2, smith.getInventory().countItem(Items.STICK));
    }

    @Test
    void dataRequestsAreAnsweredWithThePlayersSnapshot() {
        ServerPlayer reader = TestServer.player("NetReader");
        TestServer.send(reader, new RequestSynergyDataPacket());
        // Synergy data is listed even for a new player.
        assertFalse(PacketDistributor.lastReceived(reader, SyncSynergyDataPacket.PACKET_TYPE).entries().isEmpty());
        TestServer.send(reader, new RequestRecordDataPacket());
        // A new player has earned no records, so every entry's earned flag is false.
        assertTrue(PacketDistributor.lastReceived(reader, SyncRecordDataPacket.PACKET_TYPE).entries().stream()
                .noneMatch(SyncRecordDataPacket.RecordClientEntry::earned));
        TestServer.send(reader, new RequestNationDataPacket());
        // hasNation is false for a player who joined no nation.
        assertFalse(PacketDistributor.lastReceived(reader, SyncNationDataPacket.PACKET_TYPE).hasNation());
        TestServer.send(reader, new RequestChronicleFeedPacket());
        // Only the arrival of the feed is checked, not its contents.
        assertNotNull(PacketDistributor.lastReceived(reader, SyncChronicleFeedPacket.PACKET_TYPE));
    }

    @Test
    void nationActionsOfAPlayerWithoutANationAreRefused() {
        ServerPlayer nomad = TestServer.player("NetNomad");
        // Action 3 from a player with no nation is refused with this text.
        assertTrue(TestServer.send(nomad, new WarActionPacket(3, "")).contains("Refused: not in nation."));
        // An alliance answer naming no valid nation id is dropped.
        assertEquals("", TestServer.send(nomad, new WarActionPacket(0, "not-a-uuid")).trim());
        // A contribution of 40 gets no reply from a nationless player, while 0 gets the
        // not-in-nation message below.
        assertEquals("", TestServer.send(nomad, new WonderContributePacket(40)).trim());
        assertTrue(TestServer.send(nomad, new WonderContributePacket(0)).contains("You are not in a nation."));
    }
}
