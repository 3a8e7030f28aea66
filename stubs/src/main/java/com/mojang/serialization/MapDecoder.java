// Stand-in for com.mojang.serialization.MapDecoder (Mojang DataFixerUpper), written for this project's build and runs.
package com.mojang.serialization;

public interface MapDecoder<A> {
    <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input);
}
