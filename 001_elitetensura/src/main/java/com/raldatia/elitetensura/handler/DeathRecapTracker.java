package com.raldatia.elitetensura.handler;

import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.network.packet.s2c.DeathRecapPacket;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Tracks every incoming-damage event for each player and ships a "death recap"
 * snapshot to them on the client when they actually die. This is the server
 * half of the Death Recap feature.
 *
 * <p>Two-half instrumentation: a {@code HIGHEST}-priority listener captures
 * the raw amount, and a {@code LOWEST}-priority listener (which also receives
 * cancelled events) captures the amount that actually lands. The
 * {@code LivingDeathEvent} then sends the history to the player as a packet,
 * after which the buffer is flushed so the next life starts from a clean slate.
 */
@EventBusSubscriber(modid = "elitetensura")
public final class DeathRecapTracker {
    private DeathRecapTracker() {
    }

    /** Per-player ring buffer of damage entries. */
    private static final Map<UUID, Deque<DeathRecapPacket.Entry>> recapHistory = new HashMap<>();

    /** Pending raw amounts queued between the first and last incoming-damage listeners. */
    private static final Map<UUID, Float> pendingDamage = new HashMap<>();

    /** Read-through accessor — returns the active config or a default if none is registered. */
    private static ETMiscConfig.DeathRecap getRecapConfig() {
        // An unregistered config falls back to the DeathRecap defaults instead of failing.
        ETMiscConfig cfg = ConfigRegistry.getConfig(ETMiscConfig.class);
        return cfg != null ? cfg.DEATHRECAP : new ETMiscConfig.DeathRecap();
    }

    /**
     * First layer of incoming-damage interception — runs at the highest
     * priority so we capture the raw amount before other listeners change it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onIncomingFirst(LivingIncomingDamageEvent event) {
        // Nothing is queued for non-players or while disabled, so the LOWEST listener then finds
        // no raw amount and records nothing.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!getRecapConfig().enabled) return;
        pendingDamage.put(player.getUUID(), event.getAmount());
    }

    /**
     * Second layer — fires after everyone else has had a say. If the event was
     * cancelled, we record 0 as the actual damage taken. Either way, we move
     * the captured snapshot into history.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onIncomingLast(LivingIncomingDamageEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Removing the pending amount pairs each raw capture with exactly one recorded entry.
        Float raw = pendingDamage.remove(player.getUUID());
        if (raw == null) return;
        // Cancelled hits are still recorded, with 0 as the amount that landed, so blocked damage
        // shows in the recap.
        float actual = event.isCanceled() ? 0f : event.getAmount();
        DamageSource src = event.getSource();
        recordEntry(player, new DeathRecapPacket.Entry(
                src.getMsgId(),
                describeSource(src),
                raw,
                actual));
    }

    /**
     * Death handler — sends the active history to the dying player and clears
     * it.
     */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Also drop any in-flight pending entry.
        pendingDamage.remove(player.getUUID());
        // History is removed before the enabled check, so the buffer is cleared on every death
        // even when no packet is sent.
        Deque<DeathRecapPacket.Entry> buffer = recapHistory.remove(player.getUUID());
        // A death with no recorded damage sends nothing.
        if (buffer == null || buffer.isEmpty()) return;
        if (!getRecapConfig().enabled) return;
        // The packet gets its own list, separate from the deque that was just removed.
        PacketDistributor.sendToPlayer(player, new DeathRecapPacket(new ArrayList<>(buffer)));
    }

    /**
     * Clear stale state on logout so a returning player starts fresh.
     */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID id = event.getEntity().getUUID();
        recapHistory.remove(id);
        pendingDamage.remove(id);
    }

    /**
     * Entries are appended newest-last; trimming drops from the front, so the oldest go first.
     */
    private static void recordEntry(ServerPlayer player, DeathRecapPacket.Entry entry) {
        Deque<DeathRecapPacket.Entry> deque = recapHistory.computeIfAbsent(
                player.getUUID(), k -> new ArrayDeque<>());
        deque.addLast(entry);
        // Cap to the configured ring-buffer length so a long fight doesn't grow forever.
        int cap = Math.max(1, getRecapConfig().historySize);
        while (deque.size() > cap) deque.removeFirst();
    }

    /**
     * Best-effort human-readable name for the damage source — the causing
     * entity's name when present, else the direct entity's name, falling back
     * to a dash for environmental damage.
     */
    private static String describeSource(DamageSource src) {
        if (src.getEntity() != null) {
            return src.getEntity().getName().getString();
        }
        if (src.getDirectEntity() != null) {
            return src.getDirectEntity().getName().getString();
        }
        // Used when neither a causing nor a direct entity exists.
        return "—";
    }
}
