/*
 * Builds the operator-only command tree under /etadmin, plus a separate /etrestart root, and holds
 * the handler behind each leaf. A handler first resolves its target, such as a nation looked up by
 * name or a player argument, then checks the matching feature switch and calls the manager that
 * owns that system. It reports with sendSuccess or sendFailure and returns a count that Brigadier
 * passes back as the command result. Handlers that edit nation fields read them with
 * NationManager.getData, change them, write them back with NationAccess.store(team,
 * data.serialize()), and then push the result to the nation's online members.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.api.util.PlayerNames;
import com.raldatia.elitetensura.configs.ETCalamityConfig;
import com.raldatia.elitetensura.configs.ETNationConfig;
import com.raldatia.elitetensura.events.CalamityManager;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.NationSyncHelper;
import com.raldatia.elitetensura.nation.data.NationData;
import com.raldatia.elitetensura.nation.data.NationDoctrine;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.nation.history.NationHistory;
import com.raldatia.elitetensura.nation.history.NationHistoryKind;
import com.raldatia.elitetensura.nation.mission.NationMissionManager;
import com.raldatia.elitetensura.nation.storage.NationStorage;
import com.raldatia.elitetensura.nation.wonder.NationWonderManager;
import com.raldatia.elitetensura.network.packet.s2c.ServerAnnouncementPacket;
import com.raldatia.elitetensura.personal.mission.PersonalMissionManager;
import com.raldatia.elitetensura.registry.items.ETBlocks;
import com.raldatia.elitetensura.utils.donatorUtils.DonorList;
import com.raldatia.elitetensura.voice.VoiceManager;
import com.raldatia.elitetensura.voice.VoiceMessage;
import com.raldatia.elitetensura.voice.VoiceMessageType;
import com.raldatia.elitetensura.voice.milestone.VoiceMilestoneRegistry;
import com.raldatia.elitetensura.voice.world.WorldEventAnnouncer;
import com.raldatia.elitetensura.world.ETGameRules;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import dev.ftb.mods.ftbteams.api.Team;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.Arrays;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.SharedConstants;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Holds only static members. registerCommands is the single entry point, and the three suggestion
 * providers are the only fields; they read their data again on each request.
 */
public class ETAdminCommands
{
    // Suggests every VoiceMessageType name.
    private static final SuggestionProvider<CommandSourceStack> VOICE_TYPE_SUGGESTIONS =
            (ctx, builder) -> SharedSuggestionProvider.suggest(
                    Arrays.stream(VoiceMessageType.values()).map(t -> t.name().toLowerCase()), builder);

    /**
     * Reads VoiceMilestoneRegistry.getIds() on every completion request, so the list reflects the
     * registry at that moment. The list is only a hint: resetMilestones accepts any text as a
     * milestone id and reports a failure if nothing was removed.
     */
    private static final SuggestionProvider<CommandSourceStack> MILESTONE_SUGGESTIONS =
            (ctx, builder) -> SharedSuggestionProvider.suggest(VoiceMilestoneRegistry.getIds(), builder);

    // Reads the live bossEntityIds config at suggestion time, so server ops can see
    // whatever boss IDs are configured without hardcoding them here.
    private static final SuggestionProvider<CommandSourceStack> BOSS_ENTITY_SUGGESTIONS =
            (ctx, builder) ->
            {
                // The setting is one comma-separated string, so a value like "a:boss, b:boss" is
                // split into two candidates here.
                String raw = ConfigRegistry.getConfig(ETCalamityConfig.class).CalamityCore.bossEntityIds;
                // Trimming removes the blanks around each comma, so " b:boss" is offered as
                // "b:boss", which can be typed back exactly.
                java.util.stream.Stream<String> ids = java.util.Arrays.stream(raw.split(","))
                        .map(String::trim);
                // SharedSuggestionProvider.suggest keeps only the candidates that match what the
                // player has typed so far in this argument.
                return SharedSuggestionProvider.suggest(ids, builder);
            };

    /**
     * "etadmin" is registered twice. Brigadier merges a literal with the same name into the node
     * that already exists, so the voice subtree ends up beside the other subcommands under one
     * root. Both registrations carry the same permission check, so it does not matter which
     * requirement the merged node keeps.
     */
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher)
    {
        // hasPermission(2) is the vanilla operator level that command blocks also hold. Sources
        // below it never see or run any branch of this tree, including the subtrees built by the
        // other command classes.
        dispatcher.register(Commands.literal("etadmin")
                .requires(source -> source.hasPermission(2))
                .then(calamitySubcommand())
                .then(donorCommand())
                .then(DiagCommand.buildDiagCommand())
                .then(NationWarCommand.warCommand())
                .then(NationWarCommand.adminWarCommand())
                .then(NationWarCommand.adminAllianceCommand())
                .then(SeasonCommand.buildCommand())
                .then(LegacyCommand.build())
                .then(DiscordCommand.build())
                .then(ChronicleCommand.createCommand())
                .then(EtTournamentCommand.build())
                .then(ScheduleCommand.buildCommand())
                .then(LedgerCommand.create())
                .then(StarfallCommand.buildCommand())
                .then(nationCommand()));

        // Server restart — registered as its own root command.
        dispatcher.register(Commands.literal("etrestart")
                .requires(s -> s.hasPermission(2))
                .then(Commands.argument("seconds", IntegerArgumentType.integer(1))
                        .executes(ctx -> restartServer(ctx.getSource(),
                                IntegerArgumentType.getInteger(ctx, "seconds")))));

        // Adds the voice branch to the etadmin node created above instead of making a second root.
        dispatcher.register(Commands.literal("etadmin")
                .requires(source -> source.hasPermission(2))
                .then(voiceSubcommand()));
    }

    // -------------------------------------------------------------------------
    // /etadmin donor hash <uuid>  – print the hashed UUID for adding to the list
    // -------------------------------------------------------------------------

    private static LiteralArgumentBuilder<CommandSourceStack> donorCommand()
    {
        // The uuid arguments use StringArgumentType.string(), which accepts hyphens unquoted, so a
        // plain UUID can be pasted as is. The add branch reads the player name as a single word
        // and runs only when the literal word confirm follows it. Without confirm the command
        // stops one node short and does not execute.
        return Commands.literal("donor")
                .then(Commands.literal("hash")
                        .then(Commands.argument("uuid", StringArgumentType.string())
                                .executes(ctx -> donorHash(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "uuid")))))
                .then(Commands.literal("check")
                        .then(Commands.argument("uuid", StringArgumentType.string())
                                .then(Commands.argument("hash", StringArgumentType.string())
                                        .executes(ctx -> checkDonorHash(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "uuid"),
                                                StringArgumentType.getString(ctx, "hash"))))))
                .then(Commands.literal("add")
                        .then(Commands.argument("player", StringArgumentType.word())
                                .then(Commands.literal("confirm")
                                        .executes(ctx -> addDonor(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "player"))))));
    }

    /**
     * Hashes the text exactly as typed, without parsing it as a UUID. The check and add branches
     * instead hash the canonical form that UUID.toString() produces, which is lowercase with
     * full-width fields.
     */
    private static int donorHash(CommandSourceStack src, String uuidStr)
    {
        String hash = DonorList.sha256Hex(uuidStr);
        // sha256Hex signals failure with null. The command reports that and returns 0 rather than
        // printing a null hash.
        if (hash == null) { src.sendFailure(Component.literal("SHA-256 failed")); return 0; }

        // The hash is rendered in gold and can be clicked to copy it to the clipboard, with a
        // hover hint. This lets the operator paste it elsewhere without retyping 64 hex
        // characters.
        Component msg = Component.literal("[Donor Hash] ").withStyle(ChatFormatting.AQUA)
                .append(Component.literal(hash)
                        .withStyle(style -> style
                                .withColor(ChatFormatting.GOLD)
                                .withClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, hash))
                                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                        Component.literal("Click to copy hash")))));
        // The second argument false keeps this feedback to the sender only, with no echo to other
        // operators and no admin log entry.
        src.sendSuccess(() -> msg, false);
        return 1;
    }

    /**
     * Parses the UUID before hashing so that bad input is rejected with its own message rather
     * than hashed. Parsing also normalises the input: an uppercase or short-field form such as
     * "1-2-3-4-5" comes back from toString() as the padded lowercase form. The same player
     * therefore hashes the same way however the UUID was typed.
     */
    private static int checkDonorHash(CommandSourceStack src, String uuidStr, String expectedHash)
    {
        UUID uuid;
        try
        {
            // UUID.fromString throws IllegalArgumentException on malformed input, and the catch
            // below turns that into a failure message with result 0.
            uuid = UUID.fromString(uuidStr);
        }
        catch (IllegalArgumentException e)
        {
            src.sendFailure(Component.literal("'" + uuidStr + "' is not a valid UUID."));
            return 0;
        }

        // Hashes the canonical string rather than uuidStr, the same input addDonor uses. A hash
        // stored by the add branch therefore verifies here for that player's UUID.
        String computed = DonorList.sha256Hex(uuid.toString());
        if (computed == null) { src.sendFailure(Component.literal("SHA-256 failed")); return 0; }

        // Only the expected hash is stripped, and the comparison ignores case. A pasted value with
        // trailing spaces or uppercase hex digits still matches a lowercase digest.
        boolean match = computed.equalsIgnoreCase(expectedHash.strip());
        Component msg = match
                ? Component.literal("[Donor Check] Hash matches UUID " + uuid + ".").withStyle(ChatFormatting.GREEN)
                : Component.literal("[Donor Check] Hash does NOT match UUID " + uuid + ".").withStyle(ChatFormatting.RED);
        src.sendSuccess(() -> msg, false);
        // A mismatch is still sent through sendSuccess, in red, but the command result is 0.
        // Anything that reads the result, such as execute store, sees 1 only on a match.
        return match ? 1 : 0;
    }

    /**
     * Resolves the player through PlayerNames.uuidByName with the server, so the name has to be
     * known there; the shown code does not require the player to be online. An empty Optional
     * means the name is not known and the player is reported as not found.
     */
    private static int addDonor(CommandSourceStack src, String playerName)
    {
        // orElse(null) turns the Optional into the null check below, which is the single not-found
        // path.
        UUID uuid = PlayerNames.uuidByName(src.getServer(), playerName).orElse(null);

        if (uuid == null)
        {
            src.sendFailure(Component.literal("Player '" + playerName + "' not found."));
            return 0;
        }

        // Hashes uuid.toString(), the same form checkDonorHash uses, so the check branch can later
        // confirm this entry for the same UUID.
        String hash = DonorList.sha256Hex(uuid.toString());
        if (hash == null) { src.sendFailure(Component.literal("SHA-256 failed")); return 0; }

        // addDonor returns false when the hash is already listed, and that case is reported as a
        // failure with result 0.
        if (!DonorList.addDonor(hash))
        {
            src.sendFailure(Component.literal(playerName + " is already a donor."));
            return 0;
        }

        // The reply shows the name and plain UUID to the operator; only the hash is passed to
        // DonorList.
        Component msg = Component.literal("[Donor] ").withStyle(ChatFormatting.AQUA)
                .append(Component.literal("Added " + playerName + " (" + uuid + ") to the donor list.")
                        .withStyle(ChatFormatting.GOLD));
        src.sendSuccess(() -> msg, false);
        return 1;
    }

    // -------------------------------------------------------------------------
    // /etrestart <seconds>
    // -------------------------------------------------------------------------

    private static int restartServer(CommandSourceStack src, int seconds)
    {
        // Sends the warning in two forms: a chat line to everyone, and an on-screen announcement
        // packet sent to each player separately.
        MinecraftServer server = src.getServer();

        // At 60 seconds or more, the time is shown in whole minutes, rounded down by integer
        // division. For example, 90 gives "1 minute" and 150 gives "2 minutes". Below 60 it is
        // shown in seconds: 1 gives "1 second" and 45 gives "45 seconds". The argument's minimum
        // of 1 keeps 0 and negative values out.
        String timeStr = seconds >= 60
                ? (seconds / 60) + " minute" + (seconds / 60 > 1 ? "s" : "")
                : seconds + " second" + (seconds > 1 ? "s" : "");

        Component chat = Component.empty()
                .append(Component.literal("⚠ [Server] ").withStyle(ChatFormatting.RED))
                .append(Component.literal("Server restarting in " + timeStr + "!").withStyle(ChatFormatting.YELLOW));
        // The second argument false sends the text to chat rather than the action bar.
        server.getPlayerList().broadcastSystemMessage(chat, false);

        // ChatFormatting.getColor() returns a nullable Integer because formatting codes without a
        // colour have none. RED has one, and the fallback 0xFF5555 is the same red, so the packet
        // always carries a colour.
        int color = ChatFormatting.RED.getColor() != null ? ChatFormatting.RED.getColor() : 0xFF5555;
        ServerAnnouncementPacket packet = new ServerAnnouncementPacket("Server Restarting!", "in " + timeStr, color);
        // Only players in the player list at this moment receive the packet. Anyone who joins
        // after the command runs gets neither the chat line nor the announcement.
        for (ServerPlayer p : server.getPlayerList().getPlayers())
            PacketDistributor.sendToPlayer(p, packet);

        return 1;
    }

    // -------------------------------------------------------------------------
    // Nation helpers
    // -------------------------------------------------------------------------

    private static Team findNation(String teamName)
    {
        // Turns the Optional from NationManager.findTeamByName into a nullable Team. Every nation
        // handler then does the same null check and sends its own unknown-nation message. How
        // names are matched is decided inside findTeamByName.
        return NationManager.findTeamByName(teamName).orElse(null);
    }

    private static void syncNationMembers(Team team)
    {
        // Resends nation data to each online member through NationSyncHelper.syncPlayer. Every
        // nation handler that changes state calls this after its change, so connected clients show
        // the new values.
        for (ServerPlayer p : team.getOnlineMembers()) NationSyncHelper.syncPlayer(p);
    }

    // -------------------------------------------------------------------------
    // Nation treasury and missions
    // -------------------------------------------------------------------------

    private static int giveTreasury(CommandSourceStack src, String teamName, double dollars)
    {
        // The nation is looked up before the economy switch is checked, so a mistyped name is
        // reported even when the economy is off. The dollars argument cannot be below 0.01.
        Team team = findNation(teamName);
        if (team == null) { src.sendFailure(Component.literal("Unknown nation '" + teamName + "'.")); return 0; }
        // With the economy disabled nothing is deposited and the result is 0.
        if (!NationEconomyManager.isEnabled())
        { src.sendFailure(Component.literal("Economy is not active.")); return 0; }

        // Converts to cents because deposit, getBalance and format all work in long cents.
        long cents = NationEconomyManager.toCents(dollars);
        // The deposit is tagged with the source "admin" and the sender's text name, so the
        // treasury record shows which operator added the money.
        NationEconomyManager.deposit(team, cents, "admin", src.getTextName());
        syncNationMembers(team);

        // The balance is read again after the deposit, so the message shows the total that now
        // holds, not the amount added.
        long newBalance = NationManager.getData(team).getTreasury().getBalance();
        // true also echoes the message to other operators and the server log, so treasury changes
        // are visible beyond the sender.
        src.sendSuccess(() -> Component.literal("[Nation] Gave " + NationEconomyManager.format(cents)
                + " to " + team.getName().getString()
                + ". Balance: " + NationEconomyManager.format(newBalance)).withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    /**
     * Applies to one named nation. The missions switch is checked after the name, so an unknown
     * nation is reported first.
     */
    private static int rerollNationMissions(CommandSourceStack src, String teamName)
    {
        Team team = findNation(teamName);
        if (team == null) { src.sendFailure(Component.literal("Unknown nation '" + teamName + "'.")); return 0; }
        if (!NationMissionManager.isEnabled())
        { src.sendFailure(Component.literal("Nation missions are disabled.")); return 0; }

        // Receives the server as well as the team, and the handler reports success as soon as the
        // call returns.
        NationMissionManager.rerollMissions(src.getServer(), team);
        src.sendSuccess(() -> Component.literal("[Nation] Rerolled missions for "
                + team.getName().getString() + ".").withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    /**
     * tryStartCycle returns only a boolean. Any false is reported with one message naming both
     * possible causes, because the code cannot tell which one applied.
     */
    private static int rerollPersonalMissions(CommandSourceStack src, ServerPlayer player)
    {
        // The player argument comes from EntityArgument.player(), so only an online player who
        // matches the selector reaches this method.
        if (!PersonalMissionManager.tryStartCycle(player))
        {
            src.sendFailure(Component.literal(
                    "Player is in a nation or personal missions are disabled."));
            return 0;
        }
        src.sendSuccess(() -> Component.literal("[Personal] Rerolled missions for "
                + player.getName().getString() + ".").withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    /**
     * Acts on the whole server with no nation argument. The only gate is the missions switch.
     */
    private static int advanceNationMissions(CommandSourceStack src)
    {
        if (!NationMissionManager.isEnabled())
        { src.sendFailure(Component.literal("Nation missions are disabled.")); return 0; }

        // The handler reports right after advanceCycle returns and does not wait for any nation to
        // roll its missions.
        NationMissionManager.advanceCycle(src.getServer());
        src.sendSuccess(() -> Component.literal(
                "[Nation] Mission cycle advanced. Nations roll on the next recompute tick.")
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    // -------------------------------------------------------------------------
    // Nation upkeep
    // -------------------------------------------------------------------------

    private static int forceNationUpkeep(CommandSourceStack src)
    {
        // Two gates run in order: the nation economy as a whole, then the upkeep switch in
        // ETNationConfig.economy(). Each gate has its own failure message.
        if (!NationEconomyManager.isEnabled())
        { src.sendFailure(Component.literal("The nation economy is disabled.")); return 0; }
        // This flag is read from the live config on every call, so a config change takes effect
        // without re-registering the command.
        if (!ETNationConfig.economy().upkeepEnabled)
        { src.sendFailure(Component.literal("Nation upkeep is disabled.")); return 0; }

        NationEconomyManager.advanceUpkeepDay(src.getServer());
        src.sendSuccess(() -> Component.literal(
                "[Nation] Upkeep day advanced. Nations bill on the next recompute tick.")
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    // -------------------------------------------------------------------------
    // Nation core
    // -------------------------------------------------------------------------

    private static int giveNationCore(CommandSourceStack src, ServerPlayer player)
    {
        // Builds one Nation Core item from the registered block. ETBlocks.nationCore is a
        // supplier-style holder that is resolved with get() at the moment the command runs.
        ItemStack core = new ItemStack(ETBlocks.nationCore.get());
        // If the inventory cannot take the whole stack, whatever is left of it is dropped at the
        // player instead of being lost.
        if (!player.addItem(core)) player.drop(core, false);
        src.sendSuccess(() -> Component.literal("[Nation] Gave a Nation Core to "
                + player.getGameProfile().getName()).withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    /**
     * Read-only report with three cases: no core, a shattered core with its tier and position, or
     * an intact core with tier, health and position. For example, an intact tier 2 core with
     * health 150.7 of a 300.0 maximum at 10,64,-20 prints "T2 150/300 at", then the dimension,
     * then "10,64,-20". Both health figures are truncated by the int casts.
     */
    private static int nationCoreStatus(CommandSourceStack src, String teamName)
    {
        Team team = findNation(teamName);
        if (team == null) { src.sendFailure(Component.literal("No nation named '" + teamName + "'.")); return 0; }

        var data = NationManager.getData(team);
        String label;
        // Checked first, so a nation without a core never reaches the shattered or health
        // branches.
        if (!data.hasCore())
            label = "no core";
        else if (data.isCoreShattered())
            label = "T" + data.getCoreTier() + " SHATTERED"
                    + " at " + data.getCoreDimension() + " " + data.getCoreX() + "," + data.getCoreY() + "," + data.getCoreZ();
        else
        {
            // The maximum is worked out from the nation data by NationCoreManager rather than
            // stored. Because it is cast to int, a maximum of 300.9 prints as 300.
            int maxHp = (int) com.raldatia.elitetensura.nation.core.NationCoreManager.getMaxHealth(data);
            label = "T" + data.getCoreTier() + " " + (int) data.getCoreHealth() + "/" + maxHp
                    + " at " + data.getCoreDimension() + " " + data.getCoreX() + "," + data.getCoreY() + "," + data.getCoreZ();
        }
        // false sends the status only to the sender, since nothing was changed.
        src.sendSuccess(() -> Component.literal("[Nation] " + team.getName().getString() + ": " + label), false);
        return 1;
    }

    /**
     * Order of steps: set health to the computed maximum, clear the shattered flag, write the
     * serialized data with NationAccess.store, clear NationCoreManager's per-team state by team
     * id, and then sync members. Only a nation that already has a core can be repaired.
     */
    private static int repairNationCore(CommandSourceStack src, String teamName)
    {
        Team team = findNation(teamName);
        if (team == null) { src.sendFailure(Component.literal("No nation named '" + teamName + "'.")); return 0; }

        var data = NationManager.getData(team);
        if (!data.hasCore()) { src.sendFailure(Component.literal("That nation has no core.")); return 0; }

        // Health is set to the value getMaxHealth returns for this nation's current data, not to a
        // fixed number.
        data.setCoreHealth(com.raldatia.elitetensura.nation.core.NationCoreManager.getMaxHealth(data));
        data.setCoreShattered(false);
        // Persists the edited fields; without this step the two setter calls above would not reach
        // NationAccess's storage.
        NationAccess.store(team, data.serialize());
        // Clears the separate state NationCoreManager keeps under the team id, in addition to the
        // stored fields changed above.
        com.raldatia.elitetensura.nation.core.NationCoreManager.clearCoreState(team.getId());
        syncNationMembers(team);
        src.sendSuccess(() -> Component.literal("[Nation] Core of " + team.getName().getString()
                + " restored to full.").withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    /**
     * The tier argument has a minimum of 1. Like repair, this requires an existing core, and it
     * also refills health and clears the shattered flag.
     */
    private static int setCoreTier(CommandSourceStack src, String teamName, int tier)
    {
        Team team = findNation(teamName);
        if (team == null) { src.sendFailure(Component.literal("No nation named '" + teamName + "'.")); return 0; }

        var data = NationManager.getData(team);
        if (!data.hasCore()) { src.sendFailure(Component.literal("That nation has no core.")); return 0; }

        // The tier is set before getMaxHealth(data) is read on the next line. Any part of max
        // health that depends on the tier therefore uses the new tier.
        data.setCoreTier(tier);
        data.setCoreHealth(com.raldatia.elitetensura.nation.core.NationCoreManager.getMaxHealth(data));
        data.setCoreShattered(false);
        // Uses data.getCoreTier() rather than the raw argument, so the history text and the reply
        // match whatever setCoreTier stored. This runs before serialize, so anything record adds
        // to data is part of what gets stored.
        NationHistory.record(data, NationHistoryKind.CORE, "Core set to tier " + data.getCoreTier() + " (admin)");
        NationAccess.store(team, data.serialize());
        com.raldatia.elitetensura.nation.core.NationCoreManager.clearCoreState(team.getId());
        // Of the two core-editing handlers, only this one calls updateCoreBlock with the server
        // and the updated data; repair does not.
        com.raldatia.elitetensura.nation.core.NationCoreManager.updateCoreBlock(src.getServer(), data);
        syncNationMembers(team);
        // Copied into a local so the feedback lambda captures a value that does not change after
        // the calls above.
        int t = data.getCoreTier();
        src.sendSuccess(() -> Component.literal("[Nation] Core of " + team.getName().getString()
                + " set to tier " + t + ".").withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    // -------------------------------------------------------------------------
    // Nation doctrines
    // -------------------------------------------------------------------------

    private static int setNationDoctrine(CommandSourceStack src, String teamName, String id)
    {
        // Valid ids are whatever NationDoctrine.fromId recognises. The inline suggestion provider
        // offers every NationDoctrine id.
        Team team = findNation(teamName);
        if (team == null) { src.sendFailure(Component.literal("No nation named '" + teamName + "'.")); return 0; }

        // fromId maps text to a doctrine and gives NONE for input that matches no doctrine. NONE
        // therefore stands for both an unknown id and a deliberate "none".
        NationDoctrine doctrine = NationDoctrine.fromId(id);
        // Tells the two meanings of NONE apart: only the literal "none", in any letter case, may
        // clear the doctrine. Any other text that maps to NONE is rejected as unknown.
        if (doctrine == NationDoctrine.NONE && !"none".equalsIgnoreCase(id))
        {
            src.sendFailure(Component.literal(
                    "Unknown doctrine '" + id + "'. Use militarist, mercantile, arcane, builder or none."));
            return 0;
        }

        // The change is made by DoctrineManager.setDoctrine with the team. This handler does not
        // call NationAccess.store itself, unlike the core handlers.
        com.raldatia.elitetensura.nation.doctrine.DoctrineManager.setDoctrine(team, doctrine);
        syncNationMembers(team);
        src.sendSuccess(() -> Component.literal("[Nation] Doctrine of " + team.getName().getString()
                + " set to " + doctrine.getDisplayName() + ".").withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    // -------------------------------------------------------------------------
    // Nation wonders
    // -------------------------------------------------------------------------

    private static int grantWonder(CommandSourceStack src, String teamName, String wonderId)
    {
        // The wonder id is a single word and is not checked here; NationWonderManager.grantWonder
        // decides whether it is valid.
        Team team = findNation(teamName);
        if (team == null) { src.sendFailure(Component.literal("Unknown nation '" + teamName + "'.")); return 0; }

        // grantWonder returns only a boolean, so a false result is reported with one message that
        // covers both an unknown wonder and a build already in progress.
        if (!NationWonderManager.grantWonder(src.getServer(), team, wonderId))
        {
            src.sendFailure(Component.literal("Unknown wonder, or cancel the nation's active build first."));
            return 0;
        }
        syncNationMembers(team);
        src.sendSuccess(() -> Component.literal("[Nation] Granted wonder '" + wonderId + "' to "
                + team.getName().getString() + ".").withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    /**
     * Mirrors grantWonder. A false result from revokeWonder is reported as the nation not holding
     * that wonder.
     */
    private static int revokeWonder(CommandSourceStack src, String teamName, String wonderId)
    {
        Team team = findNation(teamName);
        if (team == null) { src.sendFailure(Component.literal("Unknown nation '" + teamName + "'.")); return 0; }

        // The failure text names the nation and the wonder id exactly as typed.
        if (!NationWonderManager.revokeWonder(src.getServer(), team, wonderId))
        {
            src.sendFailure(Component.literal(team.getName().getString()
                    + " does not have wonder '" + wonderId + "'."));
            return 0;
        }
        syncNationMembers(team);
        src.sendSuccess(() -> Component.literal("[Nation] Revoked wonder '" + wonderId + "' from "
                + team.getName().getString() + ".").withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    /**
     * Needs only the nation name. The stored build record is dropped whatever state it was in.
     */
    private static int resetWonderBuild(CommandSourceStack src, String teamName)
    {
        Team team = findNation(teamName);
        if (team == null) { src.sendFailure(Component.literal("Unknown nation '" + teamName + "'.")); return 0; }

        // Clears the build record only.
        var data = NationManager.getData(team);
        // The cast gives the null argument the type NationData.WonderBuild. Java needs this to
        // pick the right method when setWonderBuild has more than one overload that could take a
        // null.
        data.setWonderBuild((NationData.WonderBuild) null);
        NationAccess.store(team, data.serialize());
        syncNationMembers(team);
        src.sendSuccess(() -> Component.literal("[Nation] Cleared the active wonder build for "
                + team.getName().getString() + ".").withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    /**
     * Acts on server-wide NationStorage rather than on one nation, so no nation name is involved
     * and no members are synced.
     */
    private static int releaseUniqueWonder(CommandSourceStack src, String wonderId)
    {
        // Nothing here checks whether the id names a wonder or whether it had a holder, and the
        // handler always returns 1.
        NationStorage.get(src.getServer()).releaseUniqueWonder(wonderId);
        src.sendSuccess(() -> Component.literal("[Nation] Released the unique holder of wonder '"
                + wonderId + "'.").withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    // -------------------------------------------------------------------------
    // Nation interest
    // -------------------------------------------------------------------------

    private static int forceNationInterest(CommandSourceStack src, String teamName)
    {
        // Three gates run in order: the nation exists, the economy is enabled, and treasury
        // interest is switched on in the config.
        Team team = findNation(teamName);
        if (team == null) { src.sendFailure(Component.literal("Unknown nation '" + teamName + "'.")); return 0; }
        if (!NationEconomyManager.isEnabled())
        { src.sendFailure(Component.literal("Economy is not active.")); return 0; }
        if (!ETNationConfig.economy().treasuryInterestEnabled)
        { src.sendFailure(Component.literal("Treasury interest is disabled.")); return 0; }

        // The balance is read before and after applyInterest so the reply can show the change. For
        // example, 100000 cents going to 102000 cents is shown as both values passed through
        // format.
        long before = NationManager.getData(team).getTreasury().getBalance();
        NationEconomyManager.applyInterest(src.getServer(), team);
        long after = NationManager.getData(team).getTreasury().getBalance();
        src.sendSuccess(() -> Component.literal("[Nation] Applied interest to "
                + team.getName().getString()
                + ". Balance: " + NationEconomyManager.format(before)
                + " -> " + NationEconomyManager.format(after)).withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    /**
     * Same two config gates as the single-nation version, but no nation name. The reply gives no
     * per-nation amounts because applyInterestToAll returns nothing to show.
     */
    private static int forceAllNationInterest(CommandSourceStack src)
    {
        if (!NationEconomyManager.isEnabled())
        { src.sendFailure(Component.literal("Economy is not active.")); return 0; }
        if (!ETNationConfig.economy().treasuryInterestEnabled)
        { src.sendFailure(Component.literal("Treasury interest is disabled.")); return 0; }

        // The server is passed in, and the manager decides which nations receive interest.
        NationEconomyManager.applyInterestToAll(src.getServer());
        src.sendSuccess(() -> Component.literal("[Nation] Applied treasury interest to all nations.")
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    // -------------------------------------------------------------------------
    // Nation contracts
    // -------------------------------------------------------------------------

    private static int cancelContract(CommandSourceStack src, long id)
    {
        // The id argument has a minimum of 1. The contract board switch is checked before the
        // contract is looked up.
        if (!com.raldatia.elitetensura.nation.contract.NationContractManager.isContractsEnabled())
        { src.sendFailure(Component.literal("The contract board is disabled.")); return 0; }

        // A false result from refundContract is reported as the id not existing. On true, the
        // reply states that the escrow was refunded.
        if (!com.raldatia.elitetensura.nation.contract.NationContractManager.refundContract(src.getServer(), id))
        { src.sendFailure(Component.literal("No contract with id " + id + ".")); return 0; }

        src.sendSuccess(() -> Component.literal("[Nation] Cancelled contract #" + id
                + " and refunded its escrow.").withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    // Direct amount (not additive) - use for correcting a bad balance rather than
    // topping up.
    private static int setNationTreasury(CommandSourceStack src, String teamName, double dollars)
    {
        // The dollars argument may be 0.0, so a treasury can be set to exactly zero.
        Team team = findNation(teamName);
        if (team == null) { src.sendFailure(Component.literal("Unknown nation '" + teamName + "'.")); return 0; }
        if (!NationEconomyManager.isEnabled())
        { src.sendFailure(Component.literal("Economy is not active.")); return 0; }

        // The target is converted to the same long cents that getBalance uses, so the subtraction
        // below compares like with like.
        long target = NationEconomyManager.toCents(dollars);
        NationData data = NationManager.getData(team);
        // The change is the difference between target and current balance. For example, with 5000
        // cents in the treasury and a target of $20.00 (2000 cents), delta is -3000. It can be
        // negative, which deposit-style top-ups in giveTreasury do not do.
        long delta = target - data.getTreasury().getBalance();
        // Recording the difference as an "admin" entry tagged with the sender's name moves the
        // balance through the treasury record, instead of overwriting it.
        data.getTreasury().record("admin", delta, src.getTextName());
        NationAccess.store(team, data.serialize());
        // Called after NationAccess.store, so syncTreasury receives the team and the same data
        // object that was just persisted.
        NationEconomyManager.syncTreasury(team, data);

        syncNationMembers(team);
        long newBalance = data.getTreasury().getBalance();   // re-read after the adjust
        src.sendSuccess(() -> Component.literal("[Nation] Set " + team.getName().getString()
                + "'s treasury to " + NationEconomyManager.format(newBalance)).withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    // -------------------------------------------------------------------------
    // /etadmin voice send <player> <type> <message>
    // -------------------------------------------------------------------------

    private static int sendVoiceMessage(CommandSourceStack src, ServerPlayer player, String typeName, String message)
    {
        // The typed name is uppercased before valueOf. The lowercase names offered by
        // VOICE_TYPE_SUGGESTIONS therefore resolve, and any letter case is accepted.
        VoiceMessageType type;
        // valueOf throws IllegalArgumentException for a name that matches no constant, which
        // becomes the failure reply with result 0.
        try { type = VoiceMessageType.valueOf(typeName.toUpperCase()); }
        catch (IllegalArgumentException e)
        {
            src.sendFailure(Component.literal("Unknown voice type: " + typeName));
            return 0;
        }

        // The typed text becomes a literal Component, so it is shown as plain text with no
        // formatting parsed from it.
        VoiceManager.send(player, new VoiceMessage(type, null, Component.literal(message), -1));
        src.sendSuccess(() -> Component.literal("[Voice] " + type.name() + " → " + player.getName().getString()), false);
        return 1;
    }

    // -------------------------------------------------------------------------
    // /etadmin voice broadcast <type> <message>
    // -------------------------------------------------------------------------

    private static int broadcastVoiceMessage(CommandSourceStack src, String typeName, String message)
    {
        // Same type parsing as sendVoiceMessage; an unknown name fails before anything is sent.
        VoiceMessageType type;
        try { type = VoiceMessageType.valueOf(typeName.toUpperCase()); }
        catch (IllegalArgumentException e)
        {
            src.sendFailure(Component.literal("Unknown voice type: " + typeName));
            return 0;
        }

        // Uses the same VoiceMessage constructor arguments as the single-player send, passed to
        // VoiceManager.broadcast with the server.
        VoiceManager.broadcast(src.getServer(), new VoiceMessage(type, null, Component.literal(message), -1));
        // The count is the number of players online when the reply is built. It is not a count of
        // deliveries reported by VoiceManager.
        int count = src.getServer().getPlayerList().getPlayerCount();
        src.sendSuccess(() -> Component.literal(
                "[Voice] Broadcast " + type.name() + " to " + count + " player(s)"), false);
        return 1;
    }

    // -------------------------------------------------------------------------
    // /etadmin voice milestone reset <player> [milestoneId]
    // -------------------------------------------------------------------------

    private static int resetMilestones(CommandSourceStack src, ServerPlayer player, String milestoneId)
    {
        // Milestone records come from server-wide VoiceMilestoneStorage, keyed by player UUID.
        com.raldatia.elitetensura.voice.milestone.VoiceMilestoneStorage storage =
                com.raldatia.elitetensura.voice.milestone.VoiceMilestoneStorage.get(src.getServer());

        // null is what the milestone reset node passes when no milestoneId is typed, and it means
        // every milestone for the player.
        if (milestoneId == null)
        {
            // Wipe all triggered milestones for this player
            int count = storage.removePlayer(player.getUUID());
            // removePlayer returns how many milestones were removed, and that number is shown in
            // the reply.
            src.sendSuccess(() -> Component.literal(
                    "[Voice] Reset " + count + " milestone(s) for " + player.getName().getString()), false);
            // The command result is the removed count, so a player with nothing triggered gives a
            // success message with result 0.
            return count;
        }
        else
        {
            // Wipe a single milestone
            boolean removed = storage.removeMilestone(player.getUUID(), milestoneId);
            // removeMilestone returns false when the player had not triggered that id, which is
            // reported as a failure with result 0.
            if (removed)
            {
                src.sendSuccess(() -> Component.literal(
                        "[Voice] Reset milestone '" + milestoneId + "' for " + player.getName().getString()), false);
                return 1;
            }
            else
            {
                src.sendFailure(Component.literal(
                        "Milestone '" + milestoneId + "' not triggered for " + player.getName().getString()));
                return 0;
            }
        }
    }

    // -------------------------------------------------------------------------
    //    /etadmin voice <send|broadcast|event|milestone> ...

    private static LiteralArgumentBuilder<CommandSourceStack> voiceSubcommand()
    {
        // In both branches the message is a greedy string and comes last, so it takes the rest of
        // the line, spaces included. The type is a single word with suggestions.
        return Commands.literal("voice")
                .then(Commands.literal("send")
                        .then(Commands.argument("player", EntityArgument.player())
                                .then(Commands.argument("type", StringArgumentType.word())
                                        .suggests(VOICE_TYPE_SUGGESTIONS)
                                        .then(Commands.argument("message", StringArgumentType.greedyString())
                                                .executes(ctx -> sendVoiceMessage(ctx.getSource(),
                                                        EntityArgument.getPlayer(ctx, "player"),
                                                        StringArgumentType.getString(ctx, "type"),
                                                        StringArgumentType.getString(ctx, "message")))))))
                .then(Commands.literal("broadcast")
                        .then(Commands.argument("type", StringArgumentType.word())
                                .suggests(VOICE_TYPE_SUGGESTIONS)
                                .then(Commands.argument("message", StringArgumentType.greedyString())
                                        .executes(ctx -> broadcastVoiceMessage(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "type"),
                                                StringArgumentType.getString(ctx, "message"))))))
                .then(eventSubcommand())
                .then(milestoneSubcommand());
    }

    /**
     * Each leaf calls one WorldEventAnnouncer method with the server and replies only to the
     * sender. These leaves skip any gamerule or config checks.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> eventSubcommand()
    {
        // The calamity, dungeon and balance leaves take no arguments and always return 1.
        return Commands.literal("event")
                .then(Commands.literal("calamity").executes(ctx -> {
                    WorldEventAnnouncer.announceCalamity(ctx.getSource().getServer());
                    ctx.getSource().sendSuccess(() -> Component.literal("[Voice] Event: calamity fired"), false);
                    return 1;
                }))
                .then(Commands.literal("dungeon").executes(ctx -> {
                    WorldEventAnnouncer.announceDungeon(ctx.getSource().getServer());
                    ctx.getSource().sendSuccess(() -> Component.literal("[Voice] Event: dungeon fired"), false);
                    return 1;
                }))
                .then(Commands.literal("balance").executes(ctx -> {
                    WorldEventAnnouncer.announceBalanceShift(ctx.getSource().getServer());
                    ctx.getSource().sendSuccess(() -> Component.literal("[Voice] Event: balance fired"), false);
                    return 1;
                }))
                .then(Commands.literal("monster")
                        .then(Commands.argument("name", StringArgumentType.greedyString())
                                .executes(ctx -> {
                                    // The monster name is greedy, so multi-word names are passed
                                    // whole to announceMonster.
                                    String name = StringArgumentType.getString(ctx, "name");
                                    WorldEventAnnouncer.announceMonster(ctx.getSource().getServer(), name);
                                    ctx.getSource().sendSuccess(() -> Component.literal("[Voice] Event: monster [" + name + "]"), false);
                                    return 1;
                                })))
                .then(Commands.literal("demonlord")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> {
                                    // The player must be online for EntityArgument to resolve
                                    // them, but only the name string is passed to the announcer.
                                    ServerPlayer p = EntityArgument.getPlayer(ctx, "player");
                                    // The name comes from getName().getString(), the same text
                                    // that appears in the reply.
                                    WorldEventAnnouncer.announceDemonLord(ctx.getSource().getServer(), p.getName().getString());
                                    ctx.getSource().sendSuccess(() -> Component.literal("[Voice] Event: demonlord [" + p.getName().getString() + "]"), false);
                                    return 1;
                                })))
                .then(Commands.literal("truehero")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> {
                                    ServerPlayer p = EntityArgument.getPlayer(ctx, "player");
                                    WorldEventAnnouncer.announceTrueHero(ctx.getSource().getServer(), p.getName().getString());
                                    ctx.getSource().sendSuccess(() -> Component.literal("[Voice] Event: truehero [" + p.getName().getString() + "]"), false);
                                    return 1;
                                })));
    }

    /**
     * The player node has its own executes, so omitting the id resets everything for that player.
     * The optional id after it is greedy and offers suggestions from the registry.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> milestoneSubcommand()
    {
        // Milestone reset is the only branch here. It always targets a single online player,
        // chosen through EntityArgument.
        return Commands.literal("milestone")
                .then(Commands.literal("reset")
                        .then(Commands.argument("player", EntityArgument.player())
                                // Wipe all milestones
                                .executes(ctx -> resetMilestones(
                                        ctx.getSource(),
                                        EntityArgument.getPlayer(ctx, "player"),
                                        null))
                                // Wipe a single milestone by ID
                                .then(Commands.argument("milestoneId", StringArgumentType.greedyString())
                                        .suggests(MILESTONE_SUGGESTIONS)
                                        .executes(ctx -> resetMilestones(
                                                ctx.getSource(),
                                                EntityArgument.getPlayer(ctx, "player"),
                                                StringArgumentType.getString(ctx, "milestoneId"))))));
    }

    // -------------------------------------------------------------------------
    //    /etadmin calamity <subcommand> [type] - manually manage calamity events

    private static LiteralArgumentBuilder<CommandSourceStack> calamitySubcommand()
    {
        // The optional type is a greedy string because a word argument accepts only letters,
        // digits and _ - . +, which would reject ids containing a colon. The greedy form takes the
        // rest of the line, spaces included. Leaving it out picks a boss from the configured roster,
        // as the scheduled start does.
        return Commands.literal("calamity")
                // /etadmin calamity start [type]
                .then(Commands.literal("start")
                        .executes(ctx -> startCalamity(ctx.getSource(), CalamityManager.randomRosterId()))
                        .then(Commands.argument("type", StringArgumentType.greedyString())
                                .suggests(BOSS_ENTITY_SUGGESTIONS)
                                .executes(ctx -> startCalamity(
                                        ctx.getSource(),
                                        StringArgumentType.getString(ctx, "type")))))
                .then(Commands.literal("stop")
                        .executes(ctx -> stopCalamity(ctx.getSource())))
                .then(Commands.literal("status")
                        .executes(ctx -> calamityStatus(ctx.getSource())));
    }

    /**
     * The gamerule is read from the overworld only, whichever dimension the sender is in.
     */
    private static int startCalamity(CommandSourceStack src, String bossEntityId)
    {
        net.minecraft.server.MinecraftServer server = src.getServer();
        // The overworld is used to read the ETCalamityEnabled gamerule.
        ServerLevel world = server.overworld();

        // With the gamerule off, the manager is never asked to start, and the reply names the
        // gamerule to enable.
        if (!ETGameRules.isCalamityEnabled(world))
        {
            src.sendFailure(Component.literal("Calamity events are disabled. Enable gamerule ETCalamityEnabled first."));
            return 0;
        }

        // start returns an error text on failure and null on success. Any non-null text is shown
        // after the [Calamity] prefix, and the result is 0.
        String error = CalamityManager.get(server).start(server, bossEntityId, true);
        if (error != null)
        {
            src.sendFailure(Component.literal("[Calamity] " + error));
            return 0;
        }
        src.sendSuccess(() -> Component.literal("[Calamity] Event started."), true);
        return 1;
    }

    /**
     * Fails with result 0 when no calamity is active, so stop is never called on an idle manager.
     */
    private static int stopCalamity(CommandSourceStack src)
    {
        CalamityManager manager = CalamityManager.get(src.getServer());
        // isActive is the same check calamityStatus uses to choose between its idle and active
        // reports.
        if (!manager.isActive())
        {
            src.sendFailure(Component.literal("[Calamity] No active calamity."));
            return 0;
        }
        manager.stop(src.getServer());
        src.sendSuccess(() -> Component.literal("[Calamity] Event stopped."), true);
        return 1;
    }

    /**
     * All times are measured against the overworld game time, in ticks.
     */
    private static int calamityStatus(CommandSourceStack src)
    {
        net.minecraft.server.MinecraftServer server = src.getServer();
        CalamityManager manager = CalamityManager.get(server);
        // This is the game time that both next-event and end-time values are compared against.
        long gameTime = server.overworld().getGameTime();

        if (!manager.isActive())
        {
            // Ticks remaining until the next scheduled event; it is negative once that time has
            // passed.
            long ticksUntil = manager.getNextEventTime() - gameTime;
            // The zero check comes first, so a next time of 0 reads "unscheduled" even though
            // ticksUntil would be negative. Otherwise, a value of 0 or less reads "imminent", and
            // positive values are divided by SharedConstants.TICKS_PER_MINUTE (1200) and rounded
            // down. For example, 6000 ticks gives "5 minute(s)" and 1100 ticks gives "0
            // minute(s)".
            String time = manager.getNextEventTime() == 0 ? "unscheduled"
                    : ticksUntil <= 0 ? "imminent"
                    : (ticksUntil / SharedConstants.TICKS_PER_MINUTE) + " minute(s)";
            src.sendSuccess(() -> Component.literal("[Calamity] IDLE — next event: " + time), false);
            return 1;
        }

        // A negative fraction means the boss health could not be read.
        double hpFraction = manager.getBossHealthFraction(server);
        // For example, 0.456 becomes Math.round(45.6) = 46, shown as "46%". A negative value is
        // shown as unknown.
        String hpStr = hpFraction < 0 ? "unknown (boss unloaded)" : Math.round(hpFraction * 100) + "%";
        // Clamped at 0 so an end time already passed shows 0 rather than a negative count. For
        // example, an end at 50000 with the game time at 44000 gives 6000 / 1200 = 5 minutes.
        long minutesLeft = Math.max(0, manager.getEndTime() - gameTime) / SharedConstants.TICKS_PER_MINUTE;
        net.minecraft.core.BlockPos loc = manager.getBossPos();

        src.sendSuccess(() -> Component.literal(
                "[Calamity] ACTIVE — boss: " + manager.getBossId() + " near [" + loc.getX() + ", " + loc.getZ() + "]"
                + " | HP: " + hpStr
                + " | time left: " + minutesLeft + " minute(s)"
                + " | contributors: " + manager.getContributorCount()), false);
        return 1;
    }

    // -------------------------------------------------------------------------
    // /etadmin nation ...
    // -------------------------------------------------------------------------

    private static LiteralArgumentBuilder<CommandSourceStack> nationCommand()
    {
        // Nation names use StringArgumentType.string(), so a name containing spaces must be
        // wrapped in double quotes. Numeric floors are enforced by the parser before any handler
        // runs: 0.01 dollars for give, 0.0 for set, tier 1, and contract id 1.
        return Commands.literal("nation")
                .then(Commands.literal("treasury")
                        .then(Commands.literal("give")
                                .then(Commands.argument("teamName", StringArgumentType.string())
                                        .then(Commands.argument("dollars", DoubleArgumentType.doubleArg(0.01))
                                                .executes(ctx -> giveTreasury(ctx.getSource(),
                                                        StringArgumentType.getString(ctx, "teamName"),
                                                        DoubleArgumentType.getDouble(ctx, "dollars"))))))
                        .then(Commands.literal("set")
                                .then(Commands.argument("teamName", StringArgumentType.string())
                                        .then(Commands.argument("dollars", DoubleArgumentType.doubleArg(0.0))
                                                .executes(ctx -> setNationTreasury(ctx.getSource(),
                                                        StringArgumentType.getString(ctx, "teamName"),
                                                        DoubleArgumentType.getDouble(ctx, "dollars")))))))
                .then(Commands.literal("missions")
                        .then(Commands.literal("reroll")
                                .then(Commands.argument("teamName", StringArgumentType.string())
                                        .executes(ctx -> rerollNationMissions(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "teamName")))))
                        .then(Commands.literal("rerollplayer")
                                .then(Commands.argument("player", EntityArgument.player())
                                        .executes(ctx -> rerollPersonalMissions(ctx.getSource(),
                                                EntityArgument.getPlayer(ctx, "player")))))
                        .then(Commands.literal("advance")
                                .executes(ctx -> advanceNationMissions(ctx.getSource()))))
                .then(Commands.literal("upkeep")
                        .then(Commands.literal("force")
                                .executes(ctx -> forceNationUpkeep(ctx.getSource()))))
                .then(Commands.literal("core")
                        .then(Commands.literal("give")
                                .then(Commands.argument("player", EntityArgument.player())
                                        .executes(ctx -> giveNationCore(ctx.getSource(),
                                                EntityArgument.getPlayer(ctx, "player")))))
                        .then(Commands.literal("status")
                                .then(Commands.argument("nation", StringArgumentType.string())
                                        .executes(ctx -> nationCoreStatus(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "nation")))))
                        .then(Commands.literal("repair")
                                .then(Commands.argument("nation", StringArgumentType.string())
                                        .executes(ctx -> repairNationCore(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "nation")))))
                        .then(Commands.literal("settier")
                                .then(Commands.argument("nation", StringArgumentType.string())
                                        .then(Commands.argument("tier", IntegerArgumentType.integer(1))
                                                .executes(ctx -> setCoreTier(ctx.getSource(),
                                                        StringArgumentType.getString(ctx, "nation"),
                                                        IntegerArgumentType.getInteger(ctx, "tier")))))))
                .then(Commands.literal("doctrine")
                        .then(Commands.argument("nation", StringArgumentType.string())
                                .then(Commands.argument("id", StringArgumentType.word())
                                        .suggests((ctx, builder) ->
                                        {
                                            // builder.suggest adds every doctrine id without
                                            // filtering, unlike SharedSuggestionProvider.suggest,
                                            // so all ids are listed whatever has been typed.
                                            for (NationDoctrine d : NationDoctrine.values()) builder.suggest(d.getId());
                                            // buildFuture returns an already-completed future
                                            // holding the suggestions added above.
                                            return builder.buildFuture();
                                        })
                                        .executes(ctx -> setNationDoctrine(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "nation"),
                                                StringArgumentType.getString(ctx, "id"))))))
                .then(Commands.literal("wonder")
                        .then(Commands.literal("grant")
                                .then(Commands.argument("teamName", StringArgumentType.string())
                                        .then(Commands.argument("id", StringArgumentType.word())
                                                .executes(ctx -> grantWonder(ctx.getSource(),
                                                        StringArgumentType.getString(ctx, "teamName"),
                                                        StringArgumentType.getString(ctx, "id"))))))
                        .then(Commands.literal("revoke")
                                .then(Commands.argument("teamName", StringArgumentType.string())
                                        .then(Commands.argument("id", StringArgumentType.word())
                                                .executes(ctx -> revokeWonder(ctx.getSource(),
                                                        StringArgumentType.getString(ctx, "teamName"),
                                                        StringArgumentType.getString(ctx, "id"))))))
                        .then(Commands.literal("reset")
                                .then(Commands.argument("teamName", StringArgumentType.string())
                                        .executes(ctx -> resetWonderBuild(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "teamName")))))
                        .then(Commands.literal("releaseunique")
                                .then(Commands.argument("id", StringArgumentType.word())
                                        .executes(ctx -> releaseUniqueWonder(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "id"))))))
                .then(Commands.literal("interest")
                        .then(Commands.literal("force")
                                .then(Commands.argument("teamName", StringArgumentType.string())
                                        .executes(ctx -> forceNationInterest(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "teamName")))))
                        .then(Commands.literal("forceall")
                                .executes(ctx -> forceAllNationInterest(ctx.getSource()))))
                .then(Commands.literal("contracts")
                        .then(Commands.literal("cancel")
                                .then(Commands.argument("id", LongArgumentType.longArg(1))
                                        .executes(ctx -> cancelContract(ctx.getSource(),
                                                LongArgumentType.getLong(ctx, "id"))))));
    }
}
