/*
 * Holds the client's copy of the chronicle feed: setEntries replaces it wholesale and marks it
 * loaded, addEntry prepends single entries, and the logout handler empties it. Each update builds
 * a new immutable list and swaps it into a volatile field, so a reader holding the old list never
 * sees a partial change.
 */
package com.raldatia.elitetensura.client;

import com.raldatia.elitetensura.chronicle.ChronicleFeedEntry;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

@EventBusSubscriber(modid = "elitetensura", value = Dist.CLIENT)
public final class ChronicleFeedClientCache {
    private ChronicleFeedClientCache() {
    }

    private static volatile List<ChronicleFeedEntry> entries = List.of();
    private static volatile boolean loaded = false;
    /** Number of entries added while the tab was not visible, since the count was last cleared. */
    private static volatile int unseenCount = 0;

    public static List<ChronicleFeedEntry> getEntries() { return entries; }
    public static boolean isLoaded() { return loaded; }
    public static int getUnseenCount() { return unseenCount; }
    public static void clearUnseenCount() { unseenCount = 0; }

    public static void setEntries(List<ChronicleFeedEntry> newEntries) {
        // List.copyOf makes an immutable snapshot, so later changes to the caller's list do not
        // leak in; it throws on a null list or a null element.
        entries = List.copyOf(newEntries);
        loaded = true;
    }

    // Prepends the entry and drops any older entry with the same id.
    public static void addEntry(ChronicleFeedEntry entry, boolean tabVisible) {
        List<ChronicleFeedEntry> current = entries;
        List<ChronicleFeedEntry> updated = new ArrayList<>(current.size() + 1);
        updated.add(entry);
        for (ChronicleFeedEntry existing : current) {
            // An entry re-sent with an existing id moves to the front instead of appearing twice;
            // for example, adding id 7 to [9, 7, 3] gives [7, 9, 3].
            if (existing.id() != entry.id()) updated.add(existing);
        }
        entries = List.copyOf(updated);
        if (!tabVisible) unseenCount++;
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        entries = List.of();
        loaded = false;
        unseenCount = 0;
    }
}
