package com.raldatia.elitetensura.discord;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Relays chat, player death messages and join/leave notices to Discord
 * through {@link DiscordManager}.
 */
@EventBusSubscriber(modid = "elitetensura")
public final class DiscordChatHandler {

    private DiscordChatHandler() {}

    /**
     * Last-chance capture of every chat message. Registered at {@link EventPriority#LOWEST}
     * with {@code receiveCanceled=true} so it also sees messages that other handlers
     * cancelled. Uses the raw, pre-format message: Discord renders its own.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onChat(ServerChatEvent event) {
        // Both values are Components flattened with getString(), so any styling is lost before
        // relaying.
        DiscordManager.chat(event.getPlayer().getName().getString(), event.getMessage().getString());
    }

    /** Player death messages from the combat tracker. */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // Only server-side players are relayed. Mob deaths and every other living entity are
        // ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        DiscordManager.death(player.getCombatTracker().getDeathMessage().getString());
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Join and leave go through DiscordManager, which applies the joinLeaveEnabled toggle and
        // the WORLD category toggle.
        if (event.getEntity() instanceof ServerPlayer player) {
            DiscordManager.playerJoin(player.getName().getString());
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            DiscordManager.playerLeave(player.getName().getString());
        }
    }
}
