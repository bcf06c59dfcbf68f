/*
 * Handles party requests from a server player on the game thread. A request passes three gates: it
 * needs a non-null action, a per-player cooldown of 4 game ticks, and the party-system game rule.
 * It is then routed to the matching HuntPartyManager method. The cooldown map is shared static
 * state that only clearCooldowns empties. Targeted actions ignore a missing target, and INVITE
 * also reports an offline target in chat.
 */
package com.raldatia.elitetensura.network.handler;

import com.raldatia.elitetensura.network.packet.c2s.PartyActionPacket;
import com.raldatia.elitetensura.party.HuntPartyManager;
import com.raldatia.elitetensura.utils.Refs;
import com.raldatia.elitetensura.world.ETGameRules;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Routes a {@link PartyActionPacket}. */
public final class PartyActionHandler {

    // Per-player last action tick, for the spam cooldown. Cleared via clearCooldowns().

    private PartyActionHandler() {}

    /**
     * Holds, for each player UUID, the overworld game time of their last accepted action. Entries
     * are replaced, not removed, so the map keeps one entry per player who has acted until it is
     * cleared.
     */
    private static final Map<UUID, Long> lastActionTimes = new HashMap<>();
    /**
     * At the standard 20 ticks per second, 4 ticks is 0.2 seconds between accepted actions.
     */
    private static final long actionCooldownTicks = 4L;

    /**
     * Emptying the map lets each player's next action pass the cooldown at once.
     */
    public static void clearCooldowns() {
        lastActionTimes.clear();
    }

    public static void handlePartyAction(PartyActionPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)) return;
            if (pkt.action() == null) return;

            // Cooldown check. Uses the server tick time (overworld game time); requires the tick
            // to have advanced past the cooldown since the last action.
            long now = player.server.overworld().getGameTime();
            Long last = lastActionTimes.get(player.getUUID());
            // For example, with last = 100, an action at now = 102 differs by 2, which is under 4,
            // so it is dropped; one at now = 104 passes. If now is below last, the check is
            // skipped and the action passes. A dropped action does not update the stored time.
            if (last != null && now >= last && (now - last) < actionCooldownTicks) return;
            // The time is recorded before the game-rule check, so a request refused because the
            // party system is off still starts the cooldown.
            lastActionTimes.put(player.getUUID(), now);

            // every action is gated by the server-side party-system kill-switch;
            // the handler re-checks and never trusts the client's UI availability.
            if (!ETGameRules.isPartySystem(player.level())) {
                Refs.sendChatMessage(player, "The party system is disabled on this server.");
                return;
            }

            // Actions without a target send an empty Optional, which becomes null here.
            UUID targetId = pkt.target().orElse(null);
            // A switch statement without a default, so any action not listed here passes through
            // with no effect or reply.
            switch (pkt.action()) {
                case INVITE -> {
                    // An invite without a target ends silently, with no chat message.
                    if (targetId == null) break;
                    ServerPlayer target = player.server.getPlayerList().getPlayer(targetId);
                    if (target == null) { Refs.sendChatMessage(player, "That player is not online."); break; }
                    HuntPartyManager.invite(player, target);
                }
                case ACCEPT -> HuntPartyManager.accept(player, targetId);
                case DECLINE -> HuntPartyManager.decline(player);
                case LEAVE -> HuntPartyManager.leave(player);
                case KICK -> { if (targetId != null) HuntPartyManager.kick(player, targetId); }
                case PROMOTE -> { if (targetId != null) HuntPartyManager.promote(player, targetId); }
                case DISBAND -> HuntPartyManager.disband(player);
                // Any non-zero value turns sharing on, and 0 turns it off; friendly fire below
                // uses the same rule.
                case SET_SHARE_EP -> HuntPartyManager.setShareEp(player, pkt.value() != 0);
                case SET_FRIENDLY_FIRE -> HuntPartyManager.setFriendlyFire(player, pkt.value() != 0);
                case SET_INVITE_POLICY -> {
                    HuntPartyManager.InvitePolicy[] vals = HuntPartyManager.InvitePolicy.values();
                    // value is an ordinal into InvitePolicy.values(). A negative value, or one at
                    // or beyond the number of constants, is ignored without a message.
                    if (pkt.value() >= 0 && pkt.value() < vals.length)
                        HuntPartyManager.setInvitePolicy(player, vals[pkt.value()]);
                }
            }
        });
    }
}
