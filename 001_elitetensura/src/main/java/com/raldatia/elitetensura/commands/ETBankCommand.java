package com.raldatia.elitetensura.commands;

import com.raldatia.elitetensura.banking.AutoPickupMode;
import com.raldatia.elitetensura.banking.BankAutoPickupStorage;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * {@code /etbank} player command, registered only when Ultimate Banking System is loaded.
 *
 * <p>{@code autopickup [off|wallet|bank]} shows or sets where picked-up cash goes: left as items
 * (OFF), into the player's own wallet, or deposited to the primary bank account (falling back to
 * the wallet). The choice is kept in {@link BankAutoPickupStorage} and read by the pickup hook.</p>
 */
public final class ETBankCommand {

    private ETBankCommand() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        var autopickup = Commands.literal("autopickup")
                .executes(ctx -> showMode(ctx.getSource()));
        for (AutoPickupMode mode : AutoPickupMode.values()) {
            autopickup.then(Commands.literal(mode.name().toLowerCase(Locale.ROOT))
                    .executes(ctx -> setMode(ctx.getSource(), mode)));
        }
        dispatcher.register(Commands.literal("etbank").then(autopickup));
    }

    private static int showMode(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        AutoPickupMode mode = BankAutoPickupStorage.fromServer(player.server).getMode(player.getUUID());
        source.sendSuccess(() -> Component.literal("Cash auto-pickup: " + describe(mode)
                + ". Change it with /etbank autopickup <off|wallet|bank>."), false);
        return mode.ordinal();
    }

    private static int setMode(CommandSourceStack source, AutoPickupMode mode) throws CommandSyntaxException {
        ServerPlayer player = source.getPlayerOrException();
        BankAutoPickupStorage.fromServer(player.server).setMode(player.getUUID(), mode);
        source.sendSuccess(() -> Component.literal("§aCash auto-pickup set to " + describe(mode) + "."), false);
        return 1;
    }

    private static String describe(AutoPickupMode mode) {
        return switch (mode) {
            case OFF -> "off (cash stays an item)";
            case WALLET -> "wallet";
            case BANK -> "bank (wallet when no account can take it)";
        };
    }
}
