// Stand-in for com.mojang.brigadier.ImmutableStringReader (Mojang Brigadier), written for this project's build and runs.
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();

    int getCursor();

    boolean canRead();

    char peek();
}
