/*
 * Turns a crate id and an amount into a stack of that crate's key item and gives it to a player.
 * createRewardStack returns EMPTY whenever the input is invalid, and giveReward stops on an EMPTY
 * result. When the stack is valid, it is handed over and the player gets a gold chat message with
 * the count and the crate's display name.
 */
package com.raldatia.elitetensura.crate;

import com.raldatia.elitetensura.api.util.InventoryUtil;
import com.raldatia.elitetensura.crate.data.CrateData;
import com.raldatia.elitetensura.crate.registry.CrateRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class CrateRewardHelper {

    private CrateRewardHelper() {}

    public static ItemStack createRewardStack(final String dropId, final int amount) {
        // A null or blank id, or an amount of zero or less, produces no reward at all.
        if (dropId == null || dropId.isBlank() || amount <= 0) return ItemStack.EMPTY;

        final CrateData crate = CrateRegistry.get(dropId);
        if (crate == null) return ItemStack.EMPTY;

        // An id that resolves to air counts as having no key item, so no stack is returned.
        final Item item = BuiltInRegistries.ITEM.get(crate.keyItemId());
        if (item == null || item == Items.AIR) return ItemStack.EMPTY;

        return new ItemStack(item, amount);
    }

    public static void giveReward(final ServerPlayer player, final String dropId, final int amount) {
        final ItemStack rewardStack = createRewardStack(dropId, amount);
        if (rewardStack.isEmpty()) return;

        // The count is read before the stack is handed over, so the message reports the amount
        // that was created.
        final int count = rewardStack.getCount();
        InventoryUtil.giveOrDrop(player, rewardStack);

        // The lookup is repeated only to get the display name; createRewardStack has just found
        // this same id.
        final CrateData crate = CrateRegistry.get(dropId);
        player.sendSystemMessage(
                Component.translatable("elitetensura.crate.reward_received", count, crate.displayName())
                        .withStyle(ChatFormatting.GOLD)
        );
    }
}
