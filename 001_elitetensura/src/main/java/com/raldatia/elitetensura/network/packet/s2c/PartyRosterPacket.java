package com.raldatia.elitetensura.network.packet.s2c;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.Util;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * S2C: the recipient's hunt party: its settings and one row per member, live for online members.
 * staleAfterTicks is the HUD refresh interval the client uses to expire an unrefreshed roster.
 */
public record PartyRosterPacket(
        int staleAfterTicks, UUID partyId, UUID leaderId, String partyName, int invitePolicy,
        int maxSize, List<Row> members, boolean shareEp, boolean friendlyFire) implements CustomPacketPayload {
    public static final Type<PartyRosterPacket> PACKET_TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("elitetensura", "party_roster"));

    public static final StreamCodec<FriendlyByteBuf, PartyRosterPacket> STREAM_CODEC = StreamCodec.of(
            PartyRosterPacket::write, PartyRosterPacket::read);

    /** One member; offline members carry zero health, an empty dimension and zero coordinates. */
    public record Row(
            UUID id, String name, boolean online, float health, float maxHealth, String dimension,
            int x, int y, int z) {
        void write(FriendlyByteBuf buf) {
            buf.writeUUID(id);
            buf.writeUtf(name);
            buf.writeBoolean(online);
            buf.writeFloat(health);
            buf.writeFloat(maxHealth);
            buf.writeUtf(dimension);
            buf.writeVarInt(x);
            buf.writeVarInt(y);
            buf.writeVarInt(z);
        }

        static Row read(FriendlyByteBuf buf) {
            return new Row(buf.readUUID(), buf.readUtf(), buf.readBoolean(), buf.readFloat(), buf.readFloat(), buf.readUtf(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt());
        }

        public UUID uuid() {
            return id;
        }

        public String getName() {
            return name;
        }

        /** Online state and rounded health, so a change in either shows as a roster change. */
        public String getStatus() {
            return online ? (int) Math.ceil(health) + "/" + (int) Math.ceil(maxHealth) : "offline";
        }
    }

    /** A roster with no party: no rows, so the client drops any roster it holds. */
    public static PartyRosterPacket empty(int staleAfterTicks, int maxSize) {
        return new PartyRosterPacket(staleAfterTicks, Util.NIL_UUID, Util.NIL_UUID, "", 0, maxSize,
                List.of(), false, false);
    }

    public int getStaleAfterTicks() {
        return staleAfterTicks;
    }

    public UUID getPartyId() {
        return partyId;
    }

    public UUID getLeaderId() {
        return leaderId;
    }

    public String getPartyName() {
        return partyName;
    }

    /** The leader's name from the member rows, empty when the leader has no row. */
    public String getLeaderName() {
        for (Row row : members) {
            if (row.id().equals(leaderId)) return row.name();
        }
        return "";
    }

    /** Changes whenever a party setting changes, so settings count as a roster change too. */
    public int getRevision() {
        return Objects.hash(invitePolicy, maxSize, shareEp, friendlyFire);
    }

    public List<Row> getRows() {
        return members;
    }

    public int memberCount() {
        return members.size();
    }

    private static void write(FriendlyByteBuf buf, PartyRosterPacket packet) {
        buf.writeVarInt(packet.staleAfterTicks());
        buf.writeUUID(packet.partyId());
        buf.writeUUID(packet.leaderId());
        buf.writeUtf(packet.partyName());
        buf.writeVarInt(packet.invitePolicy());
        buf.writeVarInt(packet.maxSize());
        buf.writeCollection(packet.members(), (b, v) -> v.write(b));
        buf.writeBoolean(packet.shareEp());
        buf.writeBoolean(packet.friendlyFire());
    }

    private static PartyRosterPacket read(FriendlyByteBuf buf) {
        return new PartyRosterPacket(
                buf.readVarInt(),
                buf.readUUID(),
                buf.readUUID(),
                buf.readUtf(),
                buf.readVarInt(),
                buf.readVarInt(),
                buf.readList(Row::read),
                buf.readBoolean(),
                buf.readBoolean());
    }

    @Override
    public Type<PartyRosterPacket> type() {
        return PACKET_TYPE;
    }
}
