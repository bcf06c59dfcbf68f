/*
 * Registers the operator-only /etadmin command tree, split into a title branch and a synergy
 * branch, and maps each leaf onto a TitleManager, SynergyManager, registry or PlayerTitleStorage
 * call. Most title leaves follow one path: resolve the target player from a selector, read the ID
 * word, call a manager method that returns a boolean, then send a message and return 1 or 0. The
 * three static suggestion providers call TitleRegistry.getAll inside their lambdas, so each
 * completion request sees the registry's current contents. The unique branch reads holder UUIDs
 * from PlayerTitleStorage and turns them into text through playerNameOf. Showcase is the only leaf
 * that also calls TitleSyncHelper.sendTitleData.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.api.util.PlayerNames;
import com.raldatia.elitetensura.title.data.TitleData;
import com.raldatia.elitetensura.title.manager.TitleManager;
import com.raldatia.elitetensura.title.network.TitleSyncHelper;
import com.raldatia.elitetensura.title.registry.TitleRegistry;
import com.raldatia.elitetensura.title.storage.PlayerTitleData;
import com.raldatia.elitetensura.title.storage.PlayerTitleStorage;
import com.raldatia.elitetensura.title.synergy.data.SynergyData;
import com.raldatia.elitetensura.title.synergy.manager.SynergyManager;
import com.raldatia.elitetensura.title.synergy.registry.SynergyRegistry;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Static-only holder for the admin command tree; the private constructor below prevents instances.
 */
public final class TitleCommand {

    private TitleCommand() {}

	/**
	 * Wraps PlayerNames.name with the UUID's own string form as its last argument; both
	 * unique-title lookups use it to turn stored holder UUIDs into display text.
	 */
	private static String playerNameOf(net.minecraft.server.MinecraftServer server, java.util.UUID uuid) {
    return PlayerNames.name(server, uuid, uuid.toString());
}

    // ------------------------------------------------------------------
    // Suggestion providers
    // ------------------------------------------------------------------

    /** Suggests all registered title IDs. Used for admin commands where any title ID is valid. */
    private static final SuggestionProvider<CommandSourceStack> titleIdSuggestions =
            (ctx, builder) -> SharedSuggestionProvider.suggest(
                    TitleRegistry.getAll().stream().map(TitleData::id),
                    builder);

    /**
     * Suggests only unique title IDs. Used by {@code /etadmin title unique <id>}.
     */
    private static final SuggestionProvider<CommandSourceStack> uniqueTitleIdSuggestions =
            (ctx, builder) -> SharedSuggestionProvider.suggest(
                    TitleRegistry.getAll().stream()
                            .filter(TitleData::unique)
                            .map(TitleData::id),
                    builder);

    /** Suggests "auto" / "hidden" literals plus all registered title IDs. */
    private static final SuggestionProvider<CommandSourceStack> showcaseSuggestions =
            (ctx, builder) -> SharedSuggestionProvider.suggest(
                    java.util.stream.Stream.concat(
                            java.util.stream.Stream.of("auto", "hidden"),
                            TitleRegistry.getAll().stream().map(TitleData::id)),
                    builder);

    /**
     * Argument nodes are nested with then and executes sits only on the innermost node, so a
     * command missing its player or title ID is rejected by Brigadier as incomplete instead of
     * reaching a lambda.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        // The requires check on the root covers every child, so all title and synergy subcommands
        // need permission level 2 or higher; sources below that cannot use or complete the
        // command.
        dispatcher.register(

                Commands.literal("etadmin")
                        .requires(s -> s.hasPermission(2))

                        // ----------------------------------------------------------
                        // /etadmin title <sub>
                        // ----------------------------------------------------------

                        .then(Commands.literal("title")

                                // /etadmin title unlock <player> <titleId>
                                .then(Commands.literal("unlock")
                                        .then(Commands.argument("player", EntityArgument.player())
                                                .then(Commands.argument("titleId", StringArgumentType.word())
                                                        .suggests(titleIdSuggestions)
                                                        .executes(ctx -> {
                                                            // EntityArgument.player accepts a selector for a
                                                            // single player and getPlayer throws a command error
                                                            // when it matches none, so the manager call below
                                                            // only runs with a resolved player.
                                                            ServerPlayer player =
                                                                    EntityArgument.getPlayer(ctx, "player");
                                                            String titleId = StringArgumentType.getString(ctx, "titleId");
                                                            // unlockTitle alone decides success; the failure
                                                            // text covers both an already-held title and an
                                                            // unknown ID because the boolean cannot tell them
                                                            // apart.
                                                            boolean ok = TitleManager.unlockTitle(player, titleId);
                                                            // The true flag broadcasts this change to other
                                                            // operators and the server log, unlike the read-only
                                                            // listings further down, which pass false.
                                                            ctx.getSource().sendSuccess(() -> Component.literal(ok
                                                                    ? "Unlocked title '" + titleId
                                                                            + "' for " + player.getName().getString()
                                                                    : "Player already has title '" + titleId
                                                                            + "' (or it doesn't exist)"
                                                            ), true);
                                                            // Returning 1 or 0 lets callers such as execute
                                                            // store result read whether the unlock took effect.
                                                            return ok ? 1 : 0;
                                                        }))))

                                // /etadmin title revoke <player> <titleId>
                                .then(Commands.literal("revoke")
                                        .then(Commands.argument("player", EntityArgument.player())
                                                .then(Commands.argument("titleId", StringArgumentType.word())
                                                        .suggests(titleIdSuggestions)
                                                        .executes(ctx -> {
                                                            ServerPlayer player =
                                                                    EntityArgument.getPlayer(ctx, "player");
                                                            String titleId = StringArgumentType.getString(ctx, "titleId");
                                                            // A false from revokeTitle is reported as the player
                                                            // not holding the title, and the command returns 0.
                                                            boolean ok = TitleManager.revokeTitle(player, titleId);
                                                            ctx.getSource().sendSuccess(() -> Component.literal(ok
                                                                    ? "Revoked title '" + titleId
                                                                            + "' from " + player.getName().getString()
                                                                    : "Player does not have title '" + titleId + "'"
                                                            ), true);
                                                            return ok ? 1 : 0;
                                                        }))))

                                // /etadmin title activate <player> <titleId>
                                .then(Commands.literal("activate")
                                        .then(Commands.argument("player", EntityArgument.player())
                                                .then(Commands.argument("titleId", StringArgumentType.word())
                                                        .suggests(titleIdSuggestions)
                                                        .executes(ctx -> {
                                                            ServerPlayer player =
                                                                    EntityArgument.getPlayer(ctx, "player");
                                                            String titleId = StringArgumentType.getString(ctx, "titleId");
                                                            // Activate and deactivate map onto
                                                            // TitleManager.equipTitle and unequipTitle; the
                                                            // typed ID is not checked against the registry here,
                                                            // so an unknown word is left to the manager and
                                                            // surfaces as the failure message.
                                                            boolean ok = TitleManager.equipTitle(player, titleId);
                                                            ctx.getSource().sendSuccess(() -> Component.literal(ok
                                                                    ? "Activated title '" + titleId
                                                                            + "' for " + player.getName().getString()
                                                                    : "Could not activate '" + titleId
                                                                            + "' — not unlocked or already active"
                                                            ), true);
                                                            return ok ? 1 : 0;
                                                        }))))

                                // /etadmin title deactivate <player> <titleId>
                                .then(Commands.literal("deactivate")
                                        .then(Commands.argument("player", EntityArgument.player())
                                                .then(Commands.argument("titleId", StringArgumentType.word())
                                                        .suggests(titleIdSuggestions)
                                                        .executes(ctx -> {
                                                            ServerPlayer player =
                                                                    EntityArgument.getPlayer(ctx, "player");
                                                            String titleId = StringArgumentType.getString(ctx, "titleId");
                                                            boolean ok = TitleManager.unequipTitle(player, titleId);
                                                            // A false from unequipTitle is reported as the title
                                                            // not being active and gives a 0 result.
                                                            ctx.getSource().sendSuccess(() -> Component.literal(ok
                                                                    ? "Deactivated title '" + titleId
                                                                            + "' for " + player.getName().getString()
                                                                    : "Title '" + titleId + "' was not active"
                                                            ), true);
                                                            return ok ? 1 : 0;
                                                        }))))

                                // /etadmin title showcase <player> <titleId|auto|hidden>
                                // Pins, auto-picks, or hides the nameplate title.
                                .then(Commands.literal("showcase")
                                        .then(Commands.argument("player", EntityArgument.player())
                                                .then(Commands.argument("titleId", StringArgumentType.word())
                                                        .suggests(showcaseSuggestions)
                                                        .executes(ctx -> {
                                                            ServerPlayer player =
                                                                    EntityArgument.getPlayer(ctx, "player");
                                                            // The argument is a single word, so it is either one
                                                            // of the two keywords or a title ID; keywords match
                                                            // case-insensitively and win over any title ID
                                                            // spelled the same way, e.g. "Hidden" selects HIDDEN
                                                            // mode.
                                                            String arg = StringArgumentType.getString(ctx, "titleId");
                                                            // ok and msg are declared without values and
                                                            // assigned exactly once in each branch, which leaves
                                                            // msg effectively final so the sendSuccess lambda
                                                            // can capture it.
                                                            boolean ok;
                                                            String msg;
                                                            String playerName = player.getName().getString();
                                                            if (arg.equalsIgnoreCase("auto")) {
                                                                // AUTO and HIDDEN pass null as the pinned ID because
                                                                // only PINNED uses one; their messages are fixed, so
                                                                // a false return from setShowcaseMode shows only in
                                                                // the 0 result.
                                                                ok = TitleManager.setShowcaseMode(player,
                                                                        PlayerTitleData.ShowcaseMode.AUTO, null);
                                                                msg = "Nameplate title for " + playerName + " set to auto (highest-rarity active)";
                                                            } else if (arg.equalsIgnoreCase("hidden")) {
                                                                ok = TitleManager.setShowcaseMode(player,
                                                                        PlayerTitleData.ShowcaseMode.HIDDEN, null);
                                                                msg = "Nameplate title for " + playerName + " hidden";
                                                            } else {
                                                                // Any other word is treated as a title ID to pin,
                                                                // and only this branch varies its message with the
                                                                // outcome.
                                                                ok = TitleManager.setShowcaseMode(player,
                                                                        PlayerTitleData.ShowcaseMode.PINNED, arg);
                                                                msg = ok
                                                                    ? "Pinned '" + arg + "' as " + playerName + "'s nameplate title"
                                                                    : "§cCould not pin '" + arg + "' — " + playerName + " does not have it active";
                                                            }
                                                            // sendTitleData runs after every branch, failed pins
                                                            // included, and before the feedback message is sent.
                                                            TitleSyncHelper.sendTitleData(player);
                                                            // The true flag broadcasts the change to operators
                                                            // and the log, as the other state-changing leaves
                                                            // do.
                                                            ctx.getSource().sendSuccess(() -> Component.literal(msg), true);
                                                            return ok ? 1 : 0;
                                                        }))))

                                // /etadmin title list <player>
                                // Shows unlocked, active, and ledger titles.
                                .then(Commands.literal("list")
                                        .then(Commands.argument("player", EntityArgument.player())
                                                .executes(ctx -> {
                                                    ServerPlayer player =
                                                            EntityArgument.getPlayer(ctx, "player");
                                                    // owned, active and evolved are each passed to
                                                    // String.join, so each must be an Iterable of
                                                    // CharSequence; the Ledger set is read straight from
                                                    // the stored record rather than through
                                                    // TitleManager.
                                                    var owned   = TitleManager.getOwnedTitles(player);
                                                    var active  = TitleManager.getEquippedTitles(player);
                                                    var evolved = PlayerTitleStorage
                                                            .get(player.server)
                                                            .getOrCreate(player.getUUID())
                                                            .getEvolvedTitles();
                                                    // Passes false because the listing changes nothing;
                                                    // with three empty collections the line reads
                                                    // "Unlocked: [] Active: [] Ledger: []".
                                                    ctx.getSource().sendSuccess(() -> Component.literal(
                                                            player.getName().getString()
                                                                    + " titles — Unlocked: [" + String.join(", ", owned)
                                                                    + "] Active: [" + String.join(", ", active)
                                                                    + "] Ledger: [" + String.join(", ", evolved) + "]"
                                                    ), false);
                                                    // The result is the unlocked count only; active and
                                                    // ledger entries do not add to it.
                                                    return owned.size();
                                                })))

                                // /etadmin title listall
                                .then(Commands.literal("listall")
                                        .executes(ctx -> {
                                            // listall resolves no player, so it also works from
                                            // the console; the collection is read twice, once for
                                            // its size and once for the ID list.
                                            var all = TitleRegistry.getAll();
                                            // The reduce joins IDs with ", " and no leading
                                            // separator: for IDs a, b, c it builds "a", then "a,
                                            // b", then "a, b, c"; an empty registry leaves nothing
                                            // after the count.
                                            ctx.getSource().sendSuccess(() -> Component.literal(
                                                    "Registered titles (" + all.size() + "): "
                                                            + all.stream().map(TitleData::id)
                                                                 .reduce("", (a, b) -> a.isEmpty() ? b : a + ", " + b)
                                            ), false);
                                            // The result is the number of registered titles.
                                            return all.size();
                                        }))

                                // /etadmin title unlockall <player>
                                .then(Commands.literal("unlockall")
                                        .then(Commands.argument("player", EntityArgument.player())
                                                .executes(ctx -> {
                                                    ServerPlayer player =
                                                            EntityArgument.getPlayer(ctx, "player");
                                                    // unlockAllEligible returns a count that feeds both
                                                    // the message and the command result, so 0 reports
                                                    // that nothing was unlocked.
                                                    int uniqueCount = TitleManager.unlockAllEligible(player);
                                                    ctx.getSource().sendSuccess(() -> Component.literal(
                                                            "Unlocked " + uniqueCount + " title(s) for "
                                                                    + player.getName().getString()), true);
                                                    return uniqueCount;
                                                })))

                                // /etadmin title award <player> <titleId>
                                .then(Commands.literal("award")
                                        .then(Commands.argument("player", EntityArgument.player())
                                                .then(Commands.argument("titleId", StringArgumentType.word())
                                                        .suggests(titleIdSuggestions)
                                                        .executes(ctx -> {
                                                            ServerPlayer player =
                                                                    EntityArgument.getPlayer(ctx, "player");
                                                            String titleId = StringArgumentType.getString(ctx, "titleId");
                                                            // award goes through grantTitle rather than
                                                            // unlockTitle and tags its message with [Event];
                                                            // otherwise it follows the unlock pattern, including
                                                            // the shared failure wording.
                                                            boolean ok = TitleManager.grantTitle(player, titleId);
                                                            ctx.getSource().sendSuccess(() -> Component.literal(ok
                                                                    ? "[Event] Awarded title '" + titleId
                                                                            + "' to " + player.getName().getString()
                                                                    : "Player already has title '" + titleId
                                                                            + "' (or it doesn't exist)"
                                                            ), true);
                                                            return ok ? 1 : 0;
                                                        }))))

                                // /etadmin title unique [titleId]
                                // • No args:        summary of every unique title and its holder(s).
                                // • With titleId:   holder(s) of that specific unique title, or an
                                //                   error if the title is not flagged unique.
                                .then(Commands.literal("unique")
                                        // No-arg: summary of all unique titles
                                        .executes(ctx -> {
                                            // The no-argument form resolves no player, so it works
                                            // from any source; the store is fetched once and
                                            // reused for every title in the loop.
                                            MinecraftServer server = ctx.getSource().getServer();
                                            PlayerTitleStorage store = PlayerTitleStorage.get(server);
                                            // Only registry entries flagged unique are kept, in
                                            // the order TitleRegistry.getAll yields them.
                                            var uniques = TitleRegistry.getAll().stream()
                                                    .filter(TitleData::unique)
                                                    .toList();

                                            // With no unique titles the command sends a single
                                            // notice and returns 0 instead of printing an empty
                                            // header.
                                            if (uniques.isEmpty()) {
                                                ctx.getSource().sendSuccess(
                                                        () -> Component.literal("No unique titles registered."),
                                                        false);
                                                return 0;
                                            }

                                            // Output is a header plus one sendSuccess per title,
                                            // so three unique titles give four chat lines.
                                            ctx.getSource().sendSuccess(
                                                    () -> Component.literal("Unique titles (" + uniques.size() + "):"),
                                                    false);

                                            for (var t : uniques) {
                                                // findHolders yields a list of UUIDs for the title
                                                // ID, and all of them are folded into a single line
                                                // for that title.
                                                java.util.List<java.util.UUID> holders = store.findHolders(t.id());
                                                String holderNames;
                                                if (holders.isEmpty()) {
                                                    holderNames = "unclaimed";
                                                } else {
                                                    // Each UUID goes through playerNameOf and the reduce
                                                    // joins the results with ", " and no leading comma,
                                                    // e.g. two holders give "first, second".
                                                    holderNames = holders.stream()
                                                            .map(uuid -> playerNameOf(server, uuid))
                                                            .reduce("", (a, b) -> a.isEmpty() ? b : a + ", " + b);
                                                }
                                                // line is a new final local on each iteration, so
                                                // the supplier passed to sendSuccess can capture it.
                                                final String line = "  " + t.id() + ": " + holderNames;
                                                ctx.getSource().sendSuccess(() -> Component.literal(line), false);
                                            }

                                            // Returns the number of unique titles listed, not the
                                            // number of holders.
                                            return uniques.size();
                                        })
                                        // With titleId: detailed holder lookup for a single unique title
                                        .then(Commands.argument("titleId", StringArgumentType.word())
                                                .suggests(uniqueTitleIdSuggestions)
                                                .executes(ctx -> {
                                                    MinecraftServer server = ctx.getSource().getServer();
                                                    String titleId = StringArgumentType.getString(ctx, "titleId");
                                                    // The typed word may be any title ID, not only a
                                                    // suggested one, so the registry lookup can return
                                                    // null.
                                                    TitleData data = TitleRegistry.get(titleId);

                                                    // Checking null first short-circuits the unique()
                                                    // call; unknown and non-unique IDs share one message
                                                    // and both return 0.
                                                    if (data == null || !data.unique()) {
                                                        ctx.getSource().sendSuccess(
                                                                () -> Component.literal("'" + titleId + "' is not a unique title."),
                                                                false);
                                                        return 0;
                                                    }

                                                    // PlayerTitleStorage is only fetched after the
                                                    // unique check passes.
                                                    PlayerTitleStorage store = PlayerTitleStorage.get(server);
                                                    java.util.List<java.util.UUID> holders = store.findHolders(titleId);
                                                    String holderNames;
                                                    if (holders.isEmpty()) {
                                                        holderNames = "unclaimed";
                                                    } else {
                                                        // The same join as in the summary form; the reduce
                                                        // parameter is b2 here, but the logic is identical.
                                                        holderNames = holders.stream()
                                                                .map(uuid -> playerNameOf(server, uuid))
                                                                .reduce("", (a, b2) -> a.isEmpty() ? b2 : a + ", " + b2);
                                                    }
                                                    final String msg = "'" + titleId + "' held by: " + holderNames;
                                                    ctx.getSource().sendSuccess(() -> Component.literal(msg), false);
                                                    // The result is the holder count, so an unclaimed
                                                    // title returns 0, the same value as the not-unique
                                                    // case above.
                                                    return holders.size();
                                                }))))

                        // ----------------------------------------------------------
                        // /etadmin synergy
                        // ----------------------------------------------------------

                        .then(Commands.literal("synergy")

                                // /etadmin synergy listall
                                .then(Commands.literal("listall")
                                        .executes(ctx -> {
                                            // Lists every registered synergy with no player
                                            // involved, using the same reduce join as the title
                                            // listall.
                                            var all = SynergyRegistry.getAll();
                                            ctx.getSource().sendSuccess(() -> Component.literal(
                                                    "Registered synergies (" + all.size() + "): "
                                                            + all.stream()
                                                                 .map(SynergyData::id)
                                                                 .reduce("", (a, b) -> a.isEmpty() ? b : a + ", " + b)
                                            ), false);
                                            // Returns the registry size, so an empty registry
                                            // gives 0 and an empty ID list after the count.
                                            return all.size();
                                        }))

                                // /etadmin synergy active <player>
                                .then(Commands.literal("active")
                                        .then(Commands.argument("player", EntityArgument.player())
                                                .executes(ctx -> {
                                                    ServerPlayer player =
                                                            EntityArgument.getPlayer(ctx, "player");
                                                    // This is a read-only query, so the feedback uses
                                                    // false and the result is the number of active
                                                    // synergies.
                                                    Set<String> active =
                                                            SynergyManager.getActiveSynergies(player);
                                                    ctx.getSource().sendSuccess(() -> Component.literal(
                                                            player.getName().getString()
                                                                    + " active synergies: ["
                                                                    + String.join(", ", active) + "]"
                                                    ), false);
                                                    return active.size();
                                                })))

                                // /etadmin synergy eval <player>
                                // Forces a full re-evaluation.
                                .then(Commands.literal("eval")
                                        .then(Commands.argument("player", EntityArgument.player())
                                                .executes(ctx -> {
                                                    ServerPlayer player =
                                                            EntityArgument.getPlayer(ctx, "player");
                                                    // The refresh runs before the read, so the listed
                                                    // set and the returned count reflect the
                                                    // re-evaluation; reversing the two calls would
                                                    // report the state from before it.
                                                    SynergyManager.refreshSynergies(player);
                                                    Set<String> active =
                                                            SynergyManager.getActiveSynergies(player);
                                                    // Unlike the active query this passes true, so the
                                                    // re-evaluation is broadcast to operators and logged
                                                    // like the other state-changing admin leaves.
                                                    ctx.getSource().sendSuccess(() -> Component.literal(
                                                            "Re-evaluated synergies for "
                                                                    + player.getName().getString()
                                                                    + " — active: ["
                                                                    + String.join(", ", active) + "]"
                                                    ), true);
                                                    // Returns the size of the set read after the
                                                    // refresh.
                                                    return active.size();
                                                }))))
        );
    }
}
