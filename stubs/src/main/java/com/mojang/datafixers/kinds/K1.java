// Stand-in for com.mojang.datafixers.kinds.K1 (Mojang DataFixerUpper), written for this project's build and runs.
package com.mojang.datafixers.kinds;

/** Marker for a type constructor with one parameter. */
public interface K1 {
}
