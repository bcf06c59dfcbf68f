package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.network.packet.c2s.SubmitMotionPacket;
import com.raldatia.elitetensura.walpurgis.AgendaItem;
import com.raldatia.elitetensura.walpurgis.WalpurgisManager;
import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server-side handler for {@link SubmitMotionPacket}.
 * Builds an {@link AgendaItem} from the packet data, resolves the target
 * player name → UUID (if one was given), then calls
 * {@link WalpurgisManager#submitMotion}.
 */
public class SubmitMotionHandler {

    public static void handleRequest(SubmitMotionPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) ctx.player();
            MinecraftServer server = player.getServer();

            // Build the item
            AgendaItem item = new AgendaItem(player.getUUID(), player.getName().getString(),
                    pkt.motionType(), pkt.title(), pkt.description());

            // Resolve target name → UUID when a target name was given
            if (pkt.targetName() != null && !pkt.targetName().isBlank()) {
                // Trimmed so stray spaces don't defeat the name lookup. A null or blank name means
                // the motion has no target.
                String targetName = pkt.targetName().trim();
                UUID targetUuid = null;
                String targetResolvedName = null;

                // Try online players first
                ServerPlayer online = server.getPlayerList().getPlayerByName(targetName);
                if (online != null) {
                    targetUuid = online.getUUID();
                    // Stores the name as the server knows it, not as the player typed it.
                    targetResolvedName = online.getName().getString();
                } else {
                    // Fall back to GameProfile cache
                    Optional<GameProfile> cached = server.getProfileCache().get(targetName);
                    // The profile cache allows targeting players who are offline but have joined
                    // before.
                    if (cached.isPresent()) {
                        targetUuid = cached.get().getId();
                        targetResolvedName = cached.get().getName();
                    }
                }

                // An unresolved target cancels the whole motion. Nothing is submitted, and the
                // sender gets a chat message instead.
                if (targetUuid == null) {
                    player.sendSystemMessage(Component.literal(
                            "[Walpurgis] Player '" + targetName + "' not found. Check the name and try again."));
                    return;
                }

                // Both UUID and resolved name are set together. Either both are present or neither
                // is.
                item.setTargetId(targetUuid);
                item.setTargetName(targetResolvedName);
            }

            // Delegate to the manager
            WalpurgisManager.get(server).submitMotion(player, item);
        });
    }
}
