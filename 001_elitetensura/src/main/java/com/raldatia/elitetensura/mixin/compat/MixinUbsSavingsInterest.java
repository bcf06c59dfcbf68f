package com.raldatia.elitetensura.mixin.compat;

import com.raldatia.elitetensura.EliteTensuraAddon;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;

import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Pays the nation treasury interest alongside UBS's own savings interest.
 *
 * The inject sits right after the store of UBS's lastInterestTick field in
 * onServerTick, so nation interest runs on the same tick that UBS records its
 * own interest pass. A failing payout is logged and does not break the tick.
 */
@Mixin(targets = "net.austizz.ultimatebankingsystem.UltimateBankingSystem", remap = false)
public class MixinUbsSavingsInterest {

    /**
     * PUTFIELD with shift AFTER places the call just past the store of lastInterestTick; with no
     * ordinal, every such store in onServerTick gets the call.
     */
    @Inject(method = "onServerTick(Lnet/neoforged/neoforge/event/tick/ServerTickEvent$Post;)V",
            at = @At(value = "FIELD",
                    target = "Lnet/austizz/ultimatebankingsystem/UltimateBankingSystem;lastInterestTick:J",
                    opcode = Opcodes.PUTFIELD,
                    shift = At.Shift.AFTER),
            remap = false)
    private void et$payNationTreasuryInterest(ServerTickEvent.Post post, CallbackInfo ci) {
        // Only RuntimeException is caught, so a failing nation payout cannot abort UBS's tick
        // handler; Errors still propagate.
        try {
            NationEconomyManager.applyInterestToAll(post.getServer());
        } catch (RuntimeException e) {
            EliteTensuraAddon.LOGGER.error("Nation treasury interest payout failed", e);
        }
    }
}
