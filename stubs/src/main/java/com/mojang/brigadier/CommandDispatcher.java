// Stand-in for com.mojang.brigadier.CommandDispatcher (Mojang Brigadier), written for this project's build and runs.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

/**
 * Holds the command tree and runs command lines against it: words separated by single spaces are matched against
 * the children of each node in turn (following redirects), nodes the source may not use are skipped, and the
 * command of the last node reached runs.
 */
public class CommandDispatcher<S> {
    public static final char ARGUMENT_SEPARATOR_CHAR = ' ';

    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR =
            new SimpleCommandExceptionType(new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

    private final RootCommandNode<S> root;

    public CommandDispatcher() {
        this(new RootCommandNode<>());
    }

    public CommandDispatcher(RootCommandNode<S> root) {
        this.root = root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        this.root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return this.root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(new StringReader(input), source);
    }

    /** Parses the whole line, then runs the command it names and returns that command's result. */
    public int execute(StringReader input, S source) throws CommandSyntaxException {
        CommandContextBuilder<S> start = new CommandContextBuilder<>(this, source, this.root, input.getCursor());
        StringReader reader = new StringReader(input);
        CommandContextBuilder<S> parsed = parseNodes(this.root, reader, start);
        if (parsed.getCommand() == null) {
            throw UNKNOWN_COMMAND.createWithContext(reader);
        }
        CommandContext<S> context = parsed.build(input.getString());
        return context.getCommand().run(context);
    }

    private CommandContextBuilder<S> parseNodes(CommandNode<S> node, StringReader reader, CommandContextBuilder<S> contextSoFar)
            throws CommandSyntaxException {
        S source = contextSoFar.getSource();
        CommandSyntaxException firstError = null;
        // Real Brigadier parses every usable child and keeps the best parse; this stub returns the
        // first child that parses, so registration order decides between children that both match.
        for (CommandNode<S> child : node.getRelevantNodes(reader)) {
            if (!child.canUse(source)) {
                continue;
            }
            CommandContextBuilder<S> context = contextSoFar.copy();
            StringReader childReader = new StringReader(reader);
            try {
                child.parse(childReader, context);
                if (childReader.canRead() && childReader.peek() != ARGUMENT_SEPARATOR_CHAR) {
                    throw EXPECTED_SEPARATOR.createWithContext(childReader);
                }
            } catch (CommandSyntaxException e) {
                if (firstError == null) {
                    firstError = e;
                }
                continue;
            }
            context.withCommand(child.getCommand());
            if (childReader.canRead(child.getRedirect() == null ? 2 : 1)) {
                childReader.skip();
                CommandNode<S> next = child.getRedirect() != null ? child.getRedirect() : child;
                try {
                    // Real Brigadier parses a redirect target into a fresh child context; this
                    // stub keeps filling the same context.
                    CommandContextBuilder<S> result = parseNodes(next, childReader, context);
                    reader.setCursor(childReader.getCursor());
                    return result;
                } catch (CommandSyntaxException e) {
                    if (firstError == null) {
                        firstError = e;
                    }
                    continue;
                }
            }
            // Real Brigadier leaves such a space unread and then rejects the line; this stub skips
            // it, so the command still runs.
            if (childReader.canRead()) {
                // A lone trailing space after the last word.
                childReader.skip();
            }
            reader.setCursor(childReader.getCursor());
            return context;
        }
        if (firstError != null) {
            throw firstError;
        }
        throw UNKNOWN_COMMAND.createWithContext(reader);
    }
}
