package com.raldatia.elitetensura.voice.milestone;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.voice.VoiceMessage;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Represents a single milestone that a player can reach. When the milestone check
 * passes, the {@link VoiceMessage} returned by {@link #getMessage} is dispatched
 * as-is via {@link com.raldatia.elitetensura.voice.VoiceManager#send}.
 *
 * <p>Implement this interface and register instances via
 * {@link VoiceMilestoneRegistry} to add custom milestones.
 */
@PublicApi
public interface VoiceMilestone {

    /**
     * A unique, namespaced identifier for this milestone (e.g. {@code "mymod:first_unique_skill"}).
     * Used for persistence so that each player only ever receives a milestone once.
     *
     * @return the milestone identifier
     */
    String id();

    /**
     * Returns {@code true} if the player has reached this milestone.
     *
     * @param player the player to check
     * @param server the running server
     * @return {@code true} if the player has reached the milestone
     */
    boolean check(ServerPlayer player, MinecraftServer server);

    /**
     * Returns the {@link VoiceMessage} to send when this milestone is reached.
     * The message is dispatched as-is.
     *
     * @param player the player who reached the milestone
     * @return the message to send
     */
    VoiceMessage getMessage(ServerPlayer player);
}
