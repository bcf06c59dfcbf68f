package com.raldatia.elitetensura.handler;

import com.raldatia.elitetensura.EliteTensuraAddon;

import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Conjured items cease to exist once their expiry game time has passed.
 *
 * <p>Two responsibilities:
 *
 * <ul>
 *   <li>{@link #markConjured(ItemStack, UUID, long)} stamps a custom-data tag
 *       whose payload carries the absolute {@code level.getGameTime()} after
 *       which the item should be removed, plus the owner UUID.
 *   <li>{@link #onServerTick(ServerTickEvent.Post)} runs every
 *       {@link #CHECK_INTERVAL} ticks; it scans online players' inventories
 *       and removes conjured items whose {@code expiresAt} has passed or whose
 *       owner doesn't match, and discards every conjured {@code ItemEntity}
 *       lying in the world.
 * </ul>
 *
 * <p>The expiry mark uses {@code level.getGameTime()} rather than a real-time
 * stamp.
 */
public final class ConjuredItemHandler {

    /** NBT key under the ETConjured compound that holds the absolute game-time stamp. */
    private static final String EXPIRES_AT_KEY = "ExpiresAt";
    /** NBT key under the ETConjured compound holding the owner's UUID. */
    private static final String OWNER_KEY = "Owner";
    /** NBT root key — annotated on the ItemStack's custom-data component. */
    @SuppressWarnings("WeakerAccess")
    public static final String CONJURED_TAG = "ETConjured";

    /** Server-tick interval to probe inventories + world drops. 20 ticks ≈ once per second. */
    private static final int CHECK_INTERVAL = 20;

    private ConjuredItemHandler() {
    }

    /**
     * Stamp the conjured mark onto a stack. Already-marked stacks are
     * overwritten with the new owner + expiry.
     */
    public static void markConjured(ItemStack stack, UUID owner, long expiresAtGameTime) {
        // The existing custom data is copied and re-set, so other keys on the stack survive and
        // only the ETConjured compound is replaced.
        var existing = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        var tag = existing.copyTag();
        var sub = new CompoundTag();
        sub.putLong(EXPIRES_AT_KEY, expiresAtGameTime);
        sub.putString(OWNER_KEY, owner.toString());
        tag.put(CONJURED_TAG, sub);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /* True iff the stack is currently flagged as conjured. */
    public static boolean isConjured(ItemStack stack) {
        // Empty stacks are never conjured, even if they still carry the tag.
        if (stack.isEmpty()) return false;
        var data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        return data.contains(CONJURED_TAG);
    }

    /* The absolute game-time at which the item should self-destruct, or 0 if not conjured. */
    public static long getExpiresAt(ItemStack stack) {
        var sub = readConjuredTag(stack);
        // A missing ExpiresAt key also reads as 0, so an unmarked and a marked-at-zero stack look
        // the same here.
        return sub == null ? 0L : sub.getLong(EXPIRES_AT_KEY);
    }

    /* The owner UUID serialized on the tag, or null if absent / malformed. */
    @Nullable
    public static UUID getOwner(ItemStack stack) {
        var sub = readConjuredTag(stack);
        if (sub == null) return null;
        try {
            // An owner string that does not parse as a UUID yields null instead of throwing.
            return UUID.fromString(sub.getString(OWNER_KEY));
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    @Nullable
    private static CompoundTag readConjuredTag(ItemStack stack) {
        var data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        var root = data.copyTag();
        return root.contains(CONJURED_TAG) ? root.getCompound(CONJURED_TAG) : null;
    }

    /* Tick handler — see class javadoc. */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Catching everything keeps one failing pass from escaping the tick event; the next
        // interval simply runs the scan again.
        try {
            expireConjuredItems(event);
        } catch (Throwable t) {
            EliteTensuraAddon.LOGGER.error("[Conjured] tick failed; will retry next pass", t);
        }
    }

    private static void expireConjuredItems(ServerTickEvent.Post event) {
        // Run on every CHECK_INTERVAL-th tick — see class javadoc.
        var server = event.getServer();
        // With CHECK_INTERVAL 20, an item can outlive its expiry by up to 19 ticks before a pass
        // removes it.
        if (server.getTickCount() % CHECK_INTERVAL != 0) return;

        // Inventory scan — covers items already in the player's bag, hotbar, or armor slots.
        for (var player : server.getPlayerList().getPlayers()) {
            var level = player.serverLevel();
            // Expiry is compared against the game time of the player's own level.
            long now = level.getGameTime();
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                var stack = player.getInventory().getItem(i);
                if (!isConjured(stack)) continue;
                var tag = readConjuredTag(stack);
                if (tag == null) continue;
                UUID owner = null;
                try { owner = UUID.fromString(tag.getString(OWNER_KEY)); } catch (IllegalArgumentException ignored) {}
                // An unreadable owner counts as wrong, so such stacks are removed from whoever
                // holds them.
                boolean wrongOwner = owner == null || !owner.equals(player.getUUID());
                // The comparison is inclusive: a stack stamped with expiry 1000 is removed on the
                // first pass where game time is 1000 or later.
                boolean expired = now >= tag.getLong(EXPIRES_AT_KEY);
                if (wrongOwner || expired) {
                    player.getInventory().setItem(i, ItemStack.EMPTY);
                }
            }
        }

        // World drops — every conjured item entity is discarded.
        for (var level : server.getAllLevels()) {
            // Snapshot the entities list so the discards below mutate it safely.
            var conjured = new java.util.ArrayList<ItemEntity>();
            // Item entities are discarded regardless of owner or expiry, so a dropped conjured
            // item is gone by the next pass.
            for (var it : level.getEntities(EntityType.ITEM, ie -> isConjured(ie.getItem()))) {
                conjured.add(it);
            }
            // Discarding happens only after collection finishes, so the entity lookup is never
            // mutated while being iterated.
            for (var entity : conjured) entity.discard();
        }
    }
}
