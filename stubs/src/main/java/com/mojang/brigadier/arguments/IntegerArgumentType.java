// Stand-in for com.mojang.brigadier.arguments.IntegerArgumentType (Mojang Brigadier), written for this project's build and runs.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/** Integer argument within inclusive bounds. */
public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int minimum;
    private final int maximum;

    private IntegerArgumentType(int minimum, int maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public static IntegerArgumentType integer(int min) {
        return integer(min, Integer.MAX_VALUE);
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int result = reader.readInt();
        if (result < this.minimum) {
            reader.setCursor(start);
            // A fresh SimpleCommandExceptionType per throw, unlike Brigadier, which uses its
            // shared built-in integerTooLow type.
            throw new SimpleCommandExceptionType(new LiteralMessage(
                    "Integer must not be less than " + this.minimum + ", found " + result)).createWithContext(reader);
        }
        if (result > this.maximum) {
            reader.setCursor(start);
            throw new SimpleCommandExceptionType(new LiteralMessage(
                    "Integer must not be more than " + this.maximum + ", found " + result)).createWithContext(reader);
        }
        return result;
    }
}
