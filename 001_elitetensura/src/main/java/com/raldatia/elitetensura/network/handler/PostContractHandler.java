package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.nation.contract.ContractFeedback;
import com.raldatia.elitetensura.nation.contract.ContractRequirement;
import com.raldatia.elitetensura.nation.contract.ContractSyncHelper;
import com.raldatia.elitetensura.nation.contract.NationContractManager;
import com.raldatia.elitetensura.network.packet.c2s.PostContractPacket;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Posts a new contract when a player submits the client-side Post Contract dialog.
 *
 * <p>Validates the reward slot and the requirement (an online player or an item
 * with an amount), forwards the post to {@link NationContractManager} and reports
 * the result in chat via {@link ContractFeedback#describeResult}. On success the
 * board is re-synced with {@link ContractSyncHelper#syncToPlayer}.</p>
 */
public final class PostContractHandler {
    private PostContractHandler() {
    }

    /**
     * Validate the post and forward to the manager. Every rejection is reported
     * to the player in chat.
     */
    public static void handlePostContract(PostContractPacket packet, IPayloadContext context) {
        // All checks and inventory reads run inside the enqueued task, on the server main thread.
        context.enqueueWork(() -> {
            // Any sender that is not a server player is dropped without feedback.
            if (!(context.player() instanceof ServerPlayer player)) {
                return;
            }
            if (!NationContractManager.isContractsEnabled()) {
                sendFeedback(player, "The contract board is disabled.");
                return;
            }

            // Resolve the reward slot (-1 means no item reward). Only the 36 main
            // inventory slots are accepted.
            Inventory inv = player.getInventory();
            // An empty list means the contract has no item reward, which is the case for slot -1.
            List<ItemStack> rewardStacks = List.of();
            int rewardSlot = packet.rewardSlot();
            if (rewardSlot != -1) {
                // The range is 0 to 35 inclusive. Any other negative value is rejected here
                // instead of being read as "no reward".
                if (rewardSlot < 0 || rewardSlot >= 36) {
                    sendFeedback(player, "Invalid reward slot.");
                    return;
                }
                ItemStack slotStack = inv.getItem(rewardSlot);
                if (slotStack.isEmpty()) {
                    sendFeedback(player, "That reward slot is empty.");
                    return;
                }
                // This is the live inventory stack, not a copy.
                rewardStacks = List.of(slotStack);
            }

            // Resolve the requirement: type 1 targets an online player, anything
            // else an item and amount.
            ContractRequirement requirement;
            if (packet.requirementType() == 1) {
                // The requirement stores the target's UUID and game-profile name, not the name
                // text the client sent.
                ServerPlayer target = player.server.getPlayerList().getPlayerByName(packet.targetName());
                if (target == null) {
                    sendFeedback(player, "No online player by that name.");
                    return;
                }
                requirement = ContractRequirement.ofBounty(target.getUUID(), target.getGameProfile().getName());
            } else {
                // tryParse returns null for a malformed id rather than throwing, so bad text ends
                // in "Unknown item."
                ResourceLocation requiredId = ResourceLocation.tryParse(packet.itemId());
                if (requiredId == null || !BuiltInRegistries.ITEM.containsKey(requiredId)) {
                    sendFeedback(player, "Unknown item.");
                    return;
                }
                int amount = packet.amount();
                // Both bounds are inclusive, so zero and negative amounts are rejected.
                if (amount < 1 || amount > 2304) {
                    sendFeedback(player, "Invalid amount.");
                    return;
                }
                requirement = ContractRequirement.ofItem(requiredId, amount);
            }

            NationContractManager.Result result = NationContractManager.postContractOrPersonal(
                    player,
                    requirement,
                    Math.max(0L, packet.cashReward()),
                    rewardStacks,
                    packet.fundFromBank());

            // Every result is reported, including failures.
            sendFeedback(player, ContractFeedback.describeResult(result, "Contract posted."));
            // Refresh the board only on success.
            if (result == NationContractManager.Result.SUCCESS) {
                ContractSyncHelper.syncToPlayer(player);
            }
        });
    }

    private static void sendFeedback(ServerPlayer player, String message) {
        player.sendSystemMessage(Component.literal(message));
    }
}
