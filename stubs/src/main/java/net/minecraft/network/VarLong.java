// Stand-in for net.minecraft.network.VarLong (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/** Protocol VarLong: the VarInt encoding over 64 bits (at most ten bytes). */
public class VarLong {
    private static final int MAX_BYTES = 10;

    public static long read(ByteBuf buf) {
        long result = 0L;
        for (int i = 0; ; i++) {
            if (i >= MAX_BYTES) {
                // Minecraft throws a plain RuntimeException for this.
                throw new IllegalArgumentException("VarLong too big");
            }
            byte b = buf.readByte();
            result |= (long) (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) {
                return result;
            }
        }
    }

    public static ByteBuf write(ByteBuf buf, long value) {
        while ((value & ~0x7FL) != 0L) {
            buf.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte((int) value);
        return buf;
    }
}
