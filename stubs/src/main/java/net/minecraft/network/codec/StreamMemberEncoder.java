// Stand-in for net.minecraft.network.codec.StreamMemberEncoder (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network.codec;

/** An encoder written as a method of the value: {@code value.write(buffer)}. */
@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buffer);
}
