/*
 * Builds the `ledger` literal subtree for `/etadmin` and returns it to its caller. It has two
 * subcommands, `status` and `check`, and both first refuse to run when the World Ledger config
 * flag is off. `status` reads each counter's stored total and completed-tier index, parses that
 * counter's tier thresholds, and joins everything into one multi-line message with recent
 * completions. `check` runs a ledger pass through `WorldLedgerManager` and summarises what it
 * returned.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.api.util.FormatUtil;
import com.raldatia.elitetensura.ledger.WorldLedgerCounter;
import com.raldatia.elitetensura.ledger.WorldLedgerManager;
import com.raldatia.elitetensura.ledger.WorldLedgerStorage;
import com.raldatia.elitetensura.ledger.WorldLedgerTiers;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

/**
 * Operator tooling under {@code /etadmin ledger}:
 * <ul>
 *   <li>{@code status} — per-counter totals and tier progress from the last poll, plus the most recent completions</li>
 *   <li>{@code check} — runs a ledger poll immediately</li>
 * </ul>
 */
public final class LedgerCommand {

    /**
     * Private constructor: the class is only a holder for the static builder and handlers.
     */
    private LedgerCommand() {}

    /**
     * Returns an unregistered builder for the caller to attach; the permission-level-2 gate sits
     * on this node.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> create() {
        return Commands.literal("ledger")
                .requires(src -> src.hasPermission(2))
                .then(Commands.literal("status").executes(ctx -> showStatus(ctx.getSource())))
                .then(Commands.literal("check").executes(ctx -> pollLedger(ctx.getSource())));
    }

    /**
     * Returns true after it has already sent the failure, so each handler can just `return 0` when
     * it is rejected.
     */
    private static boolean rejectIfDisabled(CommandSourceStack source) {
        if (WorldLedgerManager.getConfig().enabled) {
            return false;
        }
        source.sendFailure(Component.literal(
                "World Ledger is disabled (MiscConfigs → WORLD_LEDGER)."));
        return true;
    }

    private static int showStatus(CommandSourceStack source) {
        if (rejectIfDisabled(source)) return 0;
        MinecraftServer server = source.getServer();
        WorldLedgerStorage storage = WorldLedgerStorage.get(server);
        StringBuilder sb = new StringBuilder("§6[Ledger]§r");
        for (WorldLedgerCounter counter : WorldLedgerCounter.values()) {
            long[] tiers = WorldLedgerTiers.parseTiers(counter);
            // Clamped to the configured tier count. For example, a stored value of 5 with only 3
            // tiers shows "3/3" and "complete".
            int completed = Math.min(storage.getLastCompleted(counter), tiers.length);
            // `next` is the threshold at the completed index. For example, tiers [1000, 5000] with
            // 1 completed show "next 5,000"; with no tiers parsed it shows "none configured".
            String next = tiers.length == 0 ? "none configured"
                    : completed >= tiers.length ? "complete"
                    : String.format("%,d", tiers[completed]);
            sb.append("\n§f").append(counter.getDisplayName())
                    .append("§7: §f").append(String.format("%,d", storage.getTotal(counter)))
                    .append(" §7— tier ").append(completed).append('/').append(tiers.length)
                    .append(", next ").append(next);
        }
        // Requests up to five of the most recent completions.
        List<WorldLedgerStorage.Completion> recent = storage.getRecentCompletions(5);
        if (recent.isEmpty()) {
            sb.append("\n§7No tiers completed yet.");
        } else {
            sb.append("\n§7Recent:");
            long now = System.currentTimeMillis();
            for (WorldLedgerStorage.Completion completion : recent) {
                // Tiers are stored zero-based, so +1 makes tier 0 display as "I".
                sb.append("\n§8• §f").append(completion.counter().getDisplayName())
                        .append(" tier ").append(FormatUtil.roman(completion.tier() + 1))
                        .append(" §7at ").append(String.format("%,d", completion.requirement()))
                        .append(" · ").append(FormatUtil.relative(now - completion.completedAt()));
            }
        }
        // The poll interval is floored at 200 ticks, then converted at 20 ticks per second with
        // integer division. For example, 100 gives 10s and 1200 gives 60s.
        int pollSeconds = Math.max(200, WorldLedgerManager.getConfig().pollIntervalTicks) / 20;
        sb.append("\n§8Totals are from the last poll (up to ").append(pollSeconds)
                .append("s old) — run /etadmin ledger check to refresh.");
        // Assembled into one string so the operator receives a single multi-line chat component.
        String msg = sb.toString();
        source.sendSuccess(() -> Component.literal(msg), false);
        return 1;
    }

    private static int pollLedger(CommandSourceStack source) {
        if (rejectIfDisabled(source)) return 0;
        MinecraftServer server = source.getServer();
        // Checked before polling: the first poll only records a baseline.
        boolean baseline = !WorldLedgerStorage.get(server).isBaselined();
        var completions = WorldLedgerManager.runLedgerPass(server);
        String msg;
        if (baseline) {
            msg = "[Ledger] Polled — baseline taken; tiers already passed were marked complete without rewards.";
        } else if (completions.isEmpty()) {
            msg = "[Ledger] Polled — no tiers reached.";
        } else {
            msg = "[Ledger] Polled — " + completions.size()
                    + (completions.size() == 1 ? " tier" : " tiers") + " reached.";
        }
        // True broadcasts the poll result to other operators, since a pass can change ledger
        // state.
        source.sendSuccess(() -> Component.literal(msg).withStyle(ChatFormatting.GREEN), true);
        return 1;
    }
}
