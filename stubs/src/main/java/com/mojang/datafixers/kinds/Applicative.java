// Stand-in for com.mojang.datafixers.kinds.Applicative (Mojang DataFixerUpper), written for this project's build and runs.
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

/**
 * Combines several {@code F<?>} into one {@code F<R>}. The stand-in keeps one combining method instead of
 * DataFixerUpper's ap/ap2/... family; {@link com.mojang.datafixers.Products} calls it.
 */
public interface Applicative<F extends K1, Mu extends Applicative.Mu> {
    /** Combines the parts in order; {@code fn} receives their values in the same order. */
    <R> App<F, R> combine(List<? extends App<F, ?>> parts, Function<Object[], R> fn);

    interface Mu extends K1 {
    }
}
