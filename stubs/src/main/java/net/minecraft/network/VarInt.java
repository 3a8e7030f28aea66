// Stand-in for net.minecraft.network.VarInt (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/** Protocol VarInt: seven bits per byte, least significant group first, high bit set while more follow. */
public class VarInt {
    private static final int MAX_BYTES = 5;

    public static int read(ByteBuf buf) {
        int result = 0;
        for (int i = 0; ; i++) {
            if (i >= MAX_BYTES) {
                // Minecraft throws a plain RuntimeException for this.
                throw new IllegalArgumentException("VarInt too big");
            }
            byte b = buf.readByte();
            result |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) {
                return result;
            }
        }
    }

    public static ByteBuf write(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return buf;
    }
}
