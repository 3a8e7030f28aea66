// Stand-in for com.mojang.brigadier.exceptions.CommandSyntaxException (Mojang Brigadier), written for this project's build and runs.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

/** A command that could not be parsed or run; the message names the position in the input when it is known. */
public class CommandSyntaxException extends Exception {
    private static final int CONTEXT_AMOUNT = 10;

    private final CommandExceptionType type;
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(CommandExceptionType type, Message message) {
        this(type, message, null, -1);
    }

    public CommandSyntaxException(CommandExceptionType type, Message message, String input, int cursor) {
        // Never fills in stack traces, unlike Brigadier, whose static switch keeps them on by
        // default.
        super(message.getString(), null, false, false);
        this.type = type;
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        String text = this.message.getString();
        String context = getContext();
        return context == null ? text : text + " at position " + this.cursor + ": " + context;
    }

    public Message getRawMessage() {
        return this.message;
    }

    /** Up to ten characters of input before the error, marked with {@code <--[HERE]}; null without input. */
    public String getContext() {
        if (this.input == null || this.cursor < 0) {
            return null;
        }
        int end = Math.min(this.input.length(), this.cursor);
        StringBuilder out = new StringBuilder();
        if (end > CONTEXT_AMOUNT) {
            out.append("...");
        }
        out.append(this.input, Math.max(0, end - CONTEXT_AMOUNT), end);
        out.append("<--[HERE]");
        return out.toString();
    }
}
