/*
 * Checks the client side of server-to-client packets. Each packet is either taken from what the
 * server last sent the shared player or built directly, then handed to its handler with
 * ClientSide.CONTEXT. Assertions read the static client state and screens those handlers write to:
 * game rule flags, chunk magicule cache, party roster and invite, Walpurgis phase and invite
 * screen, boss ranking, voice queue and crate preview. One player logged in before all tests
 * serves every test. Static client state carries over between tests unless a test clears it.
 */
package com.raldatia.elitetensura.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.raldatia.elitetensura.ClientSide;
import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.client.hud.BossContributionClientState;
import com.raldatia.elitetensura.client.party.PartyClientState;
import com.raldatia.elitetensura.client.screen.CratePreviewScreen;
import com.raldatia.elitetensura.client.screen.WalpurgisInviteScreen;
import com.raldatia.elitetensura.network.handler.BossContributionHandler;
import com.raldatia.elitetensura.network.handler.CratePreviewPacketHandler;
import com.raldatia.elitetensura.network.handler.PacketChunkMagiculeSyncHandler;
import com.raldatia.elitetensura.network.handler.PartyInviteHandler;
import com.raldatia.elitetensura.network.handler.PartyRosterHandler;
import com.raldatia.elitetensura.network.handler.SyncGameRulesHandler;
import com.raldatia.elitetensura.network.handler.VoiceMessageHandler;
import com.raldatia.elitetensura.network.handler.WalpurgisInviteHandler;
import com.raldatia.elitetensura.network.handler.WalpurgisPhaseHandler;
import com.raldatia.elitetensura.network.packet.s2c.BossContributionPacket;
import com.raldatia.elitetensura.network.packet.s2c.OpenCratePreviewScreenPacket;
import com.raldatia.elitetensura.network.packet.s2c.PacketChunkMagiculeSync;
import com.raldatia.elitetensura.network.packet.s2c.PartyInvitePacket;
import com.raldatia.elitetensura.network.packet.s2c.PartyRosterPacket;
import com.raldatia.elitetensura.network.packet.s2c.SyncGameRulesPacket;
import com.raldatia.elitetensura.network.packet.s2c.VoiceMessagePacket;
import com.raldatia.elitetensura.network.packet.s2c.WalpurgisInvitePacket;
import com.raldatia.elitetensura.network.packet.s2c.WalpurgisPhasePacket;
import com.raldatia.elitetensura.voice.VoiceManager;
import com.raldatia.elitetensura.voice.VoiceMessageType;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Client-bound payloads, passed through their registered codec, handed to the handlers the registry names. */
class ClientSyncPayloadsTest {

    static ServerPlayer me;

    @BeforeAll
    static void logIn() {
        // The rule is switched on before login so that the rules packet sent at login carries
        // true.
        TestServer.console("gamerule ETSkillProvideLoseSkill true");
        me = ClientSide.logIn("NetClient");
    }

    @Test
    void loginGameRulesAndChunkMagiculeReachTheirClientMirrors() {
        // Uses the packet the server actually sent at login, so its other fields reflect the
        // server's real settings.
        SyncGameRulesPacket rules = PacketDistributor.lastReceived(me, SyncGameRulesPacket.PACKET_TYPE);
        assertTrue(rules.skillProvideLoseSkill());
        SyncGameRulesHandler.handle(rules, ClientSide.CONTEXT);
        assertTrue(ETGameRulesClient.skillProvideLoseSkill);
        // The remaining flags are compared with the packet rather than with fixed values, because
        // their rules are not set here.
        assertEquals(rules.partySystem(), ETGameRulesClient.partyEnabled);
        assertEquals(rules.nationSystem(), ETGameRulesClient.nationSystem);
        assertEquals(rules.ouroborosProvideLoseSkill(), ETGameRulesClient.ouroborosProvideLoseSkill);

        // Only three of the five floats are read back: 40 as current, 100 as max and 0.05 as the
        // current bonus.
        PacketChunkMagiculeSyncHandler.handleChunkMagiculeSync(ClientSide.overWire(new PacketChunkMagiculeSync(40f, 100f, 2f, 0.1f, 0.05f)), ClientSide.CONTEXT);
        assertEquals(40f, ChunkMagiculeClientCache.currentMagicule);
        assertEquals(100f, ChunkMagiculeClientCache.maxMagicule);
        assertEquals(0.05f, ChunkMagiculeClientCache.currentBonus);
    }

    @Test
    void partyRosterAndInviteAreKeptAndEmptyOnesClearThem() {
        UUID leader = UUID.randomUUID();
        // Of this roster, only the party name is read back.
        var row = new PartyRosterPacket.Row(leader, "Lead", true, 20f, 20f, "minecraft:overworld", 1, 64, 1);
        PartyRosterHandler.handlePartyRoster(ClientSide.overWire(new PartyRosterPacket(20, UUID.randomUUID(), leader, "Hunters", 0, 4,
                List.of(row), true, false)), ClientSide.CONTEXT);
        assertEquals("Hunters", PartyClientState.getRoster().partyName());
        // A roster with nil ids, an empty name and no rows clears the client roster to null rather
        // than storing an empty one.
        PartyRosterHandler.handlePartyRoster(ClientSide.overWire(new PartyRosterPacket(20, Util.NIL_UUID, Util.NIL_UUID, "", 0, 4,
                List.of(), false, false)), ClientSide.CONTEXT);
        assertNull(PartyClientState.getRoster());

        PartyInviteHandler.handlePartyInvite(ClientSide.overWire(new PartyInvitePacket(leader, "Lead", 60)), ClientSide.CONTEXT);
        assertEquals("Lead", PartyClientState.pendingInviterName());
        assertEquals(leader, PartyClientState.pendingInviteId());
        // Likewise, an invite with the nil id, an empty name and 0 clears the pending invite.
        PartyInviteHandler.handlePartyInvite(ClientSide.overWire(new PartyInvitePacket(Util.NIL_UUID, "", 0)), ClientSide.CONTEXT);
        assertNull(PartyClientState.pendingInviterName());
    }

    @Test
    void walpurgisInviteOpensTheScreenWhoseButtonAsksForTheHall() {
        // Phase 2 counts as active and phase 0 as inactive.
        WalpurgisPhaseHandler.handle(ClientSide.overWire(new WalpurgisPhasePacket(2)), ClientSide.CONTEXT);
        assertEquals(2, WalpurgisClientState.phase);
        assertTrue(WalpurgisClientState.isActive());

        WalpurgisInviteHandler.handle(ClientSide.overWire(new WalpurgisInvitePacket(true)), ClientSide.CONTEXT);
        assertInstanceOf(WalpurgisInviteScreen.class, Minecraft.getInstance().screen);
        // Pressing the button sends the teleport command to the server and closes the screen.
        ClientSide.button("Enter the Council Hall").onPress();
        assertEquals(List.of("etwalpurgis teleport"), Minecraft.getInstance().player.connection.getSentCommands());
        assertNull(Minecraft.getInstance().screen);
        WalpurgisPhaseHandler.handle(ClientSide.overWire(new WalpurgisPhasePacket(0)), ClientSide.CONTEXT);
        assertFalse(WalpurgisClientState.isActive());
    }

    @Test
    void bossRankingFindsTheLocalRowAndAnEmptyOneEndsThePanel() {
        // Snapshots are looked up by game time, and the same value is used for both reads.
        long now = Minecraft.getInstance().level.getGameTime();
        BossContributionHandler.handle(ClientSide.overWire(new BossContributionPacket("boss", "Lich", 50f, 500f, 20, List.of(
                new BossContributionPacket.Row("Other", 1, 120f), new BossContributionPacket.Row("NetClient", 2, 80f)))), ClientSide.CONTEXT);
        var snapshot = BossContributionClientState.getSnapshot(now);
        assertEquals(2, snapshot.localRow().rank());
        assertEquals("Lich", snapshot.packet().bossName());
        // An empty row list ends the panel, so the snapshot for the same time becomes null.
        BossContributionHandler.handle(ClientSide.overWire(new BossContributionPacket("boss", "Lich", 50f, 500f, 20, List.of())), ClientSide.CONTEXT);
        assertNull(BossContributionClientState.getSnapshot(now));
    }

    @Test
    void voiceMessagesOfOneKindAreShownTogether() {
        // Clears leftovers from earlier tests so the queue holds only these three messages.
        VoiceQueueClient.clear();
        VoiceManager.sendNoticeWithHeader(me, "Quest.", "first");
        // Each send is handled at once, because lastReceived would otherwise return only the
        // latest packet.
        VoiceMessageHandler.handle(PacketDistributor.lastReceived(me, VoiceMessagePacket.PACKET_TYPE), ClientSide.CONTEXT);
        VoiceManager.sendNoticeWithHeader(me, "Quest.", "second");
        VoiceMessageHandler.handle(PacketDistributor.lastReceived(me, VoiceMessagePacket.PACKET_TYPE), ClientSide.CONTEXT);
        VoiceManager.sendWarning(me, "third");
        VoiceMessageHandler.handle(PacketDistributor.lastReceived(me, VoiceMessagePacket.PACKET_TYPE), ClientSide.CONTEXT);

        long now = System.currentTimeMillis();
        // Inside the merge window the head waits for more of its kind.
        assertNull(VoiceQueueClient.nextBatch(now));
        // A minute later the window has passed: the two notices come out together in send order,
        // then the warning alone, then nothing.
        var batch = VoiceQueueClient.nextBatch(now + 60_000);
        assertEquals(VoiceMessageType.NOTICE, batch.type());
        assertEquals(List.of("first", "second"), batch.entries().stream().map(e -> e.message().getString()).toList());
        assertEquals(VoiceMessageType.WARNING, VoiceQueueClient.nextBatch(now + 60_000).type());
        assertNull(VoiceQueueClient.nextBatch(now + 60_000));
    }

    @Test
    void cratePreviewOpensListingTheRarestRewardsFirst() {
        // Gives 70 to COMMON and 5 to every other rarity, so legendary and rare tie on chance and
        // only rarity can order them.
        var entry = (java.util.function.BiFunction<String, String, OpenCratePreviewScreenPacket.Entry>) (rarity, text) ->
                new OpenCratePreviewScreenPacket.Entry("ITEM", "minecraft:bread", text, rarity.equals("COMMON") ? 70f : 5f, rarity);
        CratePreviewPacketHandler.handle(ClientSide.overWire(new OpenCratePreviewScreenPacket("Starter Crate",
                List.of(entry.apply("COMMON", "Bread"), entry.apply("LEGENDARY", "Sword"), entry.apply("RARE", "Gem")), 0, 0, "EPIC")),
                ClientSide.CONTEXT);
        assertInstanceOf(CratePreviewScreen.class, Minecraft.getInstance().screen);
        List<String> drawn = new ArrayList<>();
        // This GuiGraphics subclass records each drawn string instead of drawing it.
        Minecraft.getInstance().screen.render(new GuiGraphics() {
            @Override
            public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
                drawn.add(text);
                return 0;
            }
        }, 0, 0, 0f);
        // The filter keeps single capitalised words, here the reward names: legendary, rare,
        // common, which differs from the input order Bread, Sword, Gem.
        assertEquals(List.of("Sword", "Gem", "Bread"), drawn.stream().filter(t -> t.matches("[A-Z][a-z]+")).toList());
        // The 70 chance is shown with two decimals and a percent sign.
        assertTrue(drawn.contains("70.00%"), drawn.toString());
        // Closes the screen so later tests start with none open.
        Minecraft.getInstance().setScreen(null);
    }
}
