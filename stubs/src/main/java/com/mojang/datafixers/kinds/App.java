// Stand-in for com.mojang.datafixers.kinds.App (Mojang DataFixerUpper), written for this project's build and runs.
package com.mojang.datafixers.kinds;

/** A value of type {@code F<A>}, with F a {@link K1} marker. */
public interface App<F extends K1, A> {
}
