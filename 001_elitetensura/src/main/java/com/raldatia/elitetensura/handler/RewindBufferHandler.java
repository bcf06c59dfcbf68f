package com.raldatia.elitetensura.handler;

import com.raldatia.elitetensura.ability.skill.ultimate.OuroborosSkill;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Ouroboros' Coil Back: keeps, per server player, one position/health sample per tick for the
 * configured rewind window, newest first.
 */
@EventBusSubscriber(modid = "elitetensura")
public final class RewindBufferHandler {
    private RewindBufferHandler() {}

    /** Where the player stood, and with how much health, at one tick. */
    public record Sample(ResourceKey<Level> dimension, double x, double y, double z, float health) {}

    private static final Map<UUID, Deque<Sample>> BUFFERS = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !player.isAlive()) return;
        Deque<Sample> buffer = BUFFERS.computeIfAbsent(player.getUUID(), id -> new ArrayDeque<>());
        buffer.addFirst(new Sample(player.level().dimension(), player.getX(), player.getY(), player.getZ(), player.getHealth()));
        int keep = Math.max(1, OuroborosSkill.ouroborosConfig.coilBackRewindTicks) + 1;
        while (buffer.size() > keep) buffer.removeLast();
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        BUFFERS.remove(event.getEntity().getUUID());
    }

    /** The sample from {@code ticksAgo} ticks back, or the oldest one kept; null when none. */
    @Nullable
    public static Sample getSample(ServerPlayer player, int ticksAgo) {
        Deque<Sample> buffer = BUFFERS.get(player.getUUID());
        if (buffer == null || buffer.isEmpty()) return null;
        Sample found = null;
        int index = 0;
        for (Sample sample : buffer) {
            found = sample;
            if (index++ >= ticksAgo) break;
        }
        return found;
    }
}
