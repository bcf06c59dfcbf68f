package com.raldatia.elitetensura.title.nameplate;

import com.raldatia.elitetensura.network.packet.s2c.TitleShowcasePacket;
import com.raldatia.elitetensura.title.data.TitleData;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Tells every client which title a player shows above their nameplate.
 */
public final class TitleNameplateSync {

    private TitleNameplateSync() {}

    /**
     * Resolves the player's showcase title and broadcasts it. No showcase (hidden, nothing
     * equipped, system off) is sent as an empty id, which clears the nameplate line.
     */
    public static void sync(ServerPlayer player) {
        if (player.server == null) return;
        TitleData showcase = TitleShowcaseResolver.getShowcaseTitle(player);
        PacketDistributor.sendToAllPlayers(showcase == null
                ? new TitleShowcasePacket(player.getUUID(), "", "")
                : new TitleShowcasePacket(player.getUUID(), showcase.id(), showcase.rarity().name()));
    }
}
