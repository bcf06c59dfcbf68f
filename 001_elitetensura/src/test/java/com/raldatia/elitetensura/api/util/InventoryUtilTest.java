/*
 * Checks InventoryUtil.giveOrDrop in two cases. A stack that fits goes into the inventory. When
 * the main slots are nearly full, whatever cannot be stored appears as item entities near the
 * player.
 */
package com.raldatia.elitetensura.api.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.raldatia.elitetensura.TestServer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class InventoryUtilTest {

    /**
     * Adds up diamonds across every main inventory stack, so a split stack still counts as one
     * total.
     */
    private static int diamonds(Inventory inventory) {
        return inventory.items.stream().filter(s -> s.is(Items.DIAMOND)).mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void givesWhatFitsAndDropsTheRestAtThePlayersFeet() {
        ServerPlayer player = TestServer.player("InvHoarder");
        player.setPos(0.5, 64, 300.5);
        Inventory inventory = player.getInventory();
        InventoryUtil.giveOrDrop(player, new ItemStack(Items.DIAMOND, 3));
        assertEquals(3, diamonds(inventory));

        // Fills each empty slot among the 36 main slots with full stone, leaving room only beside
        // the 3 diamonds. Of the new 64, 61 fit there and 3 must drop.
        for (int i = 0; i < 36; i++) if (inventory.getItem(i).isEmpty()) inventory.setItem(i, new ItemStack(Items.STONE, 64));
        InventoryUtil.giveOrDrop(player, new ItemStack(Items.DIAMOND, 64));
        assertEquals(64, diamonds(inventory));
        // Searches a box two blocks larger than the player's on each side, and counts only diamond
        // item entities.
        int dropped = player.level().getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(2),
                e -> e.getItem().is(Items.DIAMOND)).stream().mapToInt(e -> e.getItem().getCount()).sum();
        assertEquals(3, dropped);
    }
}
