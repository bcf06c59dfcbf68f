package com.raldatia.elitetensura.voice.milestone;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.configs.ETVoiceConfig;
import com.raldatia.elitetensura.voice.VoiceManager;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

/**
 * Central registry for {@link VoiceMilestone} instances.
 *
 * <p>Results are persisted per player via {@link VoiceMilestoneStorage} so
 * each milestone fires only once.
 */
@PublicApi
public final class VoiceMilestoneRegistry {

    private VoiceMilestoneRegistry() {}

    /**
     * Shared by register() and checkAll(). Milestones registered after a check has run are
     * evaluated from the next check on.
     */
    private static final List<VoiceMilestone> milestones = new ArrayList<>();

    // ------------------------------------------------------------------
    // Registration
    // ------------------------------------------------------------------

    /**
     * Registers a milestone.
     *
     * @param milestone the milestone to register
     */
    public static void register(VoiceMilestone milestone) {
        // No duplicate-ID check is made. A second milestone with an existing ID can only fire for
        // players who do not yet have that ID stored.
        milestones.add(milestone);
    }

    /**
     * Returns an unmodifiable list of all registered milestone IDs.
     *
     * @return list of registered milestone identifiers
     */
    public static List<String> getIds() {
        // Stream.toList() yields an unmodifiable list, so callers cannot alter the registry
        // through it.
        return milestones.stream().map(VoiceMilestone::id).toList();
    }

    // ------------------------------------------------------------------
    // Check execution
    // ------------------------------------------------------------------

    /**
     * Checks all registered milestones for {@code player}, fires any newly-reached
     * ones, and persists the result.
     *
     * @param player the player to check
     */
    public static void checkAll(ServerPlayer player) {
        ETVoiceConfig config = ConfigRegistry.getConfig(ETVoiceConfig.class);
        // A missing config counts as enabled. Only an explicit false in a loaded config disables
        // milestones.
        if (config != null && !config.Voice.enableMilestones) return;

        if (player.server == null) return;

        VoiceMilestoneStorage storage = VoiceMilestoneStorage.get(player.server);

        for (VoiceMilestone milestone : milestones) {
            if (storage.hasMilestone(player.getUUID(), milestone.id())) continue;

            try {
                if (milestone.check(player, player.server)) {
                    // The milestone is stored before the message is built and sent. If getMessage
                    // or send throws, it stays recorded and is never retried.
                    storage.addMilestone(player.getUUID(), milestone.id());
                    VoiceManager.send(player, milestone.getMessage(player));
                }
            } catch (Exception e) {
                EliteTensuraAddon.LOGGER.error(
                        "[VoiceMilestone] Error checking '{}': {}", milestone.id(), e.getMessage());
            }
        }
    }
}
