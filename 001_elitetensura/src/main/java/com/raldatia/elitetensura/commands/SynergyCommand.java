/*
 * Registers the player-facing /etsynergy command tree with Brigadier and turns each subcommand
 * into a call on SynergyManager or a read of the player's stored title data. The list branch
 * gathers three sets and prints them in one chat line: available and active come from
 * SynergyManager, and enabled comes from PlayerTitleStorage. Enable and disable hand the typed ID
 * to SynergyManager and report its boolean outcome. Every executes lambda and suggestion provider
 * first resolves the command source to a ServerPlayer, so a non-player source gets an error or no
 * suggestions.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.title.storage.PlayerTitleStorage;
import com.raldatia.elitetensura.title.synergy.manager.SynergyManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * {@code /etsynergy} player command.
 *
 * <p>Subcommands:
 * <ul>
 *   <li>{@code list} — shows available, enabled and active synergies</li>
 *   <li>{@code enable <id>} — opts into an available synergy</li>
 *   <li>{@code disable <id>} — opts out of an enabled synergy</li>
 * </ul>
 *
 * <p>All subcommands require a player to be present.</p>
 */
public final class SynergyCommand {

    /**
     * The private constructor keeps the class static-only; register is its single entry point.
     */
    private SynergyCommand() {}

    /**
     * Builds the whole tree in one register call; the int each executes lambda returns becomes the
     * command's result value, with 0 marking a refused change.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        dispatcher.register(
                Commands.literal("etsynergy")

                        // /etsynergy list
                        .then(Commands.literal("list")
                                .executes(ctx -> {
                                    // getPlayerOrException throws a CommandSyntaxException for
                                    // non-player sources, which Brigadier reports to the sender
                                    // instead of running the rest of the lambda.
                                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                                    Set<String> available = SynergyManager.getAvailableSynergies(player);
                                    Set<String> active    = SynergyManager.getActiveSynergies(player);
                                    // The enabled set is read from the per-player record keyed by
                                    // UUID, not through SynergyManager.
                                    Set<String> enabled   = PlayerTitleStorage
                                            .get(player.server)
                                            .getOrCreate(player.getUUID())
                                            .getEnabledSynergies();

                                    // The false flag keeps this private listing out of the
                                    // operator broadcast and log; String.join on an empty set
                                    // yields empty brackets, e.g. "Enabled: []".
                                    ctx.getSource().sendSuccess(() -> Component.literal(
                                            "Available (not enabled): [" + String.join(", ", available) + "]  "
                                            + "Enabled: [" + String.join(", ", enabled) + "]  "
                                            + "Active: [" + String.join(", ", active) + "]"
                                    ), false);
                                    // The result counts available plus active entries, so 2
                                    // available and 1 active gives 3; enabled entries are not
                                    // counted.
                                    return available.size() + active.size();
                                })
                        )

                        // /etsynergy enable <id>
                        .then(Commands.literal("enable")
                                .then(Commands.argument("synergyId", StringArgumentType.word())
                                        .suggests((ctx, builder) -> {
                                            // Suggestions can be requested from non-player sources
                                            // such as the console, where getPlayerOrException
                                            // throws; the catch turns that into an empty
                                            // suggestion list instead of a failed completion.
                                            try {
                                                ServerPlayer player = ctx.getSource().getPlayerOrException();
                                                return SharedSuggestionProvider.suggest(
                                                        SynergyManager.getAvailableSynergies(player).stream(),
                                                        builder);
                                            } catch (Exception e) {
                                                return builder.buildFuture();
                                            }
                                        })
                                        .executes(ctx -> {
                                            // Suggestions are only hints, so any single word
                                            // reaches activateSynergy, and an ID it refuses comes
                                            // back as false.
                                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                                            String synergyId = StringArgumentType.getString(ctx, "synergyId");
                                            boolean ok = SynergyManager.activateSynergy(player, synergyId);
                                            // Both outcomes go through sendSuccess, so a refusal
                                            // appears as ordinary feedback with a different §
                                            // formatting prefix rather than as a command error;
                                            // only the 0 result marks it unsuccessful.
                                            ctx.getSource().sendSuccess(() -> Component.literal(ok
                                                    ? "§aSynergy '" + synergyId + "' enabled."
                                                    : "§cCould not enable '" + synergyId
                                                            + "' — not available or already enabled."
                                            ), false);
                                            return ok ? 1 : 0;
                                        })
                                )
                        )

                        // /etsynergy disable <id>
                        .then(Commands.literal("disable")
                                .then(Commands.argument("synergyId", StringArgumentType.word())
                                        .suggests((ctx, builder) -> {
                                            // Disable suggestions come from the stored enabled
                                            // set, whereas enable suggestions come from
                                            // SynergyManager's available set.
                                            try {
                                                ServerPlayer player = ctx.getSource().getPlayerOrException();
                                                Set<String> enabled = PlayerTitleStorage
                                                        .get(player.server)
                                                        .getOrCreate(player.getUUID())
                                                        .getEnabledSynergies();
                                                return SharedSuggestionProvider.suggest(enabled.stream(), builder);
                                            } catch (Exception e) {
                                                return builder.buildFuture();
                                            }
                                        })
                                        .executes(ctx -> {
                                            ServerPlayer player = ctx.getSource().getPlayerOrException();
                                            String synergyId = StringArgumentType.getString(ctx, "synergyId");
                                            // deactivateSynergy's boolean picks both the message
                                            // and the 1 or 0 result, as in enable.
                                            boolean ok = SynergyManager.deactivateSynergy(player, synergyId);
                                            ctx.getSource().sendSuccess(() -> Component.literal(ok
                                                    ? "§eSynergy '" + synergyId + "' disabled."
                                                    : "§cSynergy '" + synergyId + "' was not enabled."
                                            ), false);
                                            return ok ? 1 : 0;
                                        })
                                )
                        )
        );
    }
}
