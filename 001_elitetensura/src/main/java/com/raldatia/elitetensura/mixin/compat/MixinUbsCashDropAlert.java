/*
 * Cancels a banking-mod alert at the head of its send method when the title is exactly "Cash Drop"
 * and the misc config has mob cash-drop alerts turned off. Any other title, or the option turned
 * on, lets the original send run.
 */
package com.raldatia.elitetensura.mixin.compat;

import com.raldatia.elitetensura.configs.ETMiscConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels UBS alerts titled "Cash Drop" when mob cash-drop alerts are disabled in
 * the config; other UBS alerts pass through.
 */
@Mixin(targets = "net.austizz.ultimatebankingsystem.network.ServerActionAlert", remap = false)
public class MixinUbsCashDropAlert {

    @Inject(method = "send(Lnet/minecraft/server/level/ServerPlayer;Ljava/lang/String;Ljava/lang/String;Lnet/austizz/ultimatebankingsystem/network/DeliveryAlertPayload$AlertTone;I)V",
            at = @At("HEAD"), cancellable = true, remap = false)
    private static void et$suppressCashDropAlert(ServerPlayer player, String title, String body,
            @Coerce Object tone, int seconds, CallbackInfo ci) {
        // The title match is exact and case-sensitive, and the config is read on every call rather
        // than cached.
        if ("Cash Drop".equals(title)
                && !ConfigRegistry.getConfig(ETMiscConfig.class).BANKING.mobCashDropAlerts) {
            ci.cancel();
        }
    }
}
