// Stand-in for Minecraft's Commands: holds the server's Brigadier dispatcher and runs typed command lines.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;

public class Commands {
    public static final int LEVEL_GAMEMASTERS = 2;

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** Registers the host's own commands: gamerule, which the program's rules are switched with, and op, give, tp and kill. */
    public Commands() {
        // Only these five commands exist here, whereas Minecraft registers its full built-in set.
        dispatcher.register(literal("gamerule").requires(s -> s.hasPermission(LEVEL_GAMEMASTERS))
                .then(argument("rule", StringArgumentType.word())
                        .executes(ctx -> gameRule(ctx.getSource(), StringArgumentType.getString(ctx, "rule"), null))
                        .then(argument("value", StringArgumentType.word())
                                .executes(ctx -> gameRule(ctx.getSource(), StringArgumentType.getString(ctx, "rule"),
                                        StringArgumentType.getString(ctx, "value"))))));
        dispatcher.register(literal("op").requires(s -> s.hasPermission(3))
                .then(argument("player", EntityArgument.player()).executes(ctx -> op(ctx.getSource(), EntityArgument.getPlayer(ctx, "player")))));
        dispatcher.register(literal("give").requires(s -> s.hasPermission(LEVEL_GAMEMASTERS))
                .then(argument("player", EntityArgument.player()).then(argument("item", ResourceLocationArgument.id())
                        .executes(ctx -> give(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"), ResourceLocationArgument.getId(ctx, "item"), 1))
                        .then(argument("count", IntegerArgumentType.integer(1))
                                .executes(ctx -> give(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"), ResourceLocationArgument.getId(ctx, "item"),
                                        IntegerArgumentType.getInteger(ctx, "count")))))));
        dispatcher.register(literal("tp").requires(s -> s.hasPermission(LEVEL_GAMEMASTERS))
                .then(argument("player", EntityArgument.player()).then(argument("x", DoubleArgumentType.doubleArg())
                        .then(argument("y", DoubleArgumentType.doubleArg()).then(argument("z", DoubleArgumentType.doubleArg())
                                .executes(ctx -> tp(ctx.getSource(), EntityArgument.getPlayer(ctx, "player"), DoubleArgumentType.getDouble(ctx, "x"),
                                        DoubleArgumentType.getDouble(ctx, "y"), DoubleArgumentType.getDouble(ctx, "z"))))))));
        // Takes exactly one player, whereas Minecraft's kill accepts any entities and defaults to
        // the source.
        dispatcher.register(literal("kill").requires(s -> s.hasPermission(LEVEL_GAMEMASTERS))
                .then(argument("player", EntityArgument.player()).executes(ctx -> {
                    ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
                    player.kill();
                    ctx.getSource().sendSuccess(() -> Component.literal("Killed " + player.getGameProfile().getName()), true);
                    return 1;
                })));
    }

    /** The player becomes an operator (level 4), kept in the world's op list. */
    private static int op(CommandSourceStack source, ServerPlayer player) throws CommandSyntaxException {
        if (source.getServer().getPlayerList().isOp(player.getGameProfile())) {
            throw new SimpleCommandExceptionType(Component.literal("Nothing changed. The player already is an operator")).create();
        }
        source.getServer().getPlayerList().op(player.getGameProfile());
        source.sendSuccess(() -> Component.literal("Made " + player.getGameProfile().getName() + " a server operator"), true);
        return 1;
    }

    /** Puts the items into the player's inventory in full stacks; what does not fit is dropped at the player. */
    private static int give(CommandSourceStack source, ServerPlayer player, ResourceLocation id, int count) throws CommandSyntaxException {
        Item item = BuiltInRegistries.ITEM.getOptional(id).orElseThrow(() -> new SimpleCommandExceptionType(Component.literal("Unknown item '" + id + "'")).create());
        int max = new ItemStack(item).getMaxStackSize();
        // No upper bound on count here, whereas Minecraft refuses more than one hundred stacks.
        for (int left = count; left > 0; left -= max) {
            ItemStack stack = new ItemStack(item, Math.min(left, max));
            if (!player.getInventory().add(stack)) player.drop(stack, false);
        }
        source.sendSuccess(() -> Component.literal("Gave " + count + " [" + id + "] to " + player.getGameProfile().getName()), true);
        return count;
    }

    private static int tp(CommandSourceStack source, ServerPlayer player, double x, double y, double z) {
        player.teleportTo(player.serverLevel(), x, y, z, player.getYRot(), player.getXRot());
        source.sendSuccess(() -> Component.literal(String.format(java.util.Locale.ROOT, "Teleported %s to %f, %f, %f", player.getGameProfile().getName(), x, y, z)), true);
        return 1;
    }

    /**
     * Both arguments are ignored, so every command above exists on any server; Minecraft uses the
     * selection to add dedicated-only commands such as op.
     */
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
