package com.raldatia.elitetensura.title.synergy.reload;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.synergy.builtin.BuiltinSynergies;
import com.raldatia.elitetensura.title.synergy.data.SynergyData;
import com.raldatia.elitetensura.title.synergy.json.SynergyDataSerializer;
import com.raldatia.elitetensura.title.synergy.registry.SynergyRegistry;
import com.raldatia.elitetensura.utils.reload.BuiltinOverlayReloadListener;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Data pack reload listener for synergies: the built-ins first, then the "synergies" folder,
 * whose entries replace built-ins of the same id.
 */
public class SynergyReloadListener extends BuiltinOverlayReloadListener<SynergyData> {

    private static final String FOLDER = "synergies";

    public SynergyReloadListener() {
        super(FOLDER, "SynergyReloadListener", false, "[SynergyReloadListener] Loaded {} built-in synergies.");
    }

    /** Each reload starts from an empty registry, so synergies dropped from data packs do not linger. */
    @Override protected void resetState() { SynergyRegistry.clear(); }

    @Override protected List<SynergyData> collectItems() {
        return BuiltinSynergies.allSynergies();
    }

    @Override protected void register(SynergyData item) { SynergyRegistry.register(item); }

    @Override protected void onEnd() { SynergyRegistry.freeze(); }

    @Override @Nullable protected SynergyData parseEntry(String name, JsonObject json) {
        return SynergyDataSerializer.fromJson(name, json);
    }
}
