// Stand-in for com.mojang.brigadier.context.CommandContextBuilder (Mojang Brigadier), written for this project's build and runs.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.tree.CommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

/** What the parser has gathered so far for one command line: source, arguments by name, command. */
public class CommandContextBuilder<S> {
    private final Map<String, ParsedArgument<S, ?>> arguments = new LinkedHashMap<>();
    private final CommandDispatcher<S> dispatcher;
    private final CommandNode<S> rootNode;
    private final S source;
    private final int start;
    private Command<S> command;

    public CommandContextBuilder(CommandDispatcher<S> dispatcher, S source, CommandNode<S> rootNode, int start) {
        this.dispatcher = dispatcher;
        this.source = source;
        this.rootNode = rootNode;
        this.start = start;
    }

    public S getSource() {
        return this.source;
    }

    public CommandContextBuilder<S> withArgument(String name, ParsedArgument<S, ?> argument) {
        this.arguments.put(name, argument);
        return this;
    }

    public CommandContextBuilder<S> withCommand(Command<S> command) {
        this.command = command;
        return this;
    }

    public Command<S> getCommand() {
        return this.command;
    }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(this.dispatcher, this.source, this.rootNode, this.start);
        copy.command = this.command;
        copy.arguments.putAll(this.arguments);
        return copy;
    }

    /**
     * Brigadier also passes the parsed nodes, range, child context and redirect modifier. This
     * stub passes only the source, the arguments, the command and the root.
     */
    public CommandContext<S> build(String input) {
        return new CommandContext<>(this.source, input, new LinkedHashMap<>(this.arguments), this.command, this.rootNode);
    }
}
