/*
 * Registers an operator-only chronicle command with two subcommands. The post subcommand adds the
 * rest of the line as one entry through ChronicleFeedManager, but only while the CHRONICLE config
 * section is enabled. The clear subcommand empties the feed and reports how many entries it
 * removed.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.chronicle.ChronicleFeedManager;
import com.raldatia.elitetensura.configs.ETMiscConfig;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import io.github.manasmods.manascore.config.ConfigRegistry;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public final class ChronicleCommand {

    private ChronicleCommand() {}

    /**
     * Requires permission level 2. The greedy string takes everything after "post", spaces
     * included, so "/chronicle post The keep fell" posts "The keep fell".
     */
    public static LiteralArgumentBuilder<CommandSourceStack> createCommand() {
        return Commands.literal("chronicle")
                .requires(s -> s.hasPermission(2))
                .then(Commands.literal("post")
                        .then(Commands.argument("text", StringArgumentType.greedyString())
                                .executes(ctx -> postEntry(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "text")))))
                .then(Commands.literal("clear")
                        .executes(ctx -> clearEntries(ctx.getSource())));
    }

    private static int postEntry(CommandSourceStack source, String text) {
        ETMiscConfig conf = ConfigRegistry.getConfig(ETMiscConfig.class);
        // The config is read on every call, so toggling CHRONICLE takes effect without
        // re-registering. When it is disabled, nothing is posted and the command result is 0.
        if (!conf.CHRONICLE.enabled) {
            source.sendFailure(Component.literal("The chronicle feed is disabled (MiscConfigs → CHRONICLE)."));
            return 0;
        }
        ChronicleFeedManager.post(source.getServer(), text);
        // Passing true also echoes the confirmation to other operators and the server log.
        source.sendSuccess(() -> Component.literal("[Chronicle] Posted.").withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    private static int clearEntries(CommandSourceStack source) {
        int cleared = ChronicleFeedManager.clear(source.getServer());
        // Clear runs whatever the enabled flag says. The message picks singular or plural from the
        // count: 1 gives "Cleared 1 entry.", while 0 gives "Cleared 0 entries.".
        source.sendSuccess(() -> Component.literal("[Chronicle] Cleared " + cleared
                + (cleared == 1 ? " entry." : " entries.")).withStyle(ChatFormatting.GREEN), true);
        return 1;
    }
}
