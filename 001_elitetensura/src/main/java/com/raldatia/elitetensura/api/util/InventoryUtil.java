package com.raldatia.elitetensura.api.util;

import com.raldatia.elitetensura.api.PublicApi;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Inventory helpers. */
@PublicApi
public final class InventoryUtil {
	private InventoryUtil() {}

	/**
	 * Puts the stack into the player's inventory; whatever does not fit is dropped at the
	 * player's feet, so nothing handed out is lost.
	 */
	public static void giveOrDrop(Player player, ItemStack stack) {
		if (stack == null || stack.isEmpty()) return;
		// Inventory.add shrinks the stack by what it stored, so any rest is what did not fit.
		if (!player.getInventory().add(stack) && !stack.isEmpty()) {
			player.drop(stack, false);
		}
	}
}
