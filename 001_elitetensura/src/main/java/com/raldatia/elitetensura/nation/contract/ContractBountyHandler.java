package com.raldatia.elitetensura.nation.contract;

import com.raldatia.elitetensura.world.ETGameRules;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

/**
 * Pays out player bounties when the target is killed by another player. The
 * {@link LivingDeathEvent} is only read, never cancelled or modified.
 */
@EventBusSubscriber(modid = "elitetensura")
public final class ContractBountyHandler {

    private ContractBountyHandler() {
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer victim)) return;
        // getEntity() is the responsible entity rather than the direct one, so a player's
        // projectile kill also pays.
        if (!(event.getSource().getEntity() instanceof ServerPlayer killer)) return;
        // Self-kills never pay a bounty.
        if (killer == victim) return;
        MinecraftServer server = victim.getServer();
        if (server == null) return;
        // The gamerule is read from the overworld, whichever dimension the death happened in.
        if (!ETGameRules.isNationSystem(server.overworld())) return; // gated on nationSystem
        NationContractManager.payBounties(server, killer, victim);
    }
}
