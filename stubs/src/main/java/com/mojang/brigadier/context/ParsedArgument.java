// Stand-in for com.mojang.brigadier.context.ParsedArgument (Mojang Brigadier), written for this project's build and runs.
package com.mojang.brigadier.context;

/** An argument's parsed value and where it stood in the input. */
public class ParsedArgument<S, T> {
    private final int start;
    private final int end;
    private final T result;

    public ParsedArgument(int start, int end, T result) {
        this.start = start;
        this.end = end;
        this.result = result;
    }

    public T getResult() {
        return this.result;
    }

    @Override
    public String toString() {
        return "ParsedArgument{" + this.start + ".." + this.end + ", result=" + this.result + "}";
    }
}
