package com.raldatia.elitetensura.mixin.client;

import com.raldatia.elitetensura.banking.BankingCompat;
import com.raldatia.elitetensura.banking.UbsSmartphoneClientBridge;
import com.raldatia.elitetensura.configs.ETClientHudConfig;

import dev.ftb.mods.ftbchunks.FTBChunksWorldConfig;
import dev.ftb.mods.ftbchunks.client.FTBChunksClient;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Hides the FTB Chunks minimap while the UBS smartphone is open, by redirecting the
 * {@code shouldShowMinimap} check inside {@code renderHud} to report false.
 */
@Mixin(value = FTBChunksClient.class, remap = false)
public class MixinFtbChunksMinimap {

    /**
     * FTB's own check always runs first, so this redirect can only hide a minimap FTB would show;
     * it never forces one on.
     */
    @Redirect(
            method = "renderHud(Lnet/minecraft/client/gui/GuiGraphics;Lnet/minecraft/client/DeltaTracker;)V",
            at = @At(
                    value = "INVOKE",
                    target = "Ldev/ftb/mods/ftbchunks/FTBChunksWorldConfig;shouldShowMinimap(Lnet/minecraft/world/entity/player/Player;)Z"
            ),
            remap = false
    )
    private boolean et$hideMinimapWhilePhoneOpen(Player player) {
        boolean shouldShow = FTBChunksWorldConfig.shouldShowMinimap(player);

        if (!shouldShow || !BankingCompat.smartphoneLoaded) {
            // Minimap already hidden by FTB config, or UBS Smartphone not installed —
            // no state lookups, no change in behavior.
            return shouldShow;
        }

        ETClientHudConfig config = ETClientHudConfig.get();
        // A missing client config counts as the option being enabled, so the minimap still hides
        // while the phone is open.
        boolean hideWhilePhone = config == null || config.hideMinimapWhilePhoneOpen;
        // Shown unless both the option is on and the phone is open.
        return !hideWhilePhone || !UbsSmartphoneClientBridge.isPhoneOpen();
    }
}
