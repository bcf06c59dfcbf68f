/*
 * Holds the record system's toggles in a single Settings section, reached through a static
 * settings() accessor that reads the registered instance and falls back to built-in defaults when
 * none is found.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;

@SyncToClient
public class ETRecordConfig extends ManasConfig {

    public Settings Records = new Settings();

    @Override
    public String getFileName() {
        return "tensura/EliteTensura/RecordConfig";
    }

    public static class Settings extends ManasSubConfig {
        @Comment("Apply permanent stat bonuses from earned records.")
        public boolean bonusesEnabled = true;

        @Comment("Restrict record bonuses to world-first achievements only. When true, only a record's world-first claim holder receives its bonus, and records not flagged world-first grant no bonus to anyone. When false, every earner gets the bonus.")
        public boolean worldFirstBonusOnly = false;

        @Comment("Show a Voice of the World message when a record is earned.")
        public boolean voiceAnnouncementsEnabled = true;

        @Comment("Broadcast a global Voice announcement when a world-first record is claimed.")
        public boolean worldFirstAnnouncementsEnabled = true;

        @Comment("Log condition checks to the server log.")
        public boolean debug = false;
    }

    /**
     * When ConfigRegistry returns null, a new ETRecordConfig is built on every call, so callers
     * see the field defaults (bonuses and announcements on, world-first-only and debug off), and
     * any change made to that copy is lost.
     */
    public static Settings settings() {
        ETRecordConfig config = ConfigRegistry.getConfig(ETRecordConfig.class);
        return config != null ? config.Records : new ETRecordConfig().Records;
    }
}
