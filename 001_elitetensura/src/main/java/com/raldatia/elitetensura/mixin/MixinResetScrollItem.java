package com.raldatia.elitetensura.mixin;

import com.raldatia.elitetensura.storage.AwakenedStorage;
import com.raldatia.elitetensura.storage.ResetCountStorage;
import com.raldatia.elitetensura.title.manager.TitleManager;
import com.raldatia.elitetensura.title.network.TitleSyncHelper;
import com.raldatia.elitetensura.title.storage.PlayerProgressStorage;

import io.github.manasmods.tensura.item.misc.ResetScrollItem;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Extends the reset scroll to Elite Tensura data.
 *
 * <p>Injects at the HEAD of {@code ResetScrollItem.resetEverything} so our clear runs
 * before Tensura's own reset.
 */
@Mixin(value = ResetScrollItem.class, priority = 1005)
public class MixinResetScrollItem {

    @Inject(method = "resetEverything(Lnet/minecraft/server/level/ServerPlayer;)V", at = @At("HEAD"))
    private static void et$resetEverything(ServerPlayer player, CallbackInfo ci) {
        // Full reset only.
        if (ResetScrollItem.isFullReset(player)) {
            // On a full reset, a player with no server returns before any data is touched.
            if (player.getServer() == null) return;
            // This storage is cleared on full resets only.
            ResetCountStorage.get(player.getServer()).reset(player);
        }

        // Both reset types from here on.
        AwakenedStorage.get(player.getServer()).remove(player.getUUID());

        // Wipe the title tree and the player's progress.
        TitleManager.resetTitles(player);

        // Titles and progress are wiped before bonuses are reapplied, so the reapply sees the
        // emptied state.
        PlayerProgressStorage.get(player.getServer()).resetProgress(player.getUUID());

        // Reapply bonuses and sync titles to the client.
        TitleManager.reapplyEquippedBonuses(player);
        // Sync comes last, so the client receives the post-reset title data.
        TitleSyncHelper.sendTitleData(player);
    }
}
