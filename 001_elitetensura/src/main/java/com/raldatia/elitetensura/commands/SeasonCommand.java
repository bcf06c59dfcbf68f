/*
 * Builds the season admin subtree for starting and ending seasons, showing status, running the
 * nation raid and setting the buff and twist mutators. Every branch reads the per-server
 * ChronicleStorage and checks its state first: start requires that no track is active, while end,
 * skipFinale and raid start require one. Starting a season sets the track, posts SeasonStartEvent
 * on the NeoForge bus, announces the season in chat and by voice, and then rolls and announces
 * mutators. Ending either launches the finale siege and marks the finale pending, or calls
 * ChronicleManager.endSeason straight away. skipFinale first tears down any running siege or raid
 * and then closes the season. announceMutators is shared by start, set and reroll, and pairs a
 * chat broadcast with a voice announcement.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.api.event.SeasonStartEvent;
import com.raldatia.elitetensura.configs.ETSeasonConfig;
import com.raldatia.elitetensura.season.ChronicleManager;
import com.raldatia.elitetensura.season.finale.SiegeManager;
import com.raldatia.elitetensura.season.mutator.MutatorManager;
import com.raldatia.elitetensura.season.mutator.SeasonMutator;
import com.raldatia.elitetensura.season.raid.NationRaidManager;
import com.raldatia.elitetensura.season.registry.ChronicleRegistry;
import com.raldatia.elitetensura.season.storage.ChronicleStorage;
import com.raldatia.elitetensura.voice.season.SeasonVoiceAnnouncer;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.common.NeoForge;

import org.jetbrains.annotations.Nullable;

/**
 * {@code /etadmin season …} — season lifecycle, the nation raid and the season mutators.
 */
public final class SeasonCommand {

    private SeasonCommand() {}

    /**
     * Offers the track ids known to ChronicleRegistry. The start handler checks the typed id
     * against the same registry.
     */
    private static final SuggestionProvider<CommandSourceStack> trackSuggestions =
            (ctx, builder) -> SharedSuggestionProvider.suggest(ChronicleRegistry.getIds(), builder);

    /**
     * Filters every SeasonMutator by kind, so only BUFF ids are offered for the first slot.
     */
    private static final SuggestionProvider<CommandSourceStack> buffSuggestions = (ctx, builder) -> {
        for (SeasonMutator mutator : SeasonMutator.values()) {
            if (mutator.getKind() == SeasonMutator.Kind.BUFF) builder.suggest(mutator.getId());
        }
        return builder.buildFuture();
    };

    /**
     * Same filter as buffSuggestions, but for TWIST ids in the second slot.
     */
    private static final SuggestionProvider<CommandSourceStack> twistSuggestions = (ctx, builder) -> {
        for (SeasonMutator mutator : SeasonMutator.values()) {
            if (mutator.getKind() == SeasonMutator.Kind.TWIST) builder.suggest(mutator.getId());
        }
        return builder.buildFuture();
    };

    public static LiteralArgumentBuilder<CommandSourceStack> buildCommand() {
        // The permission-level-2 requirement on this root node applies to every branch below it,
        // including the read-only status commands.
        return Commands.literal("season")
                .requires(src -> src.hasPermission(2))

                // ── start <track> ───────────────────────────────────────────────────────
                .then(Commands.literal("start")
                        .then(Commands.argument("track", StringArgumentType.string())
                                .suggests(trackSuggestions)
                                .executes(ctx -> {
                                    String trackId = StringArgumentType.getString(ctx, "track");
                                    // An unknown id is rejected before storage is touched. This
                                    // lets the later ChronicleRegistry.get(trackId).displayName()
                                    // calls run without a null check.
                                    if (ChronicleRegistry.get(trackId) == null) {
                                        ctx.getSource().sendFailure(Component.literal(
                                                "§cUnknown track: " + trackId));
                                        return 0;
                                    }
                                    ChronicleStorage storage = ChronicleStorage.get(ctx.getSource().getServer());
                                    // Only one track can be active at a time. An active season
                                    // must be ended before another can start.
                                    if (storage.hasActiveTrack()) {
                                        ctx.getSource().sendFailure(Component.literal(
                                                "§cSeason " + storage.getSeasonNumber()
                                                + " is active — run /etadmin season end first."));
                                        return 0;
                                    }
                                    // The event, the broadcast, the voice line and the success
                                    // reply all read getSeasonNumber after setActiveTrack. They
                                    // therefore report whatever number storage holds once the
                                    // track is set.
                                    storage.setActiveTrack(trackId);
                                    // Notify listeners that a new season started.
                                    NeoForge.EVENT_BUS.post(new SeasonStartEvent(storage.getSeasonNumber(), trackId));
                                    // The boolean false sends the message as normal chat, not as
                                    // an action-bar overlay. The translation key receives the
                                    // season number and the track display name.
                                    ctx.getSource().getServer().getPlayerList().broadcastSystemMessage(
                                            Component.translatable("elitetensura.season.started",
                                                    storage.getSeasonNumber(),
                                                    ChronicleRegistry.get(trackId).displayName())
                                                    .withStyle(ChatFormatting.LIGHT_PURPLE),
                                            false);
                                    SeasonVoiceAnnouncer.announceSeasonBegin(ctx.getSource().getServer(),
                                            storage.getSeasonNumber(),
                                            ChronicleRegistry.get(trackId).displayName());
                                    // Roll the season mutators and announce them.
                                    SeasonMutator[] rolled = MutatorManager.rollMutators(
                                            ctx.getSource().getServer(), storage);
                                    announceMutators(ctx.getSource().getServer(), rolled[0], rolled[1]);
                                    // The reply warns that worlds kept from earlier seasons may
                                    // see tiers complete at once from existing lifetime stats.
                                    ctx.getSource().sendSuccess(() -> Component.literal(
                                            "§aSeason " + storage.getSeasonNumber()
                                            + " started on track '" + trackId + "'.\n"
                                            + "§eNon-wiped worlds: lifetime stats may instantly re-complete tiers."),
                                            true);
                                    return 1;
                                })))

                // ── end [skipFinale] ────────────────────────────────────────────────────
                // With the finale enabled, end starts the siege and the season closes when it resolves;
                // end skipFinale closes the season immediately.
                .then(Commands.literal("end")

                        .executes(ctx -> {
                            // The checks run in order: a season must be active, no nation raid may
                            // be running, and no siege may already be running. Only then does the
                            // finale config decide how the season ends.
                            var server = ctx.getSource().getServer();
                            ChronicleStorage storage = ChronicleStorage.get(server);
                            if (!storage.hasActiveTrack()) {
                                ctx.getSource().sendFailure(Component.literal("§cNo season is active."));
                                return 0;
                            }
                            // end refuses while a raid runs and points to raid cancel. skipFinale,
                            // by contrast, abandons the raid itself.
                            if (NationRaidManager.isActive()) {
                                ctx.getSource().sendFailure(Component.literal(
                                        "§cA nation raid is running — cancel it first (/etadmin season raid cancel)."));
                                return 0;
                            }
                            if (SiegeManager.isActive()) {
                                ctx.getSource().sendFailure(Component.literal(
                                        "§cThe finale siege is already running — finish it or use 'end skipFinale'."));
                                return 0;
                            }
                            if (ETSeasonConfig.finale().enabled) {
                                // A non-null error means the siege did not start. The reply says
                                // so and returns before the finale flag is set, so nothing in
                                // storage changes on this path.
                                String error = SiegeManager.start(server);
                                if (error != null) {
                                    ctx.getSource().sendFailure(Component.literal(
                                            "§cSiege failed to start (" + error
                                            + ") — season not closed. Use 'end skipFinale' to close directly."));
                                    return 0;
                                }
                                // The flag is set only after the siege has started. The track is
                                // not cleared here; the existing comment above states the season
                                // closes when the siege resolves.
                                storage.setFinalePending(true);
                                ctx.getSource().sendSuccess(() -> Component.literal(
                                        "§aFinale siege started — the season closes when it resolves."), true);
                                return 1;
                            }
                            // When the finale is disabled, the season closes at once with no
                            // siege.
                            ChronicleManager.endSeason(server);
                            ctx.getSource().sendSuccess(() -> Component.literal(
                                    "§aSeason ended — closing rewards dispatched."), true);
                            return 1;
                        })

                        .then(Commands.literal("skipFinale")
                                .executes(ctx -> {
                                    // Unlike plain end, this branch does not refuse over a running
                                    // siege or raid. It stops the siege and abandons the raid, in
                                    // that order, so endSeason runs with neither active.
                                    var server = ctx.getSource().getServer();
                                    if (!ChronicleStorage.get(server).hasActiveTrack()) {
                                        ctx.getSource().sendFailure(Component.literal("§cNo season is active."));
                                        return 0;
                                    }
                                    if (SiegeManager.isActive()) {
                                        SiegeManager.stop(server);
                                    }
                                    if (NationRaidManager.isActive()) {
                                        NationRaidManager.abandonRaid(server);
                                    }
                                    ChronicleManager.endSeason(server);
                                    ctx.getSource().sendSuccess(() -> Component.literal(
                                            "§aSeason ended (finale skipped) — closing rewards dispatched."), true);
                                    return 1;
                                })))

                // ── status ──────────────────────────────────────────────────────────────
                .then(Commands.literal("status")
                        .executes(ctx -> {
                            // A read-only query. It passes false, so the reply goes only to the
                            // caller and is not logged to other operators.
                            ChronicleStorage storage = ChronicleStorage.get(ctx.getSource().getServer());
                            ctx.getSource().sendSuccess(() -> Component.literal(storage.hasActiveTrack()
                                    ? "§7Season " + storage.getSeasonNumber()
                                            + " on '" + storage.getActiveTrackId() + "'."
                                    : "§7No active season."), false);
                            return 1;
                        }))

                // ── raid start/cancel/status ────────────────────────────────────────────
                .then(Commands.literal("raid")
                        .then(Commands.literal("start")
                                .executes(ctx -> {
                                    var server = ctx.getSource().getServer();
                                    // An admin raid needs an active season, the same as the season
                                    // itself.
                                    if (!ChronicleStorage.get(server).hasActiveTrack()) {
                                        ctx.getSource().sendFailure(Component.literal("§cNo season is active."));
                                        return 0;
                                    }
                                    // beginRaid returns null on success and an error message
                                    // otherwise. The error is shown in red with § formatting.
                                    String error = NationRaidManager.beginRaid(server, "");
                                    if (error != null) {
                                        ctx.getSource().sendFailure(Component.literal("§c" + error));
                                        return 0;
                                    }
                                    ctx.getSource().sendSuccess(() -> Component.literal(
                                            "§aRaid started (admin — no fee, not counted)."), true);
                                    return 1;
                                }))
                        .then(Commands.literal("cancel")
                                .executes(ctx -> {
                                    // Calls abandonRaid without checking
                                    // NationRaidManager.isActive and always reports success.
                                    NationRaidManager.abandonRaid(ctx.getSource().getServer());
                                    ctx.getSource().sendSuccess(() -> Component.literal("§aRaid cancelled."), true);
                                    return 1;
                                }))
                        .then(Commands.literal("status")
                                .executes(ctx -> {
                                    // The status text comes entirely from NationRaidManager.
                                    ctx.getSource().sendSuccess(
                                            () -> Component.literal(NationRaidManager.getStatusText()), false);
                                    return 1;
                                })))

                // ── mutator info/set/reroll/clear ───────────────────────────────────────
                .then(Commands.literal("mutator")
                        .then(Commands.literal("info")
                                .executes(ctx -> {
                                    ChronicleStorage storage = ChronicleStorage.get(ctx.getSource().getServer());
                                    // A blank id shows as "none". mutator clear stores blank ids,
                                    // so after a clear both slots read "none" here.
                                    ctx.getSource().sendSuccess(() -> Component.literal(
                                            "Buff: " + (storage.getBuffId().isBlank() ? "none" : storage.getBuffId())
                                            + " | Twist: " + (storage.getTwistId().isBlank() ? "none" : storage.getTwistId())),
                                            false);
                                    return 1;
                                }))
                        .then(Commands.literal("set")
                                .then(Commands.argument("buff", StringArgumentType.word())
                                        .suggests(buffSuggestions)
                                        .then(Commands.argument("twist", StringArgumentType.word())
                                                .suggests(twistSuggestions)
                                                .executes(ctx -> {
                                                    var server = ctx.getSource().getServer();
                                                    // fromId returns null for an unknown id. Each slot
                                                    // is checked for null and for the right kind, so a
                                                    // twist id typed in the buff slot is refused.
                                                    SeasonMutator buff = SeasonMutator.fromId(
                                                            StringArgumentType.getString(ctx, "buff"));
                                                    SeasonMutator twist = SeasonMutator.fromId(
                                                            StringArgumentType.getString(ctx, "twist"));
                                                    if (buff == null || buff.getKind() != SeasonMutator.Kind.BUFF
                                                            || twist == null || twist.getKind() != SeasonMutator.Kind.TWIST) {
                                                        ctx.getSource().sendFailure(Component.literal(
                                                                "Expected <buffId> <twistId> — see suggestions."));
                                                        return 0;
                                                    }
                                                    // Stores the canonical ids from the enum constants
                                                    // and not the raw typed text. The chat broadcast is
                                                    // the only confirmation the caller gets.
                                                    ChronicleStorage.get(server).setMutators(buff.getId(), twist.getId());
                                                    announceMutators(server, buff, twist);
                                                    return 1;
                                                }))))
                        .then(Commands.literal("reroll")
                                .executes(ctx -> {
                                    var server = ctx.getSource().getServer();
                                    // Runs the same roll used at season start and announces the
                                    // result. This branch has no active-season check.
                                    SeasonMutator[] rolled = MutatorManager.rollMutators(
                                            server, ChronicleStorage.get(server));
                                    announceMutators(server, rolled[0], rolled[1]);
                                    return 1;
                                }))
                        .then(Commands.literal("clear")
                                .executes(ctx -> {
                                    // Stores empty ids for both slots. Unlike set and reroll, this
                                    // branch sends no broadcast or voice line, only a private
                                    // reply.
                                    ChronicleStorage.get(ctx.getSource().getServer()).setMutators("", "");
                                    ctx.getSource().sendSuccess(
                                            () -> Component.literal("Mutators cleared."), false);
                                    return 1;
                                })));
    }

    /**
     * A null mutator shows as the literal "none". A non-null one uses its translation key, so each
     * player sees it in their own language. The voice announcer receives the same possibly-null
     * values unchanged.
     */
    private static void announceMutators(MinecraftServer server,
                                         @Nullable SeasonMutator buff, @Nullable SeasonMutator twist) {
        MutableComponent buffName = buff == null
                ? Component.literal("none") : Component.translatable(buff.getTranslationKey());
        MutableComponent twistName = twist == null
                ? Component.literal("none") : Component.translatable(twist.getTranslationKey());
        server.getPlayerList().broadcastSystemMessage(
                Component.translatable("elitetensura.season.mutators_rolled", buffName, twistName)
                        .withStyle(ChatFormatting.LIGHT_PURPLE), false);
        SeasonVoiceAnnouncer.announceSeasonConditions(server, buff, twist);
    }
}
