/*
 * Calls the reset scroll handler directly to check what a reset wipes. Every reset clears the
 * awakening record, the owned titles and the title progress. The reset counter rises only when the
 * player's persistent data carries the full-reset flag.
 */
package com.raldatia.elitetensura.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.storage.AwakenedStorage;
import com.raldatia.elitetensura.storage.ResetCountStorage;
import com.raldatia.elitetensura.title.manager.TitleManager;
import com.raldatia.elitetensura.title.storage.PlayerProgressStorage;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class MixinResetScrollItemTest {

    @Test
    void resetWipesTitlesProgressAwakeningAndCountsOnlyFullResets() {
        ServerPlayer player = TestServer.player("MixResetScroll");
        AwakenedStorage awakened = AwakenedStorage.get(player.server);
        PlayerProgressStorage progress = PlayerProgressStorage.get(player.server);
        // The baseline is read first because the player and the storages live on a test server
        // that other tests share, so the counter may already be above zero.
        int resets = ResetCountStorage.getResetCount(player);

        // Seed one of each kind of state the reset is expected to clear: an awakening, a title and
        // a slain-calamity count.
        awakened.recordAwakening(player.getUUID(), "MixResetScroll", 1_000_000);
        TitleManager.grantTitle(player, "wanderer_1");
        progress.getOrCreate(player.getUUID()).incrementCalamitiesSlain();
        reset(player);
        assertFalse(awakened.isAwakened(player.getUUID()));
        assertFalse(TitleManager.hasTitle(player, "wanderer_1"));
        assertEquals(0, progress.getOrCreate(player.getUUID()).getCalamitiesSlain());
        assertEquals(resets, ResetCountStorage.getResetCount(player), "a partial reset is not counted");

        // This persistent flag marks the next reset as full. That reset must also leave the player
        // with no owned titles.
        player.getPersistentData().putBoolean("tensura.full_reset", true);
        reset(player);
        assertEquals(resets + 1, ResetCountStorage.getResetCount(player));
        assertTrue(TitleManager.getOwnedTitles(player).isEmpty());
    }

    private static void reset(ServerPlayer player) {
        // No mixin instance is passed to this handler, and its CallbackInfo is not cancellable.
        Handlers.call(MixinResetScrollItem.class, null, "et$resetEverything", player, new CallbackInfo("resetEverything", false));
    }
}
