/*
 * Connects nation missions to the BuiltinOverlayReloadListener flow. The built-in list comes from
 * BuiltinNationMissions, and entries from the nation_missions folder are parsed by
 * NationMissionSerializer. The hooks register, resetState and onEnd map to the registry's
 * register, clear and freeze.
 */
package com.raldatia.elitetensura.nation.mission.reload;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.nation.mission.NationMission;
import com.raldatia.elitetensura.nation.mission.builtin.BuiltinNationMissions;
import com.raldatia.elitetensura.nation.mission.json.NationMissionSerializer;
import com.raldatia.elitetensura.nation.mission.registry.NationMissionRegistry;
import com.raldatia.elitetensura.utils.reload.BuiltinOverlayReloadListener;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Reload listener for {@link NationMission}s, backed by
 * {@link BuiltinOverlayReloadListener}.
 */
public class NationMissionReloadListener extends BuiltinOverlayReloadListener<NationMission> {

    private static final String folderName = "nation_missions";

    public NationMissionReloadListener() {
        super(folderName, "NationMissionReloadListener", true,
                "[NationMissionReloadListener] Loaded {} built-in missions.");
    }

    @Override
    protected void resetState() {
        NationMissionRegistry.clear();
    }

    @Override
    protected List<NationMission> collectItems() {
        return BuiltinNationMissions.builtinMissions();
    }

    @Override
    protected void register(NationMission nationMission) {
        NationMissionRegistry.register(nationMission);
    }

    @Override
    protected void onEnd() {
        NationMissionRegistry.freeze();
    }

    /**
     * Kept apart from parseEntry so a subclass can replace the parsing without touching that
     * override. A null result means the entry failed to parse, and the serializer has already
     * logged the error.
     */
    @Nullable
    protected NationMission parseMission(String id, JsonObject obj) {
        return NationMissionSerializer.parse(id, obj);
    }

    @Nullable
    @Override
    protected NationMission parseEntry(String id, JsonObject obj) {
        return parseMission(id, obj);
    }
}
