package com.raldatia.elitetensura.client;

import com.raldatia.elitetensura.client.overlay.VoiceOfTheWorldOverlay;
import com.raldatia.elitetensura.client.screen.CloudLeaderboardScreen;
import com.raldatia.elitetensura.client.screen.CouncilBoardScreen;
import com.raldatia.elitetensura.client.screen.codex.CodexScreen;
import com.raldatia.elitetensura.client.screen.codex.SeasonTab;
import com.raldatia.elitetensura.client.screen.codex.StatsTab;
import com.raldatia.elitetensura.client.screen.codex.SynergyTab;
import com.raldatia.elitetensura.client.screen.nation.ClientContractData;
import com.raldatia.elitetensura.client.screen.nation.ClientNationData;
import com.raldatia.elitetensura.client.screen.nation.ContractScreen;
import com.raldatia.elitetensura.client.screen.record.ClientRecordData;

import java.util.ArrayList;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

/**
 * Centralised client-state flush on logout.
 *
 * <p>This class registers a single {@link ClientPlayerNetworkEvent.LoggingOut} handler that
 * resets the well-known static client caches.
 */
@EventBusSubscriber(modid = "elitetensura", value = Dist.CLIENT)
public final class ClientStateReset {

    private ClientStateReset() {}

    /**
     * ChronicleFeedClientCache clears itself in its own LoggingOut handler and is not reset here.
     * Static state survives a disconnect, so anything shown before the next server sync would come
     * from the old session.
     */
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Codex tab caches.
        SynergyTab.State.snapshot = null;
        // The selection goes back to 3, not 0 or -1.
        SynergyTab.State.selectedIndex = 3;
        SeasonTab.State.snapshot = null;
        StatsTab.State.snapshot = null;
        StatsTab.State.detail = null;
        // Server-pushed synced data.
        CouncilBoardScreen.State.snapshot = null;
        CloudLeaderboardScreen.cache.clear();
        ClientNationData.clear();
        ClientContractData.clear();
        ClientRecordData.clear();
        ContractScreen.resetState();
        CodexScreen.clearPending();
        // -1 goes with the emptied list below, so no index is left pointing into old entries.
        WalpurgisClientState.activeIndex = -1;
        // Swapped for a new list rather than cleared, so any holder of the old list keeps its
        // contents.
        WalpurgisClientState.entries = new ArrayList<>();
        ChunkMagiculeClientCache.clear();
        VoiceQueueClient.clear();
        VoiceOfTheWorldOverlay.reset();
    }
}
