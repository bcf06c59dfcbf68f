/*
 * Registers /etrecord. Its player-facing branches read earned records from PlayerRecordStorage,
 * definitions from RecordRegistry and world-first claims from WorldRecordStorage. Its operator
 * branches change a target's records through RecordManager. The plain list path checks the records
 * gamerule before delegating to listFor, while info and worldfirsts decide per record whether a
 * hidden entry may be shown, based on the sender's earned set and permission level. Operator
 * outcomes are echoed to other operators.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.record.data.RecordData;
import com.raldatia.elitetensura.record.manager.RecordManager;
import com.raldatia.elitetensura.record.registry.RecordRegistry;
import com.raldatia.elitetensura.record.storage.PlayerRecordData;
import com.raldatia.elitetensura.record.storage.PlayerRecordStorage;
import com.raldatia.elitetensura.record.storage.WorldRecordStorage;
import com.raldatia.elitetensura.world.ETGameRules;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * {@code /etrecord}: players list their earned records, look one up and see the world-first
 * claims; operators (level 2) award, revoke and re-check records through {@link RecordManager}.
 * Hidden records stay hidden from players until earned.
 */
public final class RecordCommand {

    private RecordCommand() {}

    /**
     * Suggests each id in the registry's full list on every completion request, with no filtering
     * by hidden flag or by what the sender has earned.
     */
    private static final SuggestionProvider<CommandSourceStack> recordIds =
            (ctx, builder) -> SharedSuggestionProvider.suggest(
                    RecordRegistry.getAll().stream().map(RecordData::id), builder);

    /**
     * Permission is set per branch: the player argument of list and the award, revoke and check
     * literals need level 2, while bare /etrecord, list, info and worldfirsts are open to all.
     */
    public static void registerCommand(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("etrecord")
                .executes(ctx -> listOwn(ctx.getSource()))
                .then(Commands.literal("list")
                        .executes(ctx -> listOwn(ctx.getSource()))
                        .then(Commands.argument("player", EntityArgument.player())
                                .requires(s -> s.hasPermission(2))
                                .executes(ctx -> listFor(ctx.getSource(), EntityArgument.getPlayer(ctx, "player")))))
                .then(Commands.literal("info")
                        .then(Commands.argument("id", StringArgumentType.word())
                                .suggests(recordIds)
                                .executes(ctx -> info(ctx.getSource(), StringArgumentType.getString(ctx, "id")))))
                .then(Commands.literal("worldfirsts")
                        .executes(ctx -> worldFirsts(ctx.getSource())))
                .then(Commands.literal("award")
                        .requires(s -> s.hasPermission(2))
                        .then(Commands.argument("player", EntityArgument.player())
                                .then(Commands.argument("id", StringArgumentType.word())
                                        .suggests(recordIds)
                                        .executes(ctx -> {
                                            ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                                            String id = StringArgumentType.getString(ctx, "id");
                                            // award skips the gamerule and the conditions.
                                            boolean ok = RecordManager.awardRecord(target, id);
                                            // The reply goes through sendSuccess even on failure,
                                            // coloured red, so the outcome is still echoed to
                                            // operators. The result is 1 or 0.
                                            ctx.getSource().sendSuccess(() -> Component.literal(ok
                                                    ? "Awarded record '" + id + "' to " + target.getName().getString()
                                                    : "§cRecord '" + id + "' is unknown or already earned."), true);
                                            return ok ? 1 : 0;
                                        }))))
                .then(Commands.literal("revoke")
                        .requires(s -> s.hasPermission(2))
                        .then(Commands.argument("player", EntityArgument.player())
                                .then(Commands.argument("id", StringArgumentType.word())
                                        .suggests(recordIds)
                                        .executes(ctx -> {
                                            ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                                            String id = StringArgumentType.getString(ctx, "id");
                                            // The boolean from revokeRecord decides both the reply
                                            // text and the result; false is reported as the target
                                            // not having earned the id.
                                            boolean ok = RecordManager.revokeRecord(target, id);
                                            ctx.getSource().sendSuccess(() -> Component.literal(ok
                                                    ? "Revoked record '" + id + "' from " + target.getName().getString()
                                                    : "§c" + target.getName().getString() + " has not earned '" + id + "'."), true);
                                            return ok ? 1 : 0;
                                        }))))
                .then(Commands.literal("check")
                        .requires(s -> s.hasPermission(2))
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> {
                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                                    // The size of the earned map is taken before and after the
                                    // re-check, so the result is the number of records added; 4
                                    // before and 6 after reports 2.
                                    int before = earned(target).getEarned().size();
                                    RecordManager.awardEligibleRecords(target);
                                    int gained = earned(target).getEarned().size() - before;
                                    ctx.getSource().sendSuccess(() -> Component.literal("Checked "
                                            + target.getName().getString() + ": " + gained + " new record(s)."), true);
                                    return gained;
                                }))));
    }

    /**
     * Looks up the player's record data by UUID in the storage for the player's server. Every
     * branch that reads a player's earned set goes through here.
     */
    private static PlayerRecordData earned(ServerPlayer player) {
        return PlayerRecordStorage.get(player.server).getOrCreate(player.getUUID());
    }

    private static int listOwn(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // Only the self-listing path checks the gamerule; the operator path with a player argument
        // calls listFor directly.
        if (!ETGameRules.isRecordsEnabled(player.level())) {
            source.sendFailure(Component.literal("Records are disabled on this server."));
            return 0;
        }
        return listFor(source, player);
    }

    private static int listFor(CommandSourceStack source, ServerPlayer player) {
        Map<String, Long> earned = earned(player).getEarned();
        // The denominator counts records visible to this player: every non-hidden one plus the
        // hidden ones they have earned. With 10 registered, 3 hidden and 1 of those earned, the
        // header reads x/8.
        long shown = RecordRegistry.getAll().stream().filter(r -> !r.hidden() || earned.containsKey(r.id())).count();
        StringBuilder sb = new StringBuilder("§6Records of " + player.getName().getString()
                + "§r (" + earned.size() + "/" + shown + ")");
        for (String id : earned.keySet()) {
            // An earned id that is no longer in the registry is still listed, marked as removed,
            // so the lines stay in step with the earned count in the header.
            RecordData record = RecordRegistry.get(id);
            sb.append("\n  • ").append(record == null ? id + " §7(removed)§r"
                    : record.displayName() + " §7[" + record.rarity().getLabel() + "]§r");
        }
        source.sendSuccess(() -> Component.literal(sb.toString()), false);
        return earned.size();
    }

    private static int info(CommandSourceStack source, String id) {
        RecordData record = RecordRegistry.get(id);
        ServerPlayer player = source.getPlayer();
        // A non-player source has no earned state. It passes the hidden check only through its
        // permission level and never receives the earned line or the lore.
        boolean has = player != null && earned(player).hasEarned(id);
        // Players only learn of a hidden record once they hold it; operators always see it.
        if (record == null || (record.hidden() && !has && !source.hasPermission(2))) {
            source.sendFailure(Component.literal("No record '" + id + "'."));
            return 0;
        }
        StringBuilder sb = new StringBuilder("§6" + record.displayName() + "§r ("
                + record.rarity().getLabel() + ", " + record.category().getDisplayName() + ")");
        if (player != null) sb.append(has ? "\n  §aEarned." : "\n  §7Not yet earned.");
        if (has && !record.loreText().isEmpty()) sb.append("\n  §o").append(record.loreText());
        // World-first status is looked up only for records flagged as world-first. It shows either
        // the claimant's stored name or that the record is unclaimed.
        if (record.worldFirst()) {
            WorldRecordStorage.Claim claim = WorldRecordStorage.get(source.getServer()).getClaim(id);
            sb.append(claim == null ? "\n  §eWorld first still unclaimed."
                    : "\n  §eWorld first: " + claim.playerName());
        }
        source.sendSuccess(() -> Component.literal(sb.toString()), false);
        // The result is 1 only when the sender holds the record.
        return has ? 1 : 0;
    }

    private static int worldFirsts(CommandSourceStack source) {
        Map<String, WorldRecordStorage.Claim> claims = WorldRecordStorage.get(source.getServer()).getClaims();
        if (claims.isEmpty()) {
            source.sendSuccess(() -> Component.literal("No world-first records have been claimed yet."), false);
            return 0;
        }
        StringBuilder sb = new StringBuilder("§6World-first records§r");
        ServerPlayer player = source.getPlayer();
        // Hidden records the sender has not earned are skipped for non-operators. A claim whose id
        // is missing from the registry is still printed, by its raw id.
        claims.forEach((id, claim) -> {
            RecordData record = RecordRegistry.get(id);
            boolean has = player != null && earned(player).hasEarned(id);
            if (record != null && record.hidden() && !has && !source.hasPermission(2)) return;
            sb.append("\n  • ").append(record == null ? id : record.displayName())
                    .append(" — ").append(claim.playerName());
        });
        source.sendSuccess(() -> Component.literal(sb.toString()), false);
        // The result counts every claim, including any skipped above, so it can exceed the number
        // of lines printed.
        return claims.size();
    }
}
