/*
 * Bodiless payload identified by elitetensura:open_agenda_screen; its codec writes no bytes and
 * creates a fresh record on read.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record OpenAgendaScreenPacket() implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<OpenAgendaScreenPacket> packetType = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "open_agenda_screen"));

    /**
     * Works on a plain FriendlyByteBuf rather than a registry-aware buffer, because an empty body
     * needs no registry lookups.
     */
    public static final StreamCodec<FriendlyByteBuf, OpenAgendaScreenPacket> streamCodec = StreamCodec.of(
            (buf, packet) -> {},
            (buf) -> new OpenAgendaScreenPacket()
    );

    @Override
    public Type<OpenAgendaScreenPacket> type() {
        return packetType;
    }
}
