package com.raldatia.elitetensura.handler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Temporarily makes entities glow.
 * We add and later remove glowing only on entities we marked.
 */
@EventBusSubscriber(modid = "elitetensura")
public final class GlowRevealHandler {
    private GlowRevealHandler() {}

    /**
     * Entity UUID mapped to the overworld game time at which its glow ends. Held only in memory.
     */
    private static final Map<UUID, Long> glowingEntityTimes = new HashMap<>();
    private static final String GLOW_TAG = "et_glow_reveal";
    private static final long GLOW_DURATION_TICKS = 6000L;
    private static final int CHECK_INTERVAL_TICKS = 20;

    /**
     * gameTime is the expiry tick on the overworld clock, not the start time.
     */
    public static void markGlowing(Entity entity, long gameTime) {
        if (entity.level().isClientSide()) return;
        // Already glowing by vanilla/another source without our tag — leave it alone so its
        // own glow is not stolen.
        if (entity.hasGlowingTag() && !entity.getTags().contains(GLOW_TAG)) return;
        // Claim the tag if we do not already have it (persists across server restarts).
        if (!entity.getTags().contains(GLOW_TAG)) {
            // addTag fails when the entity's tag set is full. In that case no glow is applied or
            // tracked.
            if (!entity.addTag(GLOW_TAG)) return;
        }
        entity.setGlowingTag(true);
        // Extending an existing window takes the later expiry.
        glowingEntityTimes.merge(entity.getUUID(), gameTime, Math::max);
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (glowingEntityTimes.isEmpty()) return;
        MinecraftServer server = event.getServer();
        long now = server.overworld().getGameTime();
        // Checked once a second, so a glow can outlast its expiry by up to 19 ticks.
        if (now % CHECK_INTERVAL_TICKS != 0) return;
        Iterator<Map.Entry<UUID, Long>> iterator = glowingEntityTimes.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Long> entry = iterator.next();
            if (now < entry.getValue()) continue;
            // Only forget the entity after its tag is actually cleared; a quiet chunk or a
            // transiently failed lookup keeps it tracked. Safety valve: give up after 5 minutes
            // extra rather than leaking the mapping forever.
            if (removeGlow(server, entry.getKey()) || now >= entry.getValue() + GLOW_DURATION_TICKS)
                iterator.remove();
        }
    }

    /** Clear glow on server shutdown. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Glow is removed only from entities loaded in some level at shutdown.
        for (UUID tid : glowingEntityTimes.keySet()) {
            removeGlow(event.getServer(), tid);
        }
        glowingEntityTimes.clear();
    }

    /** Clear our glow from an entity that carries our tag but is no longer tracked. */
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) return;
        Entity entity = event.getEntity();
        if (entity.getTags().contains(GLOW_TAG) && !glowingEntityTimes.containsKey(entity.getUUID())) {
            entity.setGlowingTag(false);
            entity.removeTag(GLOW_TAG);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Only a tracked player is cleared, so a glow from another source is left in place.
        if (glowingEntityTimes.remove(player.getUUID()) != null) {
            player.setGlowingTag(false);
            player.removeTag(GLOW_TAG);
        }
    }

    private static boolean removeGlow(MinecraftServer server, UUID targetId) {
        // Searches every level because the entity may have changed dimension. Returns false if it
        // is not loaded anywhere.
        for (ServerLevel level : server.getAllLevels()) {
            Entity target = level.getEntity(targetId);
            if (target != null) {
                target.setGlowingTag(false);
                target.removeTag(GLOW_TAG);
                return true;
            }
        }
        return false;
    }
}
