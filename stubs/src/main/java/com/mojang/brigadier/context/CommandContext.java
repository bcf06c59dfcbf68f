// Stand-in for Brigadier's CommandContext: the source, input and parsed arguments of one command run.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.List;
import java.util.Map;

public class CommandContext<S> {
    private static final Map<Class<?>, Class<?>> WRAPPERS = Map.of(boolean.class, Boolean.class,
            byte.class, Byte.class, short.class, Short.class, char.class, Character.class, int.class,
            Integer.class, long.class, Long.class, float.class, Float.class, double.class, Double.class);

    private final S source;
    private final String input;
    /**
     * Names map straight to values here, not to Brigadier's parsed arguments with their text
     * ranges.
     */
    private final Map<String, Object> arguments;
    private final List<CommandNode<S>> nodes;
    private final CommandNode<S> rootNode;
    private final Command<S> command;

    public CommandContext(S source, String input, Map<String, Object> arguments, CommandNode<S> rootNode,
            List<CommandNode<S>> nodes, Command<S> command) {
        this.source = source;
        this.input = input;
        this.arguments = arguments;
        this.rootNode = rootNode;
        this.nodes = nodes;
        this.command = command;
    }

    public S getSource() {
        return source;
    }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        if (!arguments.containsKey(name)) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        Object result = arguments.get(name);
        Class<?> wanted = WRAPPERS.getOrDefault(clazz, clazz);
        // Unlike Brigadier, a name stored with a null value passes both checks here and returns
        // null.
        if (result != null && !wanted.isInstance(result)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as "
                    + result.getClass().getSimpleName() + ", not " + clazz);
        }
        return (V) result;
    }

    public Command<S> getCommand() {
        return command;
    }
}
