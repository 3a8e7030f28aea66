// Stand-in for net.minecraft.network.Utf8String (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

/** A string as a VarInt byte count followed by its UTF-8 bytes; maxLength counts characters. */
public class Utf8String {

    public static String read(ByteBuf buf, int maxLength) {
        int maxBytes = maxLength * 3;
        int length = VarInt.read(buf);
        if (length > maxBytes) {
            // Every failed check here throws IllegalArgumentException, unlike Minecraft, which
            // throws Netty's DecoderException, so callers catching that type will not catch these.
            throw new IllegalArgumentException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxBytes + ")");
        }
        if (length < 0) {
            throw new IllegalArgumentException("The received encoded string buffer length is less than zero! Weird string!");
        }
        if (length > buf.readableBytes()) {
            throw new IllegalArgumentException("Not enough bytes in buffer, expected " + length + ", but got " + buf.readableBytes());
        }
        String value = buf.toString(buf.readerIndex(), length, StandardCharsets.UTF_8);
        buf.skipBytes(length);
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("The received string length is longer than maximum allowed (" + value.length() + " > " + maxLength + ")");
        }
        return value;
    }

    public static void write(ByteBuf buf, CharSequence value, int maxLength) {
        if (value.length() > maxLength) {
            // Both size checks throw IllegalStateException in this stub, unlike Minecraft, which
            // throws Netty's EncoderException.
            throw new IllegalStateException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = value.toString().getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxLength * 3) {
            throw new IllegalStateException("String too big (was " + bytes.length + " bytes encoded, max " + maxLength * 3 + ")");
        }
        VarInt.write(buf, bytes.length);
        buf.writeBytes(bytes);
    }
}
