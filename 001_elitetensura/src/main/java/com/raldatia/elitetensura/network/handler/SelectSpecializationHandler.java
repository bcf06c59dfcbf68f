/*
 * Applies a client's forge specialization choice: the packet's index is turned into a
 * ForgeSpecialization constant and passed to ForgeManager on the server thread.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.forge.ForgeManager;
import com.raldatia.elitetensura.forge.progression.ForgeSpecialization;
import com.raldatia.elitetensura.network.packet.c2s.SelectSpecializationPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for SelectSpecializationPacket (C2S).
 */
public final class SelectSpecializationHandler {

    private SelectSpecializationHandler() {}

    public static void handleRequest(SelectSpecializationPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            if (!(player instanceof ServerPlayer serverPlayer)) return;

            ForgeSpecialization[] values = ForgeSpecialization.values();
            // The index must fall in 0..values.length-1; an index equal to the number of
            // constants, or a negative one, is dropped without any reply.
            if (pkt.specializationIndex() < 0 || pkt.specializationIndex() >= values.length) return;
            ForgeManager.chooseSpecialization(serverPlayer, values[pkt.specializationIndex()]);
        });
    }
}
