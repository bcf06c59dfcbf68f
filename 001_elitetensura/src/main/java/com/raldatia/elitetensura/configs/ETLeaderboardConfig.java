/*
 * Holds one leaderboard setting, the weekly playtime needed to appear on leaderboards. It is read
 * through settings(), which falls back to a freshly built default copy when this config is not
 * registered.
 */
package com.raldatia.elitetensura.configs;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.config.api.Comment;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.ManasSubConfig;

public class ETLeaderboardConfig extends ManasConfig {

    public ETLeaderboardConfig.Settings Leaderboard = new ETLeaderboardConfig.Settings();

    @Override
    public String getFileName() {
        return "tensura/EliteTensura/LeaderboardConfig";
    }

    public static class Settings extends ManasSubConfig {
        /**
         * A double in hours, so 2.5 means two and a half hours. Meeting it in either the current
         * week or the previous week is enough.
         */
        @Comment("Hours a player must be online during the current or previous week to appear on leaderboards "
                + "(scoreboard feed and /etleaderboard). Players below the requirement are hidden until they "
                + "accrue enough playtime. Set to 0 to disable the requirement and playtime tracking entirely.")
        public double requiredHoursPerWeek = 5.0d;
    }

    /** Live settings — registered copy if loaded, else defaults. */
    public static ETLeaderboardConfig.Settings settings() {
        // The fallback is rebuilt on every call, so it always reports the 5.0 default.
        ETLeaderboardConfig cfg = ConfigRegistry.getConfig(ETLeaderboardConfig.class);
        return cfg != null ? cfg.Leaderboard : new ETLeaderboardConfig().Leaderboard;
    }
}
