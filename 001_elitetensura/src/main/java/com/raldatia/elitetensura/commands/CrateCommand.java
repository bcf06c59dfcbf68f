/*
 * Registers the operator-only /etadmin crate command tree and runs its handlers. The give handler
 * looks up a crate type, builds a stack through CrateRewardHelper and hands it to the target
 * player. The list handler prints the registry's ids. The pity handlers read and write per-player
 * counters in CratePityStorage, keyed by the player's UUID and the crate id, and show them next to
 * the threshold that CratePityManager computes for that player. Handlers report problems with
 * sendFailure and return 0. On success they return 1, except give, which returns the number of
 * stacks given.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.api.util.InventoryUtil;
import com.raldatia.elitetensura.crate.CrateRewardHelper;
import com.raldatia.elitetensura.crate.data.CrateData;
import com.raldatia.elitetensura.crate.pity.CratePityManager;
import com.raldatia.elitetensura.crate.pity.CratePityStorage;
import com.raldatia.elitetensura.crate.registry.CrateRegistry;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class CrateCommand {

    /**
     * Static-only holder; the private constructor stops instantiation.
     */
    private CrateCommand() {}

    /**
     * Builds the whole tree under one etadmin literal whose requires(hasPermission(2)) gates every
     * branch below it. Optional trailing arguments are separate executes nodes: give without an
     * amount calls giveCrates with 1, amount is bounded to 1..64, set accepts any value of 0 or
     * more, and reset reuses setCratePity with 0. Both crate_type arguments take one word and
     * suggest the current registry ids, but suggestions do not restrict input, so every handler
     * still validates the id itself.
     */
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("etadmin")
                        .requires(s -> s.hasPermission(2))

                        // crate subcommand tree
                        .then(Commands.literal("crate")

                                // give <player> <crate_type> [amount]
                                .then(Commands.literal("give")
                                        .then(Commands.argument("player", EntityArgument.player())
                                                .then(Commands.argument("crate_type", StringArgumentType.word())
                                                        .suggests((ctx, b) ->
                                                                SharedSuggestionProvider.suggest(CrateRegistry.getAllIds(), b))
                                                        .executes(ctx -> giveCrates(ctx, 1))
                                                        .then(Commands.argument("amount",
                                                                        IntegerArgumentType.integer(1, 64))
                                                                .executes(ctx -> giveCrates(ctx, IntegerArgumentType.getInteger(ctx, "amount")))
                                                        )
                                                )
                                        )
                                )

                                // list — show registered crate types
                                .then(Commands.literal("list")
                                        .executes(ctx -> {
                                            // Ids come straight from the registry, so only types
                                            // registered at the time of the call are listed; an
                                            // empty set gets its own message instead of a bare
                                            // "Crates: " line.
                                            Set<String> ids = CrateRegistry.getAllIds();
                                            if (ids.isEmpty()) {
                                                ctx.getSource().sendSuccess(
                                                        () -> Component.literal("§7No crates registered."), false);
                                            } else {
                                                ctx.getSource().sendSuccess(
                                                        () -> Component.literal("§eCrates: §f" + String.join(", ", ids)), false);
                                            }
                                            // Always reports success, even when nothing is
                                            // registered.
                                            return 1;
                                        })
                                )

                                // pity <player> [<crate_type> [reset | set <n>]]
                                .then(Commands.literal("pity")
                                        .then(Commands.argument("player", EntityArgument.player())
                                                // etadmin crate pity <player> — show all counters
                                                .executes(CrateCommand::showPity)

                                                // etadmin crate pity <player> <crate_type>
                                                // — show one counter, `reset` to zero it, or `set <n>`
                                                .then(Commands.argument("crate_type", StringArgumentType.word())
                                                        .suggests((ctx, b) ->
                                                                SharedSuggestionProvider.suggest(CrateRegistry.getAllIds(), b))
                                                        .executes(CrateCommand::showCratePity)
                                                        .then(Commands.literal("reset")
                                                                .executes(ctx -> setCratePity(ctx, 0)))
                                                        .then(Commands.literal("set")
                                                                .then(Commands.argument("value",
                                                                                IntegerArgumentType.integer(0))
                                                                        .executes(ctx -> setCratePity(ctx,
                                                                                IntegerArgumentType.getInteger(ctx, "value")))))
                                                )
                                        )
                                )
                        )
        );
    }

    /**
     * Resolves the target player and crate id, then validates the id before building anything. An
     * unknown id sends a failure and returns 0, so nothing is given.
     */
    private static int giveCrates(CommandContext<CommandSourceStack> ctx, int amount) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
        String crateTypeId  = StringArgumentType.getString(ctx, "crate_type");

        CrateData data = CrateRegistry.get(crateTypeId);
        if (data == null) {
            ctx.getSource().sendFailure(Component.literal("§cUnknown crate type: '" + crateTypeId + "'"));
            return 0;
        }

        // An empty stack is treated as the crate's key item id being absent from the item
        // registry, and that id is named in the failure message.
        ItemStack stack = CrateRewardHelper.createRewardStack(crateTypeId, amount);
        if (stack.isEmpty()) {
            ctx.getSource().sendFailure(Component.literal("§cKey item '" + data.keyItemId() + "' not found in registry."));
            return 0;
        }

        // The whole stack goes through one InventoryUtil.giveOrDrop call, so amount is never split
        // here.
        InventoryUtil.giveOrDrop(player, stack);

        String playerName = player.getName().getString();
        String crateName  = data.displayName();
        // Passing true to sendSuccess also broadcasts the message to other operators and logs it,
        // so gives leave a visible trace.
        ctx.getSource().sendSuccess(
                () -> Component.literal("§aGave §e" + amount + "x §6" + crateName + " Key §ato §b" + playerName),
                true);
        // The result equals the amount given, for example 5 for "give <player> <type> 5", so
        // callers that chain commands see the count.
        return amount;
    }

    /**
     * Lists every registered crate's counter for one player, then any stored counters whose crate
     * id is no longer registered.
     */
    private static int showPity(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
        CratePityStorage storage = CratePityStorage.get(player.server);
        Map<String, Integer> counters = storage.getCounters(player.getUUID());

        // One entry per registered crate type so admins see every threshold,
        // even at 0 opens.
        List<String> parts = new ArrayList<>();
        // Threshold is computed per player, so two players can show different totals for the same
        // crate. A positive threshold renders as count/threshold, for example "7/50". A threshold
        // of 0 or less renders as "7/off". A crate with no stored counter shows 0.
        for (String crateId : CrateRegistry.getAllIds()) {
            int threshold = CratePityManager.pityThreshold(player, crateId);
            int count     = counters.getOrDefault(crateId, 0);
            if (threshold > 0) {
                parts.add("§f" + crateId + " " + count + "/" + threshold);
            } else {
                parts.add("§f" + crateId + " " + count + "§7/off");
            }
        }

        // Orphan counters: persisted entries for a crate type that is no longer
        // registered (data kept in storage, invisible in the registry-driven
        // loop above).
        for (Map.Entry<String, Integer> orphan : counters.entrySet()) {
            // Unregistered ids are shown dimmed as "?id n/?" because no threshold can be computed
            // without a registry entry.
            if (!CrateRegistry.contains(orphan.getKey())) {
                parts.add("§8?" + orphan.getKey() + " " + orphan.getValue() + "/?");
            }
        }

        String playerName = player.getName().getString();
        // Parts can only be empty when no crates are registered and the player has no stored
        // counters; otherwise entries are joined with a dot separator.
        String summary    = parts.isEmpty() ? "§7no crates registered" : String.join(" §7· ", parts);

        ctx.getSource().sendSuccess(
                () -> Component.literal("§ePity for §b" + playerName + "§e: " + summary), false);
        return 1;
    }

    /**
     * Validates against the registry, not the stored counters, so an orphan counter can be seen
     * only through the all-crates view and cannot be queried or edited here.
     */
    private static int showCratePity(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
        String crateTypeId  = StringArgumentType.getString(ctx, "crate_type");
        if (!CrateRegistry.contains(crateTypeId)) {
            ctx.getSource().sendFailure(Component.literal("§cUnknown crate type: '" + crateTypeId + "'"));
            return 0;
        }
        int threshold = CratePityManager.pityThreshold(player, crateTypeId);
        int count     = CratePityStorage.get(player.server).getCount(player.getUUID(), crateTypeId);
        String playerName = player.getName().getString();
        // Uses the same count/threshold or count/off format as showPity.
        String entry  = threshold > 0
                ? "§f" + crateTypeId + " " + count + "/" + threshold
                : "§f" + crateTypeId + " " + count + "§7/off";
        ctx.getSource().sendSuccess(
                () -> Component.literal("§ePity for §b" + playerName + "§e: " + entry), false);
        return 1;
    }

    /**
     * Shared by reset (value 0) and set <n>. It validates the id, clamps the value, stores it and
     * reports the stored value.
     */
    private static int setCratePity(CommandContext<CommandSourceStack> ctx, int value) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
        String crateTypeId  = StringArgumentType.getString(ctx, "crate_type");
        if (!CrateRegistry.contains(crateTypeId)) {
            ctx.getSource().sendFailure(Component.literal("§cUnknown crate type: '" + crateTypeId + "'"));
            return 0;
        }
        // Clamp to threshold-1 so the next open is a pity pull.
        int threshold = CratePityManager.pityThreshold(player, crateTypeId);
        // Example: with a threshold of 50, a value of 80 is stored as 49, while a value of 10 is
        // stored as 10. With the threshold off (0 or less) the value is stored unchanged. Reset
        // always stores 0, because a positive threshold makes threshold - 1 at least 0.
        int clamped   = threshold > 0 ? Math.min(value, threshold - 1) : value;
        CratePityStorage.get(player.server).setCount(player.getUUID(), crateTypeId, clamped);
        String playerName = player.getName().getString();
        // The note appears only when clamping actually changed the requested value, so an in-range
        // set prints no note.
        String note = threshold > 0 && clamped != value
                ? " §7(clamped to " + clamped + " — next open will be a pity pull)" : "";
        ctx.getSource().sendSuccess(
                () -> Component.literal("§aSet §6" + crateTypeId + " §apity for §b" + playerName + " §ato §e" + clamped + note), true);
        // Returns 1 even when the value was clamped.
        return 1;
    }
}
