package com.raldatia.elitetensura.discord;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETDiscordConfig;
import com.raldatia.elitetensura.discord.gateway.DiscordGateway;

import io.github.manasmods.manascore.config.ConfigRegistry;
import io.github.manasmods.manascore.config.api.ManasConfig;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

/**
 * Starts and stops the Discord subsystem alongside the server: runs the
 * webhook worker, supports {@link #reload}ing the config, and brings up the
 * gateway bot when its token and channel ID are configured.
 */
@EventBusSubscriber(modid = "elitetensura")
public final class DiscordLifecycle {

    /**
     * Null whenever the bot is not configured, and after shutdown or before a reload restarts it.
     */
    private static DiscordGateway gateway;

    private DiscordLifecycle() {}

    /** The active gateway, or {@code null} if disabled. */
    public static DiscordGateway gateway() {
        return gateway;
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        // The worker starts before the online notice is posted, so that notice is drained as soon
        // as it is queued.
        WebhookClient.get().start();
        DiscordManager.serverStarted();
        startGatewayIfConfigured(event.getServer());
    }

    /** Reloads the config and (re)starts the gateway bot. */
    public static void reload(MinecraftServer server) {
        ManasConfig config = ConfigRegistry.getConfig(ETDiscordConfig.class);
        // If the config is not registered, the current settings stay in effect and only the
        // gateway is restarted.
        if (config != null) {
            config.load();
        }
        // The old connection is shut down before a new one is built, so two bots never relay at
        // the same time.
        if (gateway != null) {
            gateway.shutdown();
            gateway = null;
        }
        startGatewayIfConfigured(server);
        // "restarting" is logged whenever a gateway exists after the start attempt.
        EliteTensuraAddon.LOGGER.info("[Discord] Config reloaded; bot {}.",
                gateway != null ? "restarting" : "not configured/disabled");
    }

    private static void startGatewayIfConfigured(MinecraftServer server) {
        ETDiscordConfig.DiscordSettings settings = ETDiscordConfig.settings();
        // All four conditions must hold. botToken and relayChannelId are assumed to be non-null
        // here.
        boolean hasBot = settings.enabled && settings.botEnabled
                && !settings.botToken.isBlank() && !settings.relayChannelId.isBlank();
        if (!hasBot) {
            return;
        }
        gateway = new DiscordGateway(server, settings.botToken,
                settings.relayChannelId);
        gateway.connect();
        EliteTensuraAddon.LOGGER.info("[Discord] Gateway bot starting.");
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Send the offline notice before the gateway and the webhook worker stop.
        DiscordManager.serverStopping();
        // The order is offline notice, then gateway, then worker. Payloads still queued when the
        // worker stops are not sent.
        if (gateway != null) {
            gateway.shutdown();
            gateway = null;
        }
        WebhookClient.get().stop();
    }
}
