/*
 * Routes server events for the calamity boss to the per-server CalamityManager. Each server tick
 * advances the manager with overworld game time, or stops an active calamity when the calamity
 * game rule is off. Damage events filter on the elitetensura_calamity tag and the manager's boss
 * UUID. The Pre phase shields, caps or zeroes player hits, and the Post phase credits the
 * resulting damage to the attacker; the next Pre check reads that total back for the share cap.
 * Heals are scaled, deaths forwarded, untracked tagged entities discarded on join, and the
 * manager's player list refreshed on login and logout.
 */
package com.raldatia.elitetensura.handler;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.api.util.DamageCredit;
import com.raldatia.elitetensura.configs.ETCalamityConfig;
import com.raldatia.elitetensura.events.CalamityManager;
import com.raldatia.elitetensura.world.ETGameRules;

import io.github.manasmods.manascore.config.ConfigRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.jetbrains.annotations.Nullable;

@EventBusSubscriber(modid = "elitetensura")
public class CalamityTickHandler {

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Catching Throwable keeps a failure inside the calamity logic from escaping the tick
        // event; whatever state the failed pass left stays, and the next tick simply calls again.
        try {
            tickCalamity(event);
        } catch (Throwable t) {
            EliteTensuraAddon.LOGGER.error("[Calamity] tick failed; will retry next pass", t);
        }
    }

    private static void tickCalamity(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        CalamityManager manager = CalamityManager.get(server);
        // The game rule is read from the overworld; switching it off ends a running calamity, and
        // no tick runs while it stays off.
        if (!ETGameRules.isCalamityEnabled(server.overworld())) {
            if (manager.isActive()) {
                manager.stop(server);
            }
            return;
        }
        manager.tick(server, server.overworld().getGameTime());
    }

    /**
     * Damage accounting uses {@link DamageCredit#resolvePlayer(DamageSource)} to
     * find the player credited for a hit.
     */
    @Nullable
    public static ServerPlayer resolveAttacker(DamageSource source) {
        return DamageCredit.resolvePlayer(source);
    }

    /**
     * Limits player damage to the calamity boss: capped per hit, and zeroed once
     * the attacker has reached the configured share of the boss's damage.
     */
    @SubscribeEvent
    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        // The tag is only a quick filter: a hit is adjusted only when the manager also tracks this
        // entity's UUID as its boss. Damage with no credited player passes through unchanged.
        if (!event.getEntity().getTags().contains("elitetensura_calamity")) return;
        ServerPlayer attacker = resolveAttacker(event.getSource());
        if (attacker == null) return;

        MinecraftServer server = attacker.getServer();
        if (server == null) return;
        CalamityManager manager = CalamityManager.get(server);
        if (!manager.isCalamityEntity(event.getEntity().getUUID())) return;

        // The manager handles the hit itself; the boss takes no damage.
        if (manager.isShieldUp()) {
            manager.onShieldHit(attacker, event.getEntity(), server);
            event.getContainer().setNewDamage(0.0f);
            return;
        }

        ETCalamityConfig.CalamityCore cfg = ConfigRegistry.getConfig(ETCalamityConfig.class).CalamityCore;
        float report = event.getContainer().getNewDamage();

        // A maxDamagePerHit of 0 or less disables the per-hit cap; with it at 500, an 800-damage
        // hit is cut to 500.
        if (cfg.maxDamagePerHit > 0) {
            report = (float) Math.min(report, cfg.maxDamagePerHit);
        }
        if (cfg.playerShareCapPercent > 0
                && server.getPlayerList().getPlayerCount() >= cfg.shareCapMinPlayers) {
            // With manager.getBossMaxHp() at 10000 and playerShareCapPercent at 25, cap is 2500.
            float cap = (float) (manager.getBossMaxHp() * cfg.playerShareCapPercent / 100.0);
            // The stored total comes from earlier Post events, so the hit that crosses the cap
            // still lands. With a cap of 2500 and 2400 already dealt, a 500 hit goes through, and
            // only later hits become 0. The chat notice is sent only when markShareCapNotified
            // returns true.
            if (manager.getDamage(attacker.getUUID()) >= cap) {
                report = 0f;
                if (manager.markShareCapNotified(attacker.getUUID())) {
                    attacker.sendSystemMessage(Component.translatable("elitetensura.calamity.share_cap_reached"));
                }
            }
        }
        event.getContainer().setNewDamage(report);
    }

    /**
     * Post carries the damage left after the Pre handler's changes, and that amount is what the
     * share-cap check later compares against. Hits zeroed in Pre add 0.
     */
    @SubscribeEvent
    public static void onLivingDamage(LivingDamageEvent.Post event) {
        if (!event.getEntity().getTags().contains("elitetensura_calamity")) return;
        ServerPlayer attacker = resolveAttacker(event.getSource());
        if (attacker == null) {
            // Surface source info at DEBUG only.
            Entity srcEntity = event.getSource().getEntity();
            Entity srcDirect = event.getSource().getDirectEntity();
            // Damage with neither a source entity nor a direct entity is dropped without logging;
            // only entity-caused hits that credit no player are logged.
            if (srcEntity != null || srcDirect != null) {
                EliteTensuraAddon.LOGGER.debug(
                        "[Calamity] Unattributed boss damage: msgId={} entity={} direct={}",
                        event.getSource().getMsgId(),
                        srcEntity == null ? "null" : srcEntity.getType(),
                        srcDirect == null ? "null" : srcDirect.getType());
            }
            return;
        }
        if (attacker.getServer() == null) return;
        CalamityManager manager = CalamityManager.get(attacker.getServer());
        if (manager.isCalamityEntity(event.getEntity().getUUID())) {
            manager.addDamage(attacker.getUUID(), event.getNewDamage());
        }
    }

    /**
     * Only the boss the manager tracks triggers onBossDeath; other tagged entities die with no
     * notice to the manager.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!event.getEntity().getTags().contains("elitetensura_calamity")) return;
        MinecraftServer server = event.getEntity().getServer();
        if (server == null) return;
        CalamityManager manager = CalamityManager.get(server);
        if (manager.isCalamityEntity(event.getEntity().getUUID())) {
            manager.onBossDeath(server, event.getEntity());
        }
    }

    /**
     * Scales heals on the calamity boss by the configured multiplier and reports
     * the scaled amount to the manager.
     */
    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        if (!event.getEntity().getTags().contains("elitetensura_calamity")) return;
        MinecraftServer server = event.getEntity().getServer();
        if (server == null) return;
        CalamityManager manager = CalamityManager.get(server);
        if (!manager.isCalamityEntity(event.getEntity().getUUID())) return;
        // A multiplier of 0 or less blocks healing entirely.
        double cap = ConfigRegistry.getConfig(ETCalamityConfig.class)
                .CalamityCore.bossHealMultiplier;
        // A 20-point heal with multiplier 0.5 becomes 10, and 10 is also what the manager is told.
        // At 0 or below the heal is cancelled and nothing is reported.
        if (cap <= 0.0) {
            event.setCanceled(true);
            return;
        }
        float compensation = (float) (event.getAmount() * cap);
        // At exactly 1.0 the event amount is left untouched, but the manager is still told the
        // unscaled heal.
        if (cap != 1.0) {
            event.setAmount(compensation);
        }
        manager.onBossHealed(event.getEntity(), compensation);
    }

    /**
     * Runs on the server side only. Any entity carrying the calamity tag that the manager doesn't
     * track as its boss is discarded as it joins the level.
     */
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        Entity entity = event.getEntity();
        if (entity.getTags().isEmpty() || !entity.getTags().contains("elitetensura_calamity")) return;
        MinecraftServer server = entity.getServer();
        if (server == null) return;
        CalamityManager manager = CalamityManager.get(server);
        if (manager.isCalamityEntity(entity.getUUID())) return;
        EliteTensuraAddon.LOGGER.info("[Calamity] Discarding orphaned calamity boss {} at {}",
                entity.getType(), entity.blockPosition());
        entity.discard();
    }

    /**
     * An active calamity is not carried across a restart: if the manager reports one active at
     * server start, it is stopped.
     */
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        CalamityManager manager = CalamityManager.get(server);
        if (!manager.isActive()) return;
        EliteTensuraAddon.LOGGER.info("[Calamity] Active calamity cleared on server start.");
        manager.stop(server);
    }

    /**
     * The manager's player list is rebuilt as soon as a player logs in.
     */
    @SubscribeEvent
    public static void onPlayerLogin(net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player)) return;
        var server = player.getServer();
        if (server == null) return;
        com.raldatia.elitetensura.events.CalamityManager.get(server).refreshPlayers(server);
    }

    @SubscribeEvent
    public static void onPlayerLogout(net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof net.minecraft.server.level.ServerPlayer player)) return;
        var server = player.getServer();
        if (server == null) return;
        // Deferred one tick so manager.refreshPlayers runs after the logout has finished rather than during it.
        server.tell(new net.minecraft.server.TickTask(server.getTickCount() + 1,
                () -> com.raldatia.elitetensura.events.CalamityManager.get(server).refreshPlayers(server)));
    }
}
