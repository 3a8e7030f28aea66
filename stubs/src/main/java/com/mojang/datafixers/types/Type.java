// Stand-in for com.mojang.datafixers.types.Type (Mojang DataFixerUpper), written for this project's build and runs.
package com.mojang.datafixers.types;

/** A data-fixer type; the stand-in runs no data fixers, so nothing is described here. */
public abstract class Type<A> {
}
