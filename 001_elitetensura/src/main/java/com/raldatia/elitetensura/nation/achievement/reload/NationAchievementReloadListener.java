/*
 * Reloads nation achievements by plugging NationAchievementRegistry into the shared
 * builtin-overlay reload flow. The reset hook clears the registry, the built-in achievements are
 * collected and registered, JSON entries are parsed through NationAchievementSerializer, and the
 * registry is frozen in the end hook. The base class decides when each hook runs.
 */
package com.raldatia.elitetensura.nation.achievement.reload;

import com.google.gson.JsonObject;
import com.raldatia.elitetensura.nation.achievement.NationAchievement;
import com.raldatia.elitetensura.nation.achievement.builtin.BuiltinNationAchievements;
import com.raldatia.elitetensura.nation.achievement.json.NationAchievementSerializer;
import com.raldatia.elitetensura.nation.achievement.registry.NationAchievementRegistry;
import com.raldatia.elitetensura.utils.reload.BuiltinOverlayReloadListener;

import java.util.List;

import javax.annotation.Nullable;

public class NationAchievementReloadListener extends BuiltinOverlayReloadListener<NationAchievement> {

    /**
     * Folder name handed to the base class for the JSON achievement files.
     */
    private static final String FOLDER_NAME = "nation_achievements";

    public NationAchievementReloadListener() {
        super(FOLDER_NAME, "NationAchievementReloadListener", true,
                "[NationAchievementReloadListener] Loaded {} built-in achievements.");
    }

    @Override
    protected void resetState() {
        NationAchievementRegistry.clear();
    }

    @Override
    protected List<NationAchievement> collectItems() {
        return BuiltinNationAchievements.createAchievements();
    }

    @Override
    protected void register(NationAchievement achievement) {
        NationAchievementRegistry.register(achievement);
    }

    @Override
    protected void onEnd() {
        // Freezing here means any register call made after the reload has finished is ignored with
        // a warning.
        NationAchievementRegistry.freeze();
    }

    @Nullable
    protected NationAchievement parseAchievement(String fileId, JsonObject json) {
        return NationAchievementSerializer.fromJson(fileId, json);
    }

    @Nullable
    @Override
    protected NationAchievement parseEntry(String fileName, JsonObject json) {
        return parseAchievement(fileName, json);
    }
}
