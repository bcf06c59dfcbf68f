/*
 * Builds the `discord` branch that is attached under `/etadmin`. `status` reads
 * `ETDiscordConfig.settings()` and reports each `DiscordCategory` as off, on without a webhook, or
 * on, plus a bot line from `DiscordLifecycle.gateway()`. `reload` calls `DiscordLifecycle.reload`
 * and then reports on whether a gateway exists afterwards. `test` looks up a category name
 * ignoring case, checks the same config conditions `status` shows, and hands a post to
 * `DiscordManager.post`. Each handler returns 1 on success and 0 otherwise.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.configs.ETDiscordConfig;
import com.raldatia.elitetensura.discord.DiscordCategory;
import com.raldatia.elitetensura.discord.DiscordLifecycle;
import com.raldatia.elitetensura.discord.DiscordManager;
import com.raldatia.elitetensura.discord.gateway.DiscordGateway;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;

/**
 * {@code /etadmin discord}: shows which Discord channels are set up, reloads the Discord config
 * (restarting the gateway bot) and sends a test post to one category. Webhook URLs and the bot
 * token are never echoed. The /etadmin root already requires level 2.
 */
public final class DiscordCommand {

    private DiscordCommand() {}

    /**
     * Returns an unregistered builder; the caller attaches it to the `/etadmin` root.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        return Commands.literal("discord")
                .then(Commands.literal("status")
                        .executes(ctx -> status(ctx.getSource())))
                .then(Commands.literal("reload")
                        .executes(ctx -> {
                            // The gateway is checked after the reload, so the reply reflects the
                            // freshly loaded config.
                            DiscordLifecycle.reload(ctx.getSource().getServer());
                            // The `true` flag also shows the reload to other operators who receive
                            // command feedback.
                            ctx.getSource().sendSuccess(() -> Component.literal("[Discord] Config reloaded; bot "
                                    + (DiscordLifecycle.gateway() != null ? "restarting." : "not configured.")), true);
                            return 1;
                        }))
                .then(Commands.literal("test")
                        .then(Commands.argument("category", StringArgumentType.word())
                                .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(
                                        Arrays.stream(DiscordCategory.values()).map(c -> c.name().toLowerCase(Locale.ROOT)), builder))
                                .executes(ctx -> test(ctx.getSource(), StringArgumentType.getString(ctx, "category")))));
    }

    private static int status(CommandSourceStack source) {
        ETDiscordConfig.DiscordSettings cfg = ETDiscordConfig.settings();
        StringBuilder sb = new StringBuilder("§9[Discord]§r " + (cfg.enabled ? "enabled" : "disabled (master switch off)"));
        for (DiscordCategory category : DiscordCategory.values()) {
            sb.append("\n  ").append(category.label()).append(": ")
                    .append(!category.isEnabled(cfg) ? "off"
                            : category.resolveUrl(cfg).isBlank() ? "on, no webhook" : "on");
        }
        DiscordGateway gateway = DiscordLifecycle.gateway();
        sb.append("\n  Bot: ").append(gateway != null ? gateway.statusLine()
                : cfg.botEnabled ? "enabled but not running (token or channel missing?)" : "off");
        source.sendSuccess(() -> Component.literal(sb.toString()), false);
        // The report is sent as success either way, but the command result is 0 while the master
        // switch is off.
        return cfg.enabled ? 1 : 0;
    }

    private static int test(CommandSourceStack source, String raw) {
        // Any casing of an enum constant name matches; anything else yields null and the failure
        // below.
        DiscordCategory category = Arrays.stream(DiscordCategory.values())
                .filter(c -> c.name().equalsIgnoreCase(raw)).findFirst().orElse(null);
        if (category == null) {
            source.sendFailure(Component.literal("Unknown category '" + raw + "'."));
            return 0;
        }
        ETDiscordConfig.DiscordSettings cfg = ETDiscordConfig.settings();
        // DiscordManager drops the post silently when it cannot send, so say why up front.
        if (!cfg.enabled || !category.isEnabled(cfg) || category.resolveUrl(cfg).isBlank()) {
            source.sendFailure(Component.literal("[Discord] " + category.label()
                    + " posts are off or have no webhook; nothing sent."));
            return 0;
        }
        // The sender's text name goes into the post, so the Discord channel shows who triggered
        // the test.
        DiscordManager.post(category, "Test", "Test post from " + source.getTextName() + " via /etadmin discord test.");
        source.sendSuccess(() -> Component.literal("[Discord] Test post queued for " + category.label() + ".")
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }
}
