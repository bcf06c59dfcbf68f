/*
 * Builds the legacy subtree that the /etadmin root attaches, letting an operator view a player's
 * legacy record, add to or set their point balance, and grant a cosmetic by id. Every branch
 * resolves an online player argument and reads or writes the shared LegacyStore instance by that
 * player's UUID. The points branches write first and then read the balance back for the reply.
 * Grant checks the cosmetic registry and current ownership before adding anything.
 */
package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.season.legacy.LegacyCosmetic;
import com.raldatia.elitetensura.season.legacy.LegacyStore;
import com.raldatia.elitetensura.season.legacy.registry.LegacyCosmeticRegistry;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * {@code /etadmin legacy}: inspect and adjust a player's legacy points and cosmetics in the
 * {@link LegacyStore}. The /etadmin root already requires level 2.
 */
public final class LegacyCommand {

    private LegacyCommand() {}

    /**
     * Returns the literal without registering it, so the caller attaches it under its own root.
     * Brigadier enforces the amount bounds before any handler runs: add rejects values below 1,
     * while set accepts 0. An add of 0 therefore fails at parse time and never reaches the store.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        return Commands.literal("legacy")
                .then(Commands.literal("show")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(ctx -> show(ctx.getSource(), EntityArgument.getPlayer(ctx, "player")))))
                .then(Commands.literal("points")
                        .then(Commands.literal("add")
                                .then(Commands.argument("player", EntityArgument.player())
                                        .then(Commands.argument("amount", LongArgumentType.longArg(1))
                                                .executes(ctx -> {
                                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                                                    long amount = LongArgumentType.getLong(ctx, "amount");
                                                    // The store is written before reportPoints runs, so
                                                    // the reply shows whatever balance the store holds
                                                    // afterwards rather than the amount typed.
                                                    LegacyStore.getInstance().addPoints(target.getUUID(), amount);
                                                    return reportPoints(ctx.getSource(), target, "Added " + amount + " legacy points");
                                                }))))
                        .then(Commands.literal("set")
                                .then(Commands.argument("player", EntityArgument.player())
                                        .then(Commands.argument("amount", LongArgumentType.longArg(0))
                                                .executes(ctx -> {
                                                    ServerPlayer target = EntityArgument.getPlayer(ctx, "player");
                                                    long amount = LongArgumentType.getLong(ctx, "amount");
                                                    LegacyStore.getInstance().setPoints(target.getUUID(), amount);
                                                    return reportPoints(ctx.getSource(), target, "Set legacy points");
                                                })))))
                .then(Commands.literal("grant")
                        .then(Commands.argument("player", EntityArgument.player())
                                .then(Commands.argument("cosmetic", StringArgumentType.word())
                                        .suggests((ctx, builder) -> SharedSuggestionProvider.suggest(
                                                cosmeticIds(), builder))
                                        .executes(ctx -> grant(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"),
                                                StringArgumentType.getString(ctx, "cosmetic"))))));
    }

    /**
     * Supplies every registered cosmetic id as a tab suggestion. The cast treats the registry's id
     * collection as a set of strings, and the registry is read again on each completion request.
     */
    @SuppressWarnings("unchecked")
    private static Set<String> cosmeticIds() {
        return (Set<String>) LegacyCosmeticRegistry.ids();
    }

    /**
     * Sends a multi-line summary to the sender only. It prints "none" for an unset badge or aura
     * and for an empty owned list.
     */
    private static int show(CommandSourceStack source, ServerPlayer target) {
        LegacyStore store = LegacyStore.getInstance();
        UUID id = target.getUUID();
        String badge = store.getActiveBadge(id);
        String aura = store.getActiveAura(id);
        source.sendSuccess(() -> Component.literal("§6[Legacy] " + target.getName().getString() + "§r"
                + "\n  Points: " + store.getPoints(id) + " (spent " + store.getSpent(id) + ")"
                + "  Seasons: " + store.getSeasons(id)
                + "\n  Badge: " + (badge == null ? "none" : badge) + "  Aura: " + (aura == null ? "none" : aura)
                + "\n  Owned: " + (store.getOwned(id).isEmpty() ? "none" : String.join(", ", store.getOwned(id)))), false);
        // The command result is the point balance clamped to int range, since Brigadier results
        // are ints; a balance of 3,000,000,000 comes back as 2,147,483,647.
        return (int) Math.min(Integer.MAX_VALUE, store.getPoints(id));
    }

    /**
     * Shared reply for both points branches. It rereads the stored balance, and the true flag
     * echoes the change to other operators. It always returns 1.
     */
    private static int reportPoints(CommandSourceStack source, ServerPlayer target, String what) {
        long points = LegacyStore.getInstance().getPoints(target.getUUID());
        source.sendSuccess(() -> Component.literal("[Legacy] " + what + " for " + target.getName().getString()
                + " — balance " + points + "."), true);
        return 1;
    }

    /**
     * An unknown id or a cosmetic the player already owns is refused with a failure message and
     * result 0. Only when both checks pass is the id added to the store and the grant echoed to
     * operators.
     */
    private static int grant(CommandSourceStack source, ServerPlayer target, String cosmeticId) {
        LegacyCosmetic cosmetic = LegacyCosmeticRegistry.find(cosmeticId);
        if (cosmetic == null) {
            source.sendFailure(Component.literal("Unknown legacy cosmetic '" + cosmeticId + "'."));
            return 0;
        }
        LegacyStore store = LegacyStore.getInstance();
        // Ownership is checked before addOwned, so a repeated grant is reported as a duplicate
        // instead of being written again.
        if (store.ownsItem(target.getUUID(), cosmeticId)) {
            source.sendFailure(Component.literal(target.getName().getString() + " already owns " + cosmetic.displayName() + "."));
            return 0;
        }
        store.addOwned(target.getUUID(), cosmeticId);
        source.sendSuccess(() -> Component.literal("[Legacy] Granted " + cosmetic.displayName() + " to "
                + target.getName().getString() + "."), true);
        return 1;
    }
}
