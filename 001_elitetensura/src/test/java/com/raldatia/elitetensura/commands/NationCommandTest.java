/*
 * Checks that etnation info answers a player with no nation by naming them as not part of one.
 */
package com.raldatia.elitetensura.commands;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;

import org.junit.jupiter.api.Test;

class NationCommandTest {

    @Test
    void infoAnswersAPlayerWithoutNation() {
        String out = TestServer.run(TestServer.player("Nomad"), "etnation info");
        assertTrue(out.contains("[Nomad] Nomad is not part of a nation."), out);
    }
}
