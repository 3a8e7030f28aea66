// Stand-in for com.mojang.brigadier.Message (Mojang Brigadier), written for this project's build and runs.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
