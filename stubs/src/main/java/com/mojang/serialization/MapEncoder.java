// Stand-in for com.mojang.serialization.MapEncoder (Mojang DataFixerUpper), written for this project's build and runs.
package com.mojang.serialization;

public interface MapEncoder<A> {
    <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix);
}
