/*
 * Rebuilds the record registry on each data reload by filling in the hooks of
 * BuiltinOverlayReloadListener. resetState empties RecordRegistry, collectItems supplies the
 * built-in records, register adds each record, parseEntry turns a JSON file from the records
 * folder into RecordData, and onEnd freezes the registry.
 */
package com.raldatia.elitetensura.record.reload;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.record.builtin.BuiltinRecords;
import com.raldatia.elitetensura.record.data.RecordData;
import com.raldatia.elitetensura.record.json.RecordDataSerializer;
import com.raldatia.elitetensura.record.registry.RecordRegistry;
import com.raldatia.elitetensura.utils.reload.BuiltinOverlayReloadListener;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Reload listener that loads the built-in records and overlays datapack
 * entries from the {@code records} folder, then freezes {@link RecordRegistry}.
 */
public class RecordReloadListener extends BuiltinOverlayReloadListener<RecordData> {

    private static final String dataFolder = "records";

    public RecordReloadListener() {
        // Passes the data folder, a listener name, a boolean flag for the base class and a log
        // template whose '{}' takes the built-in count.
        super(dataFolder, "RecordReloadListener", false, "[RecordReloadListener] Loaded {} built-in records.");
    }

    @Override protected void resetState() { RecordRegistry.clear(); }
    /**
     * The built-in list comes from BuiltinRecords.allRecords().
     */
    @Override protected java.util.List<RecordData> collectItems() { return BuiltinRecords.allRecords(); }
    @Override protected void register(RecordData data) { RecordRegistry.register(data); }
    @Override protected void onEnd() { RecordRegistry.freeze(); }

    /**
     * parseEntry only forwards here, so overriding this method changes how every datapack entry is
     * parsed; a null from the serializer is returned unchanged.
     */
    @Nullable
    protected RecordData parseRecord(String id, JsonObject json) {
        return RecordDataSerializer.deserialize(id, json);
    }

    @Override
    @Nullable
    protected RecordData parseEntry(String id, JsonObject json) {
        return parseRecord(id, json);
    }
}
