package com.raldatia.elitetensura.api.chronicle;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.chronicle.ChronicleFeedManager;
import com.raldatia.elitetensura.chronicle.ChronicleFeedType;

import net.minecraft.server.MinecraftServer;

/**
 * Public hook for companion mods to push entries into the Chronicle feed
 * without reaching into the {@link ChronicleFeedManager} internals.
 */
@PublicApi
public final class ChronicleApi {

    private ChronicleApi() {}

    /**
     * Appends a one-liner announcement to the chronicle feed.
     *
     * @param server  active server
     * @param kind    one of the {@link FeedKind} enum values; mapped to the feed type of the same name
     * @param message plain text
     */
    public static void append(MinecraftServer server, FeedKind kind, String message) {
        // Mapping is by constant name, so each FeedKind needs a ChronicleFeedType of the same
        // name. A null kind throws NullPointerException from name().
        ChronicleFeedManager.append(server, ChronicleFeedType.byName(kind.name()), message);
    }
}
