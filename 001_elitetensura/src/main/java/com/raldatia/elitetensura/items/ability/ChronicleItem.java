/*
 * Opens the codex screen on its Records tab when used, and appends extra tooltip lines through
 * ClientAccess.
 */
package com.raldatia.elitetensura.items.ability;

import com.raldatia.elitetensura.client.screen.codex.CodexScreen;
import com.raldatia.elitetensura.utils.ClientAccess;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * The Chronicle. Using it opens the codex on its Records tab.
 */
public class ChronicleItem extends Item {
    public ChronicleItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The screen opens only on the client; the server side does nothing except report success.
        if (level.isClientSide()) {
            CodexScreen.openTab(CodexScreen.Tab.RECORDS);
        }
        // Success is returned on both sides, and the stack is never changed, so using the item
        // consumes nothing.
        return InteractionResultHolder.success(player.getItemInHand(hand));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, @NotNull List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        ClientAccess.addDarkGrayLines(tooltip);
    }
}
