/*
 * Sends party data to clients as network packets: every party's roster on a server-tick timer, and
 * a joining player's roster and pending invite on login. onServerTick calls syncIfDue, which
 * checks the shared static lastSyncTime against the clamped HUD interval before calling
 * broadcastRoster for each party. The other send helpers are package-level entry points that use
 * the same interval and member cap. Strings are shortened with truncate before they go into
 * packets. While the party-system game rule is off, the timer and login paths send nothing.
 */
package com.raldatia.elitetensura.party;

import com.raldatia.elitetensura.configs.ETEventHandlerConfig;
import com.raldatia.elitetensura.network.packet.s2c.PartyInvitePacket;
import com.raldatia.elitetensura.network.packet.s2c.PartyRosterPacket;
import com.raldatia.elitetensura.world.ETGameRules;
import com.mojang.logging.LogUtils;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.Util;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.slf4j.Logger;

/**
 * Pushes hunt-party rosters and invites to clients: periodically on a
 * throttled server-tick interval, and on login.
 */
@EventBusSubscriber(modid = "elitetensura")
public final class PartySync {
    private PartySync() {
    }

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final ETEventHandlerConfig CONFIG = ConfigRegistry.getConfig(ETEventHandlerConfig.class);
    /**
     * Game time of the last sync pass; Long.MIN_VALUE is the sentinel for no pass yet, which makes
     * the next tick sync at once.
     */
    private static long lastSyncTime = Long.MIN_VALUE;

    private static int getHudInterval() {
        // The config value is held to 10..100 ticks, so 5 becomes 10 and 200 becomes 100; the same
        // value is also sent to clients in every roster packet.
        return Mth.clamp(CONFIG.HuntParty.hudIntervalTicks, 10, 100);
    }

    static void resetLastSync() {
        // Restoring the sentinel makes syncIfDue run a full pass on the next server tick, whatever
        // the interval.
        lastSyncTime = Long.MIN_VALUE;
    }

    /** Pushes one party's roster to its online members with live data; offline members are sent as offline rows. */
    static void broadcastRoster(MinecraftServer server, HuntPartyManager.Party party) {
        List<PartyRosterPacket.Row> rows = new ArrayList<>();
        List<ServerPlayer> onlineMembers = new ArrayList<>();
        for (UUID memberId : party.getMembers()) {
            ServerPlayer member = server.getPlayerList().getPlayer(memberId);
            if (member == null) {
                // An offline member's row takes the name stored in the party, with zero health,
                // zero position and an empty dimension, and is flagged as not online.
                rows.add(new PartyRosterPacket.Row(memberId, truncate(party.getMemberName(memberId), 64), false,
                        0.0f, 0.0f, "", 0, 0, 0));
                continue;
            }
            onlineMembers.add(member);
            rows.add(new PartyRosterPacket.Row(memberId, truncate(member.getGameProfile().getName(), 64), true,
                    member.getHealth(), member.getMaxHealth(),
                    truncate(member.level().dimension().location().toString(), 256),
                    member.getBlockX(), member.getBlockY(), member.getBlockZ()));
        }
        // One packet is built and reused for every recipient; maxMembers comes from config, not
        // from the party.
        PartyRosterPacket packet = new PartyRosterPacket(getHudInterval(), party.getId(),
                party.getLeaderId(), party.getName(), party.getMode().ordinal(), CONFIG.HuntParty.maxMembers,
                rows, party.isShareEp(), party.isFriendlyFire());
        for (ServerPlayer member : onlineMembers) {
            PacketDistributor.sendToPlayer(member, packet);
        }
    }

    /** Sends the player an empty roster packet ({@link PartyRosterPacket#empty}). */
    static void sendEmptyRoster(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player,
                PartyRosterPacket.empty(getHudInterval(), CONFIG.HuntParty.maxMembers));
    }

    static void sendInvite(ServerPlayer player, UUID inviterId, String inviterName, int ttlSeconds) {
        PacketDistributor.sendToPlayer(player,
                new PartyInvitePacket(inviterId, truncate(inviterName, 64), ttlSeconds));
    }

    static void sendEmptyInvite(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player,
                new PartyInvitePacket(Util.NIL_UUID, "", 0));
    }

    private static String truncate(String value, int max) {
        // Keeps the first max characters, so a 70-character name is sent as its first 64.
        return value.length() <= max ? value : value.substring(0, max);
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Catching Throwable keeps a failing sync from propagating out of the tick handler; the
        // error is only logged, and the next due tick tries again.
        try {
            syncIfDue(event.getServer());
        } catch (Throwable throwable) {
            LOGGER.error("Party roster sync tick failed", throwable);
        }
    }

    private static void syncIfDue(MinecraftServer server) {
        long now = server.overworld().getGameTime();
        // Skips while less than the interval has passed: with interval 20 and the last sync at
        // 100, now 115 skips and now 120 syncs. If game time is below lastSyncTime, the pass runs
        // and restarts the timer.
        if (lastSyncTime != Long.MIN_VALUE && now >= lastSyncTime
                && now - lastSyncTime < getHudInterval()) {
            return;
        }
        // The timestamp is updated before the game-rule check, so while the rule is off the timer
        // still advances but no packets go out.
        lastSyncTime = now;
        if (!ETGameRules.isPartySystem(server.overworld())) {
            return;
        }
        for (HuntPartyManager.Party party : HuntPartyManager.getParties()) {
            broadcastRoster(server, party);
        }
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!ETGameRules.isPartySystem(player.level())) return;

        HuntPartyManager.Party party = HuntPartyManager.findParty(player.getUUID());
        if (party != null) {
            // The roster goes to every online member, so existing members also see the newly
            // joined player as online.
            broadcastRoster(player.server, party);
        }
        HuntPartyManager.PendingInvite invite = HuntPartyManager.getPendingInvite(player.getUUID());
        if (invite != null) {
            sendInvite(player, invite.inviterId(), invite.inviterName(), invite.ttlSeconds());
        }
    }
}
