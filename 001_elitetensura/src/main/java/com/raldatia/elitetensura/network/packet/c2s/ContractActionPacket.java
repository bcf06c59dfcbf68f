/*
 * Sends an action code and a contract id. The action goes as a VarInt, so 0 or 1 takes one byte.
 * The id is a fixed eight-byte long, and values outside 0 and 1 pass through unchecked.
 */
package com.raldatia.elitetensura.network.packet.c2s;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: an action on one contract of the board: 0 = fulfil, 1 = cancel.
 */
public record ContractActionPacket(int action, long contractId) implements CustomPacketPayload {
    public static final Type<ContractActionPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "contract_action"));

    public static final StreamCodec<FriendlyByteBuf, ContractActionPacket> STREAM_CODEC = StreamCodec.of(
            ContractActionPacket::write, ContractActionPacket::read);

    private static void write(FriendlyByteBuf buf, ContractActionPacket packet) {
        buf.writeVarInt(packet.action());
        buf.writeLong(packet.contractId());
    }

    private static ContractActionPacket read(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so readVarInt runs before readLong. This matches
        // the write order; swapping the fields on one side alone would misread both.
        return new ContractActionPacket(buf.readVarInt(), buf.readLong());
    }

    @Override
    public Type<ContractActionPacket> type() {
        return PACKET_TYPE;
    }
}
