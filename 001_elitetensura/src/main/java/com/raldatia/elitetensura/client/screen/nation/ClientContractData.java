package com.raldatia.elitetensura.client.screen.nation;

import com.raldatia.elitetensura.network.packet.s2c.SyncContractDataPacket;

import javax.annotation.Nullable;

/**
 * Client-side cache of the latest contract board view, received from the server.
 * Volatile for safe handoff from the networking thread to the render thread.
 */
public final class ClientContractData {

    private ClientContractData() {
    }

    @Nullable
    public static volatile SyncContractDataPacket latestData = null;
    /**
     * Epoch milliseconds of the last setData. clear() does not reset it.
     */
    public static volatile long lastUpdated = 0L;

    public static void setData(SyncContractDataPacket data) {
        // The data is written before the timestamp.
        latestData = data;
        lastUpdated = System.currentTimeMillis();
    }

    public static void clear() {
        latestData = null;
    }
}
