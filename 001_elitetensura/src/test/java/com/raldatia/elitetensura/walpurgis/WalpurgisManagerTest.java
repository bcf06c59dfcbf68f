/*
 * Runs the Walpurgis council on the shared test server. Three true Demon Lords using the walpurgis
 * orb convene a banquet, and each submits one motion through SubmitMotionPacket. Motions are then
 * voted one at a time with etwalpurgis commands, moving the manager through AGENDA, DELIBERATION,
 * DUEL and COOLDOWN. A tie opens a combat clause run by CouncilDuelManager, and its duel ends by a
 * lethal blow, a disconnect or a lapsed invite. The council, players and gamerules persist between
 * tests, so each test clears the cooldown, the gamerule and the Demon Lord flags in finally. A
 * last test resolves a territorial claim directly through VoteResolutionHelper.
 */
package com.raldatia.elitetensura.walpurgis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.items.ability.WalpurgisSealItem;
import com.raldatia.elitetensura.nation.NationFixture;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.network.packet.c2s.AcceptDuelPacket;
import com.raldatia.elitetensura.network.packet.c2s.SubmitMotionPacket;
import com.raldatia.elitetensura.registry.items.ETItems;
import com.raldatia.elitetensura.walpurgis.dimension.WalpurgisDimension;

import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftbteams.api.Team;

import io.github.manasmods.tensura.storage.TensuraStorages;

import java.util.List;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import org.junit.jupiter.api.Test;

class WalpurgisManagerTest {

    @Test
    void threeDemonLordsConveneSubmitVoteAndTheCouncilResolves() {
        MinecraftServer server = TestServer.server();
        // Three lords are used because the convene message asks for 3 callers; the third use of
        // the orb convenes the banquet.
        List<ServerPlayer> lords = List.of(TestServer.player("LordAlpha"), TestServer.player("LordBeta"), TestServer.player("LordGamma"));
        ServerPlayer candidate = TestServer.player("LordCandidate");
        ServerPlayer delta = TestServer.player("LordDelta");
        // The manager returned here is the one whose phase is read after each step below.
        WalpurgisManager council = WalpurgisManager.get(server);
        Item orb = ETItems.walpurgisOrb.get();
        TestServer.console("gamerule ETWalpurgisEnabled true");
        try {
            for (ServerPlayer lord : lords) {
                TensuraStorages.getExistenceFrom(lord).setTrueDemonLord(true);
                // orb.use is called with MAIN_HAND below, and this puts the orb in that hand.
                lord.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(orb));
            }
            // capture collects chat sent during the lambda. Each line is prefixed with its
            // recipient's name in brackets, which is how the next checks tell that the non-lord
            // LordCandidate also heard the banquet convene.
            String out = TestServer.capture(() -> lords.forEach(l -> orb.use(l.level(), l, InteractionHand.MAIN_HAND)));
            assertTrue(out.contains("[LordAlpha] [Walpurgis] LordAlpha has called for a Walpurgis! (1/3 required)."), out);
            assertTrue(out.contains("[LordCandidate] [Walpurgis] The banquet has been convened!"), out);
            assertEquals(WalpurgisManager.Phase.AGENDA, council.getPhase());

            // Only true Demon Lords may enter. LordCandidate is not flagged as one, so the
            // teleport is refused.
            assertTrue(TestServer.run(candidate, "etwalpurgis teleport").contains("Only Demon Lords may enter the Council Hall."));
            // Voting starts only after all three conveners have submitted, and the motion
            // submitted first is voted first, as the "Now voting" line shows.
            submit(lords.get(0), AgendaItem.Type.NEW_DEMON_LORD, "Raise LordCandidate", "LordCandidate");
            submit(lords.get(1), AgendaItem.Type.FREE_TOPIC, "Tax the moon", "");
            out = TestServer.capture(() -> submit(lords.get(2), AgendaItem.Type.FREE_TOPIC, "Rename the sea", ""));
            assertTrue(out.contains("Now voting: [New Demon Lord Recognition] Raise LordCandidate — proposed by LordAlpha"), out);
            assertEquals(WalpurgisManager.Phase.DELIBERATION, council.getPhase());
            // a demon lord who did not convene may still enter the council dimension
            TensuraStorages.getExistenceFrom(delta).setTrueDemonLord(true);
            assertTrue(TestServer.run(delta, "etwalpurgis teleport").contains("[LordDelta] §5[Walpurgis] You have entered the Council Hall."));
            // The player must actually be moved into the council dimension's level, and a second
            // teleport while attending is refused.
            assertSame(WalpurgisDimension.getLevel(server), delta.level());
            assertTrue(TestServer.run(delta, "etwalpurgis teleport").contains("You already attend this banquet."));

            // all aye: the candidate is given the seal
            assertTrue(TestServer.run(lords.get(0), "etwalpurgis vote aye").contains("Vote cast: AYE"));
            // A second vote by the same lord on the same motion is rejected, and the rejection
            // comes back as text rather than an exception.
            assertTrue(TestServer.run(lords.get(0), "etwalpurgis vote nay").contains("Your vote could not be recorded."), "one vote per lord");
            TestServer.run(lords.get(1), "etwalpurgis vote aye");
            // The third ballot completes the vote, and the motion resolves immediately. A passed
            // NEW_DEMON_LORD motion gives the seal to the player named as its target.
            out = TestServer.run(lords.get(2), "etwalpurgis vote aye");
            assertTrue(out.contains("Motion \"Raise LordCandidate\" has §aPASSED§r."), out);
            assertTrue(out.contains("LordCandidate has been granted the Walpurgis Seal!"), out);
            assertTrue(WalpurgisSealItem.hasSealOf(candidate));

            // two nays against one aye fail the motion
            TestServer.run(lords.get(0), "etwalpurgis vote aye");
            TestServer.run(lords.get(1), "etwalpurgis vote nay");
            out = TestServer.run(lords.get(2), "etwalpurgis vote nay");
            assertTrue(out.contains("Motion \"Tax the moon\" has §cFAILED§r."), out);

            // a tie opens the combat clause; with no duel invoked the motion fails and the council ends
            TestServer.run(lords.get(0), "etwalpurgis vote aye");
            TestServer.run(lords.get(1), "etwalpurgis vote nay");
            // An abstention counts for neither side, so one aye against one nay is a tie.
            out = TestServer.run(lords.get(2), "etwalpurgis vote abstain");
            assertTrue(out.contains("The vote is §eTIED§r!"), out);
            assertEquals(WalpurgisManager.Phase.DUEL, council.getPhase());
            // Ticking one past duelInviteTicks lets the challenge window lapse. This was the last
            // motion, so the banquet also concludes and the council enters COOLDOWN.
            out = TestServer.capture(() -> TestServer.tick((int) WalpurgisManager.duelInviteTicks + 1));
            assertTrue(out.contains("No Combat Clause was invoked. Motion FAILED by default."), out);
            assertTrue(out.contains("All motions resolved. Banquet concluded."), out);
            assertEquals(WalpurgisManager.Phase.COOLDOWN, council.getPhase());
            // Concluding the banquet returns attendees such as LordDelta from the council
            // dimension to the overworld.
            assertSame(server.overworld(), delta.level(), "the banquet's end sends the hall's guests home");
            assertTrue(TestServer.capture(() -> orb.use(lords.get(0).level(), lords.get(0), InteractionHand.MAIN_HAND))
                    .contains("[Walpurgis] The council is in cooldown."));
        } finally {
            // The cooldown is cancelled so that later tests can convene a new council.
            TestServer.console("etwalpurgis admin cancelcooldown");
            TestServer.console("gamerule ETWalpurgisEnabled false");
            lords.forEach(l -> TensuraStorages.getExistenceFrom(l).setTrueDemonLord(false));
            TensuraStorages.getExistenceFrom(delta).setTrueDemonLord(false);
        }
    }

    @Test
    void aSealHoldersVoteTiesTwoAndTheCombatClauseDecidesForAnAbsentCandidate() {
        MinecraftServer server = TestServer.server();
        List<ServerPlayer> lords = List.of(TestServer.player("SealLordA"), TestServer.player("SealLordB"), TestServer.player("SealLordC"));
        ServerPlayer absentee = TestServer.player("SealAbsentee");
        // The absentee is created and then disconnected, so at vote time the candidate exists but
        // is offline.
        Main.leave(server, absentee);
        WalpurgisManager council = WalpurgisManager.get(server);
        Item orb = ETItems.walpurgisOrb.get();
        ServerPlayer sealed = lords.get(0), challenged = lords.get(1);
        TestServer.console("gamerule ETWalpurgisEnabled true");
        try {
            for (ServerPlayer lord : lords) {
                TensuraStorages.getExistenceFrom(lord).setTrueDemonLord(true);
                lord.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(orb));
                orb.use(lord.level(), lord, InteractionHand.MAIN_HAND);
            }
            // The seal is given only after the council has convened, so it affects voting weight
            // and nothing earlier.
            sealed.getInventory().add(WalpurgisSealItem.createSeal(sealed));
            submit(sealed, AgendaItem.Type.NEW_DEMON_LORD, "Raise the absentee", "SealAbsentee");
            submit(lords.get(1), AgendaItem.Type.FREE_TOPIC, "First topic", "");
            submit(lords.get(2), AgendaItem.Type.FREE_TOPIC, "Second topic", "");

            // the seal weighs two: one aye ties two nays
            TestServer.run(sealed, "etwalpurgis vote aye");
            TestServer.run(lords.get(1), "etwalpurgis vote nay");
            assertTrue(TestServer.run(lords.get(2), "etwalpurgis vote nay").contains("The vote is §eTIED§r!"));
            // A challenge must name an online player, so the offline candidate cannot be chosen as
            // the duel opponent.
            assertTrue(TestServer.run(sealed, "etwalpurgis challenge SealAbsentee").contains("[SealLordA] [Combat Clause] Player \"SealAbsentee\" is not online."));
            TestServer.run(sealed, "etwalpurgis challenge SealLordB");
            // The duel becomes ACTIVE only once the challenged lord sends an acceptance packet, as
            // its client would.
            TestServer.send(challenged, new AcceptDuelPacket(true));
            assertEquals(CouncilDuelManager.DuelState.ACTIVE, CouncilDuelManager.getOrCreate(server).getState());
            assertSame(WalpurgisDimension.getLevel(server), challenged.level(), "the duel is fought in the council's arena");

            // a blow that would kill leaves the duelist at one health and loses the duel
            DamageContainer blow = new DamageContainer(challenged.level().damageSources().playerAttack(sealed), 100f);
            // Only the damage event is posted and no damage is applied. The handler lowers the new
            // damage to the target's health minus one, so the lethal blow of 100 becomes just
            // enough to leave one health.
            NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(challenged, blow));
            assertEquals(challenged.getHealth() - 1f, blow.getNewDamage(), 1e-4);
            // The next tick settles the duel in the challenger's favour, so the tied motion
            // passes. Because the candidate is offline, the seal grant is held until they log in.
            String out = TestServer.capture(() -> TestServer.tick(1));
            assertTrue(out.contains("Motion \"Raise the absentee\" §aPASSED§r via Combat Clause."), out);
            assertTrue(out.contains("They will receive the Walpurgis Seal upon next login."), out);
            for (int motion = 0; motion < 2; motion++)   // the two free topics pass
                for (ServerPlayer lord : lords) TestServer.run(lord, "etwalpurgis vote aye");
            assertEquals(WalpurgisManager.Phase.COOLDOWN, council.getPhase());

            // Calling player again brings the absentee back online, and the held grant is
            // delivered in chat as they join.
            out = TestServer.capture(() -> TestServer.player("SealAbsentee"));
            assertTrue(out.contains("[SealAbsentee] §6[Walpurgis] The Demon Lord Council has granted you the Walpurgis Seal.§r"), out);
            assertTrue(WalpurgisSealItem.hasSealOf(TestServer.player("SealAbsentee")));
        } finally {
            TestServer.console("etwalpurgis admin cancelcooldown");
            TestServer.console("gamerule ETWalpurgisEnabled false");
            lords.forEach(l -> TensuraStorages.getExistenceFrom(l).setTrueDemonLord(false));
        }
    }

    @Test
    void aDuelistsDisconnectEndsTheDuelOnce() {
        MinecraftServer server = TestServer.server();
        ServerPlayer challenger = TestServer.player("QuitChallenger"), quitter = TestServer.player("QuitDefender");
        CouncilDuelManager duel = CouncilDuelManager.getOrCreate(server);
        TestServer.console("gamerule ETWalpurgisEnabled true");
        try {
            // The challenge and duel are started directly on the duel manager with a null third
            // argument, so no banquet or tie is needed. Both calls use the current overworld game
            // time.
            duel.startChallenge(challenger, quitter, null, server.overworld().getGameTime());
            duel.startDuel(server, server.overworld().getGameTime());
            Main.leave(server, quitter);
            String out = TestServer.capture(() -> TestServer.tick(1));
            assertTrue(out.contains("[Combat Clause] A duelist disconnected. Motion fails."), out);
            // The disconnect must end the duel exactly once: a timeout message in the same tick
            // would mean it was ended twice.
            assertFalse(out.contains("Duel timed out."), out);
            assertEquals(CouncilDuelManager.DuelState.IDLE, duel.getState());
        } finally {
            TestServer.console("gamerule ETWalpurgisEnabled false");
        }
    }

    @Test
    void aGrantedTerritorialClaimAddsBonusClaimChunksAndKeepsTheNationsLevel() {
        // NationFixture founds the nation team Claimland, with the sovereign and one settler as
        // its members.
        Team team = NationFixture.found("ClaimSovereign", "ClaimSettler", "Claimland");
        ServerPlayer sovereign = TestServer.player("ClaimSovereign");
        AgendaItem claim = new AgendaItem(sovereign.getUUID(), "ClaimSovereign", AgendaItem.Type.TERRITORIAL_CLAIM, "The hills", "");
        // The agenda item is resolved directly, without any council, to test only the effect of a
        // passed territorial claim.
        String out = TestServer.capture(() -> VoteResolutionHelper.resolve(TestServer.server(), claim));
        assertTrue(out.contains("recognizes the territorial claim of Claimland (+2 claim chunks)."), out);
        assertEquals(1, NationManager.getNationData(team).getLevel());
        assertEquals(2, NationManager.getNationData(team).getBonusClaimChunks());
        // The expected 6 is written as level 1 times 4 plus the 2 bonus chunks; the nation's level
        // stays at 1.
        assertEquals(1 * 4 + 2, FTBChunksAPI.api().getManager().getOrCreateData(team).getExtraClaimChunks());
    }

    private static void submit(ServerPlayer proposer, AgendaItem.Type type, String title, String target) {
        // Sends the packet as if from the proposer's client. The third string is left empty, and
        // target is empty for motions that name no player.
        TestServer.send(proposer, new SubmitMotionPacket(type, title, "", target));
    }
}
