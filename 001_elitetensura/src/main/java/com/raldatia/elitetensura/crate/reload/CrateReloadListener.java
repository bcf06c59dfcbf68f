/*
 * Plugs the crate registry into the shared built-in-plus-JSON reload flow by supplying its hooks.
 * The registry is cleared, built-in crates are supplied for registration, and a CrateRegisterEvent
 * is posted in the prepare step. Each JSON crate is parsed and registered before the final freeze.
 * Parsing goes through CrateDataSerializer, and an append result is merged with the crate already
 * registered under that id.
 */
package com.raldatia.elitetensura.crate.reload;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.api.event.CrateRegisterEvent;
import com.raldatia.elitetensura.crate.builtin.BuiltinCrates;
import com.raldatia.elitetensura.crate.data.CrateData;
import com.raldatia.elitetensura.crate.data.CrateReward;
import com.raldatia.elitetensura.crate.registry.CrateRegistry;
import com.raldatia.elitetensura.crate.serializer.CrateDataSerializer;
import com.raldatia.elitetensura.utils.reload.BuiltinOverlayReloadListener;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.neoforged.neoforge.common.NeoForge;

/**
 * Reload listener for loot crates.
 *
 * <p>Loads built-in crates first, then external JSON from the {@code crates} directory.
 * The registry is frozen at the end of the reload.</p>
 *
 * <p>External crates marked as appending to an already registered id have their rewards
 * appended to the existing definition.</p>
 */
public class CrateReloadListener extends BuiltinOverlayReloadListener<CrateData> {

    private static final String DIRECTORY = "crates";

    public CrateReloadListener() {
        // The base class receives the crates directory, a name for this listener, a flag, and the
        // log message for the built-in count.
        super(
                DIRECTORY,
                "CrateReloadListener",
                true,
                "[CrateReloadListener] Loaded {} built-in crates."
        );
    }

    @Override
    protected void resetState() {
        CrateRegistry.clear();
    }

    @Override
    protected List<CrateData> collectItems() {
        return BuiltinCrates.getBuiltinCrates();
    }

    @Override
    protected void register(CrateData entry) {
        CrateRegistry.register(entry);
    }

    @Override
    protected void onEnd() {
        CrateRegistry.freeze();
    }

    @Override
    protected void onPrepare() {
        NeoForge.EVENT_BUS.post(new CrateRegisterEvent());
    }

    @Override
    @Nullable
    protected CrateData parseEntry(String resourceNamespace, JsonObject json) {
        return parseCrate(resourceNamespace, json);
    }

    @Nullable
    protected CrateData parseCrate(String resourceNamespace, JsonObject json) {
        CrateDataSerializer.ParseResult result = CrateDataSerializer.parse(resourceNamespace, json);
        if (result == null) {
            return null;
        }

        // Appending works only against a crate already registered at parse time. Otherwise the
        // parsed data is used as a full definition.
        if (result.append() && CrateRegistry.contains(result.data().id())) {
            CrateData existing = CrateRegistry.get(result.data().id());
            // Existing rewards come first, so existing [A, B] plus appended [C] gives [A, B, C],
            // keeping the existing name and key item. The merged crate replaces the old one when
            // registered under the same id.
            List<CrateReward> combined = new ArrayList<>(existing.rewards());
            combined.addAll(result.data().rewards());
            return CrateData.of(existing.id(), existing.displayName(), existing.keyItemId(), combined);
        }

        return result.data();
    }
}
