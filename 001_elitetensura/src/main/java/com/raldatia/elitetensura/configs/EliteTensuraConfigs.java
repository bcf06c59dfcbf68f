/*
 * Registers every addon config with the ManasCore registry, then checks the on-disk size of each
 * config marked @SyncToClient. The sizes are compared to two fixed thresholds and logged as an
 * error or a warning. The size check depends on the instances registered just before it, so it
 * only runs at the end of registerAll. CONFIG_CLASSES is a separate list that has to be kept in
 * step with the registration calls.
 */
package com.raldatia.elitetensura.configs;

import com.raldatia.elitetensura.EliteTensuraAddon;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.config.api.ManasConfig;
import io.github.manasmods.manascore.config.api.SyncToClient;

import java.nio.file.Files;

public class EliteTensuraConfigs {

    /**
     * Size thresholds for {@code @SyncToClient} configs, checked against the 32767-char
     * Minecraft packet string cap. A synced config past the cap kicks every player on join
     * with "String too big", so oversized configs are reported in the log at startup.
     */
    private static final long WARN_SIZE_CHARS = 26_000L;
    /**
     * Example: a size of 27,000 is at or above the warn threshold but below the fail threshold, so
     * it logs a warning; 31,000 logs an error.
     */
    private static final long FAIL_SIZE_CHARS = 30_000L;

    /**
     * Only classes in this array are size-checked, so a config that is registered below but
     * missing here is never measured.
     */
    private static final Class<?>[] CONFIG_CLASSES = {
            ETWeaponConfig.class, ETExtraSkillConfig.class, ETUniqueSkillConfig.class,
            ETUltimateSkillConfig.class, ETIntrinsicSkillConfig.class, ETLocationManager.class,
            ETEventHandlerConfig.class, ETMiscConfig.class, ETRaceConfigs.class,
            WalpurgisConfig.class, ETVoiceConfig.class, ETVoiceTtsConfig.class,
            ETCalamityConfig.class, ETCraftingConfig.class, ETRecordConfig.class,
            ETNationConfig.class, ETWarConfig.class, ETDiscordConfig.class,
            ETMagiculeWorldConfig.class, ETMagicConfig.class, ETClientHudConfig.class,
            ETLeaderboardConfig.class, ETSeasonConfig.class, ETTournamentConfig.class,
    };

    /**
     * Call once during setup; each config is built and registered before any size check reads it
     * back from the registry.
     */
    public static void registerAll() {
        ConfigRegistry.registerConfig(new ETWeaponConfig());
        ConfigRegistry.registerConfig(new ETExtraSkillConfig());
        ConfigRegistry.registerConfig(new ETUniqueSkillConfig());
        ConfigRegistry.registerConfig(new ETUltimateSkillConfig());
        ConfigRegistry.registerConfig(new ETIntrinsicSkillConfig());
        ConfigRegistry.registerConfig(new ETLocationManager());
        ConfigRegistry.registerConfig(new ETEventHandlerConfig());
        ConfigRegistry.registerConfig(new ETMiscConfig());
        ConfigRegistry.registerConfig(new ETRaceConfigs());
        ConfigRegistry.registerConfig(new WalpurgisConfig());
        ConfigRegistry.registerConfig(new ETVoiceConfig());
        ConfigRegistry.registerConfig(new ETVoiceTtsConfig());
        ConfigRegistry.registerConfig(new ETCalamityConfig());
        ConfigRegistry.registerConfig(new ETCraftingConfig());
        ConfigRegistry.registerConfig(new ETRecordConfig());
        ConfigRegistry.registerConfig(new ETNationConfig());
        ConfigRegistry.registerConfig(new ETWarConfig());
        ConfigRegistry.registerConfig(new ETDiscordConfig());
        ConfigRegistry.registerConfig(new ETMagiculeWorldConfig());
        ConfigRegistry.registerConfig(new ETMagicConfig());
        ConfigRegistry.registerConfig(new ETClientHudConfig());
        ConfigRegistry.registerConfig(new ETLeaderboardConfig());
        ConfigRegistry.registerConfig(new ETSeasonConfig());
        ConfigRegistry.registerConfig(new ETTournamentConfig());

        // This must come after the registrations, because the check looks up the registered
        // instances and skips classes it cannot find.
        checkSyncedConfigSizes();
    }

    @SuppressWarnings("unchecked")
    private static void checkSyncedConfigSizes() {
        for (Class<?> rawClass : CONFIG_CLASSES) {
            // Configs without the annotation are not sent to clients, so their size cannot cause a
            // join kick and they are skipped.
            if (!rawClass.isAnnotationPresent(SyncToClient.class)) continue;

            // The unchecked cast relies on every CONFIG_CLASSES entry being a ManasConfig
            // subclass.
            Class<? extends ManasConfig> configClass = (Class<? extends ManasConfig>) rawClass;
            ManasConfig config = ConfigRegistry.getConfig(configClass);
            // If a class is not registered, the lookup returns null and that class is skipped
            // rather than measured.
            if (config == null) continue;

            long size;
            try {
                // The size comes from the config file on disk at its current path, not from the
                // in-memory values.
                size = Files.size(config.getConfigPath());
            } catch (Exception ignored) {
                // Unreadable right now — can't measure it, so no judgment either way.
                continue;
            }
            // The error test comes first, so a config at or above the fail threshold logs only the
            // error and never also the warning.
            if (size >= FAIL_SIZE_CHARS) {
                // Close enough to the 32767-char packet limit that players may be kicked on join
                // with "String too big" until the config is trimmed.
                EliteTensuraAddon.LOGGER.error(
                        "Config '{}' is {} chars, at or past the safety margin for the 32767-char Minecraft packet string cap. "
                                + "This config is @SyncToClient — every player WILL be kicked on join with 'String too big' unless it's trimmed. "
                                + "Shorten its list fields (e.g. custom entries added post-install).",
                        configClass.getSimpleName(), size);
            } else if (size >= WARN_SIZE_CHARS) {
                EliteTensuraAddon.LOGGER.warn(
                        "Config '{}' is {} chars and growing close to the 32767-char sync packet limit. "
                                + "Keep an eye on it.",
                        configClass.getSimpleName(), size);
            }
        }
    }
}
