/*
 * Carries one player's war-map overlay state over the network as a single value. STREAM_CODEC
 * pairs write and read, and the two must visit every field in the same order with the same
 * encodings. Small counters (tier, direction, distance band, nexus index) go as VarInts,
 * coordinates as fixed four-byte ints, and enums as ordinals. The nested records and enums are
 * plain data. Only the codec holds logic.
 */
package com.raldatia.elitetensura.nation.war.map;

import com.raldatia.elitetensura.nation.war.nexus.NexusControl;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * What one player's war map overlay shows: whether their nation is at war and in which phase, the
 * nations whose land is outlined as hostile, the core pins of own, allied and enemy nations, the
 * starfall mark and the ley nexus pins of active wars. Records compare by content, which the
 * sender uses to skip unchanged snapshots.
 */
public record WarMapSnapshot(boolean warActive, String phase, List<UUID> trackedPlayers, List<CorePin> cores,
                             StarfallMark starfall, List<NexusPin> nexuses) {

    /**
     * Nothing to draw: war inactive, all three lists empty (List.of, so immutable) and no starfall
     * mark.
     */
    public static final WarMapSnapshot EMPTY = new WarMapSnapshot(false, "", List.of(), List.of(), StarfallMark.NONE, List.of());

    public enum Relation { OWN, ALLY, ENEMY }

    public enum Kind { NONE, FORESHADOW, LANDED }

    public record CorePin(UUID nationId, String nationName, Relation relation, String dimension,
                          int x, int y, int z, int tier, boolean shattered) {}

    public record NexusPin(int index, String dimension, int x, int y, int z, NexusControl control, boolean heldByOwnSide) {}

    /** Landed site (LANDED only), spawn, and the direction (0-7) and distance band hints (FORESHADOW). */
    public record StarfallMark(Kind phase, int landedX, int landedY, int landedZ, int spawnX, int spawnZ,
                               int direction, int distanceBand) {
        /**
         * Kind.NONE with every coordinate and hint zeroed. This is the mark used when no starfall
         * is shown.
         */
        public static final StarfallMark NONE = new StarfallMark(Kind.NONE, 0, 0, 0, 0, 0, 0, 0);
    }

    public static final StreamCodec<FriendlyByteBuf, WarMapSnapshot> STREAM_CODEC = StreamCodec.of(
            WarMapSnapshot::write, WarMapSnapshot::read);

    /**
     * Field order here is the wire format. Any field added, removed or moved must change read the
     * same way.
     */
    private static void write(FriendlyByteBuf buf, WarMapSnapshot s) {
        buf.writeBoolean(s.warActive());
        buf.writeUtf(s.phase());
        buf.writeCollection(s.trackedPlayers(), (b, id) -> b.writeUUID(id));
        buf.writeCollection(s.cores(), (b, c) -> {
            b.writeUUID(c.nationId());
            b.writeUtf(c.nationName());
            // writeEnum sends the ordinal, so reordering Relation constants changes what both
            // sides decode.
            b.writeEnum(c.relation());
            b.writeUtf(c.dimension());
            b.writeInt(c.x());
            b.writeInt(c.y());
            b.writeInt(c.z());
            b.writeVarInt(c.tier());
            b.writeBoolean(c.shattered());
        });
        // The starfall mark is written unconditionally, so the snapshot must hold
        // StarfallMark.NONE rather than null.
        StarfallMark m = s.starfall();
        buf.writeEnum(m.phase());
        buf.writeInt(m.landedX());
        buf.writeInt(m.landedY());
        buf.writeInt(m.landedZ());
        buf.writeInt(m.spawnX());
        buf.writeInt(m.spawnZ());
        buf.writeVarInt(m.direction());
        buf.writeVarInt(m.distanceBand());
        buf.writeCollection(s.nexuses(), (b, n) -> {
            b.writeVarInt(n.index());
            b.writeUtf(n.dimension());
            b.writeInt(n.x());
            b.writeInt(n.y());
            b.writeInt(n.z());
            // NexusControl also travels by ordinal, so its constant order is part of the format.
            b.writeEnum(n.control());
            b.writeBoolean(n.heldByOwnSide());
        });
    }

    /**
     * Mirrors write step for step. Java evaluates constructor arguments left to right, so each
     * nested record's fields are read in declaration order, which matches the write order.
     */
    private static WarMapSnapshot read(FriendlyByteBuf buf) {
        boolean warActive = buf.readBoolean();
        String phase = buf.readUtf();
        List<UUID> tracked = buf.readList(b -> b.readUUID());
        List<CorePin> cores = buf.readList(b -> new CorePin(b.readUUID(), b.readUtf(), b.readEnum(Relation.class),
                b.readUtf(), b.readInt(), b.readInt(), b.readInt(), b.readVarInt(), b.readBoolean()));
        StarfallMark mark = new StarfallMark(buf.readEnum(Kind.class), buf.readInt(), buf.readInt(), buf.readInt(),
                buf.readInt(), buf.readInt(), buf.readVarInt(), buf.readVarInt());
        List<NexusPin> nexuses = buf.readList(b -> new NexusPin(b.readVarInt(), b.readUtf(), b.readInt(), b.readInt(),
                b.readInt(), b.readEnum(NexusControl.class), b.readBoolean()));
        return new WarMapSnapshot(warActive, phase, tracked, cores, mark, nexuses);
    }
}
