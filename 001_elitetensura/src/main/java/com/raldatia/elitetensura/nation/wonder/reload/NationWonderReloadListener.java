package com.raldatia.elitetensura.nation.wonder.reload;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.nation.wonder.NationWonder;
import com.raldatia.elitetensura.nation.wonder.builtin.BuiltinNationWonders;
import com.raldatia.elitetensura.nation.wonder.json.NationWonderSerializer;
import com.raldatia.elitetensura.nation.wonder.registry.NationWonderRegistry;
import com.raldatia.elitetensura.utils.reload.BuiltinOverlayReloadListener;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Loads nation wonders. Thin subclass of {@link BuiltinOverlayReloadListener}
 * — the shared base owns the load / register / onEnd flow; this class only
 * wires it to {@link NationWonderRegistry}, {@link BuiltinNationWonders} and
 * {@link NationWonderSerializer}.
 */
public class NationWonderReloadListener extends BuiltinOverlayReloadListener<NationWonder> {

    private static final String DIRECTORY = "nation_wonders";

    public NationWonderReloadListener() {
        // The {} in the log message is the placeholder for the built-in wonder count.
        super(DIRECTORY, "NationWonderReloadListener", true,
                "[NationWonderReloadListener] Loaded {} built-in wonders.");
    }

    @Override
    protected void resetState() {
        // Empties the registry so wonders from an earlier load cannot carry over into this one.
        NationWonderRegistry.clear();
    }

    @Override
    protected List<NationWonder> collectItems() {
        // Supplies the built-in wonders to the base listener, which passes each one to register
        // below.
        return BuiltinNationWonders.builtinWonders();
    }

    @Override
    protected void register(NationWonder wonder) {
        NationWonderRegistry.register(wonder);
    }

    @Override
    protected void onEnd() {
        // Ends the open phase of the registry once this load is done.
        NationWonderRegistry.freeze();
    }

    @Nullable
    protected NationWonder parseWonder(String path, JsonObject json) {
        // Returns null for an entry the serializer cannot read, as the @Nullable marks.
        return NationWonderSerializer.fromJson(path, json);
    }

    @Nullable
    @Override
    protected NationWonder parseEntry(String path, JsonObject json) {
        // Forwards to the typed parser, so a subclass can override parseWonder alone.
        return parseWonder(path, json);
    }
}
