/*
 * Connects NeoForge server events to the static SiegeManager. Server ticks, damage, deaths and
 * entity joins each check the manager's state first. They then pass player UUIDs, damage amounts
 * or the server into it, resolving attackers through CalamityTickHandler.resolveAttacker. The only
 * state kept here is the tick counter, and on a boss death the finisher is recorded before finish
 * runs.
 */
package com.raldatia.elitetensura.season.finale;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.handler.CalamityTickHandler;
import com.raldatia.elitetensura.season.ChronicleManager;
import com.raldatia.elitetensura.season.storage.ChronicleStorage;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Siege lifecycle glue: drives the siege tick, tallies damage contributions, records the
 * finisher when the boss dies, discards orphaned siege entities, and closes a pending
 * finale on server boot. Kept separate from {@link SiegeManager}, which holds the state.
 *
 * <p>The server tick is wrapped in try/catch so an exception there does not crash the
 * server. {@link #tickCounter} throttles the manager tick to run once every 20 server ticks.
 */
@EventBusSubscriber(modid = "elitetensura")
public final class SiegeLifecycleHandler {
    private SiegeLifecycleHandler() {
    }

    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        try {
            runSiegeTick(event);
        } catch (Throwable t) {
            EliteTensuraAddon.LOGGER.error("[Siege] tick failed; will retry next pass", t);
        }
    }

    private static void runSiegeTick(ServerTickEvent.Post event) {
        // Because of the pre-increment, the 20th call sees 20, runs and resets, while calls 1 to
        // 19 return early. The counter advances even when no siege is active.
        if (++tickCounter < 20) return;
        // The reset comes before the tick, so if SiegeManager.tick throws, the retry named in the
        // log message waits another 20 server ticks.
        tickCounter = 0;
        MinecraftServer server = event.getServer();
        if (server == null || !SiegeManager.isActive()) return;
        // The clock passed in is the overworld's game time on every pass.
        SiegeManager.tick(server, server.overworld().getGameTime());
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Post event) {
        if (!SiegeManager.isActive()) return;
        Entity target = event.getEntity();
        // The tag check filters out most damage events before the participant lookup; both checks
        // must pass for damage to count.
        if (!target.getTags().contains("elitetensura_siege")) return;
        if (!SiegeManager.isParticipant(target.getUUID())) return;
        ServerPlayer attacker = CalamityTickHandler.resolveAttacker(event.getSource());
        // Damage from sources that resolve to no player is ignored.
        if (attacker == null) return;
        SiegeManager.addContribution(attacker.getUUID(), event.getNewDamage());
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!SiegeManager.isActive()) return;
        Entity target = event.getEntity();
        // A null boss id never matches, since equals(null) returns false.
        if (!target.getUUID().equals(SiegeManager.getBossId())) return;
        MinecraftServer server = target.getServer();
        if (server == null) return;
        ServerPlayer killer = CalamityTickHandler.resolveAttacker(event.getSource());
        // The finisher is set only when a player is resolved, but finish still runs when no player
        // killed the boss.
        if (killer != null) SiegeManager.setFinisher(killer.getUUID());
        SiegeManager.finish(server);
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        Entity entity = event.getEntity();
        if (!entity.getTags().contains("elitetensura_siege")) return;
        // Any tagged entity the manager does not list, such as one loaded back from a saved chunk,
        // is discarded as it joins.
        if (SiegeManager.isParticipant(entity.getUUID())) return;
        EliteTensuraAddon.LOGGER.info("[Siege] Discarding orphaned siege entity {} at {}",
                entity.getType(), entity.blockPosition());
        entity.discard();
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        SiegeManager.reset();
    }

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        var store = ChronicleStorage.get(server);
        // Only a pending-finale flag in saved storage triggers endSeason; otherwise this handler
        // does nothing at boot.
        if (!store.isFinalePending()) return;
        EliteTensuraAddon.LOGGER.info("[Siege] Pending finale found on boot — closing season with base conversion.");
        ChronicleManager.endSeason(server);
    }
}
