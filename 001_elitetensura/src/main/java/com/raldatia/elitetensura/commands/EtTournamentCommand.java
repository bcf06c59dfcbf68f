/*
 * Registers the player command `/ettournament` and builds the operator branch `/etadmin
 * tournament`. Both send every action to the per-server `TournamentManager`. The manager's methods
 * return an error message or null, and `reply` turns that into a failure or a success line with
 * result 0 or 1. `status` is shared by both trees and adds details by caller: the caller's team or
 * sign-up when a tournament is not idle, and the arena anchor only for permission level 2.
 * `setAnchor` searches a cube around the operator for the nearest anchor block before binding it.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.configs.ETTournamentConfig;
import com.raldatia.elitetensura.tournament.ArenaAnchorBlock;
import com.raldatia.elitetensura.tournament.TournamentFormat;
import com.raldatia.elitetensura.tournament.TournamentManager;
import com.raldatia.elitetensura.tournament.TournamentTeam;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Tournament commands. {@link #register} adds the player root {@code /ettournament} (join, leave,
 * partner, wager, status); {@link #build} gives the operator branch {@code /etadmin tournament}
 * (start, startnow, cancel, setanchor, status). Both drive {@link TournamentManager}, whose
 * methods answer with an error message or null.
 */
public final class EtTournamentCommand {

    /** Blocks around the operator searched for the arena anchor by {@code setanchor}. */
    private static final int ANCHOR_SEARCH_RADIUS = 4;

    private EtTournamentCommand() {}

    /**
     * A bare `/ettournament` runs `status`. The join, leave, partner and wager handlers call
     * `getPlayerOrException`, so they fail when run from the console.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("ettournament")
                .executes(ctx -> status(ctx.getSource()))
                .then(Commands.literal("status")
                        .executes(ctx -> status(ctx.getSource())))
                .then(Commands.literal("join")
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                            return reply(ctx.getSource(), manager(ctx.getSource()).signUp(player), "You are signed up.");
                        }))
                .then(Commands.literal("leave")
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                            return reply(ctx.getSource(), manager(ctx.getSource()).withdraw(player), "You left the tournament.");
                        }))
                .then(Commands.literal("partner")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> {
                                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                                    // `EntityArgument.player()` resolves to a single online
                                    // player, so a partner must be online to be picked.
                                    ServerPlayer partner = EntityArgument.getPlayer(ctx, "player");
                                    String name = partner.getName().getString();
                                    return reply(ctx.getSource(), manager(ctx.getSource())
                                            .requestPartner(player, partner.getUUID(), name), "Partner pick sent to " + name + ".");
                                })))
                .then(Commands.literal("wager")
                        .then(Commands.argument("fighter", EntityArgument.player())
                                .then(Commands.argument("amount", LongArgumentType.longArg(1))
                                        .executes(ctx -> {
                                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                                            ServerPlayer fighter = EntityArgument.getPlayer(ctx, "fighter");
                                            long amount = LongArgumentType.getLong(ctx, "amount");
                                            String name = fighter.getName().getString();
                                            return reply(ctx.getSource(), manager(ctx.getSource())
                                                    .placeWager(player, fighter.getUUID(), name, amount),
                                                    "Wagered $" + amount + " on " + name + ".");
                                        })))));
    }

    /** The {@code /etadmin tournament} branch; the /etadmin root already requires level 2. */
    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        // `start` needs `minutes` in 1..1440. Given alone, it uses the config's `maxPlayers` as
        // slots, the SOLO format and squad size 0, which takes the config default.
        return Commands.literal("tournament")
                .then(Commands.literal("status")
                        .executes(ctx -> status(ctx.getSource())))
                .then(Commands.literal("start")
                        .then(Commands.argument("minutes", IntegerArgumentType.integer(1, 24 * 60))
                                .executes(ctx -> start(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "minutes"),
                                        ETTournamentConfig.settings().maxPlayers, TournamentFormat.SOLO, 0))
                                .then(Commands.argument("slots", IntegerArgumentType.integer(2, TournamentManager.MAX_SLOTS))
                                        .executes(ctx -> start(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "minutes"),
                                                IntegerArgumentType.getInteger(ctx, "slots"), TournamentFormat.SOLO, 0))
                                        .then(formatBranch()))))
                .then(Commands.literal("startnow")
                        .executes(ctx -> reply(ctx.getSource(),
                                manager(ctx.getSource()).startNow(ctx.getSource().getServer()), "The bracket starts now.")))
                .then(Commands.literal("cancel")
                        .executes(ctx -> reply(ctx.getSource(),
                                manager(ctx.getSource()).cancel(ctx.getSource().getServer()), "Tournament cancelled.")))
                .then(Commands.literal("setanchor")
                        .executes(ctx -> setAnchor(ctx.getSource())));
    }

    /** {@code <format> [squadSize]} after the slot count; a squad size of 0 takes the config default. */
    private static ArgumentBuilder<CommandSourceStack, ?> formatBranch() {
        // Suggestions list the lowercase format names; `startWithFormat` matches ignoring case.
        return Commands.argument("format", StringArgumentType.word())
                .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(
                        Arrays.stream(TournamentFormat.values()).map(f -> f.name().toLowerCase(Locale.ROOT)), builder))
                .executes(ctx -> startWithFormat(ctx, 0))
                .then(Commands.argument("squadSize", IntegerArgumentType.integer(0, TournamentManager.MAX_TEAM_SIZE))
                        .executes(ctx -> startWithFormat(ctx, IntegerArgumentType.getInteger(ctx, "squadSize"))));
    }

    /**
     * Reads both `minutes` and `slots` from the context. This works because the format argument
     * only exists under the `slots` node.
     */
    private static int startWithFormat(CommandContext<CommandSourceStack> ctx, int squadSize) {
        String raw = StringArgumentType.getString(ctx, "format");
        TournamentFormat format = Arrays.stream(TournamentFormat.values())
                .filter(f -> f.name().equalsIgnoreCase(raw)).findFirst().orElse(null);
        if (format == null) {
            ctx.getSource().sendFailure(Component.literal("Unknown format '" + raw + "' (solo, duo or nation)."));
            return 0;
        }
        return start(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "minutes"),
                IntegerArgumentType.getInteger(ctx, "slots"), format, squadSize);
    }

    private static int start(CommandSourceStack source, int minutes, int slots, TournamentFormat format, int squadSize) {
        // The success line is built from the command arguments, not from the manager's state, and
        // leaves out the squad size.
        return reply(source, manager(source).start(source.getServer(), minutes, slots, format, squadSize),
                "Tournament scheduled: " + format.name().toLowerCase(Locale.ROOT) + ", " + slots
                        + " slots, starting in " + minutes + " min.");
    }

    /** Binds the nearest arena anchor block around the operator. */
    private static int setAnchor(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        ServerLevel level = player.serverLevel();
        BlockPos origin = player.blockPosition();
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        // With radius 4 the search covers a 9×9×9 cube, 729 positions, centred on the player's
        // block.
        int r = ANCHOR_SEARCH_RADIUS;
        for (BlockPos pos : BlockPos.betweenClosed(origin.offset(-r, -r, -r), origin.offset(r, r, r))) {
            if (!(level.getBlockState(pos).getBlock() instanceof ArenaAnchorBlock)) continue;
            // Squared distance is enough for comparing; no square root is needed.
            double dist = pos.distSqr(origin);
            // The strict comparison keeps the first anchor found when two are equally close.
            if (dist < bestDist) {
                bestDist = dist;
                // `betweenClosed` reuses one mutable position while iterating, so the best one
                // must be copied with `immutable()` before the loop moves on.
                best = pos.immutable();
            }
        }
        if (best == null) {
            source.sendFailure(Component.literal("No arena anchor within " + r + " blocks. Stand next to one."));
            return 0;
        }
        manager(source).setAnchor(level, best);
        // An effectively final copy so the feedback lambda can capture it.
        BlockPos bound = best;
        source.sendSuccess(() -> Component.literal("[Tournament] Arena anchor bound at "
                + bound.getX() + " " + bound.getY() + " " + bound.getZ() + " ("
                + level.dimension().location() + ")."), true);
        return 1;
    }

    private static int status(CommandSourceStack source) {
        MinecraftServer server = source.getServer();
        TournamentManager mgr = manager(source);
        StringBuilder sb = new StringBuilder("§6[Tournament]§r ");
        switch (mgr.getPhase()) {
            case IDLE -> sb.append("No tournament is scheduled.");
            case SIGNUP -> {
                // Ticks left are turned into seconds at 20 ticks per second and clamped at 0.
                // Example: 2,500 ticks left gives 125 s, shown as "2m 5s".
                long seconds = Math.max(0L, (mgr.getStartTick() - server.overworld().getGameTime()) / 20L);
                sb.append(mgr.getFormat().name()).append(" sign-up open: ")
                        .append(mgr.getSignupCount()).append("/").append(mgr.getMaxPlayers())
                        .append(" fighters, starts in ").append(seconds / 60).append("m ").append(seconds % 60).append("s.");
            }
            case RUNNING -> sb.append(mgr.getFormat().name()).append(" bracket running — ").append(mgr.getRoundName()).append(".");
        }
        // `getPlayer` is null for the console or a command block, so those sources skip the
        // per-player line.
        ServerPlayer player = source.getPlayer();
        if (player != null && mgr.getPhase() != TournamentManager.Phase.IDLE) {
            // A player on a team is told whether that team is still in. A player only signed up,
            // with no team yet, gets the sign-up line instead.
            TournamentTeam team = mgr.getTeamOf(player.getUUID());
            if (team != null) {
                sb.append("\n  Your team: ").append(team.getName())
                        .append(mgr.isActive(player.getUUID()) ? " (still in)" : " (out)");
            } else if (mgr.isSignedUp(player.getUUID())) {
                sb.append("\n  You are signed up.");
            }
        }
        // Anchor details show only to sources with permission level 2, so players using
        // `/ettournament` do not see them.
        if (source.hasPermission(2)) {
            BlockPos anchor = mgr.getAnchorPos();
            sb.append("\n  Anchor: ").append(anchor == null ? "not bound"
                    : anchor.getX() + " " + anchor.getY() + " " + anchor.getZ() + " (" + mgr.getAnchorDimension() + ")");
        }
        source.sendSuccess(() -> Component.literal(sb.toString()), false);
        // The phase's ordinal is the command result, which lets command blocks tell phases apart.
        return mgr.getPhase().ordinal();
    }

    /**
     * Each call looks up the manager for the source's server; no manager is cached in this class.
     */
    private static TournamentManager manager(CommandSourceStack source) {
        return TournamentManager.forServer(source.getServer());
    }

    /** Sends the manager's error as a failure, or the success line; returns 1 on success. */
    private static int reply(CommandSourceStack source, String error, String success) {
        // A non-null message from the manager means the action was refused, and its text is shown
        // to the sender as the failure.
        if (error != null) {
            source.sendFailure(Component.literal(error));
            return 0;
        }
        source.sendSuccess(() -> Component.literal(success), false);
        return 1;
    }
}
