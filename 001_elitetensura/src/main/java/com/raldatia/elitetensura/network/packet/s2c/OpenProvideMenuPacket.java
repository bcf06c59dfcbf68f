package com.raldatia.elitetensura.network.packet.s2c;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: opens the skill provide menu for a subordinate: the skills on offer, the target entity,
 * the casting skill (ruleset) and whether skills are received from the target.
 */
public record OpenProvideMenuPacket(
        List<SkillEntry> skillEntries, int targetId, String ruleset, boolean receiveMode) implements CustomPacketPayload {
    public static final Type<OpenProvideMenuPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "open_provide_menu"));

    public static final StreamCodec<FriendlyByteBuf, OpenProvideMenuPacket> STREAM_CODEC = StreamCodec.of(
            OpenProvideMenuPacket::write, OpenProvideMenuPacket::read);

    /** One skill: a = registry id, b = display name, c = icon, d = skill type. */
    public record SkillEntry(String a, String b, String c, String d) {
        void write(FriendlyByteBuf buf) {
            buf.writeUtf(a);
            buf.writeUtf(b);
            buf.writeUtf(c);
            buf.writeUtf(d);
        }

        static SkillEntry read(FriendlyByteBuf buf) {
            return new SkillEntry(buf.readUtf(), buf.readUtf(), buf.readUtf(), buf.readUtf());
        }
    }

    private static void write(FriendlyByteBuf buf, OpenProvideMenuPacket packet) {
        buf.writeCollection(packet.skillEntries(), (b, v) -> v.write(b));
        buf.writeVarInt(packet.targetId());
        buf.writeUtf(packet.ruleset());
        buf.writeBoolean(packet.receiveMode());
    }

    private static OpenProvideMenuPacket read(FriendlyByteBuf buf) {
        return new OpenProvideMenuPacket(
                buf.readList(SkillEntry::read),
                buf.readVarInt(),
                buf.readUtf(),
                buf.readBoolean());
    }

    @Override
    public Type<OpenProvideMenuPacket> type() {
        return PACKET_TYPE;
    }
}
