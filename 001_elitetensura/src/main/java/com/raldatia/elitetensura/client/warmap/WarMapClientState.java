package com.raldatia.elitetensura.client.warmap;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETClientHudConfig;
import com.raldatia.elitetensura.configs.ETWarConfig;
import com.raldatia.elitetensura.nation.war.map.WarMapSnapshot;

import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftbchunks.client.FTBChunksClient;
import dev.ftb.mods.ftbchunks.client.map.MapManager;
import dev.ftb.mods.ftblibrary.icon.Color4I;

import java.util.Set;
import java.util.UUID;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

/**
 * Client mirror of the nation war map state: the last snapshot, the set of
 * tracked players, the enemy color from the war config and the overlay toggle.
 * Refreshes FTB Chunks map regions when tracking or the overlay toggle changes,
 * and resets everything on logout.
 */
@EventBusSubscriber(modid = "elitetensura", value = Dist.CLIENT)
public final class WarMapClientState {
    private WarMapClientState() {
    }

    private static final int defaultColor = 0xD62828; // red fallback

    /**
     * Each field is replaced whole and never changed in place.
     */
    private static volatile WarMapSnapshot snapshot = WarMapSnapshot.EMPTY;
    private static volatile Set<UUID> trackedPlayers = Set.of();
    private static volatile Color4I enemyColor = Color4I.rgb(defaultColor);
    /**
     * The last applied toggle, compared with the config to detect a change.
     */
    private static volatile boolean overlayEnabled = true;

    public static WarMapSnapshot getSnapshot() {
        return snapshot;
    }

    /** Client-only toggle for the war overlay; on when no config is loaded. */
    public static boolean isWarOverlayEnabled() {
        var config = ETClientHudConfig.get();
        return config == null || config.showWarOverlay;
    }

    /** Client-only toggle for the foreshadow wedge and landed-ore marker. */
    public static boolean isStarfallMarkersEnabled() {
        var config = ETClientHudConfig.get();
        return config == null || config.showStarfallMarkers;
    }

    public static boolean isTracked(UUID playerId) {
        // False for a null id, and for everyone while the overlay is off.
        return playerId != null && overlayEnabled && trackedPlayers.contains(playerId);
    }

    /** Enemy color parsed from the war config. */
    public static Color4I getEnemyColor() {
        return enemyColor;
    }

    /**
     * Applies a new snapshot. Map regions are refreshed when the tracked
     * players or the overlay toggle changed; minimap icons always are.
     */
    public static void setSnapshot(WarMapSnapshot next) {
        boolean newOverlay = isWarOverlayEnabled();
        // Must be computed before the snapshot and toggle are overwritten below, or no change
        // would ever be seen.
        boolean changed = newOverlay != overlayEnabled || !next.trackedPlayers().equals(snapshot.trackedPlayers());
        snapshot = next;
        // Set.copyOf throws if the snapshot contains a null player id.
        trackedPlayers = Set.copyOf(next.trackedPlayers());
        // Parsed again on every snapshot, so an edited config color takes effect with the next
        // snapshot.
        enemyColor = parseColor(ETWarConfig.settings().mapEnemyColor);
        overlayEnabled = newOverlay;
        if (changed) refreshMapRegions();
        FTBChunksAPI.clientApi().requestMinimapIconRefresh();
    }

    /**
     * Picks up a changed overlay toggle without waiting for the next snapshot.
     * No-op when the toggle did not change; refreshes map regions only if
     * players are tracked.
     */
    public static void refreshOverlayVisibility() {
        boolean newOverlay = isWarOverlayEnabled();
        // This runs every time map icons are collected, so the early return keeps it cheap.
        if (newOverlay == overlayEnabled) return;
        overlayEnabled = newOverlay;
        // With no tracked players isTracked is false either way, so the regions would not change.
        if (!trackedPlayers.isEmpty()) refreshMapRegions();
    }

    private static void refreshMapRegions() {
        MapManager.getInstance().ifPresent(mm -> mm.updateAllRegions(false));
        FTBChunksClient.INSTANCE.scheduleMinimapUpdate();
    }

    private static Color4I parseColor(String hex) {
        try {
            // Null or blank input fails to parse and falls back to the default. The mask drops any
            // alpha, so 7F00FF00 becomes green, but eight-digit values above 7FFFFFFF overflow int
            // and also fall back.
            String cleaned = hex == null ? "" : hex.trim();
            if (cleaned.startsWith("#")) cleaned = cleaned.substring(1);
            return Color4I.rgb(Integer.parseInt(cleaned, 16) & 0xFFFFFF);
        } catch (NumberFormatException e) {
            EliteTensuraAddon.LOGGER.warn("[WarMap] bad mapEnemyColor '{}', using default", hex);
            return Color4I.rgb(defaultColor);
        }
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        snapshot = WarMapSnapshot.EMPTY;
        trackedPlayers = Set.of();
        // Regions are not refreshed here. The next snapshot recomputes everything from this reset
        // state.
        overlayEnabled = true;
        enemyColor = Color4I.rgb(defaultColor);
    }
}
