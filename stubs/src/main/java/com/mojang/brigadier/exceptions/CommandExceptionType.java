// Stand-in for com.mojang.brigadier.exceptions.CommandExceptionType (Mojang Brigadier), written for this project's build and runs.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
