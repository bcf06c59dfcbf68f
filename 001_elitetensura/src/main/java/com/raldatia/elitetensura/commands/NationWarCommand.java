/*
 * Builds the Brigadier command trees for nation wars, alliances, peace terms and reputation, and
 * turns each invocation into calls on the war, bounty, peace-terms, alliance, wonder and
 * reputation managers. Player branches take the nation from the executing player and map the
 * manager's result enum to a chat line. Admin branches require permission level 2 and accept a
 * nation name or an online player's name through resolveNation. Most admin helpers run in one
 * order: resolve the nation, fetch its primary war from WarStorage, check the phase, then call the
 * manager. One-line replies go through sendMessage, which colours them and returns 1 on success or
 * 0 on failure.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.api.util.FormatUtil;
import com.raldatia.elitetensura.api.util.PlayerNames;
import com.raldatia.elitetensura.configs.ETWarConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.nation.history.NationHistory;
import com.raldatia.elitetensura.nation.history.NationHistoryKind;
import com.raldatia.elitetensura.nation.reputation.ReputationManager;
import com.raldatia.elitetensura.nation.storage.NationAggregate;
import com.raldatia.elitetensura.nation.storage.NationStorage;
import com.raldatia.elitetensura.nation.war.AllianceEntry;
import com.raldatia.elitetensura.nation.war.AllianceProposal;
import com.raldatia.elitetensura.nation.war.WarBountyManager;
import com.raldatia.elitetensura.nation.war.WarEntry;
import com.raldatia.elitetensura.nation.war.WarManager;
import com.raldatia.elitetensura.nation.war.WarPhase;
import com.raldatia.elitetensura.nation.war.WarRecord;
import com.raldatia.elitetensura.nation.war.WarStorage;
import com.raldatia.elitetensura.nation.war.map.WarMapSync;
import com.raldatia.elitetensura.nation.war.nexus.LeyNexusManager;
import com.raldatia.elitetensura.nation.war.nexus.LeyNexusSite;
import com.raldatia.elitetensura.nation.war.terms.PeaceTerms;
import com.raldatia.elitetensura.nation.war.terms.PeaceTermsManager;
import com.raldatia.elitetensura.nation.war.terms.TermsTier;
import com.raldatia.elitetensura.nation.wonder.NationWonderManager;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.SharedConstants;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * Nation command trees for wars and alliances, plus the admin war, alliance and reputation commands.
 *
 * <p>War commands hand the caller straight to {@link WarManager}, which holds the rules
 * (leadership, reputation gate, alliances) and reports back a result that is turned into a message here.</p>
 */
public final class NationWarCommand {

    /**
     * Only static builders and helpers live here, so the private constructor keeps the class from
     * being instantiated.
     */
    private NationWarCommand() {}

    // ── War commands ────────────────────────────────────────────────────────

    public static LiteralArgumentBuilder<CommandSourceStack> warCommand() {
        // Player-side "war" subtree: declare, bounty, join, surrender, terms, release and status.
        // It carries no permission requirement, so each leaf relies on the manager it calls to
        // check leadership and nation membership.
        return Commands.literal("war")
                .then(Commands.literal("declare")
                        .then(Commands.argument("target", EntityArgument.player())
                                .executes(ctx -> {
                                    // getPlayerOrException makes the command fail with a syntax
                                    // exception when run from the console or a command block,
                                    // since a war needs a calling player's nation.
                                    ServerPlayer caller = ctx.getSource().getPlayerOrException();
                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
                                    // declareWar does all rule checks (leader, reputation,
                                    // alliances, existing wars, pacts) and reports the outcome as
                                    // a WarResult instead of throwing.
                                    WarManager.WarResult result = WarManager.declareWar(caller, target);
                                    // Success is handled here rather than in sendWarResult so the
                                    // message can name the target nation; sendWarResult would only
                                    // say "Done.".
                                    if (result == WarManager.WarResult.SUCCESS) {
                                        // The target's nation is looked up again after the
                                        // declaration succeeds; "Unknown" is shown only if that
                                        // lookup comes back empty.
                                        String targetNation = NationManager.findPlayerNation(target)
                                                .map(t -> t.getName().getString())
                                                .orElse("Unknown");
                                        return sendSuccessMessage(ctx.getSource(),
                                                "War declared on " + targetNation + " — hostilities begin soon.");
                                    }
                                    // Every non-success result falls through to the shared
                                    // WarResult message table.
                                    return sendWarResult(ctx.getSource(), result);
                                })))
                .then(Commands.literal("bounty")
                        .then(Commands.argument("target", EntityArgument.player())
                                .then(Commands.argument("dollars", LongArgumentType.longArg(1, 1_000_000_000L))
                                        .executes(ctx -> {
                                            // The bounty path needs both a calling player (the
                                            // payer's nation) and a target player whose nation
                                            // must be an enemy in the caller's war, as the
                                            // TARGET_NOT_NATION message in sendBountyResult reads.
                                            ServerPlayer caller = ctx.getSource().getPlayerOrException();
                                            ServerPlayer target = EntityArgument.getPlayer(ctx, "target");
                                            // The argument is whole dollars (1 to 1,000,000,000)
                                            // and is widened to double for toCents; every value in
                                            // that range is exact as a double, so 250 dollars
                                            // becomes the cent amount toCents gives for 250.0.
                                            long cents = NationEconomyManager.toCents(
                                                    (double) LongArgumentType.getLong(ctx, "dollars"));
                                            // The bounty result reuses WarResult but is rendered
                                            // by sendBountyResult, whose wording differs from
                                            // sendWarResult for the same constants.
                                            WarManager.WarResult result = WarBountyManager.placeBounty(caller, target, cents);
                                            return sendBountyResult(ctx.getSource(), result);
                                        }))))
                .then(Commands.literal("join")
                        .then(Commands.literal("attacker")
                                .executes(ctx -> sendWarResult(ctx.getSource(),
                                        WarManager.joinWar(ctx.getSource().getPlayerOrException(), true))))
                        .then(Commands.literal("defender")
                                .executes(ctx -> sendWarResult(ctx.getSource(),
                                        WarManager.joinWar(ctx.getSource().getPlayerOrException(), false)))))
                .then(Commands.literal("surrender")
                        .executes(ctx -> sendWarResult(ctx.getSource(),
                                WarManager.surrender(ctx.getSource().getPlayerOrException()))))
                // ── Peace terms ─────────────────────────────────────────────
                // No tier → show the current terms; with a tier → dictate them (the margin of
                // victory must allow that tier). "release" is handled by its own literal below.
                .then(Commands.literal("terms")
                        .executes(ctx -> showMyPeaceTerms(ctx.getSource()))
                        .then(Commands.argument("tier", StringArgumentType.word())
                                .suggests((ctx, b) -> {
                                    // These are suggestions only. Any single word is accepted and
                                    // handed to TermsTier.fromString.
                                    b.suggest("pact"); b.suggest("tribute"); b.suggest("vassal");
                                    // Suggestions only steer tab completion; the literal words
                                    // here must be kept in step with what TermsTier.fromString
                                    // accepts by hand.
                                    return b.buildFuture();
                                })
                                .executes(ctx -> sendTermsResult(ctx.getSource(),
                                        PeaceTermsManager.selectTerms(ctx.getSource().getPlayerOrException(), null,
                                                TermsTier.fromString(StringArgumentType.getString(ctx, "tier")))))))
                // Release a vassal nation.
                .then(Commands.literal("release")
                        .then(nationArgument()
                                .executes(ctx -> {
                                    // resolveNation tries a founded nation name first and only
                                    // then an online player's name, so a nation sharing a name
                                    // with a player wins.
                                    Optional<Team> vassal = resolveNation(ctx.getSource(),
                                            StringArgumentType.getString(ctx, "nation"));
                                    // Checked here because releaseVassal takes a nation id and
                                    // cannot be given an empty lookup.
                                    if (vassal.isEmpty()) {
                                        return sendFailureMessage(ctx.getSource(),
                                                "No founded nation or online player matched that.");
                                    }
                                    // The caller must be the liege of the named nation; otherwise
                                    // the manager returns NOT_LIEGE, which sendTermsResult turns
                                    // into a red message.
                                    return sendTermsResult(ctx.getSource(),
                                            PeaceTermsManager.releaseVassal(ctx.getSource().getPlayerOrException(),
                                                    vassal.get().getId()));
                                })))
                .then(Commands.literal("status")
                        .executes(ctx -> showWarStatus(ctx.getSource())));
    }

    /**
     * Player-side "alliance" subtree. propose and break pass the target player through, while
     * accept converts the target to a nation id first through nationIdOf.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> allianceCommand() {
        return Commands.literal("alliance")
                .then(Commands.literal("propose")
                        .then(Commands.argument("target", EntityArgument.player())
                                .executes(ctx -> sendAllianceResult(ctx.getSource(),
                                        WarManager.proposeAlliance(ctx.getSource().getPlayerOrException(),
                                                EntityArgument.getPlayer(ctx, "target"))))))
                .then(Commands.literal("accept")
                        .then(Commands.argument("target", EntityArgument.player())
                                .executes(ctx -> sendAllianceResult(ctx.getSource(),
                                        WarManager.acceptAlliance(ctx.getSource().getPlayerOrException(),
                                                nationIdOf(EntityArgument.getPlayer(ctx, "target")))))))
                .then(Commands.literal("break")
                        .then(Commands.argument("target", EntityArgument.player())
                                .executes(ctx -> sendAllianceResult(ctx.getSource(),
                                        WarManager.breakAlliance(ctx.getSource().getPlayerOrException(),
                                                EntityArgument.getPlayer(ctx, "target"))))))
                .then(Commands.literal("list")
                        .executes(ctx -> listAlliances(ctx.getSource())));
    }

    /** Admin war operations (permission level 2). */
    public static LiteralArgumentBuilder<CommandSourceStack> adminWarCommand() {
        // Admin "war" subtree; the requires check hides every branch below from sources under
        // permission level 2, so the helpers it calls do no permission checks of their own.
        return Commands.literal("war").requires(s -> s.hasPermission(2))
                .then(Commands.literal("list")
                        .executes(ctx -> listActiveWars(ctx.getSource())))
                .then(Commands.literal("mapsync")
                        .executes(ctx -> {
                            // Counts how many online players were sent the war map; the count is
                            // only used in the reply.
                            int sent = 0;
                            // Each online player gets a full resync, so the work grows with the
                            // player count.
                            for (ServerPlayer p : ctx.getSource().getServer().getPlayerList().getPlayers()) {
                                WarMapSync.syncPlayer(p);
                                sent++;
                            }
                            return sendSuccessMessage(ctx.getSource(),
                                    "War map re-sent to " + sent + " player(s).");
                        }))
                .then(Commands.literal("nexus")
                        .then(Commands.literal("list")
                                .executes(ctx -> listNexusSites(ctx.getSource())))
                        .then(Commands.literal("respawn")
                                .then(Commands.argument("member", EntityArgument.player())
                                        .executes(ctx -> respawnNexus(ctx.getSource(),
                                                EntityArgument.getPlayer(ctx, "member")))))
                        .then(Commands.literal("clear")
                                .then(Commands.argument("member", EntityArgument.player())
                                        .executes(ctx -> clearNexus(ctx.getSource(),
                                                EntityArgument.getPlayer(ctx, "member"))))))
                .then(Commands.literal("info")
                        .then(nationArgument()
                                .executes(ctx -> showWarInfo(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "nation")))))
                .then(Commands.literal("history")
                        .executes(ctx -> showWarHistory(ctx.getSource(), null))
                        .then(nationArgument()
                                .executes(ctx -> showWarHistory(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "nation")))))
                .then(Commands.literal("peace")
                        .then(nationArgument()
                                .executes(ctx -> drawWar(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "nation")))))
                .then(Commands.literal("cancel")
                        .then(Commands.argument("member", EntityArgument.player())
                                .executes(ctx -> {
                                    // Cancel targets the war of the named member's nation, so an
                                    // admin can pick either side of a war by naming any player in
                                    // it.
                                    Optional<Team> team = NationManager.findPlayerNation(
                                            EntityArgument.getPlayer(ctx, "member"));
                                    // Without a nation there is no war to look up, so this fails
                                    // before touching WarStorage.
                                    if (team.isEmpty()) {
                                        return sendFailureMessage(ctx.getSource(), "Player is not in a nation.");
                                    }
                                    // getPrimaryWarOf returns one war per nation; when a nation is
                                    // involved in more than one, only the one this method picks is
                                    // cancelled.
                                    WarEntry entry = WarStorage.get(ctx.getSource().getServer())
                                            .getPrimaryWarOf(team.get().getId());
                                    if (entry == null) {
                                        return sendFailureMessage(ctx.getSource(), "That nation is not at war.");
                                    }
                                    // A COOLDOWN entry is a war already resolved and kept only as
                                    // post-war protection, so cancelling it is refused here;
                                    // clearCooldown is the path that removes such an entry.
                                    if (entry.phase == WarPhase.COOLDOWN) {
                                        return sendFailureMessage(ctx.getSource(),
                                                "That war is already resolved (in cooldown).");
                                    }
                                    // Cancel, force-win and draw are separate WarManager calls, so
                                    // each can settle the war in its own way.
                                    WarManager.cancelWar(ctx.getSource().getServer(), entry);
                                return sendSuccessMessage(ctx.getSource(), "War cancelled.");
                                            })))
                .then(Commands.literal("forcewin")
                        .then(Commands.argument("winnerMember", EntityArgument.player())
                                .executes(ctx -> {
                                    // For forcewin the named member's nation is both the lookup
                                    // key for the war and the declared winner passed to
                                    // forceEndWar.
                                    Optional<Team> team = NationManager.findPlayerNation(
                                            EntityArgument.getPlayer(ctx, "winnerMember"));
                                    if (team.isEmpty()) {
                                        return sendFailureMessage(ctx.getSource(), "Player is not in a nation.");
                                    }
                                    // Same lookup as cancel: the winner's primary war, so the
                                    // winner can be on either the attacker or the defender side.
                                    WarEntry entry = WarStorage.get(ctx.getSource().getServer())
                                            .getPrimaryWarOf(team.get().getId());
                                    if (entry == null) {
                                        return sendFailureMessage(ctx.getSource(), "That nation is not at war.");
                                    }
                                    // Resolved wars cannot be resolved again; without this check
                                    // forceEndWar would be called on an entry already in cooldown.
                                    if (entry.phase == WarPhase.COOLDOWN) {
                                        return sendFailureMessage(ctx.getSource(),
                                                "That war is already resolved (in cooldown).");
                                    }
                                    // The winner id comes from the member's team, so naming a
                                    // player from the losing side makes that side the winner.
                                    WarManager.forceEndWar(ctx.getSource().getServer(), entry, team.get().getId());
                                return sendSuccessMessage(ctx.getSource(), "War force-resolved.");
                                            })))
                .then(Commands.literal("cooldown")
                        .then(Commands.literal("clear")
                                .then(nationArgument()
                                        .executes(ctx -> clearCooldown(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "nation")))))
                        .then(Commands.literal("set")
                                .then(nationArgument()
                                        .then(Commands.argument("hours", IntegerArgumentType.integer(0))
                                                .executes(ctx -> setCooldown(ctx.getSource(),
                                                        StringArgumentType.getString(ctx, "nation"),
                                                        IntegerArgumentType.getInteger(ctx, "hours")))))))
                .then(Commands.literal("grace")
                        .then(Commands.literal("clear")
                                .then(nationArgument()
                                        .executes(ctx -> clearGrace(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "nation")))))
                        .then(Commands.literal("set")
                                .then(nationArgument()
                                        .then(Commands.argument("hours", IntegerArgumentType.integer(0))
                                                .executes(ctx -> setGrace(ctx.getSource(),
                                                        StringArgumentType.getString(ctx, "nation"),
                                                        IntegerArgumentType.getInteger(ctx, "hours")))))))
                // ── Peace terms admin ───────────────────────────────────────
                .then(Commands.literal("terms")
                        .then(Commands.literal("list")
                                .executes(ctx -> listActivePeaceTerms(ctx.getSource())))
                        .then(Commands.literal("clear")
                                .then(nationArgument()
                                        .executes(ctx -> clearPeaceTerms(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "nation")))))
                        // Impose terms by fiat; the optional days argument sets the length (0 when omitted).
                        .then(Commands.literal("set")
                                .then(namedNationArgument("victor")
                                        .then(namedNationArgument("vanquished")
                                                .then(Commands.argument("tier", StringArgumentType.word())
                                                        .executes(ctx -> imposePeaceTerms(ctx.getSource(),
                                                                StringArgumentType.getString(ctx, "victor"),
                                                                StringArgumentType.getString(ctx, "vanquished"),
                                                                StringArgumentType.getString(ctx, "tier"), 0))
                                                        .then(Commands.argument("days", IntegerArgumentType.integer(1))
                                                                .executes(ctx -> imposePeaceTerms(ctx.getSource(),
                                                                        StringArgumentType.getString(ctx, "victor"),
                                                                        StringArgumentType.getString(ctx, "vanquished"),
                                                                        StringArgumentType.getString(ctx, "tier"),
                                                                        IntegerArgumentType.getInteger(ctx, "days")))))))))
                .then(Commands.literal("start")
                        .then(nationArgument()
                                .executes(ctx -> skipWarmup(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "nation")))))
                .then(Commands.literal("extend")
                        .then(nationArgument()
                                .then(Commands.argument("hours", IntegerArgumentType.integer(1))
                                        .executes(ctx -> extendWar(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "nation"),
                                                IntegerArgumentType.getInteger(ctx, "hours"))))))
                .then(Commands.literal("endnow")
                        .then(nationArgument()
                                .executes(ctx -> endWarNow(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "nation")))))
                .then(Commands.literal("score")
                        .then(Commands.literal("set")
                                .then(nationArgument()
                                        .then(Commands.argument("points", IntegerArgumentType.integer(0))
                                                .executes(ctx -> setScore(ctx.getSource(),
                                                        StringArgumentType.getString(ctx, "nation"),
                                                        IntegerArgumentType.getInteger(ctx, "points"))))))
                        .then(Commands.literal("add")
                                .then(nationArgument()
                                        .then(Commands.argument("points", IntegerArgumentType.integer())
                                                .executes(ctx -> addScore(ctx.getSource(),
                                                        StringArgumentType.getString(ctx, "nation"),
                                                        IntegerArgumentType.getInteger(ctx, "points")))))))
                .then(Commands.literal("bounty")
                        .then(Commands.literal("rotate")
                                .then(nationArgument()
                                        .executes(ctx -> rotateBounty(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "nation")))))
                        .then(Commands.literal("clear")
                                .then(nationArgument()
                                        .executes(ctx -> clearBounties(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "nation"))))));
    }

    /** Admin alliance management (permission level 2). */
    public static LiteralArgumentBuilder<CommandSourceStack> adminAllianceCommand() {
        // Admin alliance subtree; form and break take two nation-or-player names, with nationB
        // using the same suggestion provider as every other nation argument.
        return Commands.literal("alliance").requires(s -> s.hasPermission(2))
                .then(Commands.literal("list")
                        .then(nationArgument()
                                .executes(ctx -> listAllianceStatus(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "nation")))))
                .then(Commands.literal("form")
                        .then(namedNationArgument("nationA")
                                .then(secondNationArgument()
                                        .executes(ctx -> formAlliance(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "nationA"),
                                                StringArgumentType.getString(ctx, "nationB"))))))
                .then(Commands.literal("break")
                        .then(namedNationArgument("nationA")
                                .then(secondNationArgument()
                                        .executes(ctx -> breakAlliance(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "nationA"),
                                                StringArgumentType.getString(ctx, "nationB"))))));
    }

    /** Admin reputation management (permission level 2). */
    public static LiteralArgumentBuilder<CommandSourceStack> reputationCommand() {
        // Admin reputation commands act on the nation of the admin running them, not on a named
        // nation, so the admin must be in the nation being changed.
        return Commands.literal("rep").requires(s -> s.hasPermission(2))
                .then(Commands.literal("set")
                        .then(Commands.argument("amount", IntegerArgumentType.integer(-1000, 1000))
                                .executes(ctx -> setReputation(ctx.getSource(),
                                        IntegerArgumentType.getInteger(ctx, "amount")))))
                .then(Commands.literal("add")
                        .then(Commands.argument("delta", IntegerArgumentType.integer(-2000, 2000))
                                .executes(ctx -> adjustReputation(ctx.getSource(),
                                        IntegerArgumentType.getInteger(ctx, "delta")))));
    }

    /**
     * Sets the caller's nation reputation to an absolute value; the argument range limits it to
     * -1000..1000 before this method runs.
     */
    private static int setReputation(CommandSourceStack src, int amount) throws CommandSyntaxException {
        // getPlayerOrException throws when run from the console, since the target nation is the
        // caller's own.
        Optional<Team> team = NationManager.findPlayerNation(src.getPlayerOrException());
        if (team.isEmpty()) {
            return sendFailureMessage(src, "You are not part of a nation.");
        }
        ReputationManager.setReputation(src.getServer(), team.get().getId(), amount);
        return sendSuccessMessage(src, "Reputation set to " + amount + ".");
    }

    /**
     * Adds a signed delta in -2000..2000 to the caller's nation reputation, with the reason
     * "admin" passed to the manager; the argument range lets one call cross the whole -1000..1000
     * set range.
     */
    private static int adjustReputation(CommandSourceStack src, int delta) throws CommandSyntaxException {
        Optional<Team> team = NationManager.findPlayerNation(src.getPlayerOrException());
        if (team.isEmpty()) {
            return sendFailureMessage(src, "You are not part of a nation.");
        }
        // Unlike setReputation this goes through addReputation with a reason string, so the
        // adjustment can be recorded with that reason.
        ReputationManager.addReputation(src.getServer(), team.get().getId(), delta, "admin");
        return sendSuccessMessage(src, "Reputation adjusted by " + delta + ".");
    }

    // ── Message helpers ─────────────────────────────────────────────────────

    /** Sends the message for a war command result. */
    private static int sendWarResult(CommandSourceStack src, WarManager.WarResult r) {
        // The switch expression has no default, so it must name every WarResult constant; a new
        // constant added to WarResult stops this from compiling until a message is added here.
        String msg = switch (r) {
            case SUCCESS          -> "Done.";
            case NOT_LEADER       -> "Only your nation's sovereign may do that.";
            case NOT_IN_NATION    -> "You are not part of a nation.";
            case TARGET_NOT_NATION -> "That player is not part of a nation.";
            case SAME_NATION      -> "You cannot war your own nation.";
            // ALREADY_AT_WAR and TARGET_AT_WAR also cover post-war protection, which is why the
            // messages mention both.
            case ALREADY_AT_WAR   -> "Your nation is already at war or under post-war protection.";
            case TARGET_AT_WAR    -> "That nation is already at war or under post-war protection.";
            case NO_PENDING       -> "Your nation is not at war.";
            case NOT_ALLIED       -> "You must be allied with that side to join.";
            case INSUFFICIENT_TRIBUTE -> "Bounty is below the minimum.";
            case ALLIED_WITH_TARGET    -> "You are allied with that nation — break the alliance before declaring war.";
            case TOO_INFAMOUS        -> "Your nation is too infamous to declare war — restore your reputation first.";
            case INSUFFICIENT_TREASURY -> "Treasury cannot cover that (or the economy is inactive).";
            case NOT_PRINCIPAL        -> "Only the two nations that declared this war may surrender it — allies cannot.";
            case PEACE_TERMS          -> "A peace pact binds your nations — war cannot be declared until it expires.";
            case VASSAL               -> "A vassal may not declare war.";
        };
        // Only SUCCESS is green and broadcast; every other result is sent red and yields a 0
        // command result.
        return sendMessage(src, r == WarManager.WarResult.SUCCESS, msg);
    }

    /** Sends the message for a peace-terms command result. */
    private static int sendTermsResult(CommandSourceStack src, PeaceTermsManager.TermsResult r) {
        // Exhaustive over TermsResult with no default; adding a constant there needs a matching
        // message here.
        String msg = switch (r) {
            case SUCCESS          -> "Done.";
            case NOT_LEADER       -> "Only your nation's sovereign may do that.";
            case NOT_IN_NATION    -> "You are not part of a nation.";
            case NO_PENDING       -> "Your nation has no peace terms awaiting your choice.";
            // INVALID_TIER is what the player sees when their word did not name a usable tier.
            case INVALID_TIER     -> "Choose pact, tribute or vassal.";
            case TIER_TOO_HIGH    -> "The margin of victory does not allow terms that harsh.";
            case NOT_LIEGE        -> "That nation is not your vassal.";
            case DISABLED         -> "Peace terms are disabled on this server.";
        };
        // Same pattern as sendWarResult: success gives 1 and a green line, anything else 0 and a
        // red line.
        return sendMessage(src, r == PeaceTermsManager.TermsResult.SUCCESS, msg);
    }

    /** Shows the peace terms binding the caller's nation. */
    private static int showMyPeaceTerms(CommandSourceStack src) throws CommandSyntaxException {
        // The variable is named leader but holds the caller's nation whether or not the caller
        // leads it; viewing terms has no leadership check.
        Optional<Team> leader = NationManager.findPlayerNation(src.getPlayerOrException());
        if (leader.isEmpty()) return sendFailureMessage(src, "You are not part of a nation.");
        // Returns every entry where the nation takes part, whether as victor or vanquished;
        // describeTerms gets the nation id so each line can be worded from this nation's side.
        List<PeaceTerms> all = WarStorage.get(src.getServer()).getPeaceTermsOf(leader.get().getId());
        if (all.isEmpty()) return sendSuccessMessage(src, "No peace terms bind your nation.");
        // Peace-terms deadlines are compared against wall-clock milliseconds, unlike the war
        // phases, which use overworld game ticks.
        long now = System.currentTimeMillis();
        for (PeaceTerms t : all) {
            String line = PeaceTermsManager.describeTerms(t, leader.get().getId(), now);
            // Each entry is sent as its own purple line and none is broadcast; the method returns
            // 1 even for several entries.
            src.sendSuccess(() -> Component.literal(line)
                    .withStyle(ChatFormatting.LIGHT_PURPLE), false);
        }
        return 1;
    }

    /** Lists every active peace-terms entry. */
    private static int listActivePeaceTerms(CommandSourceStack src) {
        // Lists all stored peace terms server-wide; no filtering by expiry happens here.
        List<PeaceTerms> all = WarStorage.get(src.getServer()).getPeaceTerms();
        if (all.isEmpty()) return sendSuccessMessage(src, "No peace terms active.");
        // Wall-clock now, matching the millisecond pickDeadline and endTime fields fed to
        // FormatUtil.dhm.
        long now = System.currentTimeMillis();
        for (PeaceTerms t : all) {
            // isNone means the victor has not yet chosen a tier: the line then shows the highest
            // tier allowed and the time left to choose; otherwise it shows the chosen tier, time
            // left, days paid out of total and the money paid so far.
            String line = "[" + t.victorName + "] over [" + t.vanquishedName + "] — "
                    + (t.isNone()
                            ? "pending (up to " + t.maxTier.displayName + ", " + FormatUtil.dhm(t.pickDeadline - now) + ")"
                            : t.tier.displayName + ", " + FormatUtil.dhm(t.endTime - now) + " left, paid "
                                    + t.daysPaid + "/" + t.days + " days, total "
                                    + NationEconomyManager.formatMoney(t.totalPaid));
            src.sendSuccess(() -> Component.literal(line), false);
        }
        return 1;
    }

    /** Clears every peace-terms entry involving the nation. */
    private static int clearPeaceTerms(CommandSourceStack src, String nationArg) {
        // Accepts a nation name or an online player's name; the lookup result decides which
        // nation's terms are wiped.
        Optional<Team> nation = resolveNation(src, nationArg);
        if (nation.isEmpty()) {
            return sendFailureMessage(src, "No founded nation or online player matched \"" + nationArg + "\".");
        }
        WarStorage w = WarStorage.get(src.getServer());
        // The count is read before removal because afterwards getPeaceTermsOf for the nation
        // returns an empty list, which would always report zero.
        int had = w.getPeaceTermsOf(nation.get().getId()).size();
        w.removePeaceTermsInvolving(nation.get().getId());
        // "entr" plus "y" or "ies" gives the singular or plural: 1 gives "entry", 0 or 3 give
        // "entries".
        return sendSuccessMessage(src, "Cleared " + had + " peace-terms entr"
                + (had == 1 ? "y" : "ies") + " involving [" + nation.get().getName().getString() + "].");
    }

    /** Imposes peace terms by fiat. */
    private static int imposePeaceTerms(CommandSourceStack src, String victorArg,
                                        String vanquishedArg, String tierArg, int days) {
        // Both names are resolved before either is checked, so a typo in either argument gives the
        // same combined message.
        Optional<Team> victor = resolveNation(src, victorArg);
        Optional<Team> vanquished = resolveNation(src, vanquishedArg);
        if (victor.isEmpty() || vanquished.isEmpty()) {
            return sendFailureMessage(src, "Both arguments must be founded nations or online players.");
        }
        // A nation cannot impose terms on itself; comparing team ids also catches two different
        // player names in the same nation.
        if (victor.get().getId().equals(vanquished.get().getId())) {
            return sendFailureMessage(src, "Victor and vanquished must differ.");
        }
        // fromString yields NONE for any word it does not recognise, and NONE is refused because
        // it would mean terms with no tier.
        TermsTier tier = TermsTier.fromString(tierArg);
        if (tier == TermsTier.NONE) {
            return sendFailureMessage(src, "Tier must be pact, tribute or vassal.");
        }
        // The manager builds and stores the terms; days is 0 when the argument was omitted.
        PeaceTerms imposed = PeaceTermsManager.imposeTerms(src.getServer(), victor.get().getId(),
                vanquished.get().getId(), tier, days);
        // The reply reads tier, names and days from the returned PeaceTerms rather than from the
        // arguments, so for the omitted case it shows the length the manager actually stored.
        return sendSuccessMessage(src, imposed.tier.displayName + " imposed by [" + imposed.victorName
                + "] on [" + imposed.vanquishedName + "] for " + imposed.days + " day(s).");
    }

    /** Sends the message for a bounty placement result. */
    private static int sendBountyResult(CommandSourceStack src, WarManager.WarResult r) {
        // Unlike sendWarResult this switch has a default, so WarResult constants that placeBounty
        // is not listed as returning still produce a message (the generic "Done.").
        return sendMessage(src, r == WarManager.WarResult.SUCCESS, switch (r) {
            case SUCCESS               -> "Bounty placed.";
            case NOT_LEADER            -> "Only your nation's sovereign may do that.";
            case NOT_IN_NATION         -> "You are not part of a nation.";
            // TARGET_NOT_NATION is worded for bounties here: the target must be an enemy in the
            // caller's war, not merely a nation member.
            case TARGET_NOT_NATION     -> "Target is not an enemy in your war.";
            case NO_PENDING            -> "Your nation is not at war.";
            case INSUFFICIENT_TRIBUTE  -> "Bounty is below the minimum.";
            case INSUFFICIENT_TREASURY -> "Treasury cannot cover that (or the economy is inactive).";
            default                    -> "Done.";
        });
    }

    /** The player's nation id; a player outside a nation gives their own id, which matches no proposal. */
    private static UUID nationIdOf(ServerPlayer player) {
        // Falls back to the player's own UUID instead of failing, so acceptAlliance is still
        // called and answers NO_PROPOSAL when the target has no nation.
        return NationManager.findPlayerNation(player).map(Team::getId).orElse(player.getUUID());
    }

    /** Sends the message for an alliance command result. */
    private static int sendAllianceResult(CommandSourceStack src, WarManager.AllianceResult r) {
        // Exhaustive over AllianceResult; a new constant there requires a new message here before
        // the code compiles.
        String msg = switch (r) {
            case SUCCESS          -> "Done.";
            case NOT_LEADER       -> "Only your nation's sovereign may do that.";
            case NOT_IN_NATION    -> "You are not part of a nation.";
            case TARGET_NOT_NATION -> "That player is not part of a nation.";
            case SAME_NATION      -> "That is your own nation.";
            case ALREADY_ALLIED   -> "Already allied with that nation.";
            case NOT_ALLIED       -> "You are not allied with that nation.";
            case ON_BREAK_COOLDOWN -> "Too soon to re-ally — alliance break is on cooldown.";
            case NO_PROPOSAL      -> "No matching alliance proposal found.";
            // SLOT_LIMIT means the alliance count allowed by the nation's reputation tier is
            // already used up.
            case SLOT_LIMIT       -> "Your nation has reached its alliance limit for its reputation tier.";
        };
        return sendMessage(src, r == WarManager.AllianceResult.SUCCESS, msg);
    }

    // ── Info commands ───────────────────────────────────────────────────────

    private static int showWarStatus(CommandSourceStack src) throws CommandSyntaxException {
        // Any member can view the status of their nation's war; no leadership check is made.
        Optional<Team> leader = NationManager.findPlayerNation(src.getPlayerOrException());
        if (leader.isEmpty()) return sendFailureMessage(src, "You are not part of a nation.");

        // Only the primary war is shown; a null entry means the nation has no war on record at
        // all, including none in cooldown.
        WarEntry entry = WarStorage.get(src.getServer()).getPrimaryWarOf(leader.get().getId());
        if (entry == null) return sendSuccessMessage(src, "Your nation is at peace.");

        // getTeamNameOr falls back to "?" when a side's team no longer resolves, so the header
        // still prints.
        String atk = NationAccess.getTeamNameOr(entry.attackerId, "?");
        String def = NationAccess.getTeamNameOr(entry.defenderId, "?");
        // Phase timing is measured in overworld game ticks, the same clock phaseStartTick was
        // stored against.
        long now = src.getServer().overworld().getGameTime();

        src.sendSuccess(() -> Component.literal("=== War: [" + atk + "] vs [" + def + "] ===")
                .withStyle(ChatFormatting.GOLD), false);
        // The phase name comes from the enum's toString; the bracket shows hours and minutes left
        // as worked out by formatPhaseRemaining.
        src.sendSuccess(() -> Component.literal("  Phase: " + entry.phase + "  (" + formatPhaseRemaining(entry, now) + ")"), false);
        src.sendSuccess(() -> Component.literal("  Score: " + atk + " " + entry.attackerScore + " — " + entry.defenderScore + " " + def), false);
        // The objective is shown only while the war is active.
        if (entry.phase == WarPhase.ACTIVE && entry.bountyType != null) {
            // describe turns the current bounty type into readable objective text.
            src.sendSuccess(() -> Component.literal("  Objective: " + WarBountyManager.describe(entry.bountyType)), false);
        }
        if (!entry.playerBounties.isEmpty()) {
            src.sendSuccess(() -> Component.literal("  Player bounties:"), false);
            // Player bounties are stored in cents, and amount() / 100 drops the cents by integer
            // division: 12,345 cents shows as "$123".
            entry.playerBounties.forEach((uuid, b) -> {
                // PlayerNames.name falls back to "Unknown" for a UUID it cannot turn into a name,
                // such as a player it has no record of.
                String name = PlayerNames.name(src.getServer(), uuid, "Unknown");
                src.sendSuccess(() -> Component.literal("    " + name + " — $" + (b.amount() / 100L)), false);
            });
        }

        if (!entry.playerScores.isEmpty()) {
            src.sendSuccess(() -> Component.literal("  Top contributors:"), false);
            // Sorts contributors by points highest first and keeps three: scores {A=5, B=12, C=7,
            // D=1} print B 12, C 7, A 5; the order among equal scores is not fixed by this
            // comparator.
            entry.playerScores.entrySet().stream()
                    .sorted(Map.Entry.<UUID,Integer>comparingByValue().reversed())
                    .limit(3)
                    .forEach(e -> {
                        String name = PlayerNames.name(src.getServer(), e.getKey(), "Unknown");
                        int pts = e.getValue();
                        src.sendSuccess(() -> Component.literal("    " + name + " — " + pts + " pts"), false);
                    });
        }
        return 1;
    }

    /** Human-readable time remaining in the entry's current war phase. */
    private static String formatPhaseRemaining(WarEntry entry, long now) {
        // RESOLUTION has no fixed length in the config, so it gets a fixed label instead of a
        // countdown.
        if (entry.phase == WarPhase.RESOLUTION) return "resolving…";
        // The phase length comes from the live war config, so a config change alters the remaining
        // time shown for wars already running.
        long duration = switch (entry.phase) {
            case WARMUP   -> ETWarConfig.settings().warmupTicks;
            case ACTIVE   -> ETWarConfig.settings().warDurationTicks;
            case COOLDOWN -> ETWarConfig.settings().warCooldownTicks;
            // The default arm covers any other phase with a zero length, which makes its remaining
            // time read as 0h 0m.
            default       -> 0L;
        };
        // Remaining ticks equal the phase start plus the phase length minus the current tick.
        long remaining = entry.phaseStartTick + duration - now;
        // A phase past its end but not yet advanced would go negative; it is clamped so the output
        // reads 0h 0m instead of negative numbers.
        if (remaining < 0) remaining = 0;
        // 72,000 ticks make one hour at 20 ticks per second; remaining 90,000 ticks gives 1 hour
        // and a remainder of 18,000, which divided by the ticks in a minute (1,200) gives 15, so
        // "1h 15m".
        String hours = String.valueOf(remaining / 72_000L);
        String mins = String.valueOf((remaining % 72_000L) / SharedConstants.TICKS_PER_MINUTE);
        return hours + "h " + mins + "m";
    }

    private static int listAlliances(CommandSourceStack src) throws CommandSyntaxException {
        // Lists the caller's own nation's allies; any member may run it.
        Optional<Team> leader = NationManager.findPlayerNation(src.getPlayerOrException());
        if (leader.isEmpty()) return sendFailureMessage(src, "You are not part of a nation.");

        // getAllies returns nation ids; names and EP are looked up per ally below.
        List<UUID> allies = WarStorage.get(src.getServer()).getAllies(leader.get().getId());
        if (allies.isEmpty()) return sendSuccessMessage(src, "Your nation has no alliances.");

        src.sendSuccess(() -> Component.literal("=== Alliances ===").withStyle(ChatFormatting.GOLD), false);
        for (UUID ally : allies) {
            String name = NationAccess.nameOf(ally);
            // The aggregate can be missing for an ally, and then EP is shown as 0 instead of
            // failing.
            NationAggregate agg = NationStorage.get(src.getServer()).getAggregate(ally);
            // totalMemberEP is cast to long, so any fractional part is dropped before display.
            long ep = agg != null ? (long) agg.totalMemberEP : 0;
            src.sendSuccess(() -> Component.literal("  " + name + "  (EP: " + ep + ")"), false);
        }
        return 1;
    }

    private static int listActiveWars(CommandSourceStack src) {
        // Every stored war is listed whatever its phase, including wars kept only for their
        // cooldown.
        WarStorage ws = WarStorage.get(src.getServer());
        // The header count is the map size, so it includes WARMUP, ACTIVE, RESOLUTION and COOLDOWN
        // entries alike.
        int total = ws.getWars().size();
        src.sendSuccess(() -> Component.literal("Active wars: " + total)
                .withStyle(ChatFormatting.GOLD), false);

        for (WarEntry e : ws.getWars().values()) {
            String atk = NationAccess.getTeamNameOr(e.attackerId, "?");
            String def = NationAccess.getTeamNameOr(e.defenderId, "?");
            // Each line shows attacker vs defender, the phase and the score as attacker-defender.
            src.sendSuccess(() -> Component.literal("  [" + atk + "] vs [" + def + "] — " + e.phase
                    + " (" + e.attackerScore + "-" + e.defenderScore + ")"), false);
        }
        return 1;
    }

    // ── Admin helpers ───────────────────────────────────────────────────────

    // Suggest every founded nation name plus online player names. Nation names that contain a
    // space are quoted so the single {@code nation} string argument still parses them as one token.
    private static final SuggestionProvider<CommandSourceStack> nationSuggestions = (ctx, b) -> {
        // Only founded nations are offered; teams that have not founded a nation are skipped.
        for (Team t : NationAccess.getAllTeams()) {
            if (!NationManager.isNationFounded(t)) continue;
            String name = t.getName().getString();
            // Quoting matters because the nation argument is a StringArgumentType.string(), which
            // stops an unquoted token at the first space.
            b.suggest(name.contains(" ") ? "\"" + name + "\"" : name);
        }
        // Online player names are offered next to nation names because resolveNation accepts
        // either.
        ctx.getSource().getServer().getPlayerList().getPlayers()
                .forEach(p -> b.suggest(p.getGameProfile().getName()));
        // A name can be suggested twice when a nation and a player share it; the builder is not
        // deduplicated here.
        return b.buildFuture();
    };

    /** The shared {@code <nation>} argument with nation/player-name tab completion. */
    private static RequiredArgumentBuilder<CommandSourceStack, String> nationArgument() {
        // The default argument name is "nation", which is the key every helper reads back with
        // StringArgumentType.getString.
        return namedNationArgument("nation");
    }

    /** The {@code <nationB>} argument with nation/player-name tab completion. */
    private static RequiredArgumentBuilder<CommandSourceStack, String> secondNationArgument() {
        // A second nation argument needs its own name so both values can be read from one command
        // context.
        return namedNationArgument("nationB");
    }

    /** A nation/player-name string argument with a given name and the nation suggestion provider. */
    private static RequiredArgumentBuilder<CommandSourceStack, String> namedNationArgument(String name) {
        // string() accepts one plain word or one quoted phrase, so multi-word nation names must be
        // typed in quotes.
        return Commands.argument(name, StringArgumentType.string())
                .suggests(nationSuggestions);
    }

    /** Accepts a founded nation name, or any online player name (resolved to their nation). */
    private static Optional<Team> resolveNation(CommandSourceStack src, String nameOrPlayer) {
        // The name lookup is tried first, so a founded nation whose name equals a player's name
        // shadows that player.
        Optional<Team> byName = NationManager.findNationByName(nameOrPlayer);
        if (byName.isPresent()) return byName;
        // Only players online right now are found; an offline player's name resolves to nothing.
        ServerPlayer online = src.getServer().getPlayerList().getPlayerByName(nameOrPlayer);
        // An online player outside any nation still yields an empty Optional, which callers report
        // as no match.
        return online != null ? NationManager.findPlayerNation(online) : Optional.empty();
    }

    private static String joinAllianceNames(Collection<UUID> allies) {
        // Joins ally nation names with commas for one chat line, for example "North, South".
        return allies.stream().map(NationAccess::nameOf).collect(Collectors.joining(", "));
    }

    /** Full detail on a nation's current war. */
    private static int showWarInfo(CommandSourceStack src, String input) {
        Optional<Team> nation = resolveNation(src, input);
        if (nation.isEmpty()) return sendFailureMessage(src, "No founded nation or online player matched \"" + input + "\".");
        // Only the nation's primary war is described; a null entry means no war is stored for it,
        // in any phase.
        WarEntry entry = WarStorage.get(src.getServer()).getPrimaryWarOf(nation.get().getId());
        if (entry == null) return sendFailureMessage(src, "[" + nation.get().getName().getString() + "] is not at war.");

        String atk = NationAccess.nameOf(entry.attackerId);
        String def = NationAccess.nameOf(entry.defenderId);
        long now = src.getServer().overworld().getGameTime();
        // Ticks spent in the current phase, formatted below as hours, minutes and seconds.
        long inPhase = now - entry.phaseStartTick;
        src.sendSuccess(() -> Component.literal("=== War: [" + atk + "] vs [" + def + "] ===")
                .withStyle(ChatFormatting.GOLD), false);
        // Shows both elapsed and remaining time for the phase; the remaining part shares
        // formatPhaseRemaining with the status command.
        src.sendSuccess(() -> Component.literal("  Phase: " + entry.phase + "  (" + FormatUtil.hoursMinutesSeconds(inPhase) + " in phase, "
                + formatPhaseRemaining(entry, now) + " remaining)"), false);
        src.sendSuccess(() -> Component.literal("  Score: " + entry.attackerScore + " (attacker) - " + entry.defenderScore + " (defender)"), false);
        // Allies of each side are listed only when that side has any.
        if (!entry.attackerAllies.isEmpty()) {
            src.sendSuccess(() -> Component.literal("  Attacker allies: " + joinAllianceNames(entry.attackerAllies)), false);
        }
        if (!entry.defenderAllies.isEmpty()) {
            src.sendSuccess(() -> Component.literal("  Defender allies: " + joinAllianceNames(entry.defenderAllies)), false);
        }
        // The surrender line needs both the flag and a loser id, so an entry flagged surrendered
        // without a loser shows nothing here.
        if (entry.surrendered && entry.loserId != null) {
            src.sendSuccess(() -> Component.literal("  Surrendered: " + NationAccess.nameOf(entry.loserId))
                    .withStyle(ChatFormatting.RED), false);
        }
        return 1;
    }

    /** Finished wars; with no nation given, all of them, most recent first. */
    private static int showWarHistory(CommandSourceStack src, String nationArg) {
        // With no nation given the full history is shown newest first; with a nation, its own
        // history list is shown in the order getHistoryOf returns.
        WarStorage ws = WarStorage.get(src.getServer());
        List<WarRecord> list;
        String title;
        if (nationArg == null) {
            // The history is copied before reversing so the stored list keeps its order.
            list = new ArrayList<>(ws.getHistory());
            Collections.reverse(list); // show most recent first
            title = "=== Recent wars ===";
        } else {
            Optional<Team> nation = resolveNation(src, nationArg);
            if (nation.isEmpty()) return sendFailureMessage(src, "No founded nation or online player matched \"" + nationArg + "\".");
            list = ws.getHistoryOf(nation.get().getId());
            title = "=== War history: " + nation.get().getName().getString() + " ===";
        }
        // Both branches share the empty check, so a nation with no finished wars gets the same
        // message as an empty server history.
        if (list.isEmpty()) return sendSuccessMessage(src, "No finished wars on record.");

        src.sendSuccess(() -> Component.literal(title).withStyle(ChatFormatting.GOLD), false);
        // "ago" is worked out from the current overworld tick minus the record's endedAt, the same
        // tick clock used for phases.
        long now = src.getServer().overworld().getGameTime();
        // At most ten records are printed; with 25 on record only the first 10 of the chosen order
        // appear.
        int shown = Math.min(10, list.size());
        for (int i = 0; i < shown; i++) {
            WarRecord r = list.get(i);
            String ago = FormatUtil.hoursMinutesSeconds(now - r.endedAt) + " ago";
            src.sendSuccess(() -> Component.literal("  " + r.attackerName + " vs " + r.defenderName + " → " + r.winnerName + " won"
                    + "  (" + ago + ")"), false);
        }
        return 1;
    }

    private static int clearCooldown(CommandSourceStack src, String input) {
        // Clearing a cooldown works by removing the whole resolved war entry, which ends the
        // post-war protection that entry gave.
        Optional<Team> nation = resolveNation(src, input);
        if (nation.isEmpty()) return sendFailureMessage(src, "No founded nation or online player matched \"" + input + "\".");
        WarEntry entry = WarStorage.get(src.getServer()).getPrimaryWarOf(nation.get().getId());
        if (entry == null) {
            return sendFailureMessage(src, "[" + nation.get().getName().getString() + "] has no war on record.");
        }
        // Only COOLDOWN entries may be removed here; live wars go through cancel, peace or
        // forcewin instead.
        if (entry.phase != WarPhase.COOLDOWN) return sendFailureMessage(src, "That war is not in COOLDOWN.");

        // removeWar drops the entry for both nations, not only for the one named.
        WarManager.removeWar(src.getServer(), entry);
        return sendSuccessMessage(src, "Cooldown cleared for [" + nation.get().getName().getString() + "].");
    }

    /** Ends a nation's war as a draw. */
    private static int drawWar(CommandSourceStack src, String input) {
        // Draws only apply to wars not yet in cooldown; any earlier phase is accepted.
        Optional<Team> nation = resolveNation(src, input);
        if (nation.isEmpty()) return sendFailureMessage(src, "No founded nation or online player matched \"" + input + "\".");
        WarEntry entry = WarStorage.get(src.getServer()).getPrimaryWarOf(nation.get().getId());
        if (entry == null) {
            return sendFailureMessage(src, "[" + nation.get().getName().getString() + "] is not at war.");
        }
        if (entry.phase == WarPhase.COOLDOWN) return sendFailureMessage(src, "That war is already resolved (in cooldown).");

        // endWarInDraw settles the war with no winner, and the reply says both nations return to
        // peace.
        WarManager.endWarInDraw(src.getServer(), entry);
        return sendSuccessMessage(src, "War ended in a draw — both nations returned to peace.");
    }

    private static int setCooldown(CommandSourceStack src, String input, int hours) {
        // Setting a cooldown needs an existing COOLDOWN entry; it cannot start protection for a
        // nation that has no war on record.
        Optional<Team> nation = resolveNation(src, input);
        if (nation.isEmpty()) return sendFailureMessage(src, "No founded nation or online player matched \"" + input + "\".");
        WarEntry entry = WarStorage.get(src.getServer()).getPrimaryWarOf(nation.get().getId());
        if (entry == null) {
            return sendFailureMessage(src, "[" + nation.get().getName().getString() + "] has no war on record.");
        }
        if (entry.phase != WarPhase.COOLDOWN) return sendFailureMessage(src, "That war is not in COOLDOWN.");

        // The new length in hours is handed to the manager; 0 is allowed by the argument's lower
        // bound.
        WarManager.setWarCooldown(src.getServer(), entry, hours);
        return sendSuccessMessage(src, "Cooldown for [" + nation.get().getName().getString()
                + "] set to " + hours + "h.");
    }

    private static int clearGrace(CommandSourceStack src, String input) {
        // Grace is post-war protection held per nation in WarStorage, apart from any war entry.
        Optional<Team> nation = resolveNation(src, input);
        if (nation.isEmpty()) return sendFailureMessage(src, "No founded nation or online player matched \"" + input + "\".");
        WarStorage ws = WarStorage.get(src.getServer());
        UUID id = nation.get().getId();
        // The active check uses the current overworld tick, so an expired grace counts as none and
        // gives the failure reply.
        if (!ws.isLoserGraceActive(id, src.getServer().overworld().getGameTime())) {
            return sendFailureMessage(src, "No grace period active for [" + nation.get().getName().getString() + "].");
        }
        ws.clearLoserGrace(id);
        return sendSuccessMessage(src, "Post-war protection cleared for [" + nation.get().getName().getString() + "].");
    }

    /**
     * Unlike setCooldown this needs no war: the grace end tick is written directly for the nation.
     */
    private static int setGrace(CommandSourceStack src, String input, int hours) {
        Optional<Team> nation = resolveNation(src, input);
        if (nation.isEmpty()) return sendFailureMessage(src, "No founded nation or online player matched \"" + input + "\".");
        // hours * 72_000L is done in long arithmetic because of the L suffix, so large hour counts
        // cannot overflow int; 3 hours sets the end 216,000 ticks from now, and 0 hours sets it to
        // the current tick.
        WarStorage.get(src.getServer()).setLoserGrace(nation.get().getId(),
                src.getServer().overworld().getGameTime() + hours * 72_000L);
        return sendSuccessMessage(src, "Post-war protection for [" + nation.get().getName().getString()
                + "] set to " + hours + "h.");
    }

    /** Skips a WARMUP war straight to ACTIVE. */
    private static int skipWarmup(CommandSourceStack src, String input) {
        // Only a WARMUP war can be started early; any other phase is refused below.
        Optional<Team> nation = resolveNation(src, input);
        if (nation.isEmpty()) return sendFailureMessage(src, "No founded nation or online player matched \"" + input + "\".");
        WarEntry entry = WarStorage.get(src.getServer()).getPrimaryWarOf(nation.get().getId());
        if (entry == null) {
            return sendFailureMessage(src, "[" + nation.get().getName().getString() + "] is not at war.");
        }
        if (entry.phase != WarPhase.WARMUP) return sendFailureMessage(src, "That war is not in WARMUP.");

        // activateWar moves the entry into ACTIVE at once instead of waiting for the warmup to run
        // out.
        WarManager.activateWar(src.getServer(), entry);
        return sendSuccessMessage(src, "Warmup skipped — [" + NationAccess.nameOf(entry.attackerId) + "] vs ["
                + NationAccess.nameOf(entry.defenderId) + "] is now ACTIVE.");
    }

    /** Pushes an ACTIVE war's deadline later. */
    private static int extendWar(CommandSourceStack src, String input, int hours) {
        // Only ACTIVE wars can be extended; the argument is at least 1 hour.
        Optional<Team> nation = resolveNation(src, input);
        if (nation.isEmpty()) return sendFailureMessage(src, "No founded nation or online player matched \"" + input + "\".");
        WarEntry entry = WarStorage.get(src.getServer()).getPrimaryWarOf(nation.get().getId());
        if (entry == null) {
            return sendFailureMessage(src, "[" + nation.get().getName().getString() + "] is not at war.");
        }
        if (entry.phase != WarPhase.ACTIVE) return sendFailureMessage(src, "That war is not ACTIVE.");

        // The number of hours is passed to WarManager.extendWarCooldown, which does the extending.
        WarManager.extendWarCooldown(src.getServer(), entry, hours);
        return sendSuccessMessage(src, "Deadline for [" + nation.get().getName().getString()
                + "]'s war pushed " + hours + "h later.");
    }

    /** Resolves an ACTIVE war immediately from its score. */
    private static int endWarNow(CommandSourceStack src, String input) {
        // Ends an ACTIVE war straight away using the scores as they stand.
        Optional<Team> nation = resolveNation(src, input);
        if (nation.isEmpty()) return sendFailureMessage(src, "No founded nation or online player matched \"" + input + "\".");
        WarEntry entry = WarStorage.get(src.getServer()).getPrimaryWarOf(nation.get().getId());
        if (entry == null) {
            return sendFailureMessage(src, "[" + nation.get().getName().getString() + "] is not at war.");
        }
        if (entry.phase != WarPhase.ACTIVE) return sendFailureMessage(src, "That war is not ACTIVE.");

        // The winner is read from the scores before settleWar runs, so the reply matches the tally
        // the war was settled on; 40 to 35 names the attacker, 20 to 20 reports a draw.
        boolean draw = entry.attackerScore == entry.defenderScore;
        String winner = draw ? null : entry.attackerScore > entry.defenderScore
                ? NationAccess.nameOf(entry.attackerId) : NationAccess.nameOf(entry.defenderId);
        WarManager.settleWar(src.getServer(), entry); // settle at the current score
        return sendSuccessMessage(src, draw
                ? "War ended on score — a draw, both nations returned to peace."
                : "War ended on score — [" + winner + "] wins.");
    }

    /** Sets the tally of the side the nation fights for. */
    private static int setScore(CommandSourceStack src, String input, int points) {
        Optional<Team> nation = resolveNation(src, input);
        if (nation.isEmpty()) return sendFailureMessage(src, "No founded nation or online player matched \"" + input + "\".");
        WarEntry entry = WarStorage.get(src.getServer()).getPrimaryWarOf(nation.get().getId());
        if (entry == null) {
            return sendFailureMessage(src, "[" + nation.get().getName().getString() + "] is not at war.");
        }
        if (entry.phase != WarPhase.ACTIVE) return sendFailureMessage(src, "That war is not ACTIVE.");

        // The points go to the whole side the nation fights on; naming an ally moves the score of
        // the side it joined.
        WarManager.setWarScore(src.getServer(), entry, nation.get().getId(), points);
        // The reply re-reads the side's score from the entry after the manager has updated it.
        return sendSuccessMessage(src, "[" + nation.get().getName().getString() + "]'s side is now on "
                + sideScore(entry, nation.get().getId()) + " points.");
    }

    /** Adjusts the tally of the side the nation fights for. */
    private static int addScore(CommandSourceStack src, String input, int delta) {
        Optional<Team> nation = resolveNation(src, input);
        if (nation.isEmpty()) return sendFailureMessage(src, "No founded nation or online player matched \"" + input + "\".");
        WarEntry entry = WarStorage.get(src.getServer()).getPrimaryWarOf(nation.get().getId());
        if (entry == null) {
            return sendFailureMessage(src, "[" + nation.get().getName().getString() + "] is not at war.");
        }
        if (entry.phase != WarPhase.ACTIVE) return sendFailureMessage(src, "That war is not ACTIVE.");

        // The delta may be negative; whatever lower bound applies to the resulting score is left
        // to adjustWarScoreAsAdmin.
        WarManager.adjustWarScoreAsAdmin(src.getServer(), entry, nation.get().getId(), delta);
        return sendSuccessMessage(src, "[" + nation.get().getName().getString() + "]'s side adjusted by "
                + delta + " — now on " + sideScore(entry, nation.get().getId()) + " points.");
    }

    /** Current tally of the side the given nation is fighting for in {@code entry}. */
    private static int sideScore(WarEntry entry, UUID nationId) {
        // isAttackerSide decides the side, so allies count with the principal they joined;
        // anything not on the attacker side reads the defender score.
        return entry.isAttackerSide(nationId) ? entry.attackerScore : entry.defenderScore;
    }

    /** Rotates the war's public objective. */
    private static int rotateBounty(CommandSourceStack src, String input) {
        Optional<Team> nation = resolveNation(src, input);
        if (nation.isEmpty()) return sendFailureMessage(src, "No founded nation or online player matched \"" + input + "\".");
        // The storage handle is kept because advanceBounty takes it along with the entry.
        WarStorage ws = WarStorage.get(src.getServer());
        WarEntry entry = ws.getPrimaryWarOf(nation.get().getId());
        if (entry == null) {
            return sendFailureMessage(src, "[" + nation.get().getName().getString() + "] is not at war.");
        }
        if (entry.phase != WarPhase.ACTIVE) return sendFailureMessage(src, "That war is not ACTIVE.");

        // The current overworld tick is passed so the manager can time the new objective from now.
        WarBountyManager.advanceBounty(src.getServer(), ws, entry,
                src.getServer().overworld().getGameTime());
        // The reply reads bountyType from the same entry after advanceBounty, so it names the new
        // objective.
        return sendSuccessMessage(src, "Objective rotated to: "
                + WarBountyManager.describe(entry.bountyType) + ".");
    }

    private static int clearBounties(CommandSourceStack src, String input) {
        // Refunds player bounties on a WARMUP or ACTIVE war; other phases are refused.
        Optional<Team> nation = resolveNation(src, input);
        if (nation.isEmpty()) return sendFailureMessage(src, "No founded nation or online player matched \"" + input + "\".");
        WarStorage ws = WarStorage.get(src.getServer());
        WarEntry entry = ws.getPrimaryWarOf(nation.get().getId());
        if (entry == null) {
            return sendFailureMessage(src, "[" + nation.get().getName().getString() + "] is not at war.");
        }
        if (entry.phase != WarPhase.ACTIVE && entry.phase != WarPhase.WARMUP) {
            return sendFailureMessage(src, "That war is not ACTIVE or in WARMUP.");
        }

        // The count is read before refunding so the reply can still report how many were refunded.
        int cleared = entry.playerBounties.size();
        if (cleared == 0) return sendFailureMessage(src, "No player bounties to clear.");

        // refundBounties pays each bounty back to the nation that placed it.
        WarBountyManager.refundBounties(src.getServer(), entry);
        // The changed entry is handed back to WarStorage through addWar after the refund.
        ws.addWar(entry);
        // "bount" plus "y" or "ies" gives "bounty" for one and "bounties" otherwise.
        return sendSuccessMessage(src, "Refunded " + cleared + " bount"
                + (cleared == 1 ? "y" : "ies") + " to the placing nations.");
    }

    private static int listAllianceStatus(CommandSourceStack src, String input) {
        // Admin view of any nation's alliances and the proposals it has received.
        Optional<Team> nation = resolveNation(src, input);
        if (nation.isEmpty()) return sendFailureMessage(src, "No founded nation or online player matched \"" + input + "\".");
        WarStorage ws = WarStorage.get(src.getServer());
        UUID id = nation.get().getId();
        String name = nation.get().getName().getString();
        src.sendSuccess(() -> Component.literal("=== Alliances: " + name + " ===")
                .withStyle(ChatFormatting.GOLD), false);
        List<UUID> allies = ws.getAllies(id);
        if (allies.isEmpty()) {
            src.sendSuccess(() -> Component.literal("  (no alliances)"), false);
        } else {
            for (UUID ally : allies) {
                src.sendSuccess(() -> Component.literal("  ally: " + NationAccess.nameOf(ally)), false);
            }
        }
        // Only incoming proposals are listed, shown in gray after the allies.
        for (AllianceProposal p : ws.getProposalsTo(id)) {
            src.sendSuccess(() -> Component.literal("  incoming proposal from: " + NationAccess.nameOf(p.proposer))
                    .withStyle(ChatFormatting.GRAY), false);
        }
        return 1;
    }

    private static int formAlliance(CommandSourceStack src, String inputA, String inputB) {
        // Both names are resolved first, then checked one at a time so the reply names the one
        // that failed.
        Optional<Team> ta = resolveNation(src, inputA);
        Optional<Team> tb = resolveNation(src, inputB);
        if (ta.isEmpty()) return sendFailureMessage(src, "No founded nation or online player matched \"" + inputA + "\".");
        if (tb.isEmpty()) return sendFailureMessage(src, "No founded nation or online player matched \"" + inputB + "\".");
        UUID a = ta.get().getId();
        UUID b = tb.get().getId();
        // Two names can resolve to the same nation, for example a nation name and one of its
        // members, and a nation cannot ally itself.
        if (a.equals(b)) return sendFailureMessage(src, "A nation cannot ally itself.");
        WarStorage ws = WarStorage.get(src.getServer());
        // A duplicate alliance is refused instead of adding a second entry for the same pair.
        if (ws.isAllied(a, b)) return sendFailureMessage(src, "Those nations are already allied.");

        // The alliance is stamped with the current overworld tick as its start.
        ws.addAlliance(new AllianceEntry(a, b, src.getServer().overworld().getGameTime()));
        // A break cooldown left from an earlier split is reset to 0 so this admin-made alliance is
        // not blocked by it.
        ws.setBreakCooldown(a, b, 0L);               // clear any stale post-break cooldown
        // Pending proposals in both directions are removed, since the pair is now allied and those
        // proposals cannot still be accepted.
        ws.removeProposal(a, b);                     // resolve pending proposals both ways
        ws.removeProposal(b, a);
        // Each nation gets its own history line naming the other.
        NationHistory.recordByUuid(src.getServer(), a, NationHistoryKind.ALLIANCE,
                "Allied with " + tb.get().getName().getString());
        NationHistory.recordByUuid(src.getServer(), b, NationHistoryKind.ALLIANCE,
                "Allied with " + ta.get().getName().getString());
        return sendSuccessMessage(src, "Alliance formed: [" + ta.get().getName().getString() + "] + ["
                + tb.get().getName().getString() + "].");
    }

    private static int breakAlliance(CommandSourceStack src, String inputA, String inputB) {
        Optional<Team> ta = resolveNation(src, inputA);
        Optional<Team> tb = resolveNation(src, inputB);
        if (ta.isEmpty()) return sendFailureMessage(src, "No founded nation or online player matched \"" + inputA + "\".");
        if (tb.isEmpty()) return sendFailureMessage(src, "No founded nation or online player matched \"" + inputB + "\".");
        UUID a = ta.get().getId();
        UUID b = tb.get().getId();
        WarStorage ws = WarStorage.get(src.getServer());
        // Breaking requires an existing alliance; the pair's order does not matter to isAllied
        // here.
        if (!ws.isAllied(a, b)) return sendFailureMessage(src, "Those nations are not allied.");

        // Unlike the player break path, no break cooldown is set here; the alliance is simply
        // removed.
        ws.removeAlliance(a, b);
        // Let the wonder system react to the broken alliance.
        NationWonderManager.onAllianceBroken(src.getServer(), a, b);
        // Both nations' histories record the break, each naming the other.
        NationHistory.recordByUuid(src.getServer(), a, NationHistoryKind.ALLIANCE,
                "Alliance with " + tb.get().getName().getString() + " broken");
        NationHistory.recordByUuid(src.getServer(), b, NationHistoryKind.ALLIANCE,
                "Alliance with " + ta.get().getName().getString() + " broken");
        return sendSuccessMessage(src, "Alliance broken: [" + ta.get().getName().getString() + "] x ["
                + tb.get().getName().getString() + "].");
    }

    // ── Ley Nexus / war-zone map admin ──────────────────────────────────────

    private static int listNexusSites(CommandSourceStack src) {
        // Counts sites, not wars, across every stored war; wars without sites are skipped.
        int found = 0;
        for (WarEntry e : WarStorage.get(src.getServer()).getWars().values()) {
            if (e.nexusSites.isEmpty()) continue;
            String atk = NationAccess.getTeamNameOr(e.attackerId, "?");
            String def = NationAccess.getTeamNameOr(e.defenderId, "?");
            // A gold header per war, then one line per site.
            src.sendSuccess(() -> Component.literal("[" + atk + "] vs [" + def + "] — " + e.phase)
                    .withStyle(ChatFormatting.GOLD), false);
            for (LeyNexusSite s : e.nexusSites) {
                // ATTACKER and DEFENDER show that side's nation name; any other controller value
                // is shown as neutral.
                String side = switch (s.controller) {
                    case ATTACKER -> atk;
                    case DEFENDER -> def;
                    default       -> "neutral";
                };
                // Shows the site position, its controller, its meter and how many minutes each
                // side has held it.
                String line = "  " + s.getDisplayName() + " (" + s.blockX + ", " + s.blockY + ", " + s.blockZ
                        + ") " + side + " meter=" + s.meter + " held atk " + s.attackerMinutes + " / def " + s.defenderMinutes + " min";
                src.sendSuccess(() -> Component.literal(line), false);
                found++;
            }
        }
        // With no sites anywhere the reply is a single success line; the count itself is never
        // returned.
        if (found == 0) {
            return sendSuccessMessage(src, "No Ley Nexus sites active.");
        }
        return 1;
    }

    private static int respawnNexus(CommandSourceStack src, ServerPlayer member) {
        // findActiveWarEntry has already messaged the source when it returns null, so this only
        // returns 0.
        WarEntry entry = findActiveWarEntry(src, member);
        if (entry == null) return 0;
        // Existing sites are removed before new ones are placed, so the war is not left holding
        // both the old and the new set.
        LeyNexusManager.removeNexuses(src.getServer(), entry);
        LeyNexusManager.placeNexuses(src.getServer(), entry);
        // The count is read after placing, so it reports how many sites placeNexuses stored on the
        // entry.
        return sendSuccessMessage(src, "Ley Nexus sites re-placed: " + entry.nexusSites.size() + ".");
    }

    private static int clearNexus(CommandSourceStack src, ServerPlayer member) {
        WarEntry entry = findActiveWarEntry(src, member);
        if (entry == null) return 0;
        // Removes the sites and places none, leaving the war without nexus sites.
        LeyNexusManager.removeNexuses(src.getServer(), entry);
        return sendSuccessMessage(src, "Ley Nexus sites cleared.");
    }

    /** The member's nation's ACTIVE war entry, or null after messaging the source on failure. */
    private static @Nullable WarEntry findActiveWarEntry(CommandSourceStack src, ServerPlayer member) {
        // The named member stands for their nation; a player outside any nation gets the failure
        // message.
        Optional<Team> team = NationManager.findPlayerNation(member);
        if (team.isEmpty()) {
            sendFailureMessage(src, "Player is not in a nation.");
            return null;
        }
        WarEntry e = WarStorage.get(src.getServer()).getPrimaryWarOf(team.get().getId());
        // A null entry and a non-ACTIVE phase share one message, so a warmup or cooldown war also
        // counts as having no ACTIVE war.
        if (e == null || e.phase != WarPhase.ACTIVE) {
            sendFailureMessage(src, "That nation has no ACTIVE war.");
            return null;
        }
        return e;
    }

    /**
     * One path for all single-line replies: green and broadcast to admins on success, red and not
     * broadcast on failure.
     */
    private static int sendMessage(CommandSourceStack src, boolean success, String message) {
        MutableComponent c = Component.literal(message)
                .withStyle(success ? ChatFormatting.GREEN : ChatFormatting.RED);
        // Failures also go through sendSuccess, so they are normal red feedback lines, not command
        // errors; the 0 return is what marks the command as failed.
        src.sendSuccess(() -> c, success);
        // Brigadier reads this int as the command result: 1 for success and 0 for failure.
        return success ? 1 : 0;
    }

    /**
     * Success shorthand: green, broadcast, returns 1.
     */
    private static int sendSuccessMessage(CommandSourceStack s, String msg) { return sendMessage(s, true, msg); }
    /**
     * Failure shorthand: red, not broadcast, returns 0.
     */
    private static int sendFailureMessage(CommandSourceStack s, String msg) { return sendMessage(s, false, msg); }
}
