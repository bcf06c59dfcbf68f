/*
 * Connects personal missions to datapack reloads through BuiltinOverlayReloadListener hooks.
 * resetState empties PersonalMissionRegistry, collectItems supplies the built-in catalog,
 * parseEntry turns JSON files from the personal_missions folder into missions, register stores
 * each one, and onEnd freezes the registry. The base class decides when each hook runs.
 */
package com.raldatia.elitetensura.personal.mission.reload;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.personal.mission.PersonalMission;
import com.raldatia.elitetensura.personal.mission.builtin.BuiltinPersonalMissions;
import com.raldatia.elitetensura.personal.mission.json.PersonalMissionSerializer;
import com.raldatia.elitetensura.personal.mission.registry.PersonalMissionRegistry;
import com.raldatia.elitetensura.utils.reload.BuiltinOverlayReloadListener;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Datapack reload listener for personal missions. Lifecycle is supplied by
 * {@link BuiltinOverlayReloadListener}.
 */
public class PersonalMissionReloadListener extends BuiltinOverlayReloadListener<PersonalMission> {

    private static final String folderName = "personal_missions";

    public PersonalMissionReloadListener() {
        // Passes the folder name, a name for logging, a false flag and the log template for the
        // built-in count.
        super(folderName, "PersonalMissionReloadListener", false,
                "[PersonalMissionReloadListener] Loaded {} built-in missions.");
    }

    @Override
    protected void resetState() { PersonalMissionRegistry.unfreeze(); }

    @Override
    protected List<PersonalMission> collectItems() {
        return BuiltinPersonalMissions.builtinMissions();
    }

    @Override
    protected void register(PersonalMission item) {
        PersonalMissionRegistry.register(item);
    }

    @Override
    protected void onEnd() { PersonalMissionRegistry.freeze(); }

    @Override
    @Nullable
    protected PersonalMission parseEntry(String id, JsonObject json) {
        // Returns null for a malformed entry, since the serializer logs and swallows any parse
        // exception.
        return PersonalMissionSerializer.parse(id, json);
    }
}
