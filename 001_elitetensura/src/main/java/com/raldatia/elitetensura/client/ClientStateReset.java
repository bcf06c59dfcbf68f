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
        SynergyTab.State.synergies = null;
        // The slot limit goes back to its default of 3 until the next server sends its own.
        SynergyTab.State.slotLimit = 3;
        SeasonTab.State.snapshot = null;
        StatsTab.State.snapshot = null;
        StatsTab.State.detail = null;
        // Server-pushed synced data.
        CouncilBoardScreen.State.current = null;
        CloudLeaderboardScreen.cache.clear();
        ClientNationData.clear();
        ClientContractData.clear();
        ClientRecordData.clear();
        ContractScreen.resetState();
        CodexScreen.clearPending();
        // Phase 0 is INACTIVE, so the council key opens nothing until the next server's phase.
        WalpurgisClientState.phase = 0;
        // Swapped for a new list rather than cleared, so any holder of the old list keeps its
        // contents.
        WalpurgisClientState.roster = new ArrayList<>();
        ChunkMagiculeClientCache.clear();
        VoiceQueueClient.clear();
        VoiceOfTheWorldOverlay.reset();
    }
}
