/*
 * Builds the /etcontract command tree and turns each subcommand into one call on
 * NationContractManager. The returned Result becomes a green success line or a red error line. The
 * posting variants differ in three ways: how they build the ContractRequirement (plain item,
 * forged item with a quality rank, or player bounty), whether the reward is cash converted to
 * cents or the main-hand stack, and whether the post is personal or restricted to one target
 * player. Listing reads ContractStorage directly and filters it by what the caller may access.
 * Handlers get the player through getPlayerOrException, so a source that is not a player ends in a
 * command error.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.nation.contract.ContractRequirement;
import com.raldatia.elitetensura.nation.contract.ContractStorage;
import com.raldatia.elitetensura.nation.contract.ContractSyncHelper;
import com.raldatia.elitetensura.nation.contract.NationContract;
import com.raldatia.elitetensura.nation.contract.NationContractManager;
import com.raldatia.elitetensura.nation.economy.NationEconomyManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * <b>/etcontract</b> — the contract board: post, list, fulfil and cancel
 * nation contracts directly from chat.
 *
 * <ul>
 *   <li><code>/etcontract list</code> — the open contracts you can see, with ids.</li>
 *   <li><code>/etcontract gui</code> — open the contract board screen.</li>
 *   <li><code>/etcontract post &lt;item&gt; &lt;count&gt; &lt;dollars&gt; [personal|&lt;target&gt;]</code>
 *       — cash-for-items.</li>
 *   <li><code>/etcontract postitem &lt;item&gt; &lt;count&gt; [personal|&lt;target&gt;]</code>
 *       — item-for-items: the main-hand stack is the reward.</li>
 *   <li><code>/etcontract postforged &lt;item&gt; &lt;count&gt; &lt;quality&gt; &lt;dollars&gt; [&lt;target&gt;]</code>
 *       — cash commission for items of a quality rank.</li>
 *   <li><code>/etcontract postforgeditem &lt;item&gt; &lt;count&gt; &lt;quality&gt; [&lt;target&gt;]</code>
 *       — the same commission, paid with the main-hand stack.</li>
 *   <li><code>/etcontract postbounty &lt;player&gt; &lt;dollars&gt; [personal]</code>
 *       — cash bounty on a player.</li>
 *   <li><code>/etcontract postbountyitem &lt;player&gt; [personal]</code>
 *       — bounty paid with the main-hand stack.</li>
 *   <li><code>/etcontract fulfil &lt;id&gt;</code> — complete a contract.</li>
 *   <li><code>/etcontract cancel &lt;id&gt;</code> — take down your contract
 *       and refund its escrow.</li>
 * </ul>
 */
public final class ContractCommand {

    /**
     * Static-only holder; the private constructor stops instantiation.
     */
    private ContractCommand() {}

    /**
     * Lower-case names of every QualityRank constant, built once when the class loads. They feed
     * tab completion for the quality argument and are listed back in the unknown-quality error, so
     * adding a rank updates both.
     */
    private static final List<String> qualityNames = Arrays.stream(QualityRank.values())
            .map(q -> q.name().toLowerCase(Locale.ROOT))
            .toList();

    /**
     * Registered with no requires() check, so any player can run every subcommand. Nation,
     * permission and war rules are applied inside NationContractManager and come back as Result
     * values.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Brigadier enforces argument minimums before any handler runs: count at least 1, dollars
        // at least 0.01, id at least 1. Under post and postitem, the optional trailing node is
        // either the literal personal or a target player, never both, so personal is false
        // whenever a target is given. postforged passes personal=false with the typed dollars.
        // postforgeditem passes 0 dollars and personal=true, which postForgedContract reads as
        // "pay with the held stack".
        dispatcher.register(Commands.literal("etcontract")
                .then(Commands.literal("list").executes(ctx -> listContracts(ctx.getSource())))
                // Visual contract board.
                .then(Commands.literal("gui")
                        .executes(ctx -> {
                            // Opens the board screen for the calling player and reports success
                            // with 1 in every case.
                            ContractSyncHelper.openBoard(ctx.getSource().getPlayerOrException());
                            return 1;
                        }))
                // Post a cash-for-items contract.
                .then(Commands.literal("post")
                        .then(Commands.argument("item", ResourceLocationArgument.id())
                                .then(Commands.argument("count", IntegerArgumentType.integer(1))
                                        .then(Commands.argument("dollars", DoubleArgumentType.doubleArg(0.01))
                                                .executes(ctx -> postContract(ctx.getSource(),
                                                        ResourceLocationArgument.getId(ctx, "item"),
                                                        IntegerArgumentType.getInteger(ctx, "count"),
                                                        DoubleArgumentType.getDouble(ctx, "dollars"),
                                                        false, null))
                                                .then(Commands.literal("personal")
                                                        .executes(ctx -> postContract(ctx.getSource(),
                                                                ResourceLocationArgument.getId(ctx, "item"),
                                                                IntegerArgumentType.getInteger(ctx, "count"),
                                                                DoubleArgumentType.getDouble(ctx, "dollars"),
                                                                true, null)))
                                                // Restricted post: the contract is for one chosen player.
                                                .then(Commands.argument("target", EntityArgument.player())
                                                        .executes(ctx -> postContract(ctx.getSource(),
                                                                ResourceLocationArgument.getId(ctx, "item"),
                                                                IntegerArgumentType.getInteger(ctx, "count"),
                                                                DoubleArgumentType.getDouble(ctx, "dollars"),
                                                                false, EntityArgument.getPlayer(ctx, "target"))))))))
                // Post an item-for-item contract from the main hand.
                .then(Commands.literal("postitem")
                        .then(Commands.argument("item", ResourceLocationArgument.id())
                                .then(Commands.argument("count", IntegerArgumentType.integer(1))
                                        .executes(ctx -> postItemContract(ctx.getSource(),
                                                ResourceLocationArgument.getId(ctx, "item"),
                                                IntegerArgumentType.getInteger(ctx, "count"),
                                                false, null))
                                        .then(Commands.literal("personal")
                                                .executes(ctx -> postItemContract(ctx.getSource(),
                                                        ResourceLocationArgument.getId(ctx, "item"),
                                                        IntegerArgumentType.getInteger(ctx, "count"),
                                                        true, null)))
                                        // Restricted post: the contract is for one chosen player.
                                        .then(Commands.argument("target", EntityArgument.player())
                                                .executes(ctx -> postItemContract(ctx.getSource(),
                                                        ResourceLocationArgument.getId(ctx, "item"),
                                                        IntegerArgumentType.getInteger(ctx, "count"),
                                                        false, EntityArgument.getPlayer(ctx, "target")))))))
                // Post a cash commission for items of a given quality rank.
                .then(Commands.literal("postforged")
                        .then(Commands.argument("item", ResourceLocationArgument.id())
                                .then(Commands.argument("count", IntegerArgumentType.integer(1))
                                        .then(Commands.argument("quality", StringArgumentType.word())
                                                .suggests((ctx, builder) ->
                                                        SharedSuggestionProvider.suggest(qualityNames, builder))
                                                .then(Commands.argument("dollars", DoubleArgumentType.doubleArg(0.01))
                                                        .executes(ctx -> postForgedContract(ctx.getSource(),
                                                                ResourceLocationArgument.getId(ctx, "item"),
                                                                IntegerArgumentType.getInteger(ctx, "count"),
                                                                StringArgumentType.getString(ctx, "quality"),
                                                                DoubleArgumentType.getDouble(ctx, "dollars"),
                                                                false, null))
                                                        // Restricted post.
                                                        .then(Commands.argument("target", EntityArgument.player())
                                                                .executes(ctx -> postForgedContract(ctx.getSource(),
                                                                        ResourceLocationArgument.getId(ctx, "item"),
                                                                        IntegerArgumentType.getInteger(ctx, "count"),
                                                                        StringArgumentType.getString(ctx, "quality"),
                                                                        DoubleArgumentType.getDouble(ctx, "dollars"),
                                                                        false, EntityArgument.getPlayer(ctx, "target")))))))))
                // Post a quality commission paid with the main-hand stack.
                .then(Commands.literal("postforgeditem")
                        .then(Commands.argument("item", ResourceLocationArgument.id())
                                .then(Commands.argument("count", IntegerArgumentType.integer(1))
                                        .then(Commands.argument("quality", StringArgumentType.word())
                                                .suggests((ctx, builder) ->
                                                        SharedSuggestionProvider.suggest(qualityNames, builder))
                                                .executes(ctx -> postForgedContract(ctx.getSource(),
                                                        ResourceLocationArgument.getId(ctx, "item"),
                                                        IntegerArgumentType.getInteger(ctx, "count"),
                                                        StringArgumentType.getString(ctx, "quality"),
                                                        0, true, null))
                                                // Restricted post.
                                                .then(Commands.argument("target", EntityArgument.player())
                                                        .executes(ctx -> postForgedContract(ctx.getSource(),
                                                                ResourceLocationArgument.getId(ctx, "item"),
                                                                IntegerArgumentType.getInteger(ctx, "count"),
                                                                StringArgumentType.getString(ctx, "quality"),
                                                                0, true, EntityArgument.getPlayer(ctx, "target"))))))))
                // Post a cash bounty on a player.
                .then(Commands.literal("postbounty")
                        .then(Commands.argument("player", EntityArgument.player())
                                .then(Commands.argument("dollars", DoubleArgumentType.doubleArg(0.01))
                                        .executes(ctx -> postBounty(ctx.getSource(),
                                                EntityArgument.getPlayer(ctx, "player"),
                                                DoubleArgumentType.getDouble(ctx, "dollars"), false))
                                        .then(Commands.literal("personal")
                                                .executes(ctx -> postBounty(ctx.getSource(),
                                                        EntityArgument.getPlayer(ctx, "player"),
                                                        DoubleArgumentType.getDouble(ctx, "dollars"), true))))))
                // Post a bounty on a player paid with the main-hand stack.
                .then(Commands.literal("postbountyitem")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> postBountyItem(ctx.getSource(),
                                        EntityArgument.getPlayer(ctx, "player"), false))
                                .then(Commands.literal("personal")
                                        .executes(ctx -> postBountyItem(ctx.getSource(),
                                                EntityArgument.getPlayer(ctx, "player"), true)))))
                // Fulfil / cancel by id.
                .then(Commands.literal("fulfil")
                        .then(Commands.argument("id", LongArgumentType.longArg(1))
                                .executes(ctx -> fulfilContract(ctx.getSource(),
                                        LongArgumentType.getLong(ctx, "id")))))
                .then(Commands.literal("cancel")
                        .then(Commands.argument("id", LongArgumentType.longArg(1))
                                .executes(ctx -> cancelContract(ctx.getSource(),
                                        LongArgumentType.getLong(ctx, "id")))))
        );
    }

    // ------------------------------------------------------------------
    // Player commands
    // ------------------------------------------------------------------

    private static int listContracts(CommandSourceStack source) throws CommandSyntaxException {
        // The enabled check runs before getPlayerOrException, so a disabled board answers even a
        // non-player source with the error text and result 0.
        if (!NationContractManager.isContractsEnabled()) {
            source.sendSuccess(() -> errorMessage("The contract board is disabled."), false);
            return 0;
        }
        ServerPlayer player = source.getPlayerOrException();
        // Streams every stored contract on this server and keeps those that canAccessContract
        // passes for this player. Stream.toList gives an unmodifiable list, so the listing below
        // works from this filtered snapshot.
        Collection<NationContract> all = ContractStorage.forServer(player.server).getContracts().stream()
                .filter(c -> NationContractManager.canAccessContract(player, c))
                .toList();
        // This tests only the contracts this player may see, so a board with nothing visible
        // gets the "no contracts" message rather than a bare header.
        if (all.isEmpty()) {
            source.sendSuccess(() -> Component.literal("No contracts are posted.")
                    .withStyle(ChatFormatting.GRAY), false);
            return 1;
        }
        // The header is sent only after the emptiness check. It is followed by one gray line per
        // visible contract, in the order getContracts returns them.
        source.sendSuccess(() -> Component.literal("=== Contract Board ===")
                .withStyle(ChatFormatting.GOLD), false);
        for (NationContract contract : all) {
            StringBuilder rewardText = new StringBuilder();
            // Cash is shown only when it is positive and a bank is available. With banking off, a
            // cash reward is left out of the text, and if there are no item rewards either, the
            // line ends "for nothing".
            if (contract.getReward().getMoney() > 0 && NationEconomyManager.isBankingAvailable()) {
                rewardText.append(NationEconomyManager.formatMoney(contract.getReward().getMoney()));
            }
            // Item rewards follow any cash, separated by commas: 3 iron ingots and 1 diamond with
            // no cash read "3x Iron Ingot, 1x Diamond". The separator is added only when text
            // already precedes it, so there is never a leading comma.
            for (ItemStack reward : contract.getReward().getItems()) {
                if (rewardText.length() > 0) rewardText.append(", ");
                rewardText.append(reward.getCount()).append("x ").append(reward.getHoverName().getString());
            }
            // A bounty is described by its target's name; any other requirement uses its own
            // describe() text.
            String goal = contract.getRequirement().isBounty()
                    ? "bounty on " + contract.getRequirement().getTargetName()
                    : "deliver " + contract.getRequirement().describe();
            // A non-null visibleTo marks a restricted contract, which gets a "(for you)" or "(for
            // name)" suffix.
            if (contract.getVisibleTo() != null) {
                goal += playerPhrase(player, contract);
            }
            // For example, contract 7 posted by a player of NationName with no reward prints "  #7
            // NationName (player) — deliver <describe text> for nothing".
            String line = "  #" + contract.getId() + " " + contract.getPosterNationName()
                    + (contract.isPlayerPosted() ? " (player)" : "")
                    + " — " + goal
                    + " for " + (rewardText.length() == 0 ? "nothing" : rewardText);
            // sendSuccess takes a Supplier, so the lambda captures line, which is a fresh
            // effectively final local on each pass of the loop.
            source.sendSuccess(() -> Component.literal(line).withStyle(ChatFormatting.GRAY), false);
        }
        return 1;
    }

    /**
     * Suffix naming who a restricted contract is for: the viewer or the
     * named player.
     */
    private static String playerPhrase(ServerPlayer viewer, NationContract contract) {
        // Compares the viewer's UUID with visibleTo. The only caller checks visibleTo is non-null
        // before calling, so the name branch always has a restricted contract.
        if (viewer.getUUID().equals(contract.getVisibleTo())) {
            return " (for you)";
        }
        return " (for " + contract.getVisibleToName() + ")";
    }

    /**
     * With a target, the personal flag is ignored and a nation contract restricted to that player
     * is posted. Otherwise postContractOrPersonal receives the personal flag. In both paths the
     * reward is cash only: dollars go through toCents and the item list is empty.
     */
    private static int postContract(CommandSourceStack source, ResourceLocation itemId, int count,
                                    double dollars, boolean personal, @Nullable ServerPlayer target)
            throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        NationContractManager.Result result;
        if (target != null) {
            // Restricted contract: only the target may claim it.
            result = NationContractManager.postNationContractForTarget(player,
                    ContractRequirement.ofItem(itemId, count),
                    NationEconomyManager.toCents(dollars), List.of(),
                    target.getUUID(), target.getGameProfile().getName());
        } else {
            result = NationContractManager.postContractOrPersonal(player,
                    ContractRequirement.ofItem(itemId, count),
                    NationEconomyManager.toCents(dollars), List.of(), personal);
        }
        return sendResult(source, result, "Contract posted.");
    }

    /**
     * Same branching as postContract, but cash is 0 and the reward is the held stack.
     */
    private static int postItemContract(CommandSourceStack source, ResourceLocation itemId, int count,
                                        boolean personal, @Nullable ServerPlayer target)
            throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // The reward is whatever is in the main hand when the command runs. An empty hand is
        // rejected with result 0 before anything is posted.
        ItemStack reward = player.getMainHandItem();
        if (reward.isEmpty()) {
            source.sendSuccess(() -> errorMessage("Hold the reward stack in your main hand."), false);
            return 0;
        }
        // The reward is the held stack.
        NationContractManager.Result result = target != null
                ? NationContractManager.postNationContractForTarget(player,
                        ContractRequirement.ofItem(itemId, count), 0, List.of(reward),
                        target.getUUID(), target.getGameProfile().getName())
                : NationContractManager.postContractOrPersonal(player,
                        ContractRequirement.ofItem(itemId, count), 0, List.of(reward), personal);
        return sendResult(source, result, "Contract posted.");
    }

    /**
     * Always goes through postNationContractForTarget. When there is no target it passes a null
     * UUID and an empty name, so untargeted commissions share the restricted path. Here personal
     * does not mean a personal contract: it selects the held stack as the reward instead of cash.
     */
    private static int postForgedContract(CommandSourceStack source, ResourceLocation itemId, int count,
                                          String qualityName, double dollars, boolean personal,
                                          @Nullable ServerPlayer target) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        // The quality is checked first, so a bad name is reported before the hand is examined. The
        // error message lists the accepted qualityNames.
        QualityRank quality = QualityRank.fromName(qualityName);
        if (quality == null) {
            source.sendSuccess(() -> errorMessage("Unknown quality '" + qualityName
                    + "'. One of: " + String.join(", ", qualityNames) + "."), false);
            return 0;
        }
        // Exactly one reward kind is set below. personal=true gives the held stack with 0 cents
        // and ignores dollars. personal=false gives no items and the dollars converted by toCents.
        List<ItemStack> rewards = List.of();
        long money = 0L;
        if (personal) {
            ItemStack stack = player.getMainHandItem();
            if (stack.isEmpty()) {
                source.sendSuccess(() -> errorMessage("Hold the reward stack in your main hand."), false);
                return 0;
            }
            rewards = List.of(stack);
        } else {
            money = NationEconomyManager.toCents(dollars);
        }
        NationContractManager.Result result = NationContractManager.postNationContractForTarget(player,
                ContractRequirement.ofForgedItem(itemId, count, quality),
                money, rewards,
                target != null ? target.getUUID() : null,
                target != null ? target.getGameProfile().getName() : "");
        return sendResult(source, result, "Commission posted.");
    }

    private static int postBounty(CommandSourceStack source, ServerPlayer target,
                                  double dollars, boolean personal) throws CommandSyntaxException {
        // The dollars, already at least 0.01 by the argument bound, become the cash reward in
        // cents. The personal flag passes straight through; there is no target-restricted variant
        // for bounties.
        long cash = NationEconomyManager.toCents(dollars);
        // The player requirement is what makes this contract a bounty.
        NationContractManager.Result result = NationContractManager.postContractOrPersonal(
                source.getPlayerOrException(),
                ContractRequirement.ofBounty(target.getUUID(), target.getGameProfile().getName()),
                cash, List.of(), personal);
        // The confirmation names the bounty target by profile name, e.g. "Bounty posted on
        // Steve.".
        return sendResult(source, result, "Bounty posted on " + target.getGameProfile().getName() + ".");
    }

    /**
     * Item-for-bounty: the main-hand stack is paid for the target, with no
     * cash component.
     */
    private static int postBountyItem(CommandSourceStack source, ServerPlayer target, boolean personal)
            throws CommandSyntaxException {
        // Same hand check as postItemContract: an empty main hand stops the post with result 0.
        ServerPlayer player = source.getPlayerOrException();
        ItemStack reward = player.getMainHandItem();
        if (reward.isEmpty()) {
            source.sendSuccess(() -> errorMessage("Hold the reward stack in your main hand."), false);
            return 0;
        }
        // Cash is 0 and the held stack is the sole reward. Rejections such as TOPUP_CASH_ONLY
        // return through sendResult like any other Result.
        NationContractManager.Result result = NationContractManager.postContractOrPersonal(player,
                ContractRequirement.ofBounty(target.getUUID(), target.getGameProfile().getName()),
                0, List.of(reward), personal);
        return sendResult(source, result, "Bounty posted on " + target.getGameProfile().getName() + ".");
    }

    /**
     * Fulfil and cancel only pass the player and id along. Ownership, hostility, delivery and
     * refund rules are applied by NationContractManager and come back as Result codes.
     */
    private static int fulfilContract(CommandSourceStack source, long id) throws CommandSyntaxException {
        return sendResult(source, NationContractManager.fulfillContract(source.getPlayerOrException(), id),
                "Contract completed.");
    }

    private static int cancelContract(CommandSourceStack source, long id) throws CommandSyntaxException {
        return sendResult(source, NationContractManager.cancelContract(source.getPlayerOrException(), id),
                "Contract cancelled, escrow refunded.");
    }

    /**
     * Maps a Result to chat. SUCCESS returns 1 with the given message in green; every other value
     * returns 0 with a fixed red message. The false flag keeps each message to the caller alone,
     * with no echo to operators.
     */
    private static int sendResult(CommandSourceStack source, NationContractManager.Result result,
                                  String successMessage) {
        if (result == NationContractManager.Result.SUCCESS) {
            source.sendSuccess(() -> Component.literal(successMessage)
                    .withStyle(ChatFormatting.GREEN), false);
            return 1;
        }
        // The switch expression has no default, so the compiler requires an arm for every Result
        // constant. Adding a constant to Result means adding its message here, or this class stops
        // compiling.
        String error = switch (result) {
            // Never reached at run time because SUCCESS has already returned above. The arm keeps
            // the switch exhaustive.
            case SUCCESS -> successMessage;
            case DISABLED -> "The contract board is disabled.";
            case NO_NATION -> "You are not in a nation.";
            case NO_PERMISSION -> "You lack permission to manage your nation's contracts.";
            case AT_WAR -> "Your nation cannot post contracts while at war.";
            case CAP_REACHED -> "You already have the maximum number of open contracts.";
            case BAD_ITEM -> "Unknown item.";
            case BAD_AMOUNT -> "Invalid amount — check the count, quality and the reward minimum.";
            case ECONOMY_INACTIVE -> "Cash rewards need a bank; post an item reward instead.";
            case INSUFFICIENT_TREASURY -> "Cannot afford that reward.";
            case NO_SUCH_CONTRACT -> "No contract with that id.";
            case NOT_OWNER -> "That is not your contract.";
            case HOSTILE -> "You cannot fulfil contracts for a nation you are at war with.";
            case MISSING_ITEMS -> "You do not have the required items.";
            case PAYMENT_FAILED -> "Payment failed — nothing was taken from you.";
            case BOUNTIES_DISABLED -> "PvP bounties are disabled.";
            case BAD_TARGET -> "Invalid target — you cannot target yourself, bounty your own member from the treasury, or combine a target with a bounty.";
            case TOPUP_CASH_ONLY -> "You already have a bounty on that player — top it up with cash, not items.";
            case WRONG_TYPE -> "That contract is a bounty; it is claimed by killing the target, not by delivery.";
            case PERSONAL_DISABLED -> "Personal contracts are disabled.";
            case NOT_FOR_YOU -> "That contract was posted for someone else.";
        };
        // Error text goes out through sendSuccess, styled red by errorMessage. The 0 return is
        // what marks the command as failed.
        source.sendSuccess(() -> errorMessage(error), false);
        return 0;
    }

    /**
     * Shared red styling for every failure line in this class.
     */
    private static Component errorMessage(String text) {
        return Component.literal(text).withStyle(ChatFormatting.RED);
    }

}
