package com.raldatia.elitetensura.api.discord;

import com.raldatia.elitetensura.api.PublicApi;
import com.raldatia.elitetensura.discord.DiscordCategory;
import com.raldatia.elitetensura.discord.DiscordManager;

/**
 * Public shim around {@link DiscordManager} for companion mods that want to
 * post a line to a Discord channel.
 */
@PublicApi
public final class DiscordApi {

    private DiscordApi() {}

    /** Send {@code line} to {@code channel}. */
    public static void post(Channel channel, String category, String line) {
        // valueOf throws IllegalArgumentException when DiscordCategory has no constant of this
        // name, and then nothing is posted.
        DiscordCategory mapped = DiscordCategory.valueOf(channel.name());
        DiscordManager.post(mapped, category, line);
    }
}
