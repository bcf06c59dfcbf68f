/*
 * Sends the result of one crate opening: the won reward, the pity state, a reveal id and the strip
 * of icons. write lays out five strings, then three VarInts with one boolean among them, then the
 * strip list. read takes them back in exactly that order, so adding a field means changing both
 * methods at the same position.
 */
package com.raldatia.elitetensura.network.packet.s2c;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: opens the crate reveal with the won reward, the pity state, the id of the pending reward
 * batch to acknowledge, and the scroll strip.
 */
public record OpenCrateScreenPacket(
        String crateName, String itemName, String itemId, String rewardType, String rarity,
        int pityCount, boolean pityTriggered, int pityThreshold, int revealId,
        List<StripEntry> strip) implements CustomPacketPayload {
    public static final Type<OpenCrateScreenPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "open_crate_screen"));

    public static final StreamCodec<FriendlyByteBuf, OpenCrateScreenPacket> STREAM_CODEC = StreamCodec.of(
            OpenCrateScreenPacket::write, OpenCrateScreenPacket::read);

    /** One strip slot: icon item id and rarity. */
    public record StripEntry(String itemId, String rarity) {
        /**
         * Two strings per slot, with the item id before the rarity.
         */
        void write(FriendlyByteBuf buf) {
            buf.writeUtf(itemId);
            buf.writeUtf(rarity);
        }

        static StripEntry read(FriendlyByteBuf buf) {
            return new StripEntry(buf.readUtf(), buf.readUtf());
        }
    }

    private static void write(FriendlyByteBuf buf, OpenCrateScreenPacket packet) {
        buf.writeUtf(packet.crateName());
        buf.writeUtf(packet.itemName());
        buf.writeUtf(packet.itemId());
        buf.writeUtf(packet.rewardType());
        buf.writeUtf(packet.rarity());
        // pityCount, pityTriggered and pityThreshold travel side by side, with the boolean taking
        // one byte between the two VarInts.
        buf.writeVarInt(packet.pityCount());
        buf.writeBoolean(packet.pityTriggered());
        buf.writeVarInt(packet.pityThreshold());
        buf.writeVarInt(packet.revealId());
        // The strip goes last, as a count followed by its slots. An empty strip sends only the
        // count 0.
        buf.writeCollection(packet.strip(), (b, v) -> v.write(b));
    }

    private static OpenCrateScreenPacket read(FriendlyByteBuf buf) {
        // Ten reads in constructor argument order, which Java evaluates left to right. This keeps
        // each value lined up with the component write filled.
        return new OpenCrateScreenPacket(
                buf.readUtf(),
                buf.readUtf(),
                buf.readUtf(),
                buf.readUtf(),
                buf.readUtf(),
                buf.readVarInt(),
                buf.readBoolean(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readList(StripEntry::read));
    }

    @Override
    public Type<OpenCrateScreenPacket> type() {
        return PACKET_TYPE;
    }
}
