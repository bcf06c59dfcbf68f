/*
 * Exercises the admin forge commands. Granting crafting XP raises mastery, which progress then
 * shows, and wipe clears it. Discovering a recipe works once, and unknown recipes are refused. The
 * simulate command's per-outcome counts must add up to the requested number of crafts. A
 * specialization can only be set by a known name. Mastery is read directly from the crafting
 * progress storage so that the command text can be checked against the stored value.
 */
package com.raldatia.elitetensura.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.forge.progression.CraftingProgressStorage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class ForgeCommandTest {

    @Test
    void xpRaisesMasteryShownByProgressAndWipeClearsIt() {
        ServerPlayer player = TestServer.player("ForgeStudent");
        // Run by a plain player, progress gives no mastery line because the command is for
        // operators only.
        assertFalse(TestServer.run(player, "etadmin forge progress ForgeStudent").contains("mastery"), "operators only");

        String out = TestServer.console("etadmin forge xp ForgeStudent 5000");
        // The level is read from storage rather than assumed, so the test does not depend on the
        // XP curve.
        int level = CraftingProgressStorage.forServer(player.server).getData(player.getUUID()).getMasteryLevel();
        assertTrue(level > 0 && out.contains("now level " + level), out);
        out = TestServer.console("etadmin forge progress ForgeStudent");
        assertTrue(out.contains("mastery " + level), out);

        TestServer.console("etadmin forge wipe ForgeStudent");
        out = TestServer.console("etadmin forge progress ForgeStudent");
        // After a wipe, progress reports mastery 0.
        assertTrue(out.contains("mastery 0"), out);
    }

    @Test
    void discoverRecordsAKnownRecipeOnce() {
        TestServer.player("ForgeScholar");
        assertTrue(TestServer.console("etadmin forge discover ForgeScholar forged_kunai").contains("Discovered 'forged_kunai' for ForgeScholar"));
        // A second discover of the same recipe reports that it is already discovered instead of
        // recording it again.
        assertTrue(TestServer.console("etadmin forge discover ForgeScholar forged_kunai").contains("Already discovered"));
        assertTrue(TestServer.console("etadmin forge discover ForgeScholar nosuch").contains("Unknown recipe 'nosuch'"));
    }

    @Test
    void simulateTalliesEveryRoll() {
        TestServer.player("ForgeDreamer");
        // Requests 200 simulated crafts. Only the crafts count of 200 is asserted.
        String out = TestServer.console("etadmin forge simulate ForgeDreamer forged_iron_long_sword 80 200");
        assertTrue(out.contains("Simulated 200 crafts of 'forged_iron_long_sword'"), out);
        // Matches each tally line of the form "§7  name: N (" and captures N. Adding the captured
        // values must give the 200 requested, so each roll is counted in exactly one outcome.
        Matcher line = Pattern.compile("§7  [a-z]+: (\\d+) \\(").matcher(out);
        int rolls = 0;
        while (line.find()) rolls += Integer.parseInt(line.group(1));
        assertEquals(200, rolls, out);
    }

    @Test
    void specializationIsSetByNameOnly() {
        TestServer.player("ForgeSpecialist");
        // An unknown name is refused. The valid name armorsmith is then reported back in upper
        // case as ARMORSMITH.
        assertTrue(TestServer.console("etadmin forge spec set ForgeSpecialist nonsense").contains("Unknown specialization 'nonsense'"));
        TestServer.console("etadmin forge spec set ForgeSpecialist armorsmith");
        String out = TestServer.console("etadmin forge spec get ForgeSpecialist");
        assertTrue(out.contains("specialization: ARMORSMITH"), out);
    }
}
