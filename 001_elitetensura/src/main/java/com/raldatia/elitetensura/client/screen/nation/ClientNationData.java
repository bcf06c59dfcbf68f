package com.raldatia.elitetensura.client.screen.nation;

import com.raldatia.elitetensura.network.packet.s2c.SyncNationDataPacket;

import javax.annotation.Nullable;

/**
 * Client-side cache of the player's current nation data, received from the server.
 * Volatile fields for thread-safe handoff from the networking thread to the render thread.
 */
public final class ClientNationData {

    private ClientNationData() {
    }

    @Nullable
    public static volatile SyncNationDataPacket latestData = null;
    /**
     * Epoch milliseconds of the last setData. clear() does not reset it.
     */
    public static volatile long lastUpdated = 0L;

    public static void setData(SyncNationDataPacket data) {
        // The data is written before the timestamp.
        latestData = data;
        lastUpdated = System.currentTimeMillis();
    }

    public static void clear() {
        latestData = null;
    }
}
