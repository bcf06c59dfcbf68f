/*
 * Checks the Walpurgis orb's two refusals in order. A player who is not a True Demon Lord gets
 * FAIL with one message. The same player, once flagged a True Demon Lord while the
 * ETWalpurgisEnabled gamerule is off, gets FAIL with a different message. The test never makes a
 * successful use.
 */
package com.raldatia.elitetensura.items.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.registry.items.ETItems;

import io.github.manasmods.tensura.storage.TensuraStorages;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class WalpurgisOrbItemTest {

    /** Convening itself is left alone here: the council is server-wide state other tests rely on. */
    @Test
    void orbAnswersOnlyTrueDemonLordsAndOnlyWhileTheSystemIsOn() {
        ServerPlayer player = TestServer.player("OrbHolder");
        Item orb = ETItems.walpurgisOrb.get();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(orb));
        String out = TestServer.capture(() -> assertEquals(InteractionResult.FAIL,
                orb.use(player.level(), player, InteractionHand.MAIN_HAND).getResult()));
        assertTrue(out.contains("Only True Demon Lords may convene the council."), out);

        // The flag is raised before the gamerule is turned off, so the second refusal comes from
        // the system check and not from the rank check.
        TensuraStorages.getExistenceFrom(player).setTrueDemonLord(true);
        TestServer.console("gamerule ETWalpurgisEnabled false");
        try {
            out = TestServer.capture(() -> assertEquals(InteractionResult.FAIL,
                    orb.use(player.level(), player, InteractionHand.MAIN_HAND).getResult()));
            assertTrue(out.contains("The Walpurgis system is currently disabled on this server."), out);
        } finally {
            // The flag is cleared in finally, so the player is no longer a True Demon Lord even if
            // an assertion fails.
            TensuraStorages.getExistenceFrom(player).setTrueDemonLord(false);
        }
    }
}
