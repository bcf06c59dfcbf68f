/*
 * Lists the quantities a personal mission can track and reads each one live for a player. Kills,
 * forge crafts, titles and calamities damaged come from the mod's record, crafting and title
 * storages, max EP from EnergyHelper, and distance from vanilla statistics. Each constant carries
 * a key, used to match missions and to store baselines, and a label for display.
 */
package com.raldatia.elitetensura.personal.mission;

import com.raldatia.elitetensura.forge.progression.CraftingProgressStorage;
import com.raldatia.elitetensura.record.storage.PlayerRecordStorage;
import com.raldatia.elitetensura.title.storage.PlayerTitleStorage;

import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;

/**
 * The live values a personal mission can target, each read from an
 * already-persistent source.
 */
public enum PersonalMetric {
    KILLS("kills", "kills"),
    CRAFTS("crafts", "forge crafts"),
    EP("ep", "max EP"),
    TITLES("titles", "titles earned"),
    CALAMITY_DAMAGE("calamity_damage", "calamities damaged"),
    DISTANCE("distance", "blocks travelled");

    /**
     * Identifier matched by fromKey and used as the baseline map key in PersonalMissionState;
     * renaming it leaves saved baselines under the old key, which then read as 0.
     */
    public final String key;
    public final String label;

    PersonalMetric(String key, String label) {
        this.key = key;
        this.label = label;
    }

    /** Unknown keys fall back to {@link #KILLS}. */
    public static PersonalMetric fromKey(String key) {
        for (PersonalMetric metric : values()) {
            if (metric.key.equals(key)) {
                return metric;
            }
        }
        // A null or misspelled key also lands here, so a bad mission definition counts kills.
        return KILLS;
    }

    /**
     * Reads this metric's current value for the player. {@link #DISTANCE} is
     * the sum of vanilla movement stats, converted from centimetres to blocks.
     */
    public double currentValue(ServerPlayer player) {
        MinecraftServer server = player.server;
        return switch (this) {
            case KILLS -> PlayerRecordStorage.get(server)
                    .getOrDefault(player.getUUID()).getKillCount();
            case CRAFTS -> CraftingProgressStorage.forServer(server)
                    .getOrDefault(player.getUUID()).getTotalCrafted();
            case EP -> EnergyHelper.getMaxEP(player);
            case TITLES -> PlayerTitleStorage.get(server)
                    .getOrDefault(player.getUUID()).countTitles();
            case CALAMITY_DAMAGE -> PlayerRecordStorage.get(server)
                    .getOrDefault(player.getUUID()).getCalamitiesDamaged();
            // Sums walked, sprinted, swum, flown and climbed centimetres, so 150000 walked plus
            // 50000 sprinted gives 200000 / 100 = 2000 blocks; other movement stats are not
            // counted.
            case DISTANCE -> (player.getStats().getValue(Stats.CUSTOM.get(Stats.WALK_ONE_CM))
                    + player.getStats().getValue(Stats.CUSTOM.get(Stats.SPRINT_ONE_CM))
                    + player.getStats().getValue(Stats.CUSTOM.get(Stats.SWIM_ONE_CM))
                    + player.getStats().getValue(Stats.CUSTOM.get(Stats.FLY_ONE_CM))
                    + player.getStats().getValue(Stats.CUSTOM.get(Stats.CLIMB_ONE_CM))) / 100.0D;
        };
    }
}
