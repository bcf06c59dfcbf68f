/*
 * Tests synergies: bonuses a player qualifies for when their titles carry certain tags, and which
 * must then be enabled, within a slot limit, before their attribute effect applies. Titles are
 * unlocked and activated with admin commands, and eval recomputes which synergies qualify and
 * which stay active. list, enable and disable run as the player. Movement speed is read before and
 * after to measure the effect. The gamerule and the config value a test changes are put back in
 * finally blocks.
 */
package com.raldatia.elitetensura.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETMiscConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class SynergyCommandTest {

    /** Wayfarer needs the exploration and survival tags spread over three titles. */
    @Test
    void wayfarerActivatesFromThreeEquippedTitlesOnceEnabled() {
        TestServer.console("gamerule ETTitleSystem true");
        // Requiring an active title makes only equipped titles count, which the two-title check
        // below depends on.
        TestServer.console("gamerule ETSynergyRequireActiveTitle true");
        try {
            ServerPlayer player = TestServer.player("SynergyWayfarer");
            for (String id : new String[]{"wanderer_1", "cave_dweller", "curious_wanderer"}) {
                TestServer.console("etadmin title unlock SynergyWayfarer " + id);
            }
            TestServer.console("etadmin title activate SynergyWayfarer wanderer_1");
            TestServer.console("etadmin title activate SynergyWayfarer cave_dweller");

            // Owned but unequipped titles do not count under this rule: two are not enough.
            TestServer.console("etadmin synergy eval SynergyWayfarer");
            // Enable refuses a synergy the player does not qualify for at the last eval.
            assertTrue(TestServer.run(player, "etsynergy enable wayfarer").contains("is not available"));

            TestServer.console("etadmin title activate SynergyWayfarer curious_wanderer");
            String eval = TestServer.console("etadmin synergy eval SynergyWayfarer");
            assertTrue(eval.contains("active: []"), eval); // qualifying, but not yet enabled
            String list = TestServer.run(player, "etsynergy list");
            // Only the part before the Enabled: heading is searched, so wayfarer must appear among
            // the available synergies, not the enabled ones.
            assertTrue(list.substring(0, list.indexOf("Enabled:")).contains("wayfarer"), list);

            double speed = player.getAttributeValue(Attributes.MOVEMENT_SPEED);
            String out = TestServer.run(player, "etsynergy enable wayfarer");
            assertTrue(out.contains("Synergy 'wayfarer' enabled."), out);
            assertTrue(TestServer.console("etadmin synergy active SynergyWayfarer").contains("active synergies: [wayfarer]"));
            // Wayfarer multiplies the measured speed by 1.06 while it is enabled, compared within
            // 1e-9.
            assertEquals(speed * 1.06, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);

            TestServer.run(player, "etsynergy disable wayfarer");
            // After disable the speed is exactly what it was before, so the bonus is removed
            // rather than left behind.
            assertEquals(speed, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        } finally {
            TestServer.console("gamerule ETSynergyRequireActiveTitle false");
        }
    }

    /** A lowered slot limit takes back the synergies beyond it at the next refresh. */
    @Test
    void aLoweredSlotLimitDeactivatesTheSynergiesBeyondIt() {
        TestServer.console("gamerule ETTitleSystem true");
        // This is the live config object. It is edited in place, so the finally block restores the
        // saved limit.
        ETMiscConfig.TitleSystem titles = ConfigRegistry.getConfig(ETMiscConfig.class).TITLESSystem;
        int old = titles.maxActiveSynergies;
        try {
            ServerPlayer player = TestServer.player("SynergyCrowded");
            // No title is activated. ETSynergyRequireActiveTitle was left false by the other test,
            // so owned titles alone qualify the player for blooded_novice and wayfarer.
            for (String id : new String[]{"wanderer_1", "cave_dweller", "curious_wanderer", "zombie_bane", "undead_hunter"}) {
                TestServer.console("etadmin title unlock SynergyCrowded " + id);
            }
            TestServer.console("etadmin synergy eval SynergyCrowded");
            double speed = player.getAttributeValue(Attributes.MOVEMENT_SPEED);
            TestServer.run(player, "etsynergy enable blooded_novice");
            TestServer.run(player, "etsynergy enable wayfarer");
            assertTrue(TestServer.console("etadmin synergy active SynergyCrowded").contains("active synergies: [blooded_novice, wayfarer]"));

            // With one slot, the next eval keeps blooded_novice, first in the active list, and
            // deactivates wayfarer.
            titles.maxActiveSynergies = 1;
            String eval = TestServer.console("etadmin synergy eval SynergyCrowded");
            assertTrue(eval.contains("active: [blooded_novice]"), eval);
            // Speed is back to its value from before either synergy was enabled. So wayfarer's
            // bonus is gone, and blooded_novice does not change speed.
            assertEquals(speed, player.getAttributeValue(Attributes.MOVEMENT_SPEED), 1e-9);
        } finally {
            titles.maxActiveSynergies = old;
        }
    }
}
