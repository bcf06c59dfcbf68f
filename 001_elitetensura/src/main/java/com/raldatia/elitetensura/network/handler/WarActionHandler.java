/*
 * Runs one numbered war or alliance action for the sender on the server thread. Codes 0 to 2 need
 * a UUID target: accept, reject or break an alliance. Codes 3 to 5 act on the sender alone. Each
 * outcome is an enum whose name is turned into a chat reply, and nation data is resynced.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.nation.NationSyncHelper;
import com.raldatia.elitetensura.nation.war.WarManager;
import com.raldatia.elitetensura.network.packet.c2s.WarActionPacket;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for {@link WarActionPacket}: runs a war or alliance action for the sender
 * through {@link WarManager} and sends the refreshed nation data back.
 */
public final class WarActionHandler {

    private WarActionHandler() {}


    public static void handle(WarActionPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)) return;
            Enum<?> result = switch (pkt.action()) {
                // The inner switch only ever sees 0, 1 or 2 here, so its default branch is code 2.
                case 0, 1, 2 -> {
                    UUID target = parseUuid(pkt.target());
                    // A target that is not a valid UUID yields null, so no WarManager call,
                    // message or sync happens.
                    if (target == null) yield null;
                    yield switch (pkt.action()) {
                        case 0 -> WarManager.acceptAlliance(player, target);
                        case 1 -> WarManager.rejectAlliance(player, target);
                        default -> WarManager.breakAllianceWithUuid(player, target);
                    };
                }
                case 3 -> WarManager.surrender(player);
                case 4 -> WarManager.joinWar(player, true);
                case 5 -> WarManager.joinWar(player, false);
                // Unknown codes, such as 6 or -1, are dropped silently the same way.
                default -> null;
            };
            if (result == null) return;
            // A result named SUCCESS prints "Done."; any other name is lowercased with underscores
            // turned to spaces, so a name such as NOT_ALLOWED reads "Refused: not allowed.".
            player.sendSystemMessage(Component.literal("SUCCESS".equals(result.name())
                    ? "Done."
                    : "\u00a7cRefused: " + result.name().toLowerCase().replace('_', ' ') + "."));
            NationSyncHelper.sendNationData(player);
        });
    }

    /**
     * Turns a malformed UUID string into null instead of an exception escaping the queued task.
     */
    private static UUID parseUuid(String text) {
        try {
            return UUID.fromString(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
