package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.nation.contract.ContractFeedback;
import com.raldatia.elitetensura.nation.contract.ContractSyncHelper;
import com.raldatia.elitetensura.nation.contract.NationContractManager;
import com.raldatia.elitetensura.network.packet.c2s.ContractActionPacket;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for {@link ContractActionPacket}. Dispatches the player's
 * intent to fulfill or cancel a single contract, sends the player a chat
 * confirmation, and refreshes the player's contract list.
 *
 * <p>The actual mutation logic lives in
 * {@link NationContractManager#fulfillContract} and
 * {@link NationContractManager#cancelContract}.
 */
public final class ContractActionHandler {

    private ContractActionHandler() {}

    public static void handle(final ContractActionPacket packet,
                              final IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!(context.player() instanceof ServerPlayer player)) return;

            NationContractManager.Result res;
            // Action codes: 0 fulfils and 1 cancels. Any other value is dropped with no reply and
            // no resync.
            switch (packet.action()) {
                case 0 -> res = NationContractManager.fulfillContract(player, packet.contractId());
                case 1 -> res = NationContractManager.cancelContract(player, packet.contractId());
                default -> { return; }
            }
            sendFeedback(player, res, packet.action() == 1 ? "Contract cancelled." : "Contract completed.");
            // Resyncs after every handled action, whether it succeeded or failed, so the client
            // list follows server state.
            ContractSyncHelper.syncToPlayer(player);
        });
    }

    /**
     * One chat line per action, with the wording built by ContractFeedback.
     */
    private static void sendFeedback(final ServerPlayer player,
                                     final NationContractManager.Result res,
                                     final String successText) {
        player.sendSystemMessage(net.minecraft.network.chat.Component.literal(
                ContractFeedback.describeResult(res, successText)));
    }
}
