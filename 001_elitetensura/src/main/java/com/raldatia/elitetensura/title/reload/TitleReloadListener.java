/*
 * Loads title definitions on data pack reload by filling in the hooks of
 * BuiltinOverlayReloadListener. resetState empties TitleRegistry, and built-in titles from
 * collectItems and JSON entries from the "titles" folder are registered through register. onEnd
 * freezes the registry, and onPostLoad rebuilds EvolutionGraph.
 */
package com.raldatia.elitetensura.title.reload;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.title.builtin.BuiltinTitles;
import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.evolution.EvolutionGraph;
import com.raldatia.elitetensura.title.json.TitleDataSerializer;
import com.raldatia.elitetensura.title.registry.TitleRegistry;
import com.raldatia.elitetensura.utils.reload.BuiltinOverlayReloadListener;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Data pack reload listener for titles.
 */
public class TitleReloadListener extends BuiltinOverlayReloadListener<TitleData> {

    private static final String FOLDER = "titles";

    public TitleReloadListener() {
        super(FOLDER, "TitleReloadListener", false, "[TitleReloadListener] Loaded {} built-in titles.");
    }

    @Override protected void resetState() { TitleRegistry.clear(); }

    /**
     * Built-in titles come from code; titles from the "titles" data folder arrive through
     * parseEntry.
     */
    @Override protected List<TitleData> collectItems() {
        return BuiltinTitles.allTitles();
    }

    @Override protected void register(TitleData item) { TitleRegistry.register(item); }

    @Override protected void onEnd() { TitleRegistry.freeze(); }

    /**
     * The file name and its JSON object go to TitleDataSerializer; the result may be null, as the
     * annotation allows.
     */
    @Override @Nullable protected TitleData parseEntry(String name, JsonObject json) {
        return TitleDataSerializer.fromJson(name, json);
    }

    @Override protected void onPostLoad() {
        EvolutionGraph.rebuild();
    }
}
