/*
 * Registers the /etparty command tree. Each handler first passes through partyPlayer, which yields
 * the sender only while the party gamerule is on, and then calls the matching HuntPartyManager
 * action. Kick and promote turn a typed name into a UUID by scanning the sender's party. Several
 * actions reread the sender's party afterwards, through confirm or an inline check, so a success
 * line appears only when the change is visible. Invite, decline, kick and promote-refusals add no
 * text of their own beyond the manager's replies.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.party.HuntPartyManager;
import com.raldatia.elitetensura.world.ETGameRules;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * {@code /etparty} player command: the chat form of the party screen's actions. Every subcommand
 * goes through {@link HuntPartyManager}, which sends its own replies, and is gated by the party
 * gamerule the same way the screen's packets are.
 */
public final class PartyCommand {

    private PartyCommand() {}

    /** Suggests the names of the sender's party mates (kick and promote work on offline members too). */
    private static final SuggestionProvider<CommandSourceStack> memberSuggestions = (ctx, builder) -> {
        ServerPlayer player = ctx.getSource().getPlayer();
        HuntPartyManager.Party party = player == null ? null : HuntPartyManager.findParty(player.getUUID());
        if (party == null) return builder.buildFuture();
        return SharedSuggestionProvider.suggest(party.getMembers().stream()
                .filter(id -> !id.equals(player.getUUID()))
                .map(party::getMemberName), builder);
    };

    /**
     * Bare /etparty and /etparty info both print the party summary. Every handler returns 0 as
     * soon as partyPlayer yields null, which only happens after partyPlayer has already sent its
     * own failure message.
     */
    public static void registerCommand(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("etparty")
                .executes(ctx -> showParty(ctx.getSource()))
                .then(Commands.literal("info")
                        .executes(ctx -> showParty(ctx.getSource())))
                .then(Commands.literal("invite")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> {
                                    ServerPlayer player = partyPlayer(ctx.getSource());
                                    if (player == null) return 0;
                                    // The result is 1 whenever the gamerule passes; whether an
                                    // invite was actually sent is left to the manager's own reply.
                                    HuntPartyManager.invite(player, EntityArgument.getPlayer(ctx, "player"));
                                    return 1;
                                })))
                .then(Commands.literal("accept")
                        .executes(ctx -> {
                            ServerPlayer player = partyPlayer(ctx.getSource());
                            if (player == null) return 0;
                            // No inviter given: whichever invite is pending is accepted.
                            HuntPartyManager.Party before = HuntPartyManager.findParty(player.getUUID());
                            HuntPartyManager.accept(player, null);
                            // Success is judged by reference: the party found now must differ from
                            // the one held before accept. Joining from no party (null before, a
                            // party after) counts. A refused accept leaves the same party and
                            // returns 0 with no extra message.
                            return confirm(ctx.getSource(), player, party -> party != before, "You joined the party.");
                        }))
                .then(Commands.literal("decline")
                        .executes(ctx -> {
                            ServerPlayer player = partyPlayer(ctx.getSource());
                            if (player == null) return 0;
                            HuntPartyManager.decline(player);
                            return 1;
                        }))
                .then(Commands.literal("leave")
                        .executes(ctx -> {
                            ServerPlayer player = partyPlayer(ctx.getSource());
                            if (player == null) return 0;
                            // Leave checks membership itself because its confirmation below is
                            // unconditional. Without this guard, a sender with no party would
                            // still be told they left.
                            if (HuntPartyManager.findParty(player.getUUID()) == null) {
                                ctx.getSource().sendFailure(Component.literal("You are not in a party."));
                                return 0;
                            }
                            HuntPartyManager.leave(player);
                            ctx.getSource().sendSuccess(() -> Component.literal("You left the party."), false);
                            return 1;
                        }))
                .then(Commands.literal("kick")
                        .then(Commands.argument("member", StringArgumentType.word())
                                .suggests(memberSuggestions)
                                .executes(ctx -> {
                                    ServerPlayer player = partyPlayer(ctx.getSource());
                                    if (player == null) return 0;
                                    // Names are matched only against the sender's party, so kick
                                    // and promote can only name someone already in it. An unknown
                                    // name, or having no party, ends here after memberByName has
                                    // sent the failure.
                                    UUID target = memberByName(ctx.getSource(), player,
                                            StringArgumentType.getString(ctx, "member"));
                                    if (target == null) return 0;
                                    // The result is 1 regardless of whether the manager carried
                                    // out the kick.
                                    HuntPartyManager.kick(player, target);
                                    return 1;
                                })))
                .then(Commands.literal("promote")
                        .then(Commands.argument("member", StringArgumentType.word())
                                .suggests(memberSuggestions)
                                .executes(ctx -> {
                                    ServerPlayer player = partyPlayer(ctx.getSource());
                                    if (player == null) return 0;
                                    UUID target = memberByName(ctx.getSource(), player,
                                            StringArgumentType.getString(ctx, "member"));
                                    if (target == null) return 0;
                                    HuntPartyManager.promote(player, target);
                                    // Promotion is confirmed only when the party's leader id now
                                    // equals the target. A refused promotion sends nothing beyond
                                    // the manager's reply and returns 0.
                                    return confirm(ctx.getSource(), player, party -> party.getLeaderId().equals(target),
                                            "Leadership passed on.");
                                })))
                .then(Commands.literal("disband")
                        .executes(ctx -> {
                            ServerPlayer player = partyPlayer(ctx.getSource());
                            if (player == null) return 0;
                            // Membership is sampled before disbanding because afterwards findParty
                            // returns null both when the party was disbanded and when the sender
                            // never had one.
                            boolean inParty = HuntPartyManager.findParty(player.getUUID()) != null;
                            HuntPartyManager.disband(player);
                            // A result of 1 needs both a party before and none after. If the
                            // manager refused, the sender is still in the party and the result is
                            // 0.
                            if (!inParty || HuntPartyManager.findParty(player.getUUID()) != null) return 0;
                            ctx.getSource().sendSuccess(() -> Component.literal("The party was disbanded."), false);
                            return 1;
                        }))
                .then(Commands.literal("shareep")
                        .then(Commands.argument("enabled", BoolArgumentType.bool())
                                .executes(ctx -> {
                                    ServerPlayer player = partyPlayer(ctx.getSource());
                                    if (player == null) return 0;
                                    boolean on = BoolArgumentType.getBool(ctx, "enabled");
                                    HuntPartyManager.setShareEp(player, on);
                                    // The check compares the flag with the requested value, so
                                    // asking for the state the party is already in also reports
                                    // success.
                                    return confirm(ctx.getSource(), player, party -> party.isShareEp() == on,
                                            "EP share " + (on ? "on." : "off."));
                                })))
                .then(Commands.literal("friendlyfire")
                        .then(Commands.argument("enabled", BoolArgumentType.bool())
                                .executes(ctx -> {
                                    ServerPlayer player = partyPlayer(ctx.getSource());
                                    if (player == null) return 0;
                                    boolean on = BoolArgumentType.getBool(ctx, "enabled");
                                    HuntPartyManager.setFriendlyFire(player, on);
                                    return confirm(ctx.getSource(), player, party -> party.isFriendlyFire() == on,
                                            "Friendly fire " + (on ? "on." : "off."));
                                })))
                .then(Commands.literal("invites")
                        .then(Commands.literal("leader")
                                .executes(ctx -> setPolicy(ctx.getSource(), HuntPartyManager.InvitePolicy.LEADER_ONLY)))
                        .then(Commands.literal("any")
                                .executes(ctx -> setPolicy(ctx.getSource(), HuntPartyManager.InvitePolicy.ANY_MEMBER)))));
    }

    /**
     * The sending player, or null (with a failure message) while the party gamerule is off. A
     * non-player source throws the usual "must be a player" error.
     */
    private static ServerPlayer partyPlayer(CommandSourceStack source) throws CommandSyntaxException {
        // getPlayerOrException throws for any non-player source, so the gamerule is only ever read
        // from a player's level.
        ServerPlayer player = source.getPlayerOrException();
        if (!ETGameRules.isPartySystem(player.level())) {
            source.sendFailure(Component.literal("The party system is disabled on this server."));
            return null;
        }
        return player;
    }

    /** Resolves a member of the sender's party by the name the party keeps (case-insensitive). */
    private static UUID memberByName(CommandSourceStack source, ServerPlayer player, String name) {
        HuntPartyManager.Party party = HuntPartyManager.findParty(player.getUUID());
        if (party == null) {
            source.sendFailure(Component.literal("You are not in a party."));
            return null;
        }
        // Scans members in the party's own order and returns the first case-insensitive match on
        // the stored name. The sender is not excluded here, so their own name resolves and the
        // manager decides what to do with it.
        for (UUID id : party.getMembers()) {
            if (party.getMemberName(id).equalsIgnoreCase(name)) return id;
        }
        source.sendFailure(Component.literal(name + " is not in your party."));
        return null;
    }

    /**
     * Applies the same gamerule gate as the inline handlers. The success text is chosen from the
     * requested policy, but it is only sent once the party's mode reads back as that policy.
     */
    private static int setPolicy(CommandSourceStack source, HuntPartyManager.InvitePolicy policy)
            throws CommandSyntaxException {
        ServerPlayer player = partyPlayer(source);
        if (player == null) return 0;
        HuntPartyManager.setInvitePolicy(player, policy);
        return confirm(source, player, party -> party.getMode() == policy, policy == HuntPartyManager.InvitePolicy.LEADER_ONLY
                ? "Only the leader may invite now." : "Any member may invite now.");
    }

    /**
     * The manager answers refusals itself but is silent on success; this confirms an action once
     * the sender's party shows its effect.
     */
    private static int confirm(CommandSourceStack source, ServerPlayer player,
                               Predicate<HuntPartyManager.Party> done, String message) {
        // A null party fails before the predicate runs, so predicates may dereference the party
        // freely. With no party, the result is 0 and no message is sent.
        HuntPartyManager.Party party = HuntPartyManager.findParty(player.getUUID());
        if (party == null || !done.test(party)) return 0;
        source.sendSuccess(() -> Component.literal(message), false);
        return 1;
    }

    /**
     * Without a party, the sender sees either how to invite someone or the pending invite's sender
     * and remaining seconds, and the result is 0. With a party, it lists members and settings and
     * returns the member count.
     */
    private static int showParty(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = partyPlayer(source);
        if (player == null) return 0;
        HuntPartyManager.Party party = HuntPartyManager.findParty(player.getUUID());
        if (party == null) {
            HuntPartyManager.PendingInvite invite = HuntPartyManager.getPendingInvite(player.getUUID());
            source.sendSuccess(() -> Component.literal(invite == null
                    ? "You are not in a party. Invite someone with /etparty invite <player>."
                    : "You are not in a party. " + invite.inviterName() + " invited you ("
                            + invite.ttlSeconds() + "s left): /etparty accept or /etparty decline."), false);
            return 0;
        }
        // Each member gets its stored name, a leader tag when its id matches the leader id, and an
        // offline tag when the server's player list has no online player with that UUID. For
        // example, an online leader A and an offline B print as "A (leader), B [offline]".
        StringBuilder members = new StringBuilder();
        for (UUID id : party.getMembers()) {
            if (members.length() > 0) members.append(", ");
            members.append(party.getMemberName(id));
            if (id.equals(party.getLeaderId())) members.append(" (leader)");
            if (player.server.getPlayerList().getPlayer(id) == null) members.append(" [offline]");
        }
        source.sendSuccess(() -> Component.literal("§6" + party.getName() + "§r — " + members
                + "\n  EP share: " + (party.isShareEp() ? "on" : "off")
                + "  Friendly fire: " + (party.isFriendlyFire() ? "on" : "off")
                + "  Invites: " + (party.getMode() == HuntPartyManager.InvitePolicy.LEADER_ONLY
                        ? "leader only" : "any member")), false);
        return party.getMembers().size();
    }
}
