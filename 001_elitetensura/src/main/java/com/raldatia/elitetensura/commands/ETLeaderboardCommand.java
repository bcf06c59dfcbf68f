/*
 * Registers the /etleaderboard command tree with Brigadier and answers each subcommand by reading
 * server-side storage, ranking the entries and sending chat lines back to the command source. Most
 * ranked lists follow the same path: fetch all entries from a storage object reached through the
 * server, drop entries that fail a minimum-playtime check or have nothing to count, sort
 * descending by the value shown, cut to a limit, then send one header line and one line per entry.
 * Rank prefixes and colours come from shared helpers. Player names come from the stored entry or
 * from PlayerNames, with a shortened UUID as the fallback. The gui subcommand instead sends a
 * packet to the caller's own client, and each handler returns an int that Brigadier passes on as
 * the command result, usually the number of rows shown.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.api.util.PlayerNames;
import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.forge.progression.CraftingProgressData;
import com.raldatia.elitetensura.forge.progression.CraftingProgressStorage;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.storage.NationAggregate;
import com.raldatia.elitetensura.nation.storage.NationStorage;
import com.raldatia.elitetensura.network.packet.s2c.OpenCloudLeaderboardPacket;
import com.raldatia.elitetensura.record.storage.PlayerRecordData;
import com.raldatia.elitetensura.record.storage.PlayerRecordStorage;
import com.raldatia.elitetensura.storage.AwakenedStorage;
import com.raldatia.elitetensura.storage.PlayerPlaytimeStorage;
import com.raldatia.elitetensura.storage.ResetCountStorage;
import com.raldatia.elitetensura.title.storage.PlayerTitleStorage;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Holds only static members, and the private constructor below keeps it from being instantiated.
 * Every handler fetches its storage from the server on each call, so the class keeps no state of
 * its own besides the shared exception type.
 */
public final class ETLeaderboardCommand {
    /**
     * Shared exception type for the rarity subcommand. sendRarityLeaderboard throws a new instance
     * of it when the quality word maps to no QualityRank, and Brigadier then reports this message
     * to the sender instead of a result.
     */
    private static final SimpleCommandExceptionType invalidQuality = new SimpleCommandExceptionType(
            Component.literal("Invalid quality. Use: poor, common, fine, superior, masterwork, legendary, mythical"));

    private ETLeaderboardCommand() {
    }

    /**
     * Builds the whole tree in one expression. The root requires permission level 0, so any source
     * may use it, while awakened list, resets set and resets remove add a level-2 requirement on
     * their own nodes. Each optional limit argument is bounded to 1–50 by IntegerArgumentType. The
     * form without a limit calls the same handler with 10, so "resets top" and "resets top 10"
     * give the same output. The casts to raw builder types only serve the typing of the chained
     * then calls and have no effect at run time.
     */
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Resulting paths: awakened check <player>, awakened count and awakened list; resets check
        // <player>, resets top [limit], resets set <player> <count> and resets remove <player>;
        // nations, titles and records, each with an optional limit; forge score [limit] and forge
        // rarity <quality> [limit]; and gui. The quality argument is read as a single free word
        // and is validated only inside the handler. The reset count accepts any integer from 0
        // upward, and player arguments resolve to one online player.
        dispatcher.register((LiteralArgumentBuilder) ((LiteralArgumentBuilder) ((LiteralArgumentBuilder) ((LiteralArgumentBuilder) ((LiteralArgumentBuilder) ((LiteralArgumentBuilder) ((LiteralArgumentBuilder) ((LiteralArgumentBuilder) net.minecraft.commands.Commands.literal("etleaderboard")
                        .requires(stack -> stack.hasPermission(0)))
                        .then(((LiteralArgumentBuilder) ((LiteralArgumentBuilder) net.minecraft.commands.Commands.literal("awakened")
                                .then(net.minecraft.commands.Commands.literal("check")
                                        .then(net.minecraft.commands.Commands.argument("player", EntityArgument.player())
                                                .executes(context -> sendAwakenedStatus(
                                                        context.getSource(),
                                                        EntityArgument.getPlayer(context, "player"))))))
                                .then(net.minecraft.commands.Commands.literal("count")
                                        .executes(context -> sendAwakenedCount(context.getSource()))))
                                .then(((LiteralArgumentBuilder) net.minecraft.commands.Commands.literal("list")
                                        .requires(stack -> stack.hasPermission(2)))
                                        .executes(context -> sendAwakenedList((CommandSourceStack) context.getSource())))))
                        .then(((LiteralArgumentBuilder) ((LiteralArgumentBuilder) ((LiteralArgumentBuilder) net.minecraft.commands.Commands.literal("resets")
                                .then(net.minecraft.commands.Commands.literal("check")
                                        .then(net.minecraft.commands.Commands.argument("player", EntityArgument.player())
                                                .executes(context -> sendResetStatus(
                                                        context.getSource(),
                                                        EntityArgument.getPlayer(context, "player"))))))
                                .then(((LiteralArgumentBuilder) net.minecraft.commands.Commands.literal("top")
                                        .executes(context -> sendResetLeaderboard(
                                                context.getSource(), 10)))
                                        .then(net.minecraft.commands.Commands.argument("limit",
                                                        IntegerArgumentType.integer(1, 50))
                                                .executes(context -> sendResetLeaderboard(
                                                        context.getSource(),
                                                        IntegerArgumentType.getInteger(context, "limit"))))))
                                .then(((LiteralArgumentBuilder) net.minecraft.commands.Commands.literal("set")
                                        .requires(stack -> stack.hasPermission(2)))
                                        .then(net.minecraft.commands.Commands.argument("player", EntityArgument.player())
                                                .then(net.minecraft.commands.Commands.argument("count",
                                                                IntegerArgumentType.integer(0))
                                                        .executes(context -> setResetCount(
                                                                context.getSource(),
                                                                EntityArgument.getPlayer(context, "player"),
                                                                IntegerArgumentType.getInteger(context, "count")))))))
                                .then(((LiteralArgumentBuilder) net.minecraft.commands.Commands.literal("remove")
                                        .requires(stack -> stack.hasPermission(2)))
                                        .then(net.minecraft.commands.Commands.argument("player", EntityArgument.player())
                                                .executes(context -> removeFromResetLeaderboard(
                                                        context.getSource(),
                                                        EntityArgument.getPlayer(context, "player")))))))
                        .then(((LiteralArgumentBuilder) net.minecraft.commands.Commands.literal("nations")
                                .executes(context -> sendNationLeaderboard(context.getSource(), 10)))
                                .then(net.minecraft.commands.Commands.argument("limit", IntegerArgumentType.integer(1, 50))
                                        .executes(context -> sendNationLeaderboard(context.getSource(),
                                                IntegerArgumentType.getInteger(context, "limit"))))))
                        .then(((LiteralArgumentBuilder) net.minecraft.commands.Commands.literal("titles")
                                .executes(context -> sendTitleLeaderboard(context.getSource(), 10)))
                                .then(net.minecraft.commands.Commands.argument("limit", IntegerArgumentType.integer(1, 50))
                                        .executes(context -> sendTitleLeaderboard(context.getSource(),
                                                IntegerArgumentType.getInteger(context, "limit"))))))
                        .then(((LiteralArgumentBuilder) net.minecraft.commands.Commands.literal("records")
                                .executes(context -> sendRecordLeaderboard(context.getSource(), 10)))
                                .then(net.minecraft.commands.Commands.argument("limit", IntegerArgumentType.integer(1, 50))
                                        .executes(context -> sendRecordLeaderboard(context.getSource(),
                                                IntegerArgumentType.getInteger(context, "limit"))))))
                        .then(net.minecraft.commands.Commands.literal("forge")
                                .then(((LiteralArgumentBuilder) net.minecraft.commands.Commands.literal("score")
                                        .executes(context -> sendForgeLeaderboard(context.getSource(), 10)))
                                        .then(net.minecraft.commands.Commands.argument("limit", IntegerArgumentType.integer(1, 50))
                                                .executes(context -> sendForgeLeaderboard(context.getSource(),
                                                        IntegerArgumentType.getInteger(context, "limit")))))
                                .then(net.minecraft.commands.Commands.literal("rarity")
                                        .then(((RequiredArgumentBuilder) (Object) net.minecraft.commands.Commands.argument("quality", StringArgumentType.word())
                                                .executes(context -> sendRarityLeaderboard(
                                                        context.getSource(),
                                                        StringArgumentType.getString(context, "quality"), 10)))
                                                .then(net.minecraft.commands.Commands.argument("limit", IntegerArgumentType.integer(1, 50))
                                                        .executes(context -> sendRarityLeaderboard(
                                                                context.getSource(),
                                                                StringArgumentType.getString(context, "quality"),
                                                                IntegerArgumentType.getInteger(context, "limit"))))))))
                        .then(net.minecraft.commands.Commands.literal("gui")
                                .executes(context -> openCloudLeaderboard(context.getSource()))));
    }

    /**
     * Reports whether one online player is awakened and returns 1 if so, 0 otherwise. When
     * isAwakened is true but getEntry returns null, the EP falls back to 0.0, so the message still
     * prints and shows "EP: 0".
     */
    private static int sendAwakenedStatus(CommandSourceStack stack, ServerPlayer player) {
        AwakenedStorage awakened = AwakenedStorage.get(stack.getServer());
        boolean isAwake = awakened.isAwakened(player.getUUID());
        if (isAwake) {
            AwakenedStorage.AwakenedEntry entry = awakened.getEntry(player.getUUID());
            double score = entry != null ? entry.ep() : 0.0;
            // The second argument false keeps the reply to the sender instead of also broadcasting
            // it to operators. Every reply in this class passes it the same way.
            stack.sendSuccess(() -> Component.empty()
                    .append(Component.literal(player.getName().getString()).withStyle(ChatFormatting.GOLD))
                    .append(Component.literal(" is ").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal("Awakened").withStyle(ChatFormatting.AQUA))
                    .append(Component.literal(" | EP: ").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(formatScore(score)).withStyle(ChatFormatting.AQUA)), false);
        } else {
            stack.sendSuccess(() -> Component.empty()
                    .append(Component.literal(player.getName().getString()).withStyle(ChatFormatting.YELLOW))
                    .append(Component.literal(" is ").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal("not Awakened").withStyle(ChatFormatting.RED))
                    .append(Component.literal(".").withStyle(ChatFormatting.GRAY)), false);
        }
        // The result doubles as a yes/no flag for anything that reads the command's return value.
        return isAwake ? 1 : 0;
    }

    /**
     * Reads the count straight from AwakenedStorage and returns it as the command result. Unlike
     * the list subcommand it applies no playtime filter, so the number can be larger than the
     * count of rows the list prints.
     */
    private static int sendAwakenedCount(CommandSourceStack stack) {
        int count = AwakenedStorage.get(stack.getServer()).getCount();
        stack.sendSuccess(() -> Component.empty()
                .append(Component.literal("Awakened Players: ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(String.valueOf(count)).withStyle(ChatFormatting.AQUA)), false);
        return count;
    }

    /**
     * Lists every awakened player who passes the minimum-playtime check, highest EP first. No
     * limit is applied here, so the output grows with the storage. The comparator takes b before a
     * to sort in descending order, and players with equal EP come out in whatever order the stream
     * delivers them.
     */
    private static int sendAwakenedList(CommandSourceStack stack) {
        MinecraftServer server = stack.getServer();
        List<Map.Entry<UUID, AwakenedStorage.AwakenedEntry>> top = AwakenedStorage.get(server).getAll().entrySet().stream()
                .filter(e -> PlayerPlaytimeStorage.hasMinimumPlaytime(server, e.getKey()))
                .sorted((a, b) -> Double.compare(b.getValue().ep(), a.getValue().ep()))
                .toList();

        // Emptiness is checked after filtering. Stored entries that all fail the playtime check
        // therefore still produce the "no players" message and a result of 0.
        if (top.isEmpty()) {
            stack.sendSuccess(() -> Component.literal("No players are currently Awakened.")
                    .withStyle(ChatFormatting.GRAY), false);
            return 0;
        }

        stack.sendSuccess(() -> Component.empty()
                .append(Component.literal("--- Awakened Players (").withStyle(ChatFormatting.AQUA))
                .append(Component.literal(String.valueOf(top.size())).withStyle(ChatFormatting.GOLD))
                .append(Component.literal(") ---").withStyle(ChatFormatting.AQUA)), false);

        int index = 1;
        for (Map.Entry<UUID, AwakenedStorage.AwakenedEntry> entry : top) {
            UUID uuid = entry.getKey();
            AwakenedStorage.AwakenedEntry awakened = entry.getValue();
            // A player counts as online when the server's player list currently holds this UUID.
            // Both the name colour and the suffix follow from this one lookup.
            boolean isOnline = server.getPlayerList().getPlayer(uuid) != null;
            // Uses the name held by the awakened entry instead of a live lookup, so offline
            // players still get a readable name.
            MutableComponent namePart = Component.literal(awakened.name())
                    .withStyle(isOnline ? ChatFormatting.GREEN : ChatFormatting.YELLOW);
            // Online players get an empty suffix and offline ones get " (sleeping)". The other
            // player lists use " (online)" and " (offline)" instead.
            MutableComponent statusPart = isOnline
                    ? Component.literal("").withStyle(ChatFormatting.DARK_GREEN)
                    : Component.literal(" (sleeping)").withStyle(ChatFormatting.DARK_GRAY);
            MutableComponent scorePart = Component.literal(" | EP: ").withStyle(ChatFormatting.GRAY)
                    .append(Component.literal(formatScore(awakened.ep())).withStyle(ChatFormatting.AQUA));
            // Copied into a fresh local because index changes on every pass, and a lambda may only
            // capture effectively final variables. sendSuccess takes a supplier, so the line is
            // built from this copy.
            int position = index;
            stack.sendSuccess(() -> Component.empty()
                    .append(Component.literal(position + ". ").withStyle(ChatFormatting.AQUA))
                    .append(namePart)
                    .append(statusPart)
                    .append(scorePart), false);
            index++;
        }
        // Returns the number of players listed, after filtering.
        return top.size();
    }

    /**
     * Returns the stored reset count for one online player, so a result of 0 is also the "has not
     * reset yet" case. The text is pluralised from the count: 1 gives "1 time" and 3 gives "3
     * times".
     */
    private static int sendResetStatus(CommandSourceStack stack, ServerPlayer player) {
        int resets = ResetCountStorage.get(stack.getServer()).getResetCount(player.getUUID());
        if (resets == 0) {
            stack.sendSuccess(() -> Component.empty()
                    .append(Component.literal(player.getName().getString()).withStyle(ChatFormatting.YELLOW))
                    .append(Component.literal(" has not reset yet.").withStyle(ChatFormatting.GRAY)), false);
        } else {
            stack.sendSuccess(() -> Component.empty()
                    .append(Component.literal(player.getName().getString()).withStyle(ChatFormatting.GOLD))
                    .append(Component.literal(" has reset ").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(resets + " time" + (resets == 1 ? "" : "s")).withStyle(ChatFormatting.AQUA))
                    .append(Component.literal(".").withStyle(ChatFormatting.GRAY)), false);
        }
        return resets;
    }

    /**
     * Ranks players by reset count after the playtime filter, highest first, and keeps at most
     * limit rows. Unlike the title, record and forge lists, it keeps players whose count is 0.
     */
    private static int sendResetLeaderboard(CommandSourceStack stack, int limit) {
        MinecraftServer server = stack.getServer();
        List<Map.Entry<UUID, ResetCountStorage.ResetEntry>> top = ResetCountStorage.get(server).getAll().entrySet().stream()
                .filter(e -> PlayerPlaytimeStorage.hasMinimumPlaytime(server, e.getKey()))
                .sorted((a, b) -> Integer.compare(b.getValue().resets(), a.getValue().resets()))
                .limit(limit)
                .toList();
        // Reached only when no stored player passes the playtime check, because zero counts are
        // not filtered out.
        if (top.isEmpty()) {
            stack.sendSuccess(() -> Component.literal("No players have reset yet.")
                    .withStyle(ChatFormatting.GRAY), false);
            return 0;
        }

        // The header prints top.size(), not the requested limit. With 4 qualifying players and a
        // limit of 10 it reads "Top 4".
        stack.sendSuccess(() -> Component.empty()
                .append(Component.literal("--- Reset Leaderboard (Top ").withStyle(ChatFormatting.AQUA))
                .append(Component.literal(String.valueOf(top.size())).withStyle(ChatFormatting.GOLD))
                .append(Component.literal(") ---").withStyle(ChatFormatting.AQUA)), false);

        for (int i = 0; i < top.size(); i++) {
            Map.Entry<UUID, ResetCountStorage.ResetEntry> entry = top.get(i);
            UUID uuid = entry.getKey();
            ResetCountStorage.ResetEntry resetEntry = entry.getValue();
            boolean isOnline = server.getPlayerList().getPlayer(uuid) != null;
            // Positions 1 to 3 get fixed prefix strings, and every later position gets a plain
            // number, so i = 4 gives "5. ". colorForRank then colours the prefix by the same
            // position.
            String prefix = switch (i + 1) {
                case 1 -> "\uD83E\uDD47 ";
                case 2 -> "\uD83E\uDD48 ";
                case 3 -> "\uD83E\uDD49 ";
                default -> (i + 1) + ". ";
            };
            // The name comes from the reset entry, the same way the awakened list takes it from
            // its own entry.
            MutableComponent namePart = Component.literal(resetEntry.name())
                    .withStyle(isOnline ? ChatFormatting.GREEN : ChatFormatting.YELLOW);
            MutableComponent statusPart = isOnline
                    ? Component.literal(" (online)").withStyle(ChatFormatting.DARK_GREEN)
                    : Component.literal(" (offline)").withStyle(ChatFormatting.DARK_GRAY);
            MutableComponent scorePart = Component.literal(" | Resets: ").withStyle(ChatFormatting.GRAY)
                    .append(Component.literal(String.valueOf(resetEntry.resets())).withStyle(ChatFormatting.AQUA));

            int position = i + 1;
            stack.sendSuccess(() -> Component.empty()
                    .append(Component.literal(prefix).withStyle(colorForRank(position)))
                    .append(namePart)
                    .append(statusPart)
                    .append(scorePart), false);
        }
        return top.size();
    }

    /**
     * Writes the count through ResetCountStorage, handing it the ServerPlayer object rather than
     * only the UUID, and then echoes the new value. The result equals the count, so setting 0
     * yields a command result of 0 even though the handler ran to the end.
     */
    private static int setResetCount(CommandSourceStack stack, ServerPlayer player, int count) {
        ResetCountStorage.get(stack.getServer()).setResetCount(player, count);
        stack.sendSuccess(() -> Component.empty()
                .append(Component.literal(player.getName().getString()).withStyle(ChatFormatting.GOLD))
                .append(Component.literal("'s reset count has been set to ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(String.valueOf(count)).withStyle(ChatFormatting.AQUA))
                .append(Component.literal(".").withStyle(ChatFormatting.GRAY)), false);
        return count;
    }

    /**
     * Removes the player's UUID from the reset storage. The handler sends the confirmation and
     * returns 1 without checking whether an entry existed beforehand.
     */
    private static int removeFromResetLeaderboard(CommandSourceStack stack, ServerPlayer player) {
        ResetCountStorage.get(stack.getServer()).remove(player.getUUID());
        stack.sendSuccess(() -> Component.empty()
                .append(Component.literal(player.getName().getString()).withStyle(ChatFormatting.YELLOW))
                .append(Component.literal(" has been removed from the reset leaderboard.").withStyle(ChatFormatting.GRAY)), false);
        return 1;
    }

    /**
     * Ranks nations by aggregate score, highest first. It has neither a playtime filter nor a
     * zero-score filter, so every aggregate that NationStorage returns can appear in the list.
     */
    private static int sendNationLeaderboard(CommandSourceStack stack, int limit) {
        Map<UUID, NationAggregate> summaries = NationStorage.get(stack.getServer()).getAggregates();
        // The empty check runs before sorting because nothing is filtered out afterwards. For the
        // same reason top.size() equals min(limit, summaries.size()), which the header computes
        // directly, so 3 nations with a limit of 10 print "Top 3".
        if (summaries.isEmpty()) {
            stack.sendSuccess(() -> Component.literal("No nations exist yet.")
                    .withStyle(ChatFormatting.GRAY), false);
            return 0;
        }

        List<java.util.Map.Entry<UUID, NationAggregate>> top = summaries.entrySet().stream()
                .sorted((a, b) -> Double.compare(b.getValue().score, a.getValue().score))
                .limit(limit)
                .toList();

        stack.sendSuccess(() -> Component.empty()
                .append(Component.literal("--- Nation Leaderboard (Top ").withStyle(ChatFormatting.GOLD))
                .append(Component.literal(String.valueOf(Math.min(limit, summaries.size()))).withStyle(ChatFormatting.YELLOW))
                .append(Component.literal(") ---").withStyle(ChatFormatting.GOLD)), false);

        for (int i = 0; i < top.size(); i++) {
            var entry = top.get(i);
            UUID teamId = entry.getKey();
            NationAggregate summary = entry.getValue();
            // The name is looked up in NationAccess by team id, passing "Unknown Nation" as the
            // default text.
            String name = NationAccess.getNationName(teamId, "Unknown Nation");
            String prefix = switch (i + 1) {
                case 1 -> "\uD83E\uDD47 ";
                case 2 -> "\uD83E\uDD48 ";
                case 3 -> "\uD83E\uDD49 ";
                default -> (i + 1) + ". ";
            };
            int position = i + 1;
            // The score is printed with %.0f, which rounds it to a whole number, so 1234.6 shows
            // as 1235. Level and population are printed unchanged.
            stack.sendSuccess(() -> Component.empty()
                    .append(Component.literal(prefix).withStyle(colorForRank(position)))
                    .append(Component.literal(name).withStyle(ChatFormatting.YELLOW))
                    .append(Component.literal(" | Lv ").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(String.valueOf(summary.level)).withStyle(ChatFormatting.GOLD))
                    .append(Component.literal(" | Score: ").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(String.format("%.0f", summary.score)).withStyle(ChatFormatting.AQUA))
                    .append(Component.literal(" | Pop: ").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(String.valueOf(summary.population)).withStyle(ChatFormatting.WHITE)), false);
        }
        return top.size();
    }

    /**
     * Ranks players by how many titles they have unlocked. The count is computed once per player
     * into a Holder, so the zero filter and the sort read the stored int instead of calling
     * getUnlockedTitles again.
     */
    private static int sendTitleLeaderboard(CommandSourceStack stack, int limit) {
        MinecraftServer server = stack.getServer();

        // Pairs a player with the number of titles they have unlocked
        record Holder(UUID playerId, int count) {
        }

        // The playtime check runs first on the raw entries. Players with zero titles are dropped
        // after the mapping, so they never take a slot within the limit.
        List<Holder> top = PlayerTitleStorage.get(server).getAll().entrySet().stream()
                .filter(e -> PlayerPlaytimeStorage.hasMinimumPlaytime(server, e.getKey()))
                .map(e -> new Holder(e.getKey(), e.getValue().getUnlockedTitles().size()))
                .filter(e -> e.count() > 0)
                .sorted((a, b) -> Integer.compare(b.count(), a.count()))
                .limit(limit)
                .toList();
        // Empty when no player both passes the playtime check and has at least one title.
        if (top.isEmpty()) {
            stack.sendSuccess(() -> Component.literal("No players have unlocked titles yet.")
                    .withStyle(ChatFormatting.GRAY), false);
            return 0;
        }

        stack.sendSuccess(() -> Component.empty()
                .append(Component.literal("--- Top Title Holders (Top ").withStyle(ChatFormatting.LIGHT_PURPLE))
                .append(Component.literal(String.valueOf(top.size())).withStyle(ChatFormatting.YELLOW))
                .append(Component.literal(") ---").withStyle(ChatFormatting.LIGHT_PURPLE)), false);

        for (int i = 0; i < top.size(); i++) {
            UUID playerId = top.get(i).playerId();
            int count = top.get(i).count();
            boolean isOnline = server.getPlayerList().getPlayer(playerId) != null;
            // Resolves the name through playerDisplayName, which supplies a shortened UUID as the
            // fallback. The online check above only decides the colour and the suffix.
            String name = playerDisplayName(server, playerId);
            String prefix = switch (i + 1) {
                case 1 -> "\uD83E\uDD47 ";
                case 2 -> "\uD83E\uDD48 ";
                case 3 -> "\uD83E\uDD49 ";
                default -> (i + 1) + ". ";
            };
            int position = i + 1;
            stack.sendSuccess(() -> Component.empty()
                    .append(Component.literal(prefix).withStyle(colorForRank(position)))
                    .append(Component.literal(name).withStyle(isOnline ? ChatFormatting.GREEN : ChatFormatting.YELLOW))
                    .append(isOnline
                            ? Component.literal(" (online)").withStyle(ChatFormatting.DARK_GREEN)
                            : Component.literal(" (offline)").withStyle(ChatFormatting.DARK_GRAY))
                    .append(Component.literal(" | Titles: ").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(String.valueOf(count)).withStyle(ChatFormatting.LIGHT_PURPLE)), false);
        }
        return top.size();
    }

    /**
     * Ranks players by how many records they have earned. Empty earned collections are dropped
     * before the playtime check. getEarned().size() is read again in the comparator and in the
     * loop rather than cached, as the title list does.
     */
    private static int sendRecordLeaderboard(CommandSourceStack stack, int limit) {
        MinecraftServer server = stack.getServer();
        List<Map.Entry<UUID, PlayerRecordData>> ranked = PlayerRecordStorage.get(server).getAll().entrySet().stream()
                .filter(e -> !e.getValue().getEarned().isEmpty())
                .filter(e -> PlayerPlaytimeStorage.hasMinimumPlaytime(server, e.getKey()))
                .sorted((a, b) -> Integer.compare(b.getValue().getEarned().size(), a.getValue().getEarned().size()))
                .limit(limit)
                .toList();
        if (ranked.isEmpty()) {
            stack.sendSuccess(() -> Component.literal("No players have earned records yet.")
                    .withStyle(ChatFormatting.GRAY), false);
            return 0;
        }

        // As in the other capped lists, the header counts the rows actually shown rather than the
        // requested limit.
        stack.sendSuccess(() -> Component.empty()
                .append(Component.literal("--- Top Record Holders (Top ").withStyle(ChatFormatting.AQUA))
                .append(Component.literal(String.valueOf(ranked.size())).withStyle(ChatFormatting.YELLOW))
                .append(Component.literal(") ---").withStyle(ChatFormatting.AQUA)), false);

        for (int i = 0; i < ranked.size(); i++) {
            UUID playerId = ranked.get(i).getKey();
            int count = ranked.get(i).getValue().getEarned().size();
            boolean isOnline = server.getPlayerList().getPlayer(playerId) != null;
            String name = playerDisplayName(server, playerId);
            String prefix = switch (i + 1) {
                case 1 -> "\uD83E\uDD47 ";
                case 2 -> "\uD83E\uDD48 ";
                case 3 -> "\uD83E\uDD49 ";
                default -> (i + 1) + ". ";
            };
            int position = i + 1;
            stack.sendSuccess(() -> Component.empty()
                    .append(Component.literal(prefix).withStyle(colorForRank(position)))
                    .append(Component.literal(name).withStyle(isOnline ? ChatFormatting.GREEN : ChatFormatting.YELLOW))
                    .append(isOnline
                            ? Component.literal(" (online)").withStyle(ChatFormatting.DARK_GREEN)
                            : Component.literal(" (offline)").withStyle(ChatFormatting.DARK_GRAY))
                    .append(Component.literal(" | Records: ").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(String.valueOf(count)).withStyle(ChatFormatting.AQUA)), false);
        }
        return ranked.size();
    }

    /**
     * Ranks players by getTotalCrafted and drops those with zero crafts. Mastery level is shown
     * beside the count but plays no part in the order, so 50 crafts at mastery 2 rank above 40
     * crafts at mastery 5.
     */
    private static int sendForgeLeaderboard(CommandSourceStack stack, int limit) {
        MinecraftServer server = stack.getServer();
        List<Map.Entry<UUID, CraftingProgressData>> ranked = CraftingProgressStorage.forServer(server).getAll().entrySet().stream()
                .filter(e -> e.getValue().getTotalCrafted() > 0)
                .filter(e -> PlayerPlaytimeStorage.hasMinimumPlaytime(server, e.getKey()))
                .sorted((a, b) -> Integer.compare(b.getValue().getTotalCrafted(), a.getValue().getTotalCrafted()))
                .limit(limit)
                .toList();
        if (ranked.isEmpty()) {
            stack.sendSuccess(() -> Component.literal("No forge data yet.")
                    .withStyle(ChatFormatting.GRAY), false);
            return 0;
        }

        stack.sendSuccess(() -> Component.empty()
                .append(Component.literal("--- Top Forge Score (Top ").withStyle(ChatFormatting.DARK_PURPLE))
                .append(Component.literal(String.valueOf(ranked.size())).withStyle(ChatFormatting.YELLOW))
                .append(Component.literal(") ---").withStyle(ChatFormatting.DARK_PURPLE)), false);

        for (int i = 0; i < ranked.size(); i++) {
            UUID playerId = ranked.get(i).getKey();
            int crafted = ranked.get(i).getValue().getTotalCrafted();
            // Read only for display, with the same getter calls made once per row.
            int mastery = ranked.get(i).getValue().getMasteryLevel();
            boolean isOnline = server.getPlayerList().getPlayer(playerId) != null;
            String name = playerDisplayName(server, playerId);
            String prefix = switch (i + 1) {
                case 1 -> "\uD83E\uDD47 ";
                case 2 -> "\uD83E\uDD48 ";
                case 3 -> "\uD83E\uDD49 ";
                default -> (i + 1) + ". ";
            };
            int position = i + 1;
            stack.sendSuccess(() -> Component.empty()
                    .append(Component.literal(prefix).withStyle(colorForRank(position)))
                    .append(Component.literal(name).withStyle(isOnline ? ChatFormatting.GREEN : ChatFormatting.YELLOW))
                    .append(isOnline
                            ? Component.literal(" (online)").withStyle(ChatFormatting.DARK_GREEN)
                            : Component.literal(" (offline)").withStyle(ChatFormatting.DARK_GRAY))
                    .append(Component.literal(" | Crafted: ").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(String.valueOf(crafted)).withStyle(ChatFormatting.DARK_PURPLE))
                    .append(Component.literal(" | Mastery: ").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(String.valueOf(mastery)).withStyle(ChatFormatting.LIGHT_PURPLE)), false);
        }
        return ranked.size();
    }

    private static int sendRarityLeaderboard(CommandSourceStack stack, String qualityName, int limit)
            throws CommandSyntaxException {
        // Turns the free-text argument into a QualityRank. A null result aborts with
        // invalidQuality before any storage is read, so a typo never produces an empty
        // leaderboard.
        QualityRank rank = QualityRank.fromName(qualityName);
        if (rank == null) {
            throw invalidQuality.create();
        }

        MinecraftServer server = stack.getServer();
        // Each player is ranked only by their count for the chosen quality. Players with none of
        // it are removed before the playtime check and before the limit is applied.
        List<Map.Entry<UUID, CraftingProgressData>> ranked = CraftingProgressStorage.forServer(server).getAll().entrySet().stream()
                .filter(e -> e.getValue().getQualityCount(rank) > 0)
                .filter(e -> PlayerPlaytimeStorage.hasMinimumPlaytime(server, e.getKey()))
                .sorted((a, b) -> Integer.compare(b.getValue().getQualityCount(rank), a.getValue().getQualityCount(rank)))
                .limit(limit)
                .toList();
        if (ranked.isEmpty()) {
            // This message prints the rank's unconverted name, while the header below uses the
            // capitalised label.
            stack.sendSuccess(() -> Component.literal("No players have crafted any " + rank.name() + " items yet.")
                    .withStyle(ChatFormatting.GRAY), false);
            return 0;
        }

        // The rank's own colour is applied to the label in the header and to each player's count.
        ChatFormatting color = rank.getColor();
        // Keeps the first character and lowercases the rest, so a name "LEGENDARY" becomes
        // "Legendary". The same label is reused in every row.
        String rankLabel = rank.name().charAt(0) + rank.name().substring(1).toLowerCase();
        stack.sendSuccess(() -> Component.empty()
                .append(Component.literal("--- Top ").withStyle(ChatFormatting.DARK_PURPLE))
                .append(Component.literal(rankLabel).withStyle(color))
                .append(Component.literal(" Crafters (Top ").withStyle(ChatFormatting.DARK_PURPLE))
                .append(Component.literal(String.valueOf(ranked.size())).withStyle(ChatFormatting.YELLOW))
                .append(Component.literal(") ---").withStyle(ChatFormatting.DARK_PURPLE)), false);

        for (int i = 0; i < ranked.size(); i++) {
            UUID playerId = ranked.get(i).getKey();
            int crafted = ranked.get(i).getValue().getQualityCount(rank);
            boolean isOnline = server.getPlayerList().getPlayer(playerId) != null;
            String name = playerDisplayName(server, playerId);
            String prefix = switch (i + 1) {
                case 1 -> "\uD83E\uDD47 ";
                case 2 -> "\uD83E\uDD48 ";
                case 3 -> "\uD83E\uDD49 ";
                default -> (i + 1) + ". ";
            };
            int position = i + 1;
            stack.sendSuccess(() -> Component.empty()
                    .append(Component.literal(prefix).withStyle(colorForRank(position)))
                    .append(Component.literal(name).withStyle(isOnline ? ChatFormatting.GREEN : ChatFormatting.YELLOW))
                    .append(isOnline
                            ? Component.literal(" (online)").withStyle(ChatFormatting.DARK_GREEN)
                            : Component.literal(" (offline)").withStyle(ChatFormatting.DARK_GRAY))
                    .append(Component.literal(" | " + rankLabel + ": ").withStyle(ChatFormatting.GRAY))
                    .append(Component.literal(String.valueOf(crafted)).withStyle(color)), false);
        }
        return ranked.size();
    }

    /**
     * Sends an OpenCloudLeaderboardPacket to the caller's own client. getPlayerOrException throws
     * a CommandSyntaxException when the source is not a player, such as the server console, so
     * Brigadier reports that error and no packet is sent.
     */
    private static int openCloudLeaderboard(CommandSourceStack stack) throws CommandSyntaxException {
        PacketDistributor.sendToPlayer(stack.getPlayerOrException(), new OpenCloudLeaderboardPacket());
        return 1;
    }

    /**
     * Looks up the name through PlayerNames and passes the first eight characters of the UUID
     * string plus "..." as the fallback. For example, 123e4567-e89b-12d3-a456-426614174000 falls
     * back to "123e4567...". UUID.toString always yields 36 characters, so the substring cannot go
     * out of range.
     */
    private static String playerDisplayName(MinecraftServer server, UUID uuid) {
        return PlayerNames.name(server, uuid, uuid.toString().substring(0, 8) + "...");
    }

    /**
     * Colours for the rank prefixes: position 1 is gold, 2 is gray, 3 is dark purple and any other
     * position is white. These match the three fixed prefixes that the ranked lists use for
     * positions 1 to 3.
     */
    private static ChatFormatting colorForRank(int rank) {
        return switch (rank) {
            case 1 -> ChatFormatting.GOLD;
            case 2 -> ChatFormatting.GRAY;
            case 3 -> ChatFormatting.DARK_PURPLE;
            default -> ChatFormatting.WHITE;
        };
    }

    /**
     * Shortens an EP value with the largest suffix that fits and two decimals, so 1_234_567 gives
     * "1.23M" and 1500 gives "1.50K". Values under 1000, including negative ones, print as a
     * rounded whole number, so 999.4 gives "999". The checks run from largest to smallest, so each
     * value gets only one suffix.
     */
    private static String formatScore(double score) {
        if (score >= 1_000_000_000.0) {
            return String.format("%.2fB", score / 1_000_000_000.0);
        }
        if (score >= 1_000_000.0) {
            return String.format("%.2fM", score / 1_000_000.0);
        }
        if (score >= 1_000.0) {
            return String.format("%.2fK", score / 1_000.0);
        }
        return String.format("%.0f", score);
    }
}
