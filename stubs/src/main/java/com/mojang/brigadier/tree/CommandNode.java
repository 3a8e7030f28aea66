// Stand-in for com.mojang.brigadier.tree.CommandNode (Mojang Brigadier), written for this project's build and runs.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** One node of the command tree: its children by name, who may use it, what it runs and where it redirects. */
public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Map<String, LiteralCommandNode<S>> literals = new LinkedHashMap<>();
    private final Map<String, ArgumentCommandNode<S, ?>> arguments = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    private final CommandNode<S> redirect;
    private Command<S> command;

    protected CommandNode(Command<S> command, Predicate<S> requirement, CommandNode<S> redirect) {
        this.command = command;
        this.requirement = requirement;
        this.redirect = redirect;
    }

    public Command<S> getCommand() {
        return this.command;
    }

    public Collection<CommandNode<S>> getChildren() {
        return this.children.values();
    }

    public CommandNode<S> getChild(String name) {
        return this.children.get(name);
    }

    public CommandNode<S> getRedirect() {
        return this.redirect;
    }

    public boolean canUse(S source) {
        return this.requirement.test(source);
    }

    /** Adds a child; a child of the same name merges into the existing one (command and grandchildren). */
    public void addChild(CommandNode<S> node) {
        if (node instanceof RootCommandNode) {
            throw new UnsupportedOperationException("Cannot add a RootCommandNode as a child to any other CommandNode");
        }
        CommandNode<S> existing = this.children.get(node.getName());
        if (existing != null) {
            if (node.getCommand() != null) {
                existing.command = node.getCommand();
            }
            for (CommandNode<S> grandchild : node.getChildren()) {
                existing.addChild(grandchild);
            }
            return;
        }
        this.children.put(node.getName(), node);
        if (node instanceof LiteralCommandNode<S> literal) {
            this.literals.put(node.getName(), literal);
        } else if (node instanceof ArgumentCommandNode<S, ?> argument) {
            this.arguments.put(node.getName(), argument);
        }
    }

    /** The children worth trying at the reader's position: the literal spelled there, or else every argument. */
    public Collection<? extends CommandNode<S>> getRelevantNodes(StringReader input) {
        if (!this.literals.isEmpty()) {
            int start = input.getCursor();
            int end = input.getString().indexOf(' ', start);
            String word = input.getString().substring(start, end < 0 ? input.getString().length() : end);
            LiteralCommandNode<S> literal = this.literals.get(word);
            if (literal != null) {
                return List.of(literal);
            }
        }
        return this.arguments.values();
    }

    public abstract String getName();

    public abstract void parse(StringReader reader, CommandContextBuilder<S> contextBuilder) throws CommandSyntaxException;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "<" + getName() + ">";
    }
}
