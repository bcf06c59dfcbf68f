package com.raldatia.elitetensura.mixin.compat;

import com.raldatia.elitetensura.configs.ETMiscConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Respects ET's banking notification toggles.
 *
 * Balance and Cash Drop alerts sent through UBS's ServerNotification.send are
 * cancelled (with an empty result) when the matching ET banking toggle is off;
 * every other alert passes through untouched.
 *
 * Targeted by the string-literal class name rather than a Class<?> literal so
 * the mixin class does not reference UBS classes directly.
 */
@Mixin(targets = "net.austizz.ultimatebankingsystem.network.ServerNotification", remap = false)
public class MixinUbsNotificationFilter {

    @Inject(method = "send(Lnet/minecraft/server/level/ServerPlayer;Ljava/lang/String;Ljava/lang/String;Lnet/austizz/ultimatebankingsystem/network/DeliveryAlertPayload$AlertTone;I)Ljava/lang/String;",
            at = @At("HEAD"), cancellable = true, remap = false)
    private static void et$filterUbsNotifications(ServerPlayer player, String title, String message,
                                                  @Coerce Object tone, int animDurationTicks,
                                                  CallbackInfoReturnable<String> cir) {
        // The toggles are read on every call and not cached here, so a changed toggle applies to
        // the next alert.
        ETMiscConfig.Banking banking =
                ConfigRegistry.getConfig(ETMiscConfig.class).BANKING;
        // Titles must match exactly, case included; a null title never suppresses because equals
        // is called on the literal.
        boolean suppressed = ("Cash Drop".equals(title) && !banking.mobCashDropAlerts)
                || ("Balance".equals(title) && !banking.balanceChangeAlerts);
        if (suppressed) {
            // Setting a return value on this cancellable HEAD inject cancels send, so nothing is
            // delivered and the caller receives an empty string.
            cir.setReturnValue("");
        }
    }
}
