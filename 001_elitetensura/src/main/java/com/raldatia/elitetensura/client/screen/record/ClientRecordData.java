package com.raldatia.elitetensura.client.screen.record;

import com.raldatia.elitetensura.network.packet.s2c.SyncRecordDataPacket;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Client-side copy of the record entries sent in SyncRecordDataPacket.
 *
 * Each sync replaces both volatile fields with new immutable collections, so
 * readers always see a complete snapshot.
 */
public final class ClientRecordData {
    private ClientRecordData(){}

    /** Entries keyed by id, in sync order; unmodifiable. */
    private static volatile Map<String, SyncRecordDataPacket.RecordClientEntry> entryMap = null;

    /** Unmodifiable list; replaced on each sync. */
    public static volatile List<SyncRecordDataPacket.RecordClientEntry> entries = null;

    /**
     * Duplicate ids keep every copy in entries, but getEntry returns the last one. A null list or
     * null element throws before the list field changes. The map is set before the list, so a
     * reader can briefly see the new map with the old list.
     */
    public static void setEntries(List<SyncRecordDataPacket.RecordClientEntry> list){
        // Twice the entry count keeps the map under its default 0.75 load factor, so filling it
        // never rehashes.
        Map<String, SyncRecordDataPacket.RecordClientEntry> map = new LinkedHashMap<>(list.size() * 2);
        for (SyncRecordDataPacket.RecordClientEntry e : list) map.put(e.id(), e);
        entryMap = Collections.unmodifiableMap(map);
        entries = List.copyOf(list);
    }

    @Nullable
    public static SyncRecordDataPacket.RecordClientEntry getEntry(String recordId){
        // Reading the volatile once keeps a concurrent clear() between the null check and the
        // lookup from causing a NullPointerException.
        var m = entryMap;
        return m == null ? null : m.get(recordId);
    }

    public static void clear(){
        entryMap = null;
        entries = null;
    }
}
