/*
 * Wires nation perks into the mod's reload listener base class. Each hook routes to
 * NationPerkRegistry: resetState clears it, collectItems supplies the built-in perks, register
 * adds each perk, and onEnd freezes the registry. JSON entries from the "nation_perks" folder are
 * parsed through NationPerkSerializer.
 */
package com.raldatia.elitetensura.nation.economy.perk.reload;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.nation.economy.perk.NationPerk;
import com.raldatia.elitetensura.nation.economy.perk.builtin.BuiltinNationPerks;
import com.raldatia.elitetensura.nation.economy.perk.json.NationPerkSerializer;
import com.raldatia.elitetensura.nation.economy.perk.registry.NationPerkRegistry;
import com.raldatia.elitetensura.utils.reload.BuiltinOverlayReloadListener;

import java.util.List;

import javax.annotation.Nullable;

public class NationPerkReloadListener extends BuiltinOverlayReloadListener<NationPerk> {

    private static final String FOLDER_NAME = "nation_perks";

    public NationPerkReloadListener() {
        super(FOLDER_NAME, "NationPerkReloadListener", true,
                "[NationPerkReloadListener] Loaded {} built-in perks.");
    }

    @Override protected void resetState() { NationPerkRegistry.reset(); }

    @Override
    protected List<NationPerk> collectItems() {
        return BuiltinNationPerks.builtinPerks();
    }

    @Override protected void register(NationPerk perk) { NationPerkRegistry.register(perk); }

    /**
     * Freezing here closes the registry once loading finishes.
     */
    @Override protected void onEnd() { NationPerkRegistry.freeze(); }

    @Nullable
    protected NationPerk parsePerk(String id, JsonObject json) {
        return NationPerkSerializer.fromJson(id, json);
    }

    @Override
    @Nullable
    protected NationPerk parseEntry(String id, JsonObject json) { return parsePerk(id, json); }
}
