/*
 * Registers the /etnation command tree with Brigadier and turns each subcommand into a call on the
 * nation, economy, core, doctrine, perk, wonder, mission and raid managers, then reports the
 * outcome in chat. Each handler resolves the calling player, usually finds that player's team
 * through NationManager, hands the actual change to a manager, and maps the returned result enum
 * or error string to a message that is green on success and red otherwise. Most handlers return 1
 * on success and 0 on failure, while listing and recompute return a count, and Brigadier passes
 * that value back as the command result. After a successful core, doctrine, perk or wonder change
 * the player's nation view is resynced through NationSyncHelper.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.data.NationDoctrine;
import com.raldatia.elitetensura.nation.storage.NationStorage;
import com.raldatia.elitetensura.nation.wonder.NationWonder;
import com.raldatia.elitetensura.nation.wonder.NationWonderManager;
import com.raldatia.elitetensura.nation.wonder.registry.NationWonderRegistry;
import com.raldatia.elitetensura.network.handler.NationEconomyActionHandler;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.ftb.mods.ftbteams.api.Team;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * /etnation — nation management commands.
 */
public final class NationCommand {
    /**
     * Holds only static members and is never instantiated; the private constructor blocks
     * construction from outside.
     */
    private NationCommand() {}

    /**
     * Builds the whole /etnation literal once and registers it on the dispatcher. Each branch ends
     * in an executes lambda that calls one private handler below. Brigadier reports a thrown
     * CommandSyntaxException, such as the one from getPlayerOrException when the console runs a
     * player-only branch, as a command error, so the handlers never receive a null player. The
     * war, alliance and reputation branches come ready-built from NationWarCommand and are
     * attached at the end.
     */
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Optional arguments are modelled as two executes points: one on the bare literal with a
        // default value and one on the argument node, so "found" alone passes an empty description
        // and "info" alone targets the caller.
        dispatcher.register(Commands.literal("etnation")
                // /etnation found [description]
                .then(Commands.literal("found")
                        .executes(ctx -> foundNation(ctx.getSource(), ""))
                        .then(Commands.argument("description", StringArgumentType.greedyString())
                                .executes(ctx -> foundNation(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "description")))))
                // /etnation info [player]
                .then(Commands.literal("info")
                        .executes(ctx -> showNationInfo(ctx.getSource(),
                                ctx.getSource().getPlayerOrException()))
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> showNationInfo(ctx.getSource(),
                                        EntityArgument.getPlayer(ctx, "player")))))
                // /etnation setcapital — sets capital to your current chunk
                .then(Commands.literal("setcapital")
                        .executes(ctx -> setCapital(ctx.getSource())))
                // /etnation disband — sovereign only
                .then(Commands.literal("disband")
                        .executes(ctx -> disbandNation(ctx.getSource())))
                // /etnation list
                .then(Commands.literal("list")
                        .executes(ctx -> listNations(ctx.getSource())))
                  // /etnation gui — open nation menu tab
                .then((Commands.literal("gui")
                        .executes(ctx -> {
                            // The gui branch only pushes fresh nation data to the player through
                            // NationSyncHelper and always reports success; it performs no
                            // permission or membership check of its own.
                            com.raldatia.elitetensura.nation.NationSyncHelper.sync(ctx.getSource().getPlayerOrException());
                            // Returns 1 unconditionally because sync gives no result to map.
                            return 1;
                        })))
                  // /etnation score [player]
                .then(Commands.literal("score")
                        .executes(ctx -> showScoreBreakdown(ctx.getSource(),
                                ctx.getSource().getPlayerOrException()))
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> showScoreBreakdown(ctx.getSource(),
                                        EntityArgument.getPlayer(ctx, "player")))))
                  // /etnation recompute — admin-only: force-recompute all nation scores
                  .then((Commands.literal("recompute")
                          .requires(s -> s.hasPermission(2)))
                          .executes(ctx -> recomputeScores(ctx.getSource())))
                  // /etnation treasury [deposit <amount> | withdraw <amount>]
                  .then((Commands.literal("treasury")
                          .executes(ctx -> showTreasury(ctx.getSource())))
                          .then(Commands.literal("deposit")
                                  .then(Commands.argument("amount", DoubleArgumentType.doubleArg(0.01))
                                          .executes(ctx -> depositTreasury(ctx.getSource(),
                                                  DoubleArgumentType.getDouble(ctx, "amount")))))
                          .then(Commands.literal("withdraw")
                                  .then(Commands.argument("amount", DoubleArgumentType.doubleArg(0.01))
                                          .executes(ctx -> withdrawTreasury(ctx.getSource(),
                                                  DoubleArgumentType.getDouble(ctx, "amount"))))))
                  // /etnation levelup — level up the nation
                  .then((Commands.literal("levelup")
                          .executes(ctx -> levelUpNation(ctx.getSource()))))
                  // /etnation core [status | upgrade | remove]
                  .then((Commands.literal("core")
                          .then(Commands.literal("status")
                                  .executes(ctx -> showCoreStatus(ctx.getSource())))
                          .then(Commands.literal("upgrade")
                                  .executes(ctx -> upgradeCore(ctx.getSource())))
                          .then((Commands.literal("remove")
                                  .executes(ctx -> takeDownCore(ctx.getSource()))))))
                  // /etnation doctrine [<id>] — open the picker or set a doctrine directly
                  .then(Commands.literal("doctrine")
                          .executes(ctx -> openDoctrines(ctx.getSource()))
                          .then(Commands.argument("id", StringArgumentType.word())
                                  .suggests((ctx, builder) -> {
                                      // Only doctrines that report isSelectable are offered as tab
                                      // completions. The executes step still accepts any single
                                      // word, and that word goes through NationDoctrine.fromId and
                                      // DoctrineManager.setDoctrine, where the result enum decides
                                      // the reply.
                                      for (NationDoctrine d : NationDoctrine.values()) {
                                          // builder.suggest adds the doctrine id as a completion
                                          // candidate; the list is rebuilt on every tab press, so
                                          // it follows the enum's values at that moment.
                                          if (d.isSelectable()) builder.suggest(d.getId());
                                      }
                                      // buildFuture wraps the collected suggestions in an
                                      // already-completed future, as Brigadier's suggestion
                                      // provider expects.
                                      return builder.buildFuture();
                                  })
                                  .executes(ctx -> setDoctrine(ctx.getSource(),
                                          StringArgumentType.getString(ctx, "id")))))
                  // /etnation perks [buy <id>] — list perks and their active state, or buy one
                  .then(Commands.literal("perks")
                          .executes(ctx -> showNationPerks(ctx.getSource()))
                          .then(Commands.literal("buy")
                                  .then(Commands.argument("id", StringArgumentType.word())
                                          .suggests((ctx, builder) -> {
                                              // Completions come from the nation perk registry
                                              // even though buyPerk sends players without a nation
                                              // to the personal perk path, which receives the same
                                              // typed id.
                                              for (com.raldatia.elitetensura.nation.economy.perk.NationPerk p :
                                                      com.raldatia.elitetensura.nation.economy.perk.registry.NationPerkRegistry.all()) {
                                                  // Every registered nation perk id is offered, with
                                                  // no filtering by active state or cost.
                                                  builder.suggest(p.getId());
                                              }
                                              // Completes the suggestion future once all nation
                                              // perk ids have been added.
                                              return builder.buildFuture();
                                          })
                                          .executes(ctx -> buyPerk(ctx.getSource(),
                                                  StringArgumentType.getString(ctx, "id"))))))
                  // /etnation wonder [list | start | pay | cancel | contribute | invite | join | kick | leave | partners]
                  .then((Commands.literal("wonder")
                          .then(Commands.literal("list")
                                  .executes(ctx -> listWonders(ctx.getSource())))
                          .then(Commands.literal("start")
                                  .then(Commands.argument("id", StringArgumentType.word())
                                          .suggests((ctx, builder) -> {
                                              // Suggests every registered wonder id; requirements
                                              // such as level or uniqueness are judged later by
                                              // NationWonderManager.start, not here.
                                              for (NationWonder w : NationWonderRegistry.all()) {
                                                  // The id suggested is the same string that start
                                                  // receives and listWonders prints.
                                                  builder.suggest(w.getId());
                                              }
                                              // Completes the future holding all registered wonder
                                              // ids.
                                              return builder.buildFuture();
                                          })
                                          .executes(ctx -> startWonder(ctx.getSource(),
                                                  StringArgumentType.getString(ctx, "id")))))
                          .then(Commands.literal("pay")
                                  .executes(ctx -> payWonder(ctx.getSource()))
                                  .then(Commands.argument("amount", DoubleArgumentType.doubleArg(0.01))
                                          .executes(ctx -> contributeWonderAmount(ctx.getSource(),
                                                  DoubleArgumentType.getDouble(ctx, "amount")))))
                          .then(Commands.literal("cancel")
                                  .executes(ctx -> cancelWonder(ctx.getSource())))
                          .then(Commands.literal("contribute")
                                  .executes(ctx -> contributeWonder(ctx.getSource())))
                          .then(Commands.literal("invite")
                                  .then(nationArgument()
                                          .executes(ctx -> inviteNation(ctx.getSource(),
                                                  StringArgumentType.getString(ctx, "nation")))))
                          .then(Commands.literal("join")
                                  .then(nationArgument()
                                          .executes(ctx -> joinNation(ctx.getSource(),
                                                  StringArgumentType.getString(ctx, "nation")))))
                          .then(Commands.literal("kick")
                                  .then(nationArgument()
                                          .executes(ctx -> kickNation(ctx.getSource(),
                                                  StringArgumentType.getString(ctx, "nation")))))
                          .then(Commands.literal("leave")
                                  .executes(ctx -> leaveWonder(ctx.getSource())))
                          .then(Commands.literal("partners")
                                  .executes(ctx -> showWonderPartners(ctx.getSource())))))
                  // /etnation missions — view this cycle's nation missions
                  .then(Commands.literal("missions")
                          .executes(ctx -> showNationMissions(ctx.getSource())))
                  // /etnation raid summon — summon the Leviathan
                  .then(Commands.literal("raid")
                          .then(((Commands.literal("summon")
                                  .executes(ctx -> summonRaid(ctx.getSource()))))))
                  .then(NationWarCommand.warCommand())
                  .then(NationWarCommand.allianceCommand())
                  .then(NationWarCommand.reputationCommand()));
    }

    /**
     * Founding is fully delegated to NationManager.foundNation; this method only chooses the text
     * for each FoundResult.
     */
    private static int foundNation(CommandSourceStack source, String description) throws CommandSyntaxException {
        // Throws a CommandSyntaxException when the source is not a player, so the console gets a
        // Brigadier error instead of a reply.
        ServerPlayer player = source.getPlayerOrException();
        // The returned FoundResult carries every outcome, including the disabled gamerule and team
        // checks, so no checks are repeated here.
        NationManager.FoundResult result = NationManager.foundNation(player, description);

        // A switch expression over the enum without a default must name every constant, so adding
        // a FoundResult value will not compile until a case is added here.
        Component message = switch (result) {
            case SUCCESS -> Component.literal("Your nation has been founded!").withStyle(ChatFormatting.GREEN);
            case DISABLED -> red("The Nation system is disabled (gamerule ETNationSystem).");
            case NO_TEAM -> red("You are not in a team.");
            case NOT_PARTY -> red("Create or join an FTB party first (/ftbteams party create).");
            case NOT_OWNER -> red("Only the team owner may found the nation.");
            case ALREADY_FOUNDED -> red("Your team is already a nation.");
            // For an unmet requirement the detail text is rebuilt from current team state instead
            // of being returned by foundNation.
            case REQUIREMENT_NOT_MET -> red(foundingRequirementText(player));
        };
        // The boolean argument of sendSuccess controls whether the message is also relayed to
        // operators and the server log; it is true only for a successful founding, so failures
        // stay private to the caller.
        source.sendSuccess(() -> message, result == NationManager.FoundResult.SUCCESS);
        // Brigadier treats the returned int as the command result, so failed foundings count as 0.
        return result == NationManager.FoundResult.SUCCESS ? 1 : 0;
    }

    /** A specific reason the team can't found yet — recomputed from live state. */
    private static String foundingRequirementText(ServerPlayer player) {
        // Reads the current founding thresholds each time, so a changed configuration shows up in
        // the next message without caching.
        ETNationConfig.Settings s = ETNationConfig.settings();
        // With no team both counts fall back to 0 through the Optional maps, so the message still
        // renders, for example "needs 3 member(s) (has 0)" when the minimum is 3.
        java.util.Optional<dev.ftb.mods.ftbteams.api.Team> team = NationAccess.getTeam(player);
        // Members are counted as the size of the team's member collection, regardless of whether
        // those players are online.
        int members = team.map(t -> t.getMembers().size()).orElse(0);
        // Claimed chunks come from NationAccess rather than from the stored aggregate, so the
        // figure is live even before any recompute.
        int claimed = team.map(NationAccess::getClaimedChunks).orElse(0);
        // Both requirements are printed together because the result enum does not say which one
        // failed; a team of 2 with 5 chunks against minimums of 3 and 4 still sees both lines of
        // the comparison.
        return "Your team does not meet the founding requirement: needs " + s.foundingMinMembers
                + " member(s) (has " + members + ") and " + s.foundingMinClaimedChunks
                + " claimed chunk(s) (has " + claimed + ").";
    }

    /**
     * Prints a nation summary for any target player; another player can be named, so this is
     * read-only and needs no ownership of the target's nation.
     */
    private static int showNationInfo(CommandSourceStack source, ServerPlayer target) {
        // NationManager.getNation gives an empty Optional when the target's team is not a founded
        // nation, and that case returns 0 with a plain message.
        Optional<Team> team = NationManager.getNation(target);
        if (team.isEmpty()) {
            source.sendSuccess(() -> Component.literal(target.getName().getString() + " is not part of a nation."), false);
            return 0;
        }

        Team t = team.get();
        // Data holds the persisted level, alignment, reputation and description, while the
        // aggregate holds computed statistics; they are read from separate stores.
        com.raldatia.elitetensura.nation.data.NationData data = NationManager.getData(t);
        // The aggregate may be null when scores have not been computed for this team yet, so it is
        // checked before use.
        com.raldatia.elitetensura.nation.storage.NationAggregate agg =
                NationStorage.get(source.getServer()).getAggregate(t.getId());

        source.sendSuccess(() -> Component.literal("=== " + t.getName().getString() + " ===").withStyle(ChatFormatting.GOLD), false);
        // The tier is derived from the raw reputation number, and its label and colour style only
        // the reputation part of the line.
        var tier = com.raldatia.elitetensura.nation.reputation.ReputationTier.fromReputation(data.getReputation());
        // The level printed here is the stored level from nation data, not the level the score
        // would allow, which the score command computes separately.
        source.sendSuccess(() -> Component.literal("Level " + data.getLevel() + " | Alignment: " + data.getAlignment().getDisplayName()
                + " | Reputation: ").append(Component.literal(tier.label + " (" + data.getReputation() + ")").withStyle(tier.color)),
                false);

        // Without an aggregate the population and power lines are skipped entirely instead of
        // printing zeros.
        if (agg != null) {
            // Total EP is cast to long only for display, dropping any fractional part.
            source.sendSuccess(() -> Component.literal("Population: " + agg.population
                    + " | Territory: " + agg.territoryCount
                    + " | Total EP: " + (long) agg.totalMemberEP), false);
            source.sendSuccess(() -> Component.literal("Awakened: " + agg.awakenedCount
                    + " | Heroes: " + agg.heroCount
                    + " | Demon Lords: " + agg.demonLordCount), false);
        }

        // Only the count of achievements is shown, and the capital is reported as set or not
        // without its location.
        source.sendSuccess(() -> Component.literal("Achievements: " + data.getAchievements().size()
                + (data.hasCapital() ? " | Capital set" : " | No capital")), false);

        // A blank description, including the empty string used when found runs without one, prints
        // no quote line.
        if (!data.getDescription().isBlank()) {
            source.sendSuccess(() -> Component.literal("\"" + data.getDescription() + "\"").withStyle(ChatFormatting.GRAY), false);
        }
        // The info display always counts as success once the target belongs to a nation.
        return 1;
    }

    /**
     * NationManager.setCapital reads the player's current chunk and role itself; the returned
     * boolean gives no reason, so one combined failure message covers every cause.
     */
    private static int setCapital(CommandSourceStack source) throws CommandSyntaxException {
        // A single boolean decides both the message colour and the broadcast flag below.
        boolean ok = NationManager.setCapital(source.getPlayerOrException());
        // The supplier is only evaluated when the message is actually sent, and ok is effectively
        // final so the lambda can capture it.
        source.sendSuccess(() -> ok
                        ? Component.literal("Capital set to your current chunk.").withStyle(ChatFormatting.GREEN)
                        : red("Could not set capital — you must be a sovereign or officer of a nation."),
                ok);
        return ok ? 1 : 0;
    }

    private static int disbandNation(CommandSourceStack source) throws CommandSyntaxException {
        // Disbanding is decided entirely by NationManager.disband; a successful disband is relayed
        // to operators through the broadcast flag.
        boolean ok = NationManager.disband(source.getPlayerOrException());
        source.sendSuccess(() -> ok
                        ? Component.literal("Your nation has been disbanded.").withStyle(ChatFormatting.YELLOW)
                        : red("Could not disband — only the sovereign of a nation may disband it."),
                ok);
        // Returns 1 only when the manager reported that the nation was removed.
        return ok ? 1 : 0;
    }

    /**
     * Walks every team known to NationAccess, prints one line per founded nation, then a total
     * line, and returns the number of founded nations.
     */
    private static int listNations(CommandSourceStack source) {
        // A one-element array serves as the counter inside the loop; its final value is copied
        // into an effectively final local before the lambda captures it.
        int[] count = {0};
        for (Team team : NationAccess.getTeams()) {
            // Teams that exist but have not founded a nation are skipped and not counted.
            if (!NationManager.isFounded(team)) continue;
            count[0]++;
            // data and chunks are new locals in each iteration, so each supplier lambda captures
            // its own nation's values.
            var data = NationManager.getData(team);
            int chunks = NationAccess.getClaimedChunks(team);
            source.sendSuccess(() -> Component.literal("  " + team.getName().getString()
                    + " — Lv " + data.getLevel() + ", " + chunks + " chunks"), false);
        }
        // Copies the counter so the supplier on the next line captures a fixed value.
        int total = count[0];
        source.sendSuccess(() -> Component.literal("Founded nations: " + total).withStyle(ChatFormatting.GOLD), false);
        // With no founded nations this prints "Founded nations: 0" and returns 0.
        return total;
    }

    /**
     * Shows how the current score is built from the aggregate and how far the nation is from the
     * next level, using the same weights the configuration supplies.
     */
    private static int showScoreBreakdown(CommandSourceStack source, ServerPlayer target) {
        java.util.Optional<Team> team = NationManager.getNation(target);
        if (team.isEmpty()) {
            source.sendSuccess(() -> Component.literal(target.getName().getString() + " is not part of a nation."), false);
            return 0;
        }

        // Reads the stored aggregate rather than recomputing it, so the figures are only as fresh
        // as the last recompute.
        var scores = com.raldatia.elitetensura.nation.storage.NationStorage.get(source.getServer());
        com.raldatia.elitetensura.nation.storage.NationAggregate agg =
                scores.getAggregate(team.get().getId());

        // A team without an aggregate cannot be scored, so the operator is pointed at the
        // recompute command instead of showing zeros.
        if (agg == null) {
            source.sendSuccess(() -> red("Nation aggregate not yet computed — run /etnation recompute."), false);
            return 0;
        }

        ETNationConfig.Settings cfg = ETNationConfig.settings();
        // The score and the level it qualifies for are computed fresh by NationProgression rather
        // than read from the stored nation data.
        double score = com.raldatia.elitetensura.nation.progression.NationProgression.score(agg);
        int level = com.raldatia.elitetensura.nation.progression.NationProgression.levelForScore(score);
        // At or above the configured maximum level there is no next threshold, so -1 marks it and
        // the branch below prints MAX instead of a target.
        double nextScore = level >= cfg.maxLevel ? -1 :
                com.raldatia.elitetensura.nation.progression.NationProgression.scoreForLevel(level + 1);

        var nationName = team.get().getName().getString();
        source.sendSuccess(() -> Component.literal("=== " + nationName + " — Score Breakdown ===")
                .withStyle(ChatFormatting.GOLD), false);

        // Uses the same max-level test as above, so nextScore is never printed when it holds -1.
        if (level >= cfg.maxLevel) {
            source.sendSuccess(() -> Component.literal(
                    "Level " + level + " (MAX)  |  Score: " + String.format("%.1f", score))
                    .withStyle(ChatFormatting.AQUA), false);
        } else {
            // Gap to the next level, for example a score of 120.0 against a threshold of 150.0
            // prints "Need: 30.0".
            double toNext = nextScore - score;
            source.sendSuccess(() -> Component.literal(
                    "Level " + level + "  |  Score: " + String.format("%.1f", score)
                            + "  |  Next (Lv " + (level + 1) + "): " + String.format("%.1f", nextScore)
                            + "  |  Need: " + String.format("%.1f", toNext))
                    .withStyle(ChatFormatting.AQUA), false);
        }

        // Individual metric contributions
        source.sendSuccess(() -> Component.literal("  Population  x" + cfg.weightPopulation + ":  "
                + agg.population + " members = " + String.format("%.1f", cfg.weightPopulation * agg.population)), false);
        // Each metric line prints the weight, the raw count and their product; territory of 12
        // chunks with a weight of 2.5 shows 30.0.
        source.sendSuccess(() -> Component.literal("  Territory   x" + cfg.weightTerritory + ":  "
                + agg.territoryCount + " chunks = " + String.format("%.1f", cfg.weightTerritory * agg.territoryCount)), false);
        // EP is compressed with log10(1 + EP), clamping negative totals to 0 so the log stays
        // defined; 999 EP gives log10(1000) = 3, which a weight of 2 turns into 6.0.
        double epLog = cfg.weightEp * Math.log10(1 + Math.max(0, agg.totalMemberEP));
        // The raw EP is printed as a long next to the logged contribution so both scales are
        // visible.
        source.sendSuccess(() -> Component.literal("  EP (log10)  x" + cfg.weightEp + ":  "
                + (long) agg.totalMemberEP + " EP = " + String.format("%.1f", epLog)), false);
        // Awakened, hero and demon lord counts are plain linear terms, weight times count.
        source.sendSuccess(() -> Component.literal("  Awakened    x" + cfg.weightAwakened + ":  "
                + agg.awakenedCount + " = " + String.format("%.1f", cfg.weightAwakened * agg.awakenedCount)), false);
        source.sendSuccess(() -> Component.literal("  True Heroes x" + cfg.weightHero + ":  "
                + agg.heroCount + " = " + String.format("%.1f", cfg.weightHero * agg.heroCount)), false);
        source.sendSuccess(() -> Component.literal("  Demon Lords x" + cfg.weightDemonLord + ":  "
                + agg.demonLordCount + " = " + String.format("%.1f", cfg.weightDemonLord * agg.demonLordCount)), false);
        // Records, world events and achievements follow the same weight-times-count pattern.
        source.sendSuccess(() -> Component.literal("  Records     x" + cfg.weightRecord + ":  "
                + agg.recordsObtained + " = " + String.format("%.1f", cfg.weightRecord * agg.recordsObtained)), false);
        source.sendSuccess(() -> Component.literal("  World Evts  x" + cfg.weightWorldEvent + ":  "
                + agg.worldEventsParticipated + " = " + String.format("%.1f", cfg.weightWorldEvent * agg.worldEventsParticipated)), false);
        source.sendSuccess(() -> Component.literal("  Achievements x" + cfg.weightAchievement + ":  "
                + agg.achievementsEarned + " = " + String.format("%.1f", cfg.weightAchievement * agg.achievementsEarned)), false);

        // Always 1 once an aggregate exists; the breakdown is informational.
        return 1;
    }

    /**
     * Restricted to sources with permission level 2 through the requires clause on its literal.
     * Recomputes every founded nation one by one, then runs the manager's recomputeAll on the
     * server, and returns how many founded nations were processed.
     */
    private static int recomputeScores(CommandSourceStack source) {
        int[] count = {0};
        for (Team team : NationAccess.getTeams()) {
            // Unfounded teams are skipped, so they neither get an aggregate nor add to the count.
            if (!NationManager.isFounded(team)) continue;
            com.raldatia.elitetensura.nation.NationManager.recompute(source.getServer(), team);
            count[0]++;
        }
        // recomputeAll runs after the per-team loop, and the reply is only sent after both have
        // finished.
        com.raldatia.elitetensura.nation.NationManager.recomputeAll(source.getServer());
        int total = count[0];
        // Broadcast is true, so the recompute is relayed to other operators.
        source.sendSuccess(() -> Component.literal("Recomputed " + total + " nation(s)."), true);
        return total;
    }

    // ── treasury / levelup ────────────────────────────────────────────────────

    private static int showTreasury(CommandSourceStack source) throws CommandSyntaxException {
        // The economy check comes before the nation lookup, so with the economy off every player
        // sees the same message whether or not they are in a nation.
        if (!com.raldatia.elitetensura.nation.economy.NationEconomyManager.isActive()) {
            source.sendSuccess(() -> red("Economy is not active."), false);
            return 0;
        }
        java.util.Optional<Team> team = NationManager.getNation(source.getPlayerOrException());
        if (team.isEmpty()) {
            source.sendSuccess(() -> red("You are not in a nation."), false);
            return 0;
        }
        com.raldatia.elitetensura.nation.data.NationData data = NationManager.getData(team.get());
        // The treasury object belongs to the nation data; the balance colour turns red when the
        // treasury reports debt.
        com.raldatia.elitetensura.nation.economy.NationTreasury t = data.getTreasury();
        source.sendSuccess(() -> Component.literal("Treasury: "
                        + com.raldatia.elitetensura.nation.economy.NationEconomyManager.format(t.getBalance()))
                .withStyle(t.isInDebt() ? ChatFormatting.RED : ChatFormatting.GOLD), false);
        // Unpaid upkeep gets two extra lines: the suspension notice and a hint that deposits clear
        // it.
        if (data.isUpkeepUnpaid()) {
            source.sendSuccess(() -> red("UPKEEP UNPAID — all nation bonuses are suspended until the debt is cleared."), false);
            source.sendSuccess(() -> Component.literal("Use /etnation treasury deposit <amount> to clear it, or wait — territory income still accrues.")
                    .withStyle(ChatFormatting.GRAY), false);
        }
        // upkeepDue is computed for this team and data; when it is zero or less no schedule line
        // is printed at all.
        long upkeepDue = com.raldatia.elitetensura.nation.economy.NationEconomyManager
                .upkeepDue(source.getServer(), team.get(), data);
        if (upkeepDue > 0) {
            // A non-positive next upkeep timestamp means no time is scheduled yet, shown as
            // "pending"; otherwise the remaining milliseconds, clamped at 0 for a moment already
            // passed, are formatted by FormatUtil.dhm.
            long nextUpkeepAt = com.raldatia.elitetensura.nation.economy.NationEconomyManager.nextUpkeepAt(source.getServer());
            String when = nextUpkeepAt <= 0 ? "pending"
                    : com.raldatia.elitetensura.api.util.FormatUtil.dhm(Math.max(0, nextUpkeepAt - System.currentTimeMillis()));
            source.sendSuccess(() -> Component.literal("Next upkeep: "
                            + com.raldatia.elitetensura.nation.economy.NationEconomyManager.format(upkeepDue)
                            + " in " + when)
                    .withStyle(ChatFormatting.GRAY), false);
        }
        // Shows at most 10 ledger entries in the order the ledger iterates; the post-increment
        // lets entries 0 to 9 print and stops when the counter already reads 10.
        int[] shown = {0};
        for (com.raldatia.elitetensura.nation.economy.NationTreasury.LedgerEntry e : t.getLedger()) {
            if (shown[0]++ >= 10) break;
            // The sign is printed separately and the amount formatted from its absolute value, so
            // -500 appears as "-" followed by the formatted 500.
            String line = "  " + (e.getAmount() >= 0 ? "+" : "-")
                    + com.raldatia.elitetensura.nation.economy.NationEconomyManager.format(Math.abs(e.getAmount())) + " "
                    + e.getReason() + (e.getNote().isBlank() ? "" : " (" + e.getNote() + ")");
            // Positive and zero amounts are green, negative amounts red.
            source.sendSuccess(() -> Component.literal(line).withStyle(e.getAmount() >= 0 ? ChatFormatting.GREEN : ChatFormatting.RED), false);
        }
        return 1;
    }

    /**
     * Brigadier already rejects amounts under 0.01; toAmount converts the typed decimal into the
     * economy's internal amount before NationEconomyManager.deposit checks nation, permission and
     * bank.
     */
    private static int depositTreasury(CommandSourceStack source, double amount) throws CommandSyntaxException {
        return sendEcoResult(source, com.raldatia.elitetensura.nation.economy.NationEconomyManager.deposit(
                source.getPlayerOrException(),
                com.raldatia.elitetensura.nation.economy.NationEconomyManager.toAmount(amount)));
    }

    private static int withdrawTreasury(CommandSourceStack source, double amount) throws CommandSyntaxException {
        // Withdrawals follow the same path as deposits and share the result mapping in
        // sendEcoResult.
        return sendEcoResult(source, com.raldatia.elitetensura.nation.economy.NationEconomyManager.withdraw(
                source.getPlayerOrException(),
                com.raldatia.elitetensura.nation.economy.NationEconomyManager.toAmount(amount)));
    }

    /**
     * Maps every EcoResult to one fixed sentence; the exhaustive switch means a new result value
     * will not compile until it gets a message here.
     */
    private static int sendEcoResult(CommandSourceStack source,
                                     com.raldatia.elitetensura.nation.economy.NationEconomyManager.EcoResult r) {
        String msg = switch (r) {
            case SUCCESS -> "Treasury updated.";
            case INACTIVE -> "Economy is not active.";
            case NO_NATION -> "You are not in a nation.";
            case NO_PERMISSION -> "You lack permission to spend the treasury.";
            case INSUFFICIENT_TREASURY -> "The treasury cannot afford that.";
            case BANK_FAILED -> "Bank transaction failed.";
            case BAD_AMOUNT -> "Invalid amount.";
            case AT_WAR -> "Treasury is locked while your nation is at war.";
        };
        // Only SUCCESS is green and broadcast; every other result is a red private reply returning
        // 0.
        boolean ok = r == com.raldatia.elitetensura.nation.economy.NationEconomyManager.EcoResult.SUCCESS;
        source.sendSuccess(() -> ok ? Component.literal(msg).withStyle(ChatFormatting.GREEN) : red(msg), ok);
        return ok ? 1 : 0;
    }

    /**
     * Levelling up is a purchase handled by NationManager.levelUp, which checks economy,
     * membership, permission, maximum level, score and treasury and reports which check failed.
     */
    private static int levelUpNation(CommandSourceStack source) throws CommandSyntaxException {
        NationManager.LevelUpResult r = NationManager.levelUp(source.getPlayerOrException());
        // INACTIVE, NO_NATION and NO_PERMISSION reuse the treasury wording because levelling up
        // spends from the treasury.
        String msg = switch (r) {
            case SUCCESS -> "Nation leveled up!";
            case INACTIVE -> "Economy is not active.";
            case NO_NATION -> "You are not in a nation.";
            case NO_PERMISSION -> "You lack permission to spend the treasury.";
            case MAX_LEVEL -> "Your nation is at max level.";
            case SCORE_NOT_MET -> "Your nation's score is not high enough yet.";
            case INSUFFICIENT_TREASURY -> "The treasury cannot afford that.";
        };
        // SUCCESS is the only outcome that returns 1.
        boolean ok = r == NationManager.LevelUpResult.SUCCESS;
        source.sendSuccess(() -> ok ? Component.literal(msg).withStyle(ChatFormatting.GREEN) : red(msg), ok);
        return ok ? 1 : 0;
    }

    // ── nation core ───────────────────────────────────────────────────────────

    private static int showCoreStatus(CommandSourceStack source) throws CommandSyntaxException {
        // Unlike most handlers, the core commands report failures through sendFailure rather than
        // a red sendSuccess.
        ServerPlayer player = source.getPlayerOrException();
        java.util.Optional<Team> team = NationManager.getNation(player);
        if (team.isEmpty()) {
            source.sendFailure(red("You are not in a nation."));
            return 0;
        }
        // Having a core is checked here so the manager's status display is only called for nations
        // that have one.
        if (!NationManager.getData(team.get()).hasCore()) {
            source.sendFailure(red("Your nation has no core."));
            return 0;
        }
        // The status text is produced and sent by NationCoreManager itself; this method only gates
        // access.
        com.raldatia.elitetensura.nation.core.NationCoreManager.showStatus(player, team.get());
        return 1;
    }

    private static int upgradeCore(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // The upgrade result is described by NationEconomyActionHandler, the same text source used
        // by the wonder and personal perk replies, instead of a local switch.
        com.raldatia.elitetensura.nation.core.NationCoreManager.UpgradeResult r =
                com.raldatia.elitetensura.nation.core.NationCoreManager.upgrade(player);
        String msg = NationEconomyActionHandler.describeCoreUpgradeResult(r);
        boolean ok = r == com.raldatia.elitetensura.nation.core.NationCoreManager.UpgradeResult.SUCCESS;
        source.sendSuccess(() -> ok ? Component.literal(msg).withStyle(ChatFormatting.GREEN) : red(msg), ok);
        // A successful upgrade changes core state shown in the nation view, so the player is
        // resynced; failures change nothing and skip the sync.
        if (ok) com.raldatia.elitetensura.nation.NationSyncHelper.sync(player);
        return ok ? 1 : 0;
    }

    private static int takeDownCore(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        com.raldatia.elitetensura.nation.core.NationCoreManager.TakeDownResult r =
                com.raldatia.elitetensura.nation.core.NationCoreManager.takeDown(player);
        String msg = switch (r) {
            case SUCCESS -> "Core taken down.";
            case NO_NATION -> "You are not in a nation.";
            case NO_CORE -> "Your nation has no core.";
            case NOT_SOVEREIGN -> "Only the sovereign may take down the core.";
            case AT_WAR -> "The core cannot be moved while your nation is at war.";
            case CHUNK_UNLOADED -> "Stand near the core — its chunk must be loaded.";
        };
        boolean ok = r == com.raldatia.elitetensura.nation.core.NationCoreManager.TakeDownResult.SUCCESS;
        source.sendSuccess(() -> ok ? Component.literal(msg).withStyle(ChatFormatting.GREEN) : red(msg), ok);
        // As with upgrades, only a successful take-down triggers a resync.
        if (ok) com.raldatia.elitetensura.nation.NationSyncHelper.sync(player);
        return ok ? 1 : 0;
    }

    // ── doctrines ─────────────────────────────────────────────────────────────

    private static int openDoctrines(CommandSourceStack source) throws CommandSyntaxException {
        // Doctrines need both the doctrine config flag and the nation-system gamerule, read from
        // the overworld, before membership is even checked.
        ServerPlayer player = source.getPlayerOrException();
        if (!ETNationConfig.doctrines().enabled
                || !com.raldatia.elitetensura.world.ETGameRules.isNationSystem(player.server.overworld())) {
            source.sendFailure(red("Doctrines are disabled."));
            return 0;
        }
        java.util.Optional<Team> team = NationManager.getNation(player);
        if (team.isEmpty()) {
            source.sendFailure(red("You are not in a nation."));
            return 0;
        }
        // Opening the picker is left to DoctrineManager; this command returns 1 as soon as a
        // nation is found.
        com.raldatia.elitetensura.nation.doctrine.DoctrineManager.openPicker(player, team.get());
        return 1;
    }

    private static int setDoctrine(CommandSourceStack source, String id) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // The typed id is converted with fromId and passed on as is, so the manager's result
        // decides how an unknown id is reported.
        com.raldatia.elitetensura.nation.data.NationDoctrine doctrine =
                com.raldatia.elitetensura.nation.data.NationDoctrine.fromId(id);
        com.raldatia.elitetensura.nation.doctrine.DoctrineManager.Result r =
                com.raldatia.elitetensura.nation.doctrine.DoctrineManager.setDoctrine(player, doctrine);
        // The nation is looked up after the change so the description receives the data as it
        // stands after setDoctrine; a player without a nation passes null data.
        java.util.Optional<Team> team = NationManager.getNation(player);
        com.raldatia.elitetensura.nation.data.NationData data = team.map(NationManager::getData).orElse(null);
        // DoctrineManager.describe builds the reply from the result, the doctrine and that data.
        String msg = com.raldatia.elitetensura.nation.doctrine.DoctrineManager.describe(r, doctrine, data);
        boolean ok = r == com.raldatia.elitetensura.nation.doctrine.DoctrineManager.Result.SUCCESS;
        source.sendSuccess(() -> ok ? Component.literal(msg).withStyle(ChatFormatting.GREEN) : red(msg), ok);
        if (ok) com.raldatia.elitetensura.nation.NationSyncHelper.sync(player);
        return ok ? 1 : 0;
    }

    // ── /etnation raid summon ─────────────────────────────────────────────────


    private static int summonRaid(CommandSourceStack source) throws CommandSyntaxException {
        // callRaidByPlayer returns null when the raid was called and otherwise an error string,
        // which is shown in red and returns 0.
        ServerPlayer player = source.getPlayerOrException();
        String err = com.raldatia.elitetensura.season.raid.NationRaidManager.callRaidByPlayer(player);
        if (err != null) {
            source.sendSuccess(() -> red(err), false);
            return 0;
        }
        // A successful summon is broadcast so operators see that a raid was started.
        source.sendSuccess(() -> Component.literal("The Leviathan has been called. Prepare.")
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    // ── nation perks ──────────────────────────────────────────────────────────

    private static int showNationPerks(CommandSourceStack source) throws CommandSyntaxException {
        // Players outside a nation are routed to their personal perks before the economy check, so
        // that path applies its own availability tests.
        ServerPlayer player = source.getPlayerOrException();
        java.util.Optional<Team> team = NationManager.getNation(player);
        if (team.isEmpty()) {
            // Solo player — personal perks path
            return showPersonalPerks(source, player);
        }
        if (!com.raldatia.elitetensura.nation.economy.NationEconomyManager.isActive()) {
            source.sendSuccess(() -> red("Economy is not active."), false);
            return 0;
        }
        com.raldatia.elitetensura.nation.data.NationData data = NationManager.getData(team.get());
        // One timestamp is taken before the loop so every perk's remaining time is measured
        // against the same moment.
        long now = System.currentTimeMillis();
        source.sendSuccess(() -> Component.literal("=== Nation Perks ===").withStyle(ChatFormatting.GOLD), false);
        for (com.raldatia.elitetensura.nation.economy.perk.NationPerk perk :
                com.raldatia.elitetensura.nation.economy.perk.registry.NationPerkRegistry.all()) {
            String status;
            ChatFormatting color;
            // Activity comes from isPerkActive; the expiry map is only read for display, and a
            // missing entry falls back to 0, which reads as permanent.
            if (data.isPerkActive(perk.getId())) {
                long expiry = data.getPerkExpiries().getOrDefault(perk.getId(), 0L);
                // Remaining seconds use integer division clamped at 0, so an expiry 90500 ms away
                // shows "90s left".
                status = expiry == 0 ? "ACTIVE (permanent)"
                        : "ACTIVE (" + Math.max(0, (expiry - now) / 1000) + "s left)";
                color = ChatFormatting.GREEN;
            } else {
                status = "available";
                color = ChatFormatting.GRAY;
            }
            // Each line shows the perk id, which is what buy expects, followed by its name,
            // formatted cost and status.
            String line = "  " + perk.getId() + " — " + perk.getName()
                    + " (" + com.raldatia.elitetensura.nation.economy.NationEconomyManager.format(perk.getCost())
                    + ") — " + status;
            source.sendSuccess(() -> Component.literal(line).withStyle(color), false);
        }
        return 1;
    }

    /**
     * Personal perks need both the personal config flag and the personal economy to be active.
     */
    private static int showPersonalPerks(CommandSourceStack source, ServerPlayer player) {
        if (!ETNationConfig.personal().perksEnabled
                || !com.raldatia.elitetensura.nation.economy.NationEconomyManager.isPersonalActive()) {
            source.sendSuccess(() -> red("Personal perks are not available."), false);
            return 0;
        }
        // getOrCreate makes a personal record for the player if none exists, so merely viewing
        // perks can create stored data.
        com.raldatia.elitetensura.personal.PlayerPersonalData pdata =
                com.raldatia.elitetensura.personal.PlayerPersonalStorage.get(player.server)
                        .getOrCreate(player.getUUID());
        long now = System.currentTimeMillis();
        source.sendSuccess(() -> Component.literal("=== Personal Perks ===").withStyle(ChatFormatting.GOLD), false);
        for (com.raldatia.elitetensura.personal.perk.PersonalPerk perk :
                com.raldatia.elitetensura.personal.perk.PersonalPerk.all()) {
            String status;
            ChatFormatting color;
            if (pdata.isPerkActive(perk.getId())) {
                // The personal entries map plays the same role as the nation expiry map: a missing
                // or 0 value shows as permanent when the perk is active.
                long expiry = pdata.getEntries().getOrDefault(perk.getId(), 0L);
                status = expiry == 0 ? "ACTIVE (permanent)"
                        : "ACTIVE (" + Math.max(0, (expiry - now) / 1000) + "s left)";
                color = ChatFormatting.GREEN;
            } else {
                status = "available";
                color = ChatFormatting.GRAY;
            }
            String line = "  " + perk.getId() + " — " + perk.getName()
                    + " (" + com.raldatia.elitetensura.nation.economy.NationEconomyManager.format(perk.getCost())
                    + ") — " + status;
            source.sendSuccess(() -> Component.literal(line).withStyle(color), false);
        }
        return 1;
    }

    /**
     * Routes the purchase by nation membership: solo players buy through PersonalPerkManager and
     * members buy through the nation economy, so one command id can mean different perks depending
     * on the caller.
     */
    private static int buyPerk(CommandSourceStack source, String perkId) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();

        // No nation — buy a personal perk
        if (NationManager.getNation(player).isEmpty()) {
            // The personal result text comes from NationEconomyActionHandler and a success resyncs
            // the player.
            com.raldatia.elitetensura.personal.perk.PersonalPerkManager.Result pr =
                    com.raldatia.elitetensura.personal.perk.PersonalPerkManager.purchase(player, perkId);
            String msg = NationEconomyActionHandler
                    .describePersonalPerkResult(pr);
            boolean ok = pr == com.raldatia.elitetensura.personal.perk.PersonalPerkManager.Result.SUCCESS;
            source.sendSuccess(() -> ok ? Component.literal(msg).withStyle(ChatFormatting.GREEN) : red(msg), ok);
            if (ok) com.raldatia.elitetensura.nation.NationSyncHelper.sync(player);
            return ok ? 1 : 0;
        }

        // In a nation — delegate to nation economy
        com.raldatia.elitetensura.nation.economy.NationEconomyManager.PerkResult r =
                com.raldatia.elitetensura.nation.economy.NationEconomyManager.buyPerk(player, perkId);
        String msg = switch (r) {
            case SUCCESS -> "Perk purchased.";
            case INACTIVE -> "Economy is not active.";
            case NO_NATION -> "You are not in a nation.";
            case NO_PERMISSION -> "You lack permission to spend the treasury.";
            case UNKNOWN_PERK -> "Unknown perk.";
            case ALREADY_ACTIVE -> "That perk is already active.";
            case INSUFFICIENT_TREASURY -> "The treasury cannot afford that.";
        };
        boolean ok = r == com.raldatia.elitetensura.nation.economy.NationEconomyManager.PerkResult.SUCCESS;
        source.sendSuccess(() -> ok ? Component.literal(msg).withStyle(ChatFormatting.GREEN) : red(msg), ok);
        if (ok) com.raldatia.elitetensura.nation.NationSyncHelper.sync(player);
        return ok ? 1 : 0;
    }

    // ── national wonders ──────────────────────────────────────────────────────

    private static int listWonders(CommandSourceStack source) throws CommandSyntaxException {
        // Works for players outside a nation too: data and build stay null and every wonder then
        // shows as available.
        ServerPlayer player = source.getPlayerOrException();
        java.util.Optional<Team> team = NationManager.getNation(player);
        com.raldatia.elitetensura.nation.data.NationData data =
                team.map(NationManager::getData).orElse(null);
        // findBuild looks up the team's current build context; its WonderBuild names the wonder in
        // progress and its zero-based stage.
        NationWonderManager.BuildCtx ctx = team.map(t -> NationWonderManager.findBuild(t)).orElse(null);
        com.raldatia.elitetensura.nation.data.NationData.WonderBuild build =
                ctx != null ? ctx.getBuild() : null;

        source.sendSuccess(() -> Component.literal("=== Nation Wonders ===")
                .withStyle(ChatFormatting.GOLD), false);
        for (NationWonder wonder : NationWonderRegistry.all()) {
            String status;
            ChatFormatting color;
            // Built status is checked first, so a wonder that is both built and named by the build
            // shows as BUILT.
            if (data != null && data.hasBuiltWonder(wonder.getId())) {
                status = "BUILT";
                color = ChatFormatting.GREEN;
            } else if (build != null && build.wonderId.equals(wonder.getId())) {
                // The stored stage is zero-based, so stage 0 of a three-stage wonder prints "stage
                // 1/3".
                status = "BUILDING (stage " + (build.stage + 1) + "/" + wonder.getStages().size() + ")";
                color = ChatFormatting.YELLOW;
            } else {
                status = "available";
                color = ChatFormatting.GRAY;
            }
            // Each line gives the id, name, required level and a unique marker when the wonder is
            // unique.
            String line = "  " + wonder.getId() + " — " + wonder.getName()
                    + " (Lv" + wonder.getRequiredLevel() + (wonder.isUnique() ? ", unique" : "") + ") — " + status;
            source.sendSuccess(() -> Component.literal(line).withStyle(color), false);
        }
        return 1;
    }

    private static int startWonder(CommandSourceStack source, String id) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // start receives the typed id unchanged; validation and the result text come from
        // NationWonderManager and sendWonderResult.
        return sendWonderResult(source, player, NationWonderManager.start(player, id));
    }

    private static int payWonder(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // Plain pay takes no amount and calls pay, while pay with an amount goes to payAmount
        // through contributeWonderAmount.
        return sendWonderResult(source, player, NationWonderManager.pay(player));
    }

    private static int cancelWonder(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        return sendWonderResult(source, player, NationWonderManager.cancel(player));
    }

    /** Plain {@code /etnation wonder contribute} — contributes from the selected hotbar slot. */
    private static int contributeWonder(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // The inventory's selected field is the index of the active hotbar slot, so the item stack
        // held at that moment is what the manager receives.
        return sendWonderResult(source, player,
                com.raldatia.elitetensura.nation.wonder.NationWonderManager.contribute(player,
                        player.getInventory().selected));
    }

    private static int contributeWonderAmount(CommandSourceStack source, double amount) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // The typed amount goes through toAmount, as treasury deposits do, before payAmount sees
        // it.
        return sendWonderResult(source, player, NationWonderManager.payAmount(player,
                com.raldatia.elitetensura.nation.economy.NationEconomyManager.toAmount(amount)));
    }

    // ── wonder partner nations ────────────────────────────────────────────────

    private static com.mojang.brigadier.builder.RequiredArgumentBuilder<CommandSourceStack, String> nationArgument() {
        // A factory gives invite, join and kick each their own argument node;
        // StringArgumentType.string accepts a single word or a quoted phrase, so names containing
        // spaces must be quoted.
        return Commands.argument("nation", StringArgumentType.string());
    }

    private static int inviteNation(CommandSourceStack source, String name) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // Names are resolved to a team by NationManager.findByName before the wonder manager is
        // involved, so an unknown name fails here with sendFailure.
        java.util.Optional<Team> target = NationManager.findByName(name);
        if (target.isEmpty()) {
            source.sendFailure(red("No nation named \"" + name + "\"."));
            return 0;
        }
        return sendWonderResult(source, player, NationWonderManager.invite(player, target.get()));
    }

    private static int joinNation(CommandSourceStack source, String name) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        java.util.Optional<Team> target = NationManager.findByName(name);
        if (target.isEmpty()) {
            source.sendFailure(red("No nation named \"" + name + "\"."));
            return 0;
        }
        // join uses the same name lookup, then NationWonderManager.join decides whether the
        // caller's nation may enter that nation's build.
        return sendWonderResult(source, player, NationWonderManager.join(player, target.get()));
    }

    private static int kickNation(CommandSourceStack source, String name) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        java.util.Optional<Team> target = NationManager.findByName(name);
        if (target.isEmpty()) {
            source.sendFailure(red("No nation named \"" + name + "\"."));
            return 0;
        }
        // kick resolves the target nation the same way; whether the caller may remove partners is
        // left to NationWonderManager.kick.
        return sendWonderResult(source, player, NationWonderManager.kick(player, target.get()));
    }

    private static int leaveWonder(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // leave takes no target, so the manager works out which build the caller's nation belongs
        // to.
        return sendWonderResult(source, player, NationWonderManager.leave(player));
    }

    private static int showWonderPartners(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // findBuildFor resolves from the player rather than a team, and its context also names the
        // leading nation; null means no build involves the player.
        NationWonderManager.BuildCtx ctx = NationWonderManager.findBuildFor(player);
        if (ctx == null) {
            source.sendFailure(red("No wonder is being built."));
            return 0;
        }
        com.raldatia.elitetensura.nation.data.NationData.WonderBuild build = ctx.getBuild();
        source.sendSuccess(() -> Component.literal("=== " + build.wonderId
                + " — led by [" + ctx.getLeader().getName().getString() + "] ===")
                .withStyle(ChatFormatting.GOLD), false);
        // The leader is put first, then the partners in their stored order, so the leader's
        // payment line always heads the list.
        java.util.List<java.util.UUID> order = new java.util.ArrayList<>();
        order.add(ctx.getLeader().getId());
        order.addAll(build.partners);
        for (java.util.UUID partner : order) {
            // Unknown team ids print "?" as the name, and a nation with no payment entry this
            // stage shows 0.
            String line = "  " + NationAccess.getTeamName(partner, "?")
                    + " — paid "
                    + com.raldatia.elitetensura.nation.economy.NationEconomyManager.format(
                    build.paidThisStage.getOrDefault(partner, 0L)) + " this stage";
            source.sendSuccess(() -> Component.literal(line).withStyle(ChatFormatting.GRAY), false);
        }
        // Invited nations are listed after the paying members in dark grey and have no payment
        // figure.
        for (java.util.UUID invitee : build.invited) {
            String line = "  " + NationAccess.getTeamName(invitee, "?") + " — invited";
            source.sendSuccess(() -> Component.literal(line).withStyle(ChatFormatting.DARK_GRAY), false);
        }
        return 1;
    }

    private static int sendWonderResult(CommandSourceStack source, ServerPlayer player,
                                        NationWonderManager.Result result) {
        // All wonder actions share this reply: text from
        // NationEconomyActionHandler.describeWonderResult, green and broadcast only for SUCCESS.
        String msg = NationEconomyActionHandler
                .describeWonderResult(result);
        boolean ok = result == NationWonderManager.Result.SUCCESS;
        source.sendSuccess(() -> ok ? Component.literal(msg).withStyle(ChatFormatting.GREEN) : red(msg), ok);
        // Resync the player's nation view.
        if (ok) com.raldatia.elitetensura.nation.NationSyncHelper.sync(player);
        return ok ? 1 : 0;
    }

    // ── nation missions ───────────────────────────────────────────────────────

    private static int showNationMissions(CommandSourceStack source) throws CommandSyntaxException {
        // The mission feature check comes before the player lookup and covers the personal path
        // too, since that branch is only reached after it.
        if (!com.raldatia.elitetensura.nation.mission.NationMissionManager.isEnabled()) {
            source.sendSuccess(() -> red("Nation missions are disabled."), false);
            return 0;
        }
        ServerPlayer player = source.getPlayerOrException();
        java.util.Optional<Team> team = NationManager.getNation(player);
        if (team.isEmpty()) {
            // Solo player — show personal missions
            return showPersonalMissions(source, player);
        }
        com.raldatia.elitetensura.nation.mission.NationMissionState state =
                NationManager.getData(team.get()).getMissionState();
        // An empty mission list returns 1 because it is a normal state between cycles, not an
        // error.
        if (state.getMissions().isEmpty()) {
            source.sendSuccess(() -> Component.literal("No missions this cycle.")
                    .withStyle(ChatFormatting.GRAY), false);
            return 1;
        }
        com.raldatia.elitetensura.nation.storage.NationAggregate aggregate =
                com.raldatia.elitetensura.nation.storage.NationStorage.get(player.server).getAggregate(team.get().getId());
        // Time left is the cycle's end timestamp minus now, shown in whole minutes and clamped at
        // 0; 125000 ms left prints "2m left".
        long remainingMs = com.raldatia.elitetensura.nation.mission.NationMissionManager
                .cycleEndMillis(player.server, state.getCycle()) - System.currentTimeMillis();
        long remainingMin = Math.max(0, remainingMs / 60000);
        source.sendSuccess(() -> Component.literal(
                        "=== Nation Missions (" + remainingMin + "m left) ===")
                .withStyle(ChatFormatting.GOLD), false);
        for (com.raldatia.elitetensura.nation.mission.ActiveMission am : state.getMissions()) {
            com.raldatia.elitetensura.nation.mission.NationMission def =
                    com.raldatia.elitetensura.nation.mission.registry.NationMissionRegistry
                            .get(am.getMissionId());
            // Missions whose id is no longer in the registry are skipped silently.
            if (def == null) continue;
            ChatFormatting color = am.isCompleted() ? ChatFormatting.GREEN : ChatFormatting.GRAY;
            // Progress is measured as the manager measures it: DELTA missions count growth since
            // the cycle's baseline. A nation with no aggregate yet has measured nothing.
            double progress = aggregate == null ? 0 : def.getObjective().measure(aggregate)
                    - (def.getMode() == com.raldatia.elitetensura.nation.mission.MissionMode.DELTA
                            ? state.getBaseline(def.getObjective()) : 0);
            // The completed marker is a text prefix as well as the green colour, and progress is
            // truncated to a whole number.
            String line = "  " + (am.isCompleted() ? "[done] " : "")
                    + def.getName()
                    + " — " + (long) progress
                    + " " + def.getObjective().unit;
            source.sendSuccess(() -> Component.literal(line).withStyle(color), false);
        }
        return 1;
    }

    private static int showPersonalMissions(CommandSourceStack source, ServerPlayer player) {
        // Personal missions are gated only by the personal config flag, on top of the nation
        // mission check done by the caller.
        if (!ETNationConfig.personal().missionsEnabled) {
            source.sendSuccess(() -> red("Personal missions are not available."), false);
            return 0;
        }
        com.raldatia.elitetensura.personal.PlayerPersonalData pdata =
                com.raldatia.elitetensura.personal.PlayerPersonalStorage.get(player.server)
                        .getOrCreate(player.getUUID());
        // The state comes from getOrCreate like personal perks, so a first look creates the
        // player's record.
        com.raldatia.elitetensura.personal.mission.PersonalMissionState state = pdata.getMissionState();
        if (state.getActiveMissions().isEmpty()) {
            source.sendSuccess(() -> Component.literal("No personal missions this cycle.")
                    .withStyle(ChatFormatting.GRAY), false);
            return 1;
        }
        // A negative cycle means no cycle has been assigned, and time left is then reported as 0
        // minutes.
        long remainingMs = state.getCycle() >= 0
                ? com.raldatia.elitetensura.nation.mission.NationMissionManager
                .cycleEndMillis(player.server, state.getCycle()) - System.currentTimeMillis()
                : 0;
        long remainingMin = Math.max(0, remainingMs / 60000);
        source.sendSuccess(() -> Component.literal(
                        "=== Personal Missions (" + remainingMin + "m left) ===")
                .withStyle(ChatFormatting.GOLD), false);
        for (com.raldatia.elitetensura.nation.mission.ActiveMission am : state.getActiveMissions()) {
            com.raldatia.elitetensura.personal.mission.PersonalMission def =
                    com.raldatia.elitetensura.personal.mission.registry.PersonalMissionRegistry
                            .find(am.getMissionId());
            if (def == null) continue;
            ChatFormatting color = am.isCompleted() ? ChatFormatting.GREEN : ChatFormatting.GRAY;
            // Personal progress is read live from the player through the metric rather than from a
            // stored aggregate; DELTA missions subtract the baseline, so a value of 40 over a
            // baseline of 25 shows 15.
            double progress = def.getMetric().currentValue(player)
                    - (def.getMode() == com.raldatia.elitetensura.nation.mission.MissionMode.DELTA
                            ? state.getBaseline(def.getMetric()) : 0);
            String line = "  " + (am.isCompleted() ? "[done] " : "")
                    + def.getName()
                    + " — " + (long) progress
                    + " " + def.getMetric().label;
            source.sendSuccess(() -> Component.literal(line).withStyle(color), false);
        }
        return 1;
    }

    /**
     * Shared helper that turns a message into red literal text, used for every failure reply in
     * this class.
     */
    private static Component red(String msg) {
        return Component.literal(msg).withStyle(ChatFormatting.RED);
    }
}
