/*
 * Builds the permission-level-2 starfall subtree. Each branch fetches the server's StarfallManager
 * through getOrCreate. start asks the manager to begin a foreshadow and shows its error if there
 * is one. status prints the current phase with site and countdown details for that phase. clear
 * calls abort. Countdowns are differences from overworld game time, converted at 20 ticks per
 * second.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.events.starfall.StarfallManager;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

/**
 * {@code /etadmin starfall start | status | clear} — force a foreshadow, inspect the current site/countdown, or
 * wipe the chain state (also clears leftover ore and restarts the timer).
 */
public final class StarfallCommand {

    private StarfallCommand() {}

    public static LiteralArgumentBuilder<CommandSourceStack> buildCommand() {
        return Commands.literal("starfall")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("start")
                        .executes(ctx -> startStarfall(ctx.getSource())))
                .then(Commands.literal("status")
                        .executes(ctx -> showStatus(ctx.getSource())))
                .then(Commands.literal("clear")
                        .executes(ctx -> clearStarfall(ctx.getSource())));
    }

    private static int startStarfall(CommandSourceStack source) {
        MinecraftServer server = source.getServer();
        // beginForeshadow returns null when the foreshadow began. Any other value is an error
        // message that is shown to the caller.
        String error = StarfallManager.getOrCreate(server).beginForeshadow(server, true);
        if (error != null) {
            source.sendFailure(Component.literal("[Starfall] " + error));
            return 0;
        }
        source.sendSuccess(() -> Component.literal("[Starfall] Foreshadow begun.")
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    private static int showStatus(CommandSourceStack source) {
        MinecraftServer server = source.getServer();
        StarfallManager manager = StarfallManager.getOrCreate(server);
        // The manager's next, impact and expire ticks are compared against overworld game time, so
        // every countdown here is measured on that clock.
        long now = server.overworld().getGameTime();
        StringBuilder line = new StringBuilder("§6[Starfall]§r phase §f")
                .append(manager.getPhase());
        // The switch adds detail for IDLE, FORESHADOW, FALLING and LANDED only. Any phase without
        // a case here prints just its name.
        switch (manager.getPhase()) {
            case IDLE -> line.append("\n§7Next in §f")
                    .append(toMinutes(manager.getNextEventTick() - now)).append(" min");
            case FORESHADOW, FALLING -> line.append("\n§7Site §f")
                    .append(manager.getSiteX()).append(", ").append(manager.getSiteY()).append(", ")
                    .append(manager.getSiteZ()).append(" §7(").append(manager.getDirection())
                    .append(") — impact in §f").append(toSeconds(manager.getImpactTick() - now)).append(" s");
            case LANDED -> line.append("\n§7Site §f")
                    .append(manager.getSiteX()).append(", ").append(manager.getSiteY()).append(", ")
                    .append(manager.getSiteZ()).append(" §7— §f")
                    .append(manager.getPlacedCount()).append(" §7ore left, sweep in §f")
                    .append(toMinutes(manager.getExpireTick() - now)).append(" min");
        }
        // The finished text is built once and captured by the success supplier.
        String text = line.toString();
        source.sendSuccess(() -> Component.literal(text), false);
        return 1;
    }

    private static int clearStarfall(CommandSourceStack source) {
        // Passes the server to abort. The reply states that leftovers are swept and the timer is
        // reset.
        StarfallManager.getOrCreate(source.getServer()).abort(source.getServer());
        source.sendSuccess(() -> Component.literal(
                "[Starfall] Cleared — leftovers swept, timer reset.").withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    /**
     * Overdue times clamp to 0, and integer division truncates. For example, 2399 ticks gives 119
     * seconds, which becomes 1 minute.
     */
    private static long toMinutes(long ticks) {
        return Math.max(0L, ticks) / 20L / 60L;
    }

    /**
     * Truncates toward zero, so 39 ticks shows as 1 second. A negative remainder shows as 0.
     */
    private static long toSeconds(long ticks) {
        return Math.max(0L, ticks) / 20L;
    }
}
