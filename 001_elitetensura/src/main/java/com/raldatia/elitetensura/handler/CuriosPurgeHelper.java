package com.raldatia.elitetensura.handler;

import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

/**
 * Removes blacklisted items from a player's Curios slots. Touches Curios classes, so
 * {@link ItemPickupBlacklist} calls it only when Curios is loaded.
 */
final class CuriosPurgeHelper {

    private CuriosPurgeHelper() {}

    /** Empties every curio slot holding a blacklisted item; returns the number of items removed. */
    static int purgeBlacklisted(ServerPlayer player, Set<Item> blacklist) {
        return CuriosApi.getCuriosInventory(player).map(inventory -> {
            int purged = 0;
            for (ICurioStacksHandler group : inventory.getCurios().values()) {
                for (IDynamicStackHandler stacks : new IDynamicStackHandler[] {group.getStacks(), group.getCosmeticStacks()}) {
                    for (int i = 0; i < stacks.getSlots(); i++) {
                        ItemStack stack = stacks.getStackInSlot(i);
                        if (!stack.isEmpty() && blacklist.contains(stack.getItem())) {
                            purged += stack.getCount();
                            stacks.setStackInSlot(i, ItemStack.EMPTY);
                        }
                    }
                }
            }
            return purged;
        }).orElse(0);
    }
}
