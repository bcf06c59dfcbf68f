/*
 * Lets a player who passes the demon lord check convene the Walpurgis council on right-click by
 * handing off to the server's WalpurgisManager. Other players get a refusal message, and the
 * result of the manager's convene call decides whether the use succeeds.
 */
package com.raldatia.elitetensura.items.ability;

import com.raldatia.elitetensura.utils.ClientAccess;
import com.raldatia.elitetensura.utils.Refs;
import com.raldatia.elitetensura.walpurgis.WalpurgisManager;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Walpurgis Orb — on right-click, lets a True Demon Lord convene the Walpurgis council.
 */
public class WalpurgisOrbItem extends Item {

    public WalpurgisOrbItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Returns success on the client without doing anything, and the server alone decides
        // whether the council starts.
        if (level.isClientSide()) return InteractionResultHolder.success(stack);

        // On the server side, the player is assumed to be a ServerPlayer.
        ServerPlayer serverPlayer = (ServerPlayer) player;

        if (!Refs.isDemonLord(serverPlayer)) {
            serverPlayer.sendSystemMessage(Component.literal("§c[Walpurgis] Only True Demon Lords may convene the council."));
            return InteractionResultHolder.fail(stack);
        }

        WalpurgisManager manager = WalpurgisManager.get(serverPlayer.getServer());
        // The overworld's game time is passed as the clock, whichever dimension the player is in,
        // and the use fails if convene refuses to start.
        boolean started = manager.convene(serverPlayer, serverPlayer.getServer().overworld().getGameTime());
        return started ? InteractionResultHolder.success(stack) : InteractionResultHolder.fail(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        ClientAccess.addExtendedTierLines(tooltip);
        super.appendHoverText(stack, context, tooltip, flag);
    }
}
