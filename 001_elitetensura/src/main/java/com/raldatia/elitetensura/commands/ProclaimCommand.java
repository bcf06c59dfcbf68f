/*
 * Registers /etproclaim, whose single greedy argument takes the rest of the line as the message. A
 * fixed chain of checks runs before anything is published: feature switch, non-empty and
 * length-capped text, the optional sovereign-only rule, the per-player cooldown, then the bank
 * fee. Only after all of them pass is the cooldown stamped and the message sent to the chronicle
 * feed and server chat, and, when enabled, to the voice and Discord channels. Cooldown stamps are
 * kept in ProclamationCooldownStorage, keyed by player UUID.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.api.util.FormatUtil;
import com.raldatia.elitetensura.chronicle.ChronicleFeedManager;
import com.raldatia.elitetensura.chronicle.ChronicleFeedType;
import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.raldatia.elitetensura.discord.DiscordCategory;
import com.raldatia.elitetensura.discord.DiscordManager;
import com.raldatia.elitetensura.nation.NationAccess;
import com.raldatia.elitetensura.nation.NationManager;
import com.raldatia.elitetensura.nation.data.NationRole;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.raldatia.elitetensura.storage.ProclamationCooldownStorage;
import com.raldatia.elitetensura.voice.VoiceManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.ftb.mods.ftbteams.api.Team;

import io.github.manasmods.manascore.config.ConfigRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * {@code /etproclaim <message>}: a player pays a fee from their own bank to push a message into
 * the chronicle feed, server chat and, as configured, the Voice banner and the Discord WORLD
 * webhook. Limits come from {@link ETMiscConfig.Proclamations}.
 */
public final class ProclaimCommand {

    /**
     * 72,000 ticks at 20 ticks per second; a cooldown of 3 hours becomes 216,000 ticks.
     */
    private static final long TICKS_PER_HOUR = 20L * 60L * 60L;

    private ProclaimCommand() {}

    public static void registerCommand(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("etproclaim")
                .then(Commands.argument("message", StringArgumentType.greedyString())
                        .executes(ctx -> proclaim(ctx.getSource(),
                                StringArgumentType.getString(ctx, "message")))));
    }

    private static int proclaim(CommandSourceStack source, String raw) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        ETMiscConfig.Proclamations cfg = ConfigRegistry.getConfig(ETMiscConfig.class).PROCLAMATIONS;
        if (!cfg.enabled) {
            source.sendFailure(Component.literal("Proclamations are disabled on this server."));
            return 0;
        }

        // The length cap counts the text players will see, so formatting codes are stripped first.
        String message = ChatFormatting.stripFormatting(raw).trim();
        if (message.isEmpty()) {
            source.sendFailure(Component.literal("A proclamation needs some words."));
            return 0;
        }
        // A maxLength of 0 or below turns the cap off. With a cap of 100, a 101-character message
        // is refused as 101/100.
        if (cfg.maxLength > 0 && message.length() > cfg.maxLength) {
            source.sendFailure(Component.literal("Too long: " + message.length() + "/" + cfg.maxLength + " characters."));
            return 0;
        }

        if (cfg.sovereignsOnly) {
            Team nation = NationManager.findPlayerNation(player).orElse(null);
            // A player with no nation fails with the same message as a nation member whose role is
            // not sovereign.
            if (nation == null || NationAccess.getNationRole(nation, player.getUUID()) != NationRole.SOVEREIGN) {
                source.sendFailure(Component.literal("Only nation sovereigns may proclaim."));
                return 0;
            }
        }

        MinecraftServer server = player.server;
        long now = server.overworld().getGameTime();
        // The cooldown is kept in overworld game time, which a restart does not reset.
        ProclamationCooldownStorage cooldowns = ProclamationCooldownStorage.get(server);
        // The stored value is the game time of the last proclamation, so the next allowed time is
        // that stamp plus the configured hours in ticks. With cooldownHours at 0 the check is
        // skipped entirely, although stamps are still recorded below.
        if (cfg.cooldownHours > 0 && cooldowns.hasCooldown(player.getUUID())) {
            long readyAt = cooldowns.getCooldown(player.getUUID()) + cfg.cooldownHours * TICKS_PER_HOUR;
            if (now < readyAt) {
                // Rounded up to the minute.
                source.sendFailure(Component.literal("You may proclaim again in "
                        + FormatUtil.hoursMinutesMin1(readyAt - now + 20L * 60L - 1L) + "."));
                return 0;
            }
        }

        // The fee is charged last, once every other check has passed.
        if (cfg.feeDollars > 0) {
            if (!NationEconomyManager.isBankingAvailable()) {
                source.sendFailure(Component.literal("Proclamations cost a fee, but no bank is available."));
                return 0;
            }
            // The debit amount is the fee multiplied by 100, so a fee of 5 requests 500 from
            // debitPlayer. A false return stops the command, so no cooldown stamp is set.
            if (!NationEconomyManager.debitPlayer(player.getUUID(), cfg.feeDollars * 100L, "Proclamation fee")) {
                source.sendFailure(Component.literal("Your bank cannot cover the $" + cfg.feeDollars + " fee."));
                return 0;
            }
        }
        // Stamped only after the fee has been taken, so a refused payment leaves the player free
        // to try again at once.
        cooldowns.setCooldown(player.getUUID(), now);

        String name = player.getName().getString();
        ChronicleFeedManager.post(server, ChronicleFeedType.PROCLAMATION, name + " proclaims: " + message);
        server.getPlayerList().broadcastSystemMessage(Component.literal(
                "§6[Proclamation] §e" + name + "§r: " + message), false);
        // The voice banner needs both this config switch and the voice settings' world-events
        // flag.
        if (cfg.announceVoice && VoiceManager.getVoiceSettings().enableWorldEvents) {
            VoiceManager.broadcastAnnouncement(server, "Proclamation of " + name, message);
        }
        if (cfg.announceDiscord) {
            DiscordManager.post(DiscordCategory.WORLD, "Proclamation", message, name, null);
        }
        // The reply mentions the fee only when a fee is configured, which is also the only case in
        // which a debit was made.
        source.sendSuccess(() -> Component.literal(cfg.feeDollars > 0
                ? "§aProclaimed. $" + cfg.feeDollars + " was taken from your bank."
                : "§aProclaimed."), false);
        return 1;
    }
}
