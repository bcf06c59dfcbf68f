/*
 * Drives the title system on a running test server: periodic and kill-triggered evaluation,
 * equipping with a slot limit and attribute bonuses, evolution into a higher tier, revoking, and
 * resetting. Each test makes its own uniquely named player so titles never carry over between
 * tests. Stats and magicules are set directly on the player and its Tensura existence storage.
 * Results are read from TitleManager queries, from captured console output, or from the last
 * packet sent to the client. The ETTitleSystem gamerule is switched on once for the class, and the
 * one test that turns it off turns it back on in a finally block.
 */
package com.raldatia.elitetensura.title.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.network.packet.s2c.SyncTitleDataPacket;

import io.github.manasmods.tensura.storage.TensuraStorages;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TitleManagerTest {

    @BeforeAll
    static void titleSystemOn() {
        // Runs before any test because, as the rule-off test below shows, no title is granted
        // while this rule is false.
        TestServer.console("gamerule ETTitleSystem true");
    }

    /** Full magicules up to the given maximum, so that regeneration keeps them there. */
    private static void setEp(ServerPlayer player, double ep) {
        TensuraStorages.getExistenceFrom(player).setBaseMagicule(ep);
        TensuraStorages.getExistenceFrom(player).setMagicule(ep);
    }

    /** wanderer_1 asks for 100 blocks travelled and 100 EP. */
    private static void meetWandererRequirements(ServerPlayer player, double ep) {
        // WALK_ONE_CM counts centimetres, so 10,000 equals 100 blocks, which is the distance named
        // above.
        player.getStats().setValue(player, Stats.CUSTOM.get(Stats.WALK_ONE_CM), 10_000);
        setEp(player, ep);
    }

    @Test
    void periodicEvaluationGrantsATitleOnlyWhenItsRequirementsAreMet() {
        ServerPlayer walker = TestServer.player("TitleWalker");
        ServerPlayer idler = TestServer.player("TitleIdler");
        meetWandererRequirements(walker, 100);
        // The idler meets the EP part but not the distance, so it shows that both requirements
        // must hold.
        setEp(idler, 100); // EP but no distance

        // 600 ticks is 30 seconds at 20 ticks per second, enough for the periodic evaluation to
        // run. The console output is captured so the unlock announcement can be checked.
        String out = TestServer.capture(() -> TestServer.tick(600));

        assertTrue(TitleManager.hasTitle(walker, "wanderer_1"), out);
        assertTrue(out.contains("[TitleWalker] ✦ Title Unlocked: ") && out.contains("[Wanderer]"), out);
        // The unlock evolved nothing, and still reaches the client's title list.
        assertTrue(PacketDistributor.lastReceived(walker, SyncTitleDataPacket.PACKET_TYPE).entries().stream()
                .anyMatch(e -> e.id().equals("wanderer_1") && e.unlocked()));
        assertFalse(TitleManager.hasTitle(idler, "wanderer_1"));
    }

    @Test
    void aKillQueuesATitleCheckThatTheNextFiveSecondTickRuns() {
        ServerPlayer killer = TestServer.player("TitleSlayer");
        // The zombie kill stat is set straight to 25, so the count part of zombie_bane is met
        // without spawning any zombies.
        killer.getStats().setValue(killer, Stats.ENTITY_KILLED.get(EntityType.ZOMBIE), 25);
        setEp(killer, 5_000); // zombie_bane: 25 zombies and 5000 EP
        // The victim is a lich boss rather than a zombie. The kill only triggers the check, and
        // the zombie count comes from the stat set above.
        LivingEntity victim = (LivingEntity) BuiltInRegistries.ENTITY_TYPE
                .get(ResourceLocation.parse("elitetensura:lich_boss")).create(killer.level());

        // The death event is posted directly on the NeoForge bus, with a player-attack damage
        // source so the killer is recognised as a player.
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(victim, killer.damageSources().playerAttack(killer)));
        // Right after the event the title is still missing, so the kill only queues a check and
        // grants nothing at once.
        assertFalse(TitleManager.hasTitle(killer, "zombie_bane"));
        // 100 ticks is five seconds at 20 ticks per second, one full interval of the periodic
        // title tick.
        TestServer.tick(100);
        assertTrue(TitleManager.hasTitle(killer, "zombie_bane"));
    }

    @Test
    void equippedTitleAddsItsAttributeBonusUntilUnequipped() {
        ServerPlayer wearer = TestServer.player("TitleWearer");
        // The starting armor is read first so later checks compare against this player's base, not
        // a fixed number.
        double armor = wearer.getAttributeValue(Attributes.ARMOR);
        // Activating needs an owned title, so the unlock command runs first.
        TestServer.console("etadmin title unlock TitleWearer wanderer_1");

        String out = TestServer.console("etadmin title activate TitleWearer wanderer_1");
        assertTrue(out.contains("Activated title 'wanderer_1' for TitleWearer"), out);
        // wanderer_1's bonus is expected to be exactly +2.0 armor, compared with a 1e-9 tolerance
        // for floating-point sums.
        assertEquals(armor + 2.0, wearer.getAttributeValue(Attributes.ARMOR), 1e-9);

        TestServer.console("etadmin title deactivate TitleWearer wanderer_1");
        assertEquals(armor, wearer.getAttributeValue(Attributes.ARMOR), 1e-9);
    }

    @Test
    void nothingIsGrantedWhileTheTitleSystemRuleIsOff() {
        ServerPlayer player = TestServer.player("TitleRuleOff");
        TestServer.console("gamerule ETTitleSystem false");
        try {
            String out = TestServer.console("etadmin title unlock TitleRuleOff wanderer_1");
            // With the rule off, the unlock command gives the same reply it gives for an owned or
            // unknown title.
            assertTrue(out.contains("Player already has title 'wanderer_1' (or it doesn't exist)"), out);
            assertFalse(TitleManager.hasTitle(player, "wanderer_1"));
        } finally {
            // Restoring the rule in finally keeps the later tests in this class working even if an
            // assertion above fails.
            TestServer.console("gamerule ETTitleSystem true");
        }
        // Once the rule is back on, the same grant succeeds, which shows the earlier refusal came
        // from the rule and not from the title.
        assertTrue(TitleManager.grantTitle(player, "wanderer_1"));
    }

    @Test
    void equipStopsAtTheSlotLimit() {
        ServerPlayer player = TestServer.player("TitleHoarder");
        // Four titles are owned but only three can be equipped, so the fourth equip hits the
        // limit.
        for (String id : new String[]{"wanderer_1", "cave_dweller", "curious_wanderer", "zombie_bane"}) {
            TitleManager.grantTitle(player, id);
        }
        assertTrue(TitleManager.equipTitle(player, "wanderer_1"));
        assertTrue(TitleManager.equipTitle(player, "cave_dweller"));
        assertTrue(TitleManager.equipTitle(player, "curious_wanderer"));

        // The assertion runs inside capture so the message equipTitle prints on refusal can be
        // checked.
        String out = TestServer.capture(() -> assertFalse(TitleManager.equipTitle(player, "zombie_bane")));
        // The message shows the equipped count over the slot limit, here 3 of 3.
        assertTrue(out.contains("Title slot limit reached (3/3)"), out);
        assertFalse(TitleManager.isTitleEquipped(player, "zombie_bane"));
        // A title not owned cannot be equipped at all.
        assertFalse(TitleManager.equipTitle(player, "wanderer_3"));
    }

    @Test
    void meetingTheNextTierEvolvesTheEquippedTitle() {
        ServerPlayer climber = TestServer.player("TitleClimber");
        double armor = climber.getAttributeValue(Attributes.ARMOR);
        meetWandererRequirements(climber, 100);
        // Calling evaluateAllTitles directly grants wanderer_1 now instead of waiting for the
        // periodic tick.
        TitleManager.evaluateAllTitles(climber);
        TitleManager.equipTitle(climber, "wanderer_1");

        // Raising EP to 25,000 while keeping the distance stat lets the next evaluation meet
        // wanderer_2.
        setEp(climber, 25_000); // wanderer_2's EP
        String out = TestServer.capture(() -> TitleManager.evaluateAllTitles(climber));

        assertTrue(out.contains("Title Evolved: Wanderer → ") && out.contains("[Wanderer II]"), out);
        // Evolution replaces the lower tier rather than adding the new title beside it.
        assertFalse(TitleManager.hasTitle(climber, "wanderer_1"));
        assertTrue(TitleManager.isTitleEquipped(climber, "wanderer_2"));
        // The armor is now base + 6.67 from wanderer_2 alone, with wanderer_1's +2.0 removed, so
        // the bonuses do not stack.
        assertEquals(armor + 6.67, climber.getAttributeValue(Attributes.ARMOR), 1e-9);
    }

    @Test
    void revokingAnEquippedTitleTakesItsBonusAway() {
        ServerPlayer player = TestServer.player("TitleRevoked");
        double armor = player.getAttributeValue(Attributes.ARMOR);
        TestServer.console("etadmin title unlock TitleRevoked wanderer_1");
        TestServer.console("etadmin title activate TitleRevoked wanderer_1");

        String out = TestServer.console("etadmin title revoke TitleRevoked wanderer_1");
        assertTrue(out.contains("Revoked title 'wanderer_1' from TitleRevoked"), out);
        assertFalse(TitleManager.hasTitle(player, "wanderer_1"));
        // Revoking an equipped title also unequips it, so its armor bonus is gone.
        assertEquals(armor, player.getAttributeValue(Attributes.ARMOR), 1e-9);
        // A second revoke of the same title is refused with a "does not have title" reply.
        assertTrue(TestServer.console("etadmin title revoke TitleRevoked wanderer_1").contains("does not have title"));
    }

    @Test
    void resetKeepsHardcoreAndCursedTitlesAndUnequipsHardcore() {
        ServerPlayer player = TestServer.player("TitleResetter");
        // One ordinary title, one cursed and one hardcore, so the reset shows which kinds survive.
        for (String id : new String[]{"wanderer_1", "cursed_bloodlust", "hardcore_soul_debt"}) {
            TitleManager.grantTitle(player, id);
        }
        // The hardcore title is equipped so that the reset's unequip of it can be observed.
        TitleManager.equipTitle(player, "hardcore_soul_debt");

        TitleManager.resetTitles(player);

        assertFalse(TitleManager.hasTitle(player, "wanderer_1"));
        assertTrue(TitleManager.hasTitle(player, "cursed_bloodlust"));
        assertTrue(TitleManager.hasTitle(player, "hardcore_soul_debt"));
        assertFalse(TitleManager.isTitleEquipped(player, "hardcore_soul_debt"));
        // Unlock announcements stay quiet for a while after a reset.
        String out = TestServer.capture(() -> assertTrue(TitleManager.grantTitle(player, "wanderer_1")));
        assertFalse(out.contains("Title Unlocked"), out);
    }
}
