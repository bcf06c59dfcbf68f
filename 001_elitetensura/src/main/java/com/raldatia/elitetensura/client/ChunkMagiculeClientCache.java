package com.raldatia.elitetensura.client;

import com.raldatia.elitetensura.network.packet.s2c.PacketChunkMagiculeSync;

/**
 * The magicule values of the chunk the player stands in, as last synced by the server for the
 * F8 debug HUD.
 */
public final class ChunkMagiculeClientCache {

    private ChunkMagiculeClientCache() {}

    public static volatile float currentMagicule;
    public static volatile float maxMagicule;
    public static volatile float regenRate;
    public static volatile float targetBonus;
    public static volatile float currentBonus;

    public static void applySync(PacketChunkMagiculeSync pkt) {
        currentMagicule = pkt.magicule();
        maxMagicule = pkt.maxMagicule();
        regenRate = pkt.regenRate();
        targetBonus = pkt.targetBonus();
        currentBonus = pkt.currentBonus();
    }

    /** Zeroes every value, so a new session shows nothing until its first sync. */
    public static void clear() {
        currentMagicule = 0f;
        maxMagicule = 0f;
        regenRate = 0f;
        targetBonus = 0f;
        currentBonus = 0f;
    }
}
