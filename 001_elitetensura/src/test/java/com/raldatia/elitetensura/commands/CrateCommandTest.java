/*
 * Checks the admin crate pity commands: setting a player's counter, showing all counters or one
 * counter, resetting it, and rejecting an unknown crate type.
 */
package com.raldatia.elitetensura.commands;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;

import org.junit.jupiter.api.Test;

class CrateCommandTest {

    @Test
    void pityCountersAreShownPerCrateAndReset() {
        TestServer.player("CratePityShown");
        TestServer.console("etadmin crate pity CratePityShown common set 5");
        String out = TestServer.console("etadmin crate pity CratePityShown");
        // Each crate shows its count against its limit. The common crate reads 5/15 after the set,
        // and the rare crate shows 0 with "off".
        assertTrue(out.contains("§fcommon 5/15") && out.contains("§frare 0§7/off"), out);

        TestServer.console("etadmin crate pity CratePityShown common reset");
        out = TestServer.console("etadmin crate pity CratePityShown common");
        assertTrue(out.contains("§fcommon 0/15"), out);
        assertTrue(TestServer.console("etadmin crate pity CratePityShown nosuch reset").contains("Unknown crate type: 'nosuch'"));
    }
}
