/*
 * Registers the operator-only `/etadmin forge` command tree with Brigadier. Each leaf's `executes`
 * lambda reads its arguments, then consults one of three sources: the recipe registry, the
 * per-server `CraftingProgressStorage`, or `CraftSessionManager`. It reports the result in chat.
 * The commands that change progress (`xp`, `discover`, `spec set`) all fetch the player's data
 * with `getData`, mutate it in place, then call `markDirty` for the same UUID. `wipe` instead
 * calls `removePlayer`. `give` and `simulate` share one setup: resolve the recipe, then build a
 * `CraftingContext` from the target's stored progress and the current crafting config. After that,
 * `give` builds a single item and `simulate` rolls qualities many times.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.configs.ETCraftingConfig;
import com.raldatia.elitetensura.forge.bonus.CraftingModifiers;
import com.raldatia.elitetensura.forge.data.ForgeRecipe;
import com.raldatia.elitetensura.forge.data.QualityRank;
import com.raldatia.elitetensura.forge.progression.CraftingProgressData;
import com.raldatia.elitetensura.forge.progression.CraftingProgressStorage;
import com.raldatia.elitetensura.forge.progression.ForgeSpecialization;
import com.raldatia.elitetensura.forge.quality.ForgedItemBuilder;
import com.raldatia.elitetensura.forge.quality.QualityRoller;
import com.raldatia.elitetensura.forge.registry.ForgeRecipeRegistry;
import com.raldatia.elitetensura.forge.session.CraftSession;
import com.raldatia.elitetensura.forge.session.CraftSessionManager;
import com.raldatia.elitetensura.forge.session.CraftingContext;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import io.github.manasmods.manascore.config.ConfigRegistry;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * {@code /etadmin forge …} — operator forging tools: recipe inspection, quality simulation, progression editing,
 * wiping, session tools and item grants.
 *
 * <p><b>Simulation:</b> {@code /etadmin forge simulate <player> <recipe> <score> [count]} estimates quality
 * distribution and average engraving slot totals by drawing repeated rolls with a
 * {@link CraftingContext} built from the referenced player's progression (operators inspect player-specific odds).
 * </p>
 *
 * <p><b>Subcommands:</b> tab-suggesting literals expose {@code listrecipes}, {@code info}, per-player {@code progress},
 * {@code modifiers}, {@code xp}, {@code discover}, {@code wipe}, sessions & spec tools, plus {@code give} for forged items with explicit qualities.</p>
 */
public final class ForgeCommand {

    /**
     * Private constructor: the class only holds static members and the static `register` entry
     * point.
     */
    private ForgeCommand() {}

    /** Suggests all registered forge recipe ids. */
    private static final SuggestionProvider<CommandSourceStack> suggestRecipeIds =
            (ctx, builder) -> SharedSuggestionProvider.suggest(ForgeRecipeRegistry.getAllIds(), builder);

    /**
     * Suggests quality names as lower-cased enum constants, the same form the `progress` and
     * `simulate` outputs print; the typed text itself is parsed later by `QualityRank.fromName` in
     * `giveRecipe`.
     */
    private static final SuggestionProvider<CommandSourceStack> suggestQualities =
            (ctx, builder) -> SharedSuggestionProvider.suggest(
                    java.util.stream.Stream.of(QualityRank.values()).map(q -> q.name().toLowerCase()), builder);

    /**
     * Lower-cased specialization names for `spec set`; whatever the operator types is still passed
     * to `ForgeSpecialization.byName`, and a null result is reported as an unknown specialization.
     */
    private static final SuggestionProvider<CommandSourceStack> suggestSpecializations =
            (ctx, builder) -> SharedSuggestionProvider.suggest(
                    java.util.stream.Stream.of(ForgeSpecialization.values())
                            .map(s -> s.name().toLowerCase()),
                    builder);

    /** Reads the registered crafting config. */
    private static ETCraftingConfig getConfig() {
        // Fetched from the registry on each call rather than held in a field, so every command
        // execution reads whatever config instance is registered at that moment.
        return ConfigRegistry.getConfig(ETCraftingConfig.class);
    }

    /**
     * Builds the whole tree under a single `etadmin` root whose `requires(hasPermission(2))` gates
     * every forge subcommand at once. Optional trailing arguments (`give`'s score, `simulate`'s
     * count) are modelled as a second `executes` on the parent node that passes a default value,
     * plus a child argument node with its own `executes`.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                net.minecraft.commands.Commands.literal("etadmin")
                        .requires(src -> src.hasPermission(2))
                        .then(net.minecraft.commands.Commands.literal("forge")
                        // /etadmin forge listrecipes — enumerate all loaded recipes with tier metadata
                        .then(net.minecraft.commands.Commands.literal("listrecipes")
                                .executes(ctx -> {
                                    // The second argument of `sendSuccess` is false for read-only
                                    // listings so they are not broadcast to other operators;
                                    // state-changing commands below pass true.
                                    ctx.getSource().sendSuccess(() -> Component.literal(
                                            "§6Forge recipes (" + ForgeRecipeRegistry.size() + "):"), false);
                                    // One chat line per recipe, showing the numeric tier level,
                                    // the result item id and a purple marker when the recipe is
                                    // hidden.
                                    for (ForgeRecipe recipe : ForgeRecipeRegistry.getAll()) {
                                        ctx.getSource().sendSuccess(() -> Component.literal(
                                                "§e" + recipe.id() + " §7T" + recipe.tier().getLevel()
                                                        + " → " + recipe.resultItemId()
                                                        + (recipe.hidden() ? " §5[hidden]" : "")), false);
                                    }
                                    // The command result is the recipe count, e.g. 12 loaded
                                    // recipes make the command return 12, which `execute store
                                    // result` can capture.
                                    return ForgeRecipeRegistry.size();
                                })
                        )
                        // /etadmin forge info <recipeId> — dump of the recipe's settings
                        .then(net.minecraft.commands.Commands.literal("info")
                                .then(net.minecraft.commands.Commands.argument("recipeId", StringArgumentType.word())
                                        .suggests(suggestRecipeIds)
                                        .executes(ctx -> {
                                            String id = StringArgumentType.getString(ctx, "recipeId");
                                            // A null lookup means the id is not registered; that
                                            // path sends a failure and returns 0 so Brigadier
                                            // counts the command as unsuccessful.
                                            ForgeRecipe recipe = ForgeRecipeRegistry.get(id);
                                            if (recipe == null) {
                                                ctx.getSource().sendFailure(Component.literal("Unknown recipe '" + id + "'"));
                                                return 0;
                                            }
                                            // Unlike `listrecipes`, this prints `tier()` through
                                            // its string form rather than `getLevel()`, and
                                            // minigames and weights through their own `toString`.
                                            ctx.getSource().sendSuccess(() -> Component.literal(
                                                    "§6" + recipe.id()
                                                            + "§7 — tier " + recipe.tier()
                                                            + ", result " + recipe.resultCount() + "× " + recipe.resultItemId()
                                                            + ", minigames " + recipe.minigames()
                                                            + ", xp " + recipe.craftXp()
                                                            + ", weights " + recipe.baseQualityWeights()
                                                            + ", spec " + recipe.specialization()
                                                            + (recipe.hidden() ? ", §5hidden" : "")), false);
                                            return 1;
                                        })
                                )
                        )
                        // /etadmin forge progress <player> — mastery snapshot + quality histogram
                        .then(net.minecraft.commands.Commands.literal("progress")
                                .then(net.minecraft.commands.Commands.argument("player", EntityArgument.player())
                                        .executes(ctx -> {
                                            ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                                            // Read-only view: nothing here calls `markDirty`, in
                                            // contrast to `xp`, `discover` and `spec set`.
                                            CraftingProgressStorage ps = CraftingProgressStorage.forServer(target.server);
                                            CraftingProgressData data = ps.getData(target.getUUID());
                                            ctx.getSource().sendSuccess(() -> Component.literal(
                                                    "§6" + target.getName().getString()
                                                            + "§7 — mastery " + data.getMasteryLevel()
                                                            + " (" + String.format("%.1f", data.getCraftXp()) + " xp)"
                                                            + ", spec " + data.getSpecialization()
                                                            + ", crafted " + data.getTotalCrafted()
                                                            + ", discovered " + data.getDiscoveredRecipes().size()), false);
                                            // Walks every rank in enum order but prints only
                                            // non-zero counts, so a player with no recorded crafts
                                            // sees just the header line.
                                            for (QualityRank rank : QualityRank.values()) {
                                                int n = data.getQualityCount(rank);
                                                if (n > 0) {
                                                    ctx.getSource().sendSuccess(() -> Component.literal(
                                                            "§7  " + rank.name().toLowerCase() + ": " + n), false);
                                                }
                                            }
                                            return 1;
                                        })
                                )
                        )
                        // /etadmin forge modifiers <player> — show the player's aggregated CraftingModifiers
                        .then(net.minecraft.commands.Commands.literal("modifiers")
                                .then(net.minecraft.commands.Commands.argument("player", EntityArgument.player())
                                        .executes(ctx -> {
                                            ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                                            // Recomputed from the live player each time rather
                                            // than read from stored progress, so it reflects the
                                            // player's current state when the command runs.
                                            CraftingModifiers mods = CraftingModifiers.compute(target);
                                            ctx.getSource().sendSuccess(() -> Component.literal(
                                                    "§6Title/synergy modifiers for " + target.getName().getString() + ":"
                                                            + "§7 qualityFlat=" + mods.qualityFlat()
                                                            + " qualityMult=" + mods.qualityMult()
                                                            + " slots=" + mods.bonusSlots()
                                                            + " crit=" + mods.critChance()
                                                            + " failRed=" + mods.failReduction()
                                                            + " xpMult=" + mods.xpMult()
                                                            + " rare=" + mods.rareChance()
                                                            + " hidden=" + mods.hiddenChance()
                                                            + " minQuality=" + mods.minQuality()
                                                            + " bonusAtk=" + mods.bonusAttack()
                                                            + " bonusArmor=" + mods.bonusArmor()), false);
                                            return 1;
                                        })
                                )
                        )
                        // /etadmin forge xp <player> <amount>
                        .then(net.minecraft.commands.Commands.literal("xp")
                                .then(net.minecraft.commands.Commands.argument("player", EntityArgument.player())
                                        .then(net.minecraft.commands.Commands.argument("amount", DoubleArgumentType.doubleArg(0))
                                                .executes(ctx -> {
                                                    // The `amount` argument has a floor of 0 via
                                                    // `doubleArg(0)`, so this command can only add XP,
                                                    // never remove it.
                                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                                                    double amount = DoubleArgumentType.getDouble(ctx, "amount");
                                                    CraftingProgressStorage ps = CraftingProgressStorage.forServer(target.server);
                                                    CraftingProgressData data = ps.getData(target.getUUID());
                                                    // `addXp` receives the PROGRESSION section of the
                                                    // config and returns the number of levels gained;
                                                    // the message appends "+N levels" only when that
                                                    // number is positive.
                                                    int gained = data.addXp(amount, getConfig().PROGRESSION);
                                                    // The data object was changed in place by `addXp`,
                                                    // so the storage is told that this player's entry
                                                    // changed; `discover` and `spec set` follow the same
                                                    // getData-then-markDirty pattern.
                                                    ps.markDirty(target.getUUID());
                                                    // True broadcasts the change to other operators,
                                                    // unlike the read-only commands.
                                                    ctx.getSource().sendSuccess(() -> Component.literal(
                                                            "Added " + amount + " forge XP to " + target.getName().getString()
                                                                    + " (now level " + data.getMasteryLevel()
                                                                    + (gained > 0 ? ", +" + gained + " levels" : "") + ")"), true);
                                                    return 1;
                                                })
                                        )
                                )
                        )
                        // /etadmin forge discover <player> <recipeId>
                        .then(net.minecraft.commands.Commands.literal("discover")
                                .then(net.minecraft.commands.Commands.argument("player", EntityArgument.player())
                                        .then(net.minecraft.commands.Commands.argument("recipeId", StringArgumentType.word())
                                                .suggests(suggestRecipeIds)
                                                .executes(ctx -> {
                                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                                                    String recipeId = StringArgumentType.getString(ctx, "recipeId");
                                                    // Validated against the registry first, so an
                                                    // unknown id is rejected before the player's
                                                    // discovered set is touched.
                                                    if (!ForgeRecipeRegistry.contains(recipeId)) {
                                                        ctx.getSource().sendFailure(Component.literal("Unknown recipe '" + recipeId + "'"));
                                                        return 0;
                                                    }
                                                    CraftingProgressStorage ps = CraftingProgressStorage.forServer(target.server);
                                                    // `added` is false when the id was already in the
                                                    // player's set; `markDirty` is still called in both
                                                    // cases.
                                                    boolean added = ps.getData(target.getUUID()).addDiscoveredRecipe(recipeId);
                                                    ps.markDirty(target.getUUID());
                                                    ctx.getSource().sendSuccess(() -> Component.literal(
                                                            added ? "Discovered '" + recipeId + "' for " + target.getName().getString()
                                                                    : "Already discovered"), true);
                                                    // Returns 0 for an already-discovered recipe, so
                                                    // scripts can tell a no-op from a real discovery
                                                    // even though both send a success message.
                                                    return added ? 1 : 0;
                                                })
                                        )
                                )
                        )
                        // /etadmin forge wipe <player>
                        .then(net.minecraft.commands.Commands.literal("wipe")
                                .then(net.minecraft.commands.Commands.argument("player", EntityArgument.player())
                                        .executes(ctx -> {
                                            ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                                            CraftingProgressStorage ps = CraftingProgressStorage.forServer(target.server);
                                            // Drops the player's whole progression entry (XP,
                                            // mastery, specialization, discoveries, counts) in one
                                            // step, with no confirmation.
                                            ps.removePlayer(target.getUUID());
                                            ctx.getSource().sendSuccess(() -> Component.literal(
                                                    "Wiped forge progression for " + target.getName().getString()), true);
                                            return 1;
                                        })
                                )
                        )
                        // /etadmin forge session <player> — dump active CraftSession state (station, stage, timers)
                        .then(net.minecraft.commands.Commands.literal("session")
                                .then(net.minecraft.commands.Commands.argument("player", EntityArgument.player())
                                        .executes(ctx -> {
                                            ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                                            // A null session means the player is not mid-craft;
                                            // this is reported as a plain message but returns 0.
                                            CraftSession s = CraftSessionManager.getSession(target.getUUID());
                                            if (s == null) {
                                                ctx.getSource().sendSuccess(() -> Component.literal(
                                                        target.getName().getString() + " has no active craft session"), false);
                                                return 0;
                                            }
                                            // Ticks left until the session deadline, measured
                                            // against the target's own level clock. For example, a
                                            // deadline of 12000 at game time 11800 prints "timeout
                                            // in 200t". The value goes negative if the deadline
                                            // has already passed.
                                            long left = s.getDeadlineTick() - target.serverLevel().getGameTime();
                                            // `stage` is the session's current minigame index, and
                                            // `inputs` is the number of stored input stacks.
                                            ctx.getSource().sendSuccess(() -> Component.literal(
                                                    "§6Session:§7 recipe=" + s.getRecipeId()
                                                            + " stage=" + s.getMinigameIndex()
                                                            + " station=" + s.getPos().toShortString()
                                                            + " tier=" + s.getTier()
                                                            + " avgScore=" + String.format("%.1f", s.getAverageScore())
                                                            + " timeout in " + left + "t"
                                                            + " inputs=" + s.getItems().size()), false);
                                            return 1;
                                        })
                                )
                        )
                        // /etadmin forge abort <player> — cancel session and refund inputs
                        .then(net.minecraft.commands.Commands.literal("abort")
                                .then(net.minecraft.commands.Commands.argument("player", EntityArgument.player())
                                        .executes(ctx -> {
                                            ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                                            CraftSession s = CraftSessionManager.getSession(target.getUUID());
                                            // Checked first so that `cancelSession` is only called
                                            // with a non-null session belonging to this player.
                                            if (s == null) {
                                                ctx.getSource().sendFailure(Component.literal("No active session"));
                                                return 0;
                                            }
                                            // The "inputs refunded" wording in the reply relies on
                                            // `cancelSession`; this command does not return any
                                            // items itself.
                                            CraftSessionManager.cancelSession(target, s);
                                            ctx.getSource().sendSuccess(() -> Component.literal(
                                                    "Aborted session for " + target.getName().getString() + " (inputs refunded)"), true);
                                            return 1;
                                        })
                                )
                        )
                        // /etadmin forge spec get|set ...
                        .then(net.minecraft.commands.Commands.literal("spec")
                                .then(net.minecraft.commands.Commands.literal("get")
                                        .then(net.minecraft.commands.Commands.argument("player", EntityArgument.player())
                                                .executes(ctx -> {
                                                    // Read-only, like `progress`; it prints the
                                                    // specialization's string form and marks nothing
                                                    // dirty.
                                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                                                    CraftingProgressStorage ps = CraftingProgressStorage.forServer(target.server);
                                                    CraftingProgressData data = ps.getData(target.getUUID());
                                                    ctx.getSource().sendSuccess(() -> Component.literal(
                                                            "§6" + target.getName().getString() + "§7 specialization: "
                                                                    + data.getSpecialization()), false);
                                                    return 1;
                                                })
                                        )
                                )
                                .then(net.minecraft.commands.Commands.literal("set")
                                        .then(net.minecraft.commands.Commands.argument("player", EntityArgument.player())
                                                .then(net.minecraft.commands.Commands.argument("spec", StringArgumentType.word())
                                                        .suggests(suggestSpecializations)
                                                        .executes(ctx -> {
                                                            ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                                                            String specName = StringArgumentType.getString(ctx, "spec");
                                                            // A null result from `byName` stops the command
                                                            // before storage is loaded, so an invalid name never
                                                            // overwrites the current specialization.
                                                            ForgeSpecialization spec = ForgeSpecialization.byName(specName);
                                                            if (spec == null) {
                                                                ctx.getSource().sendFailure(Component.literal("Unknown specialization '" + specName + "'"));
                                                                return 0;
                                                            }
                                                            CraftingProgressStorage ps = CraftingProgressStorage.forServer(target.server);
                                                            // Overwrites any previous specialization without
                                                            // checks or cost, then marks the entry dirty so the
                                                            // change is kept.
                                                            ps.getData(target.getUUID()).setSpecialization(spec);
                                                            ps.markDirty(target.getUUID());
                                                            ctx.getSource().sendSuccess(() -> Component.literal(
                                                                    "Set " + target.getName().getString() + " specialization to " + spec), true);
                                                            return 1;
                                                        })
                                                )
                                        )
                                )
                        )
                        // /etadmin forge give <player> <recipeId> <quality> [score]
                        .then(net.minecraft.commands.Commands.literal("give")
                                .then(net.minecraft.commands.Commands.argument("player", EntityArgument.player())
                                        .then(net.minecraft.commands.Commands.argument("recipeId", StringArgumentType.word())
                                                .suggests(suggestRecipeIds)
                                                .then(net.minecraft.commands.Commands.argument("quality", StringArgumentType.word())
                                                        .suggests(suggestQualities)
                                                        .executes(ctx -> giveRecipe(ctx.getSource(),
                                                                EntityArgument.getPlayer(ctx, "player"),
                                                                StringArgumentType.getString(ctx, "recipeId"),
                                                                StringArgumentType.getString(ctx, "quality"),
                                                                100f))
                                                        .then(net.minecraft.commands.Commands.argument("score", FloatArgumentType.floatArg(0, 100))
                                                                .executes(ctx -> giveRecipe(ctx.getSource(),
                                                                        EntityArgument.getPlayer(ctx, "player"),
                                                                        StringArgumentType.getString(ctx, "recipeId"),
                                                                        StringArgumentType.getString(ctx, "quality"),
                                                                        FloatArgumentType.getFloat(ctx, "score"))))
                                                )
                                        )
                                )
                        )
                        // /etadmin forge simulate <player> <recipeId> <score> [count]
                        .then(net.minecraft.commands.Commands.literal("simulate")
                                .then(net.minecraft.commands.Commands.argument("player", EntityArgument.player())
                                        .then(net.minecraft.commands.Commands.argument("recipeId", StringArgumentType.word())
                                                .suggests(suggestRecipeIds)
                                                .then(net.minecraft.commands.Commands.argument("score", FloatArgumentType.floatArg(0, 100))
                                                        .executes(ctx -> simulateCrafts(ctx.getSource(),
                                                                EntityArgument.getPlayer(ctx, "player"),
                                                                StringArgumentType.getString(ctx, "recipeId"),
                                                                FloatArgumentType.getFloat(ctx, "score"),
                                                                100))
                                                        .then(net.minecraft.commands.Commands.argument("count", IntegerArgumentType.integer(1, 100_000))
                                                                .executes(ctx -> simulateCrafts(ctx.getSource(),
                                                                        EntityArgument.getPlayer(ctx, "player"),
                                                                        StringArgumentType.getString(ctx, "recipeId"),
                                                                        FloatArgumentType.getFloat(ctx, "score"),
                                                                        IntegerArgumentType.getInteger(ctx, "count"))))
                                                )
                                        )
                                )
                        )
        ));
    }

    /** Builds a forged item with a fixed quality/score (no minigame) and gives it to the player, dropping it if the inventory is full. */
    private static int giveRecipe(CommandSourceStack source, ServerPlayer target, String recipeId, String qualityName, float score) {
        // Resolves the recipe before the quality, so an invalid recipe id is reported even when
        // the quality is also invalid.
        ForgeRecipe recipe = ForgeRecipeRegistry.get(recipeId);
        if (recipe == null) {
            source.sendFailure(Component.literal("Unknown recipe '" + recipeId + "'"));
            return 0;
        }
        // `fromName` returning null for unrecognised text is the only validation of the quality
        // argument.
        QualityRank quality = QualityRank.fromName(qualityName);
        if (quality == null) {
            source.sendFailure(Component.literal("Unknown quality '" + qualityName + "'"));
            return 0;
        }
        // When the score argument is omitted, `register` passes 100f; an explicit score is limited
        // to 0–100 by `floatArg(0, 100)`.
        ETCraftingConfig config = getConfig();
        CraftingProgressStorage ps = CraftingProgressStorage.forServer(target.server);
        // The context uses the target's real progress data and the current config, so the item is
        // built against that player's state; only the quality is fixed by the operator.
        CraftingContext context = CraftingContext.create(target, score, recipe, ps.getData(target.getUUID()), config);
        // The quality is passed in directly, so `QualityRoller` is never consulted and the item
        // always carries the requested rank.
        ItemStack result = ForgedItemBuilder.build(recipe, quality, context, 0f, target, 0);
        // `add` returns false when the inventory cannot take the stack; in that case the stack is
        // dropped at the player instead.
        if (!target.getInventory().add(result)) {
            target.drop(result, false);
        }
        // Echoes the quality text as the operator typed it, not the resolved rank's name.
        source.sendSuccess(() -> Component.literal("Gave " + qualityName + " '" + recipeId + "' to " + target.getName().getString()), true);
        return 1;
    }

    /**
     * Monte Carlo quality odds: builds one {@link CraftingContext} and rolls {@code count} independent samples
     * using {@link QualityRoller#roll} — purely diagnostic (chat-only), not persisted.
     */
    private static int simulateCrafts(CommandSourceStack source, ServerPlayer target, String recipeId, float score, int count) {
        // Same recipe validation as `giveRecipe`; the `count` argument (default 100, range
        // 1–100000) keeps the later divisions away from zero.
        ForgeRecipe recipe = ForgeRecipeRegistry.get(recipeId);
        if (recipe == null) {
            source.sendFailure(Component.literal("Unknown recipe '" + recipeId + "'"));
            return 0;
        }
        ETCraftingConfig config = getConfig();
        CraftingProgressStorage ps = CraftingProgressStorage.forServer(target.server);
        // One context is built and reused for every sample, so context-derived values stay fixed
        // and only the random roll varies between iterations.
        CraftingContext context = CraftingContext.create(target, score, recipe, ps.getData(target.getUUID()), config);
        // Keyed by rank; a rank never rolled has no entry rather than a zero, which the output
        // loop relies on.
        Map<QualityRank, Integer> tally = new EnumMap<>(QualityRank.class);
        // Accumulates slot totals across all samples for the average printed at the end.
        int totalSlots = 0;
        for (int i = 0; i < count; i++) {
            // Draws from the target player's random source, so the simulation advances that
            // player's RNG stream. Only the rank of each roll result is kept.
            QualityRank q = QualityRoller.roll(recipe, context, config, target.getRandom()).rank();
            // `merge` inserts 1 for a rank's first hit and adds 1 on each later hit.
            tally.merge(q, 1, Integer::sum);
            // Each sample adds the configured slot count for the rolled rank plus the context's
            // fixed bonus slots. For example, a rank worth 2 slots with a bonus of 1 adds 3.
            totalSlots += config.QUALITY.engravingSlotsFor(q) + context.bonusEngravingSlots();
        }
        // The header also shows the context's quality points and crit chance, computed once
        // against the same config used for the rolls.
        source.sendSuccess(() -> Component.literal(
                "§6Simulated " + count + " crafts of '" + recipeId + "' at score " + score
                        + " (qualityPoints=" + String.format("%.1f", context.qualityPoints(config))
                        + ", crit=" + String.format("%.3f", context.critChance(config)) + "):"), false);
        // Printed in enum order, skipping ranks with no entry in the tally.
        for (QualityRank rank : QualityRank.values()) {
            Integer n = tally.get(rank);
            if (n != null) {
                // Percentage of all samples; for example, 37 hits out of 100 crafts prints
                // "37.0%".
                double pct = 100.0 * n / count;
                source.sendSuccess(() -> Component.literal(
                        "§7  " + rank.name().toLowerCase() + ": " + n + " (" + String.format("%.1f", pct) + "%)"), false);
            }
        }
        // Average slots per craft; for example, 250 total slots over 100 crafts prints 2.50.
        double avgSlots = (double) totalSlots / count;
        source.sendSuccess(() -> Component.literal(
                "§7  avg engraving slots/craft: " + String.format("%.2f", avgSlots)), false);
        return 1;
    }
}
