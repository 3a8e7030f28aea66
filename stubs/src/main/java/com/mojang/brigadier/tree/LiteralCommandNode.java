// Stand-in for com.mojang.brigadier.tree.LiteralCommandNode (Mojang Brigadier), written for this project's build and runs.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.function.Predicate;

/** A fixed word of the command. */
public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement, CommandNode<S> redirect) {
        super(command, requirement, redirect);
        this.literal = literal;
    }

    @Override
    public String getName() {
        return this.literal;
    }

    @Override
    public void parse(StringReader reader, CommandContextBuilder<S> contextBuilder) throws CommandSyntaxException {
        int start = reader.getCursor();
        int end = start + this.literal.length();
        if (reader.canRead(this.literal.length())
                && reader.getString().startsWith(this.literal, start)
                && (end == reader.getString().length() || reader.getString().charAt(end) == ' ')) {
            // Unlike Brigadier, no withNode call records this node or its range in the builder.
            reader.setCursor(end);
            return;
        }
        // This builds a new exception type on every failure, whereas Brigadier reuses its built-in
        // literal-incorrect type.
        throw new SimpleCommandExceptionType(new LiteralMessage("Expected literal " + this.literal)).createWithContext(reader);
    }
}
