// Stand-in for Minecraft's Commands: holds the server's Brigadier dispatcher and runs typed command lines.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameRules;

public class Commands {
    public static final int LEVEL_GAMEMASTERS = 2;

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** Registers the host's own gamerule command, which the program's rules are switched with. */
    public Commands() {
        dispatcher.register(literal("gamerule").requires(s -> s.hasPermission(LEVEL_GAMEMASTERS))
                .then(argument("rule", StringArgumentType.word())
                        .executes(ctx -> gameRule(ctx.getSource(), StringArgumentType.getString(ctx, "rule"), null))
                        .then(argument("value", StringArgumentType.word())
                                .executes(ctx -> gameRule(ctx.getSource(), StringArgumentType.getString(ctx, "rule"),
                                        StringArgumentType.getString(ctx, "value"))))));
    }

    public Commands(CommandSelection selection, CommandBuildContext context) { this(); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int gameRule(CommandSourceStack source, String id, String value) throws CommandSyntaxException {
        GameRules.Key<?>[] found = new GameRules.Key<?>[1];
        GameRules.visitGameRuleTypes(new GameRules.GameRuleTypeVisitor() {
            public <T extends GameRules.Value<T>> void visit(GameRules.Key<?> key, GameRules.Type<?> type) {
                if (key.getId().equals(id)) found[0] = key;
            }
        });
        if (found[0] == null) throw new SimpleCommandExceptionType(Component.literal("Unknown game rule " + id)).create();
        GameRules.Value<?> rule = source.getServer().getGameRules().getRule((GameRules.Key) found[0]);
        if (value == null) {
            source.sendSuccess(() -> Component.literal("Gamerule " + id + " is currently set to: " + rule.serialize()), false);
        } else if (rule instanceof GameRules.BooleanValue b && (value.equals("true") || value.equals("false"))) {
            b.set(Boolean.parseBoolean(value), source.getServer());
        } else if (rule instanceof GameRules.IntegerValue i && value.matches("-?\\d{1,9}")) {
            i.set(Integer.parseInt(value), source.getServer());
        } else {
            throw new SimpleCommandExceptionType(Component.literal("Invalid value " + value + " for game rule " + id)).create();
        }
        if (value != null) source.sendSuccess(() -> Component.literal("Gamerule " + id + " is now set to: " + rule.serialize()), true);
        return rule.getCommandResult();
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Runs a command line (leading '/' optional); errors go to the source as failures. Returns the command's result, 0 on failure. */
    public int performPrefixedCommand(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        } catch (RuntimeException e) {
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command: " + e));
            e.printStackTrace();
        }
        return 0;
    }

    public enum CommandSelection {
        ALL(true, true), DEDICATED(false, true), INTEGRATED(true, false);

        public final boolean includeIntegrated;
        public final boolean includeDedicated;

        CommandSelection(boolean integrated, boolean dedicated) {
            this.includeIntegrated = integrated;
            this.includeDedicated = dedicated;
        }
    }
}
