/*
 * Drinks healing potions by calling finishUsingItem directly and checks the health gained, the
 * stack left over and the magic bottle that is returned. A stack with potions left keeps the rest
 * and puts the bottle in the inventory, while a single last potion is replaced by the bottle
 * itself.
 */
package com.raldatia.elitetensura.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raldatia.elitetensura.TestServer;
import com.raldatia.elitetensura.registry.items.ETItems;

import io.github.manasmods.tensura.registry.item.TensuraConsumableItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ETHealingPotionItemTest {

    @Test
    void drinkingHealsTheRegisteredShareAndLeavesABottle() {
        ServerPlayer player = TestServer.player("PotionDrinker");
        // Starting at 1 health leaves room for both heals to be measured below the maximum.
        player.setHealth(1f);
        ETHealingPotionItem small = (ETHealingPotionItem) ETItems.smallHealthPotion.get();
        ItemStack potions = new ItemStack(small, 2);

        ItemStack left = small.finishUsingItem(potions, player.level(), player);
        // For example, with a maximum health of 20 this expects 1 + 20 × 0.05 = 2.0.
        assertEquals(1f + player.getMaxHealth() * 0.05f, player.getHealth(), 0.001f); // 5% of max health
        assertEquals(1, left.getCount());
        // The stack still holds one potion, so the bottle cannot take its place and has to go into
        // the inventory.
        assertTrue(player.getInventory().items.stream().anyMatch(s -> s.is(TensuraConsumableItems.MAGIC_BOTTLE.get())));

        ETHealingPotionItem large = (ETHealingPotionItem) ETItems.largeHealthPotion.get();
        ItemStack last = large.finishUsingItem(new ItemStack(large), player.level(), player);
        // The large potion is expected to bring the player to exactly full health.
        assertEquals(player.getMaxHealth(), player.getHealth(), 0.001f);
        assertTrue(last.is(TensuraConsumableItems.MAGIC_BOTTLE.get()), "the last potion turns into the bottle");
    }
}
