/*
 * Builds the /etwalpurgis command tree and answers each subcommand by reading or driving the
 * server-wide WalpurgisManager looked up from the server. The status and agenda views run for any
 * source and send one chat message each, covering phase, time left, motions and tallies. Submit,
 * teleport, vote and challenge belong to a player: they first go through walpurgisPlayer, which
 * needs a player source and the Walpurgis gamerule turned on. They then check phase or attendance
 * before handing off to a packet, the portal entry or the manager's own methods. Handlers return 1
 * on success and 0 on refusal, except status and agenda, which return a number.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.network.handler.CombatClauseHandler;
import com.raldatia.elitetensura.network.packet.s2c.OpenAgendaScreenPacket;
import com.raldatia.elitetensura.utils.Refs;
import com.raldatia.elitetensura.walpurgis.AgendaItem;
import com.raldatia.elitetensura.walpurgis.CouncilDuelManager;
import com.raldatia.elitetensura.walpurgis.VoteRecord;
import com.raldatia.elitetensura.walpurgis.WalpurgisManager;
import com.raldatia.elitetensura.walpurgis.dimension.WalpurgisPortalEntity;
import com.raldatia.elitetensura.world.ETGameRules;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.Objects;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * {@code /etwalpurgis}: the chat fallback for the council screens — status, agenda, submit (reopens
 * the motion form), vote, the Combat Clause challenge and teleport (the invite screen's "enter") —
 * plus an operator-only cooldown reset.
 */
public final class WalpurgisCommands {

    private WalpurgisCommands() {}

    /**
     * Registers the whole tree at once. A bare /etwalpurgis runs the same status handler as the
     * status literal. The challenge argument is a single plain word, not an entity selector, and
     * its raw text is passed to CombatClauseHandler.challengeByName.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        var vote = Commands.literal("vote");
        // Adds one lowercase literal per VoteRecord.Choice constant, so adding a constant adds a
        // subcommand; a constant named SOME_CHOICE becomes "vote some_choice". Each literal passes
        // its own constant to castVote.
        for (VoteRecord.Choice choice : VoteRecord.Choice.values()) {
            vote.then(Commands.literal(choice.name().toLowerCase())
                    .executes(ctx -> castVote(ctx.getSource(), choice)));
        }

        dispatcher.register(Commands.literal("etwalpurgis")
                .executes(ctx -> status(ctx.getSource()))
                .then(Commands.literal("status")
                        .executes(ctx -> status(ctx.getSource())))
                .then(Commands.literal("agenda")
                        .executes(ctx -> agenda(ctx.getSource())))
                .then(Commands.literal("submit")
                        .executes(ctx -> submit(ctx.getSource())))
                .then(Commands.literal("teleport")
                        .executes(ctx -> enterHall(ctx.getSource())))
                .then(vote)
                .then(Commands.literal("challenge")
                        .then(Commands.argument("player", StringArgumentType.word())
                                .suggests((ctx, builder) -> {
                                    // Suggests only attendees who are online: an attendee id with
                                    // no online player maps to null and is filtered out, so
                                    // offline attendees and non-attending players are never
                                    // offered.
                                    MinecraftServer server = ctx.getSource().getServer();
                                    return SharedSuggestionProvider.suggest(
                                            WalpurgisManager.get(server).getAttendees().stream()
                                                    .map(id -> server.getPlayerList().getPlayer(id))
                                                    .filter(Objects::nonNull)
                                                    .map(p -> p.getName().getString()), builder);
                                })
                                .executes(ctx -> {
                                    // A non-player source makes getPlayerOrException throw, which
                                    // Brigadier reports as a command error. With Walpurgis
                                    // disabled the result is 0 and no challenge is issued.
                                    ServerPlayer player = walpurgisPlayer(ctx.getSource());
                                    if (player == null) return 0;
                                    CombatClauseHandler.challengeByName(player,
                                            StringArgumentType.getString(ctx, "player"));
                                    return 1;
                                })))
                .then(Commands.literal("admin")
                        .requires(s -> s.hasPermission(2))
                        .then(Commands.literal("cancelcooldown")
                                .executes(ctx -> {
                                    // cancelCooldown reports whether a cooldown was there to
                                    // clear; false becomes a failure message and result 0.
                                    boolean ok = WalpurgisManager.get(ctx.getSource().getServer()).cancelCooldown();
                                    if (!ok) {
                                        ctx.getSource().sendFailure(Component.literal("The council is not in cooldown."));
                                        return 0;
                                    }
                                    // The true flag also broadcasts this success to other
                                    // operators, not only to the sender.
                                    ctx.getSource().sendSuccess(() -> Component.literal(
                                            "[Walpurgis] Cooldown cleared; a banquet may be convened."), true);
                                    return 1;
                                }))));
    }

    /** The sending player, or null (with a failure message) while Walpurgis is off by gamerule. */
    private static ServerPlayer walpurgisPlayer(CommandSourceStack source) throws CommandSyntaxException {
        // Throws for non-player sources before any gamerule is read. The gamerule is always read
        // from the overworld, whatever dimension the player stands in.
        ServerPlayer player = source.getPlayerOrException();
        if (!ETGameRules.isWalpurgisEnabled(player.server.overworld())) {
            source.sendFailure(Component.literal("[Walpurgis] The Walpurgis system is currently disabled on this server."));
            return null;
        }
        return player;
    }

    /**
     * Gives null once the index has run past the end, for example index 3 on a three-motion
     * agenda, and also when the agenda is empty.
     */
    private static AgendaItem currentMotion(WalpurgisManager mgr) {
        List<AgendaItem> agenda = mgr.getAgenda();
        return mgr.getAgendaIndex() < agenda.size() ? agenda.get(mgr.getAgendaIndex()) : null;
    }

    private static int status(CommandSourceStack source) {
        MinecraftServer server = source.getServer();
        WalpurgisManager mgr = WalpurgisManager.get(server);
        WalpurgisManager.Phase phase = mgr.getPhase();
        // Time left comes from overworld game ticks divided by 20 per second. An end tick 1,210
        // ticks ahead shows "60s left" through integer division, and an end already passed is
        // clamped to 0.
        long now = server.overworld().getGameTime();
        StringBuilder sb = new StringBuilder("§5[Walpurgis]§r Phase: " + phase.name());
        // Only phases with a positive duration get a countdown; the others show the phase name
        // alone.
        if (mgr.phaseDuration(phase) > 0) {
            sb.append(" (").append(Math.max(0L, (mgr.getPhaseEndTick() - now) / 20L)).append("s left)");
        }
        // Convening shows progress toward the minimum conveners. Inactive and cooldown show no
        // counts, and every other phase shows attendees and motions.
        if (phase == WalpurgisManager.Phase.CONVENING) {
            sb.append("\n  Conveners: ").append(mgr.getConveners().size()).append("/").append(WalpurgisManager.minConveners);
        } else if (phase != WalpurgisManager.Phase.INACTIVE && phase != WalpurgisManager.Phase.COOLDOWN) {
            sb.append("\n  Attendees: ").append(mgr.getAttendees().size())
                    .append("  Motions: ").append(mgr.getAgenda().size());
        }
        AgendaItem motion = currentMotion(mgr);
        // The current motion is listed only during deliberation or a duel. A motion without a vote
        // record yet shows its title but no tally.
        if (motion != null && (phase == WalpurgisManager.Phase.DELIBERATION || phase == WalpurgisManager.Phase.DUEL)) {
            sb.append("\n  Current motion: [").append(motion.getType().label).append("] ").append(motion.getTitle());
            VoteRecord record = mgr.getVoteRecord(motion.getId());
            if (record != null) sb.append("\n  ").append(record.summary());
        }
        CouncilDuelManager duel = CouncilDuelManager.getOrCreate(server);
        // The Combat Clause line appears only while the duel state is something other than IDLE.
        if (duel.getState() != CouncilDuelManager.DuelState.IDLE) {
            sb.append("\n  Combat Clause: ").append(duel.getState().name());
        }
        source.sendSuccess(() -> Component.literal(sb.toString()), false);
        // The phase's ordinal is the command result, so /execute store can read the phase as a
        // number. The first phase constant gives 0 even though the message was sent.
        return phase.ordinal();
    }

    private static int agenda(CommandSourceStack source) {
        WalpurgisManager mgr = WalpurgisManager.get(source.getServer());
        List<AgendaItem> agenda = mgr.getAgenda();
        if (agenda.isEmpty()) {
            source.sendSuccess(() -> Component.literal("§5[Walpurgis]§r No motions on the agenda."), false);
            return 0;
        }
        StringBuilder sb = new StringBuilder("§5[Walpurgis]§r Agenda:");
        for (int i = 0; i < agenda.size(); i++) {
            AgendaItem item = agenda.get(i);
            // Numbers motions from 1 and puts a highlighted arrow on the one at the manager's
            // agenda index. The target suffix is added only when the target name is non-null and
            // non-empty.
            sb.append("\n ").append(i == mgr.getAgendaIndex() ? "§e»§r " : "  ").append(i + 1).append(". [")
                    .append(item.getType().label).append("] ").append(item.getTitle())
                    .append(" §7— ").append(item.getProposerName()).append("§r");
            if (item.getTargetName() != null && !item.getTargetName().isEmpty()) {
                sb.append(" §7(target: ").append(item.getTargetName()).append(")§r");
            }
        }
        source.sendSuccess(() -> Component.literal(sb.toString()), false);
        // The result is the motion count; an empty agenda returned 0 above.
        return agenda.size();
    }

    private static int submit(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = walpurgisPlayer(source);
        if (player == null) return 0;
        WalpurgisManager mgr = WalpurgisManager.get(player.server);
        // The motion is not taken here. After the phase and attendee checks, the handler only
        // sends OpenAgendaScreenPacket so the client reopens the motion form.
        if (mgr.getPhase() != WalpurgisManager.Phase.AGENDA) {
            source.sendFailure(Component.literal("[Walpurgis] Motions can only be submitted during the Agenda phase."));
            return 0;
        }
        if (!mgr.isAttendee(player.getUUID())) {
            source.sendFailure(Component.literal("[Walpurgis] Only recognised Demon Lords may submit motions."));
            return 0;
        }
        PacketDistributor.sendToPlayer(player, new OpenAgendaScreenPacket());
        return 1;
    }

    /** Answers the summons from the invite screen: the same entry as walking into the portal gate. */
    private static int enterHall(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = walpurgisPlayer(source);
        if (player == null) return 0;
        WalpurgisManager mgr = WalpurgisManager.get(player.server);
        WalpurgisManager.Phase phase = mgr.getPhase();
        // Any phase other than inactive or cooldown counts as a session in progress, convening
        // included.
        if (phase == WalpurgisManager.Phase.INACTIVE || phase == WalpurgisManager.Phase.COOLDOWN) {
            source.sendFailure(Component.literal("[Walpurgis] No banquet is in session."));
            return 0;
        }
        if (!Refs.isDemonLord(player)) {
            source.sendFailure(Component.literal("[Walpurgis] Only Demon Lords may enter the Council Hall."));
            return 0;
        }
        // Like the portal, an attendee is taken in (and rewarded) once per session.
        if (mgr.isAttendee(player.getUUID())) {
            source.sendFailure(Component.literal("[Walpurgis] You already attend this banquet."));
            return 0;
        }
        // Uses the portal entity's static entry, so the command and the gate share one path into
        // the hall.
        WalpurgisPortalEntity.enterHall(player, player.server);
        return 1;
    }

    private static int castVote(CommandSourceStack source, VoteRecord.Choice choice) throws CommandSyntaxException {
        ServerPlayer player = walpurgisPlayer(source);
        if (player == null) return 0;
        // WalpurgisManager.castVote alone decides whether the vote is accepted. This handler only
        // maps false to a generic failure and true to a confirmation naming the choice.
        boolean accepted = WalpurgisManager.get(player.server).castVote(player.getUUID(), choice, player.server);
        if (!accepted) {
            source.sendFailure(Component.literal("[Walpurgis] Your vote could not be recorded."));
            return 0;
        }
        source.sendSuccess(() -> Component.literal("[Walpurgis] Vote cast: " + choice.name()), false);
        return 1;
    }
}
