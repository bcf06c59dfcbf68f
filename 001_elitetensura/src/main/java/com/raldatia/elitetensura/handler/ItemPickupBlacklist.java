/*
 * Keeps items listed in the pickup blacklist config out of players' hands in two ways: a
 * high-priority pickup listener vetoes picking them up, and a server-side player tick listener
 * periodically empties matching slots. Both share one cached set of Items that getBlacklist builds
 * from the config's id strings, and both return early when that set is empty.
 */
package com.raldatia.elitetensura.handler;

import com.raldatia.elitetensura.configs.ETEventHandlerConfig;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.ItemEntityPickupEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Stops configured blacklisted items from being picked up, and purges them from the
 * inventory (and curios, when loaded) of survival players every 100 ticks.
 */
@EventBusSubscriber(modid = "elitetensura")
public final class ItemPickupBlacklist {
    private ItemPickupBlacklist() { }

    /**
     * Checked once when the class loads; it decides whether purges also go through the Curios
     * helper.
     */
    private static final boolean CURIOS_LOADED = ModList.get().isLoaded("curios");
    private static ETEventHandlerConfig CONFIG = ConfigRegistry.getConfig(ETEventHandlerConfig.class);

    /* Only re-resolve the configured item IDs to Items when the config list reference changes,
     * instead of a registry lookup per id on every call. */
    private static List<String> cachedItems;
    /**
     * Starts empty and is only replaced by getBlacklist.
     */
    private static Set<Item> cachedBlacklist = Set.of();

    /** The currently configured blacklist, from cache. */
    private static Set<Item> getBlacklist() {
        List<String> ids = CONFIG.PICKUP_BLACKLIST.items;
        // Compared by reference, not by contents. The first call rebuilds because cachedItems
        // starts null; after that only a new list object from the config triggers a rebuild.
        if (ids != cachedItems) {
            Set<Item> rebuilt = new HashSet<>();
            for (String id : ids) {
                ResourceLocation key = ResourceLocation.tryParse(id);
                // Ids that fail to parse as a resource location are skipped.
                if (key == null) continue;
                Item item = BuiltInRegistries.ITEM.get(key);
                // The item registry returns air for an unknown id, so unregistered ids are dropped
                // here and air itself can never be blacklisted.
                if (item != Items.AIR) rebuilt.add(item);
            }
            cachedBlacklist = rebuilt;
            cachedItems = ids;
        }
        return cachedBlacklist;
    }

    /**
     * Highest priority, so the veto is set before lower-priority pickup listeners run.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPickup(ItemEntityPickupEvent.Pre event) {
        Set<Item> blacklist = getBlacklist();
        if (blacklist.isEmpty()) return;
        Item picked = event.getItemEntity().getItem().getItem();
        if (blacklist.contains(picked)) {
            // FALSE denies the pickup, and the item entity stays in the world.
            event.setCanPickup(TriState.FALSE);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Only server players are purged; client-side player ticks return here.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Only purge every 100 ticks rather than every tick.
        if (player.tickCount % 100 != 0) return;
        // Creative and spectator players keep blacklisted items.
        if (player.isCreative() || player.isSpectator()) return;

        Set<Item> blacklist = getBlacklist();
        if (blacklist.isEmpty()) return;

        int purged = 0;
        Inventory inv = player.getInventory();
        // Walks every slot index of the player inventory, which covers the main, armor and offhand
        // slots.
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (!stack.isEmpty() && blacklist.contains(stack.getItem())) {
                // Counts items, not stacks: stacks of 64 and 3 give purged = 67.
                purged += stack.getCount();
                inv.setItem(i, ItemStack.EMPTY);
            }
        }
        if (CURIOS_LOADED) {
            purged += CuriosPurgeHelper.purgeBlacklisted(player, blacklist);
        }
        if (purged > 0) {
            // The final true shows the count in the action bar overlay instead of in chat.
            player.displayClientMessage(
                    Component.translatable("elitetensura.pickup_blacklist.purged", purged)
                            .withStyle(ChatFormatting.RED),
                    true);
        }
    }
}
