package com.raldatia.elitetensura.handler;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.utils.Refs;
import com.raldatia.elitetensura.walpurgis.CouncilDuelManager;
import com.raldatia.elitetensura.walpurgis.TerritoryRegistry;
import com.raldatia.elitetensura.walpurgis.WalpurgisManager;
import com.raldatia.elitetensura.world.ETGameRules;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Server-side Walpurgis hooks: ticking the managers, stopping a duelist at 1 HP, and treaty and
 * Demon Lord damage rules for player-versus-player hits.
 */
@EventBusSubscriber(modid = "elitetensura")
public class WalpurgisTickHandler {

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        try {
            tickWalpurgis(event);
        } catch (Throwable t) {
            // A Walpurgis exception must never unwind into the server tick.
            // Log and carry on — next pass retries cleanly.
            EliteTensuraAddon.LOGGER.error("[Walpurgis] tick failed; will retry next pass", t);
        }
    }

    /**
     * The gamerule check runs before either manager, so while it is off neither WalpurgisManager
     * nor CouncilDuelManager advances. When on, WalpurgisManager ticks before CouncilDuelManager
     * in every pass.
     */
    private static void tickWalpurgis(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();

        // If Walpurgis is disabled by gamerule, nothing is ticked.
        if (!ETGameRules.isWalpurgisEnabled(server.overworld())) {
            return;
        }

        // Both managers get the overworld clock, so they share one timeline whatever dimension
        // players are in.
        long gameTime = server.overworld().getGameTime();

        WalpurgisManager.get(server).tick(server, gameTime);
        CouncilDuelManager.getOrCreate(server).tick(server, gameTime);
    }

    /**
     * Duel lethal-damage interceptor.
     *
     * During the ACTIVE phase, when a duelist's health would drop to ≤ 1.0,
     * the damage is capped so the player lands at exactly 1 HP, and the
     * duel resolution is queued.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingDamage(LivingDamageEvent.Pre event) {
        // Only server players count; client-side and non-player entities are ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.getServer() == null) return;

        CouncilDuelManager mgr = CouncilDuelManager.getOrCreate(player.getServer());

        // Only intercept during active duel.
        if (mgr.getState() != CouncilDuelManager.DuelState.ACTIVE) return;

        // Only for the two duelists.
        if (!mgr.isDuelist(player.getUUID())) return;

        float currentHealth = player.getHealth();
        float incomingDamage = event.getContainer().getNewDamage();
        // Example: 5 HP taking 6 projects to -1, so damage is cut to 4 and the player stays at 1.
        // A hit that lands exactly on 1 HP also queues the resolution.
        float projected = currentHealth - incomingDamage;

        if (projected <= 1.0f) {
            // Cap damage so they end at 1 and queue the resolution.
            event.getContainer().setNewDamage(Math.max(0f, currentHealth - 1.0f));
            // Every capped hit queues again, so a duelist hit repeatedly at 1 HP is queued once
            // per hit.
            mgr.queueResolution(player.getUUID());
        }
    }

    // ----------------------------------------------------------------
    //  Diplomacy — cancel damage between treaty partners
    // ----------------------------------------------------------------

    /** Per-player cooldown to avoid spamming the diplomacy message. */
    private static final Map<UUID, Long> messageCooldowns =
            new HashMap<>();
    /**
     * 40 ticks is two seconds at 20 ticks per second.
     */
    private static final long MESSAGE_COOLDOWN_TICKS = 40L;

    /** Clean up the cooldown map on server shutdown to prevent stale state. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // The map is static and outlives one server. Clearing it stops timestamps from an earlier
        // world's clock being compared with the next world's game time.
        messageCooldowns.clear();
    }

    /**
     * Prevent attacks between players with an active diplomatic treaty.
     * <p>
     * If the attacker is a ServerPlayer, and the target is a ServerPlayer,
     * and they have an active treaty — zero out the damage and tell the
     * attacker they cannot attack their treaty partner.
     * <p>
     * Also handles the Demon Lord +25% damage passive.
     */
    @SubscribeEvent
    public static void onDiplomacyDamage(LivingDamageEvent.Pre event) {
        // getEntity() is the entity responsible for the hit, so damage from a player's projectile
        // counts as that player's attack.
        if (!(event.getSource().getEntity() instanceof ServerPlayer attacker)) return;
        if (!(event.getEntity() instanceof ServerPlayer target)) return;
        if (attacker.getServer() == null) return;

        // If Walpurgis is off, do not enforce treaty protection.
        if (!ETGameRules.isWalpurgisEnabled(attacker.getServer().overworld())) return;

        TerritoryRegistry reg = TerritoryRegistry.get(attacker.getServer());

        // ── Diplomacy: treaty protection ──────────────────────────
        if (reg.hasTreaty(attacker.getUUID(), target.getUUID())) {
            // Damage is zeroed rather than the event cancelled. This listener and onLivingDamage
            // both edit the same container; onLivingDamage runs later at low priority.
            event.getContainer().setNewDamage(0f);

            // Throttle message per player
            long now = attacker.getServer().overworld().getGameTime();
            Long lastMsg = messageCooldowns.get(attacker.getUUID());
            // The first blocked hit always messages; after that only when 40 or more ticks have
            // passed, e.g. a message at 1000 allows the next at 1040.
            if (lastMsg == null || now - lastMsg >= MESSAGE_COOLDOWN_TICKS) {
                messageCooldowns.put(attacker.getUUID(), now);
                attacker.sendSystemMessage(
                        Component.literal(
                                "§a[Walpurgis] You cannot attack your treaty partner.§r"));
            }

            // Returning here means treaty partners never receive the Demon Lord bonus.
            return;
        }

        // ── Demon Lord: +25% damage ──────────────────────
        if (com.raldatia.elitetensura.utils.Refs.isDemonLord(attacker)) {
            // The bonus applies only when the target is registered in the TerritoryRegistry.
            if (reg.isRegistered(target.getUUID())) {
                // Reads the damage as already changed in this event, so the bonus stacks on
                // earlier edits: 8 becomes 10.
                float bonus = event.getContainer().getNewDamage() * 0.25f;
                event.getContainer().setNewDamage(event.getContainer().getNewDamage() + bonus);
            }
        }
    }
}
