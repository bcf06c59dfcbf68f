// Stand-in for Brigadier's CommandDispatcher: registers command trees, parses a command line and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    public static final char ARGUMENT_SEPARATOR_CHAR = ' ';

    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand();
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT =
            CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument();
    private static final SimpleCommandExceptionType INCOMPLETE =
            CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherIncompleteCommand();
    private static final SimpleCommandExceptionType NO_PERMISSION =
            CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherNoPermission();
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR =
            CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherExpectedArgumentSeparator();

    private final RootCommandNode<S> root;

    public CommandDispatcher() {
        this(new RootCommandNode<>());
    }

    public CommandDispatcher(RootCommandNode<S> root) {
        this.root = root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        // Returns whatever node the root holds under that name afterwards, where Brigadier returns
        // the newly built node.
        CommandNode<S> registered = root.getChild(build.getName());
        return registered instanceof LiteralCommandNode<S> literal ? literal : build;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(new StringReader(input), source);
    }

    public int execute(StringReader input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.getError() != null) {
            throw parse.getError();
        }
        CommandContext<S> context = parse.getContext();
        // Only the last node's command runs; redirects, forks and result consumers are not
        // handled, unlike Brigadier.
        return context.getCommand().run(context);
    }

    // Parses the whole line into a context whose command is ready to run, or keeps the most relevant error.
    public ParseResults<S> parse(StringReader command, S source) {
        try {
            CommandContext<S> context = parseNodes(root, new StringReader(command), source, new LinkedHashMap<>(),
                    new ArrayList<>());
            StringReader end = new StringReader(command);
            end.setCursor(command.getTotalLength());
            return new ParseResults<>(context, end, null);
        } catch (CommandSyntaxException e) {
            StringReader at = new StringReader(command);
            at.setCursor(Math.max(0, e.getCursor()));
            return new ParseResults<>(null, at, e);
        }
    }

    private CommandContext<S> parseNodes(CommandNode<S> node, StringReader reader, S source,
            Map<String, Object> arguments, List<CommandNode<S>> nodes) throws CommandSyntaxException {
        if (node != root) {
            if (!reader.canRead()) {
                if (node.getCommand() == null) {
                    throw INCOMPLETE.createWithContext(reader);
                }
                return new CommandContext<>(source, reader.getString(), arguments, root, nodes, node.getCommand());
            }
            reader.skip(); // the separating space, checked after the node parsed
            // A single trailing space still runs the command here, while Brigadier leaves it
            // unread and execution fails.
            if (!reader.canRead()) {
                if (node.getCommand() == null) {
                    throw INCOMPLETE.createWithContext(reader);
                }
                return new CommandContext<>(source, reader.getString(), arguments, root, nodes, node.getCommand());
            }
        }
        int start = reader.getCursor();
        CommandSyntaxException best = null;
        for (CommandNode<S> child : node.getRelevantNodes(reader)) {
            StringReader childReader = new StringReader(reader);
            // A node the source can't use yields a permission error here, where Brigadier skips it
            // silently.
            if (!child.canUse(source)) {
                if (best == null) {
                    best = NO_PERMISSION.createWithContext(childReader);
                }
                continue;
            }
            Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            try {
                child.parse(childReader, childArguments, source);
                if (childReader.canRead() && childReader.peek() != ARGUMENT_SEPARATOR_CHAR) {
                    throw EXPECTED_SEPARATOR.createWithContext(childReader);
                }
                List<CommandNode<S>> childNodes = new ArrayList<>(nodes);
                childNodes.add(child);
                // The first child whose whole subtree parses wins, where Brigadier parses every
                // child and keeps the best result.
                return parseNodes(child, childReader, source, childArguments, childNodes);
            } catch (CommandSyntaxException e) {
                if (best == null || best.getType() == NO_PERMISSION || e.getCursor() > best.getCursor()) {
                    best = e;
                }
            }
        }
        if (best != null) {
            throw best;
        }
        reader.setCursor(start);
        throw (node == root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(reader);
    }
}
