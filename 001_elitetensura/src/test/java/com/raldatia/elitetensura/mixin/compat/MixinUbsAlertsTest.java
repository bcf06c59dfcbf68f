/*
 * Calls the cash drop and notification handlers with sample alerts under both settings of the
 * banking alert toggles. With the toggles off, the cash drop alert is cancelled only for the exact
 * title Cash Drop. A notification titled Balance or Cash Drop is cancelled with an empty-string
 * result, while other or null titles pass. With the toggles on, nothing is cancelled. The original
 * toggle values are restored in finally.
 */
package com.raldatia.elitetensura.mixin.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.mixin.Handlers;

import io.github.manasmods.manascore.config.ConfigRegistry;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The two UBS alert mixins (ServerActionAlert.send and ServerNotification.send) follow ET's banking toggles. */
class MixinUbsAlertsTest {

    @Test
    void alertsAreDroppedOnlyWhileTheirToggleIsOff() {
        ServerPlayer player = TestServer.player("MixUbsAlerts");
        ETMiscConfig.Banking banking = ConfigRegistry.getConfig(ETMiscConfig.class).BANKING;
        // Both toggles are shared config, so they are saved here and put back in finally.
        boolean cash = banking.mobCashDropAlerts, balance = banking.balanceChangeAlerts;
        try {
            banking.mobCashDropAlerts = false;
            banking.balanceChangeAlerts = false;
            assertTrue(actionAlertDropped(player, "Cash Drop"));
            // The title match is case-sensitive, so a lowercase title still goes out.
            assertFalse(actionAlertDropped(player, "cash drop"), "titles match exactly");
            CallbackInfoReturnable<String> cir = notification(player, "Balance");
            assertTrue(cir.isCancelled());
            // A filtered notification returns the empty string as its result.
            assertEquals("", cir.getReturnValue());
            assertTrue(notification(player, "Cash Drop").isCancelled());
            // Only the titles tied to the two toggles are filtered, so other notifications pass.
            assertFalse(notification(player, "Loan Approved").isCancelled());
            // A null title must not throw, and it is let through.
            assertFalse(notification(player, null).isCancelled());

            banking.mobCashDropAlerts = true;
            banking.balanceChangeAlerts = true;
            // With the toggles on, the same titles that were dropped above now go out.
            assertFalse(actionAlertDropped(player, "Cash Drop"));
            assertFalse(notification(player, "Balance").isCancelled());
        } finally {
            banking.mobCashDropAlerts = cash;
            banking.balanceChangeAlerts = balance;
        }
    }

    private static boolean actionAlertDropped(ServerPlayer player, String title) {
        CallbackInfo ci = new CallbackInfo("send", true);
        // Only the title changes between calls; the text, the null and 60 stay fixed.
        Handlers.call(MixinUbsCashDropAlert.class, null, "et$suppressCashDropAlert", player, title, "+$5.00", null, 60, ci);
        return ci.isCancelled();
    }

    private static CallbackInfoReturnable<String> notification(ServerPlayer player, String title) {
        CallbackInfoReturnable<String> cir = new CallbackInfoReturnable<>("send", true);
        // The callback is returned whole so the tests can read both its cancellation and its
        // return value.
        Handlers.call(MixinUbsNotificationFilter.class, null, "et$filterUbsNotifications", player, title, "text", null, 60, cir);
        return cir;
    }
}
