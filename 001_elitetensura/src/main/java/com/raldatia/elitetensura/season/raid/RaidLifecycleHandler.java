/*
 * Connects NationRaidManager to NeoForge game events. A server-tick hook drives the manager's tick
 * once every 20 ticks and logs failures instead of throwing. Damage to tagged raid entities is
 * credited to the player behind it, and the boss's death either finishes the raid or cancels it.
 * Armor wear from the Leviathan is scaled, state is cleared on server stop, and tagged entities
 * that do not belong to the current raid are discarded when they join a level.
 */
package com.raldatia.elitetensura.season.raid;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.entity.boss.leviathan.LeviathanHead;
import com.raldatia.elitetensura.entity.boss.leviathan.TideSpitProjectile;
import com.raldatia.elitetensura.handler.CalamityTickHandler;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.ArmorHurtEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "elitetensura")
public final class RaidLifecycleHandler {

    private RaidLifecycleHandler() {}

    /**
     * Counts server ticks between raid polls; it resets to zero at 20.
     */
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Throwable is caught so one bad pass cannot break the server tick; since the counter was
        // already reset, the next try comes 20 ticks later.
        try {
            pollRaid(event);
        } catch (Throwable t) {
            EliteTensuraAddon.LOGGER.error("[Raid] tick failed; will retry next pass", t);
        }
    }

    // Runs the raid logic once every 20 server ticks.
    private static void pollRaid(ServerTickEvent.Post event) {
        // Counts every tick, even when no raid runs, so the polling rhythm stays steady.
        if (++tickCounter < 20) return;
        tickCounter = 0;
        MinecraftServer server = event.getServer();
        if (server == null) return;
        if (!NationRaidManager.isActive()) return;
        // Overworld game time is passed because the countdown and timeout were computed from it.
        NationRaidManager.tick(server, server.overworld().getGameTime());
    }

    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Post event) {
        if (!NationRaidManager.isActive()) return;
        var target = event.getEntity();
        // The tag check filters cheaply, and isRaider then confirms the entity belongs to the
        // current raid.
        if (!target.getTags().contains(NationRaidManager.RAID_TAG)) return;
        if (!NationRaidManager.isRaider(target.getUUID())) return;
        ServerPlayer attacker = CalamityTickHandler.resolveAttacker(event.getSource());
        if (attacker == null) return;
        // The post-event damage is credited, after reductions; hits with no resolvable player are
        // ignored.
        NationRaidManager.addDamage(attacker.getUUID(), event.getNewDamage());
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!NationRaidManager.isActive()) return;
        var entity = event.getEntity();
        // Only the boss's death ends the raid; minion deaths change nothing.
        if (!entity.getUUID().equals(NationRaidManager.getBossId())) return;
        MinecraftServer server = entity.getServer();
        if (server == null) return;
        // Killed by commands or the void: the raid is cancelled, not won.
        if (event.getSource().is(DamageTypes.GENERIC_KILL)
                || event.getSource().is(DamageTypes.FELL_OUT_OF_WORLD)) {
            NationRaidManager.abandonRaid(server);
            return;
        }
        ServerPlayer killer = CalamityTickHandler.resolveAttacker(event.getSource());
        // The kill is recorded if a player can be found, but the raid finishes either way.
        if (killer != null) NationRaidManager.setKillerId(killer.getUUID());
        NationRaidManager.finishRaid(server);
    }

    @SubscribeEvent
    public static void onArmorHurt(ArmorHurtEvent event) {
        DamageSource source = event.getDamageSource();
        boolean leviathan = source.getEntity() instanceof LeviathanHead
                || source.getDirectEntity() instanceof TideSpitProjectile;
        if (!leviathan) return;
        // Values of 1 or more leave armor damage alone; 0.5 turns 4 durability damage into 2. This
        // applies whether or not a raid is running.
        float mult = (float) ETSeasonConfig.raid().armorDamageMult;
        if (mult >= 1.0f) return;
        for (var entry : event.getArmorMap().entrySet()) {
            event.setNewDamage(entry.getKey(), entry.getValue().originalDamage * mult);
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Clears state without removing entities; leftovers are handled on their next join.
        NationRaidManager.shutdown();
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        Entity entity = event.getEntity();
        if (entity.getTags().isEmpty()) return;
        if (!entity.getTags().contains(NationRaidManager.RAID_TAG)) return;
        // The current boss and registered minions are kept; anything else tagged is a leftover
        // from an earlier raid.
        if (NationRaidManager.isRaider(entity.getUUID())) return;
        EliteTensuraAddon.LOGGER.info("[Raid] Discarding orphaned raid entity {} at {}",
                entity.getType(), entity.blockPosition());
        entity.discard();
    }
}
