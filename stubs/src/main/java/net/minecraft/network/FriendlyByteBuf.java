// Stand-in for net.minecraft.network.FriendlyByteBuf (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.util.ByteProcessor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.channels.GatheringByteChannel;
import java.nio.channels.ScatteringByteChannel;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.List;
import java.util.ArrayList;
import java.util.function.IntFunction;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.network.codec.StreamDecoder;
import net.minecraft.network.codec.StreamEncoder;
import net.minecraft.resources.ResourceLocation;

/**
 * A netty {@link ByteBuf} that forwards every plain buffer operation to the buffer it wraps and adds the game's
 * encodings: VarInt/VarLong, UTF-8 strings with a VarInt length, packed block positions, UUIDs, ids, nameless NBT,
 * enums by ordinal and collections with a VarInt count.
 */
public class FriendlyByteBuf extends ByteBuf {
    private static final int MAX_STRING_LENGTH = 32767;
    private static final long MAX_NBT_BYTES = 2097152L;

    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public int readVarInt() {
        return VarInt.read(this.source);
    }

    public FriendlyByteBuf writeVarInt(int value) {
        VarInt.write(this.source, value);
        return this;
    }

    public String readUtf(int maxLength) {
        return Utf8String.read(this.source, maxLength);
    }

    public FriendlyByteBuf writeUtf(String value) {
        return writeUtf(value, MAX_STRING_LENGTH);
    }

    public FriendlyByteBuf writeUtf(String value, int maxLength) {
        Utf8String.write(this.source, value, maxLength);
        return this;
    }

    public BlockPos readBlockPos() {
        return readBlockPos(this.source);
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        writeBlockPos(this.source, pos);
        return this;
    }

    /** Block positions travel packed in one long: x in 26 bits, z in 26 bits, y in 12 bits. */
    public static BlockPos readBlockPos(ByteBuf buf) {
        long packed = buf.readLong();
        int x = (int) (packed >> 38);
        int y = (int) (packed << 52 >> 52);
        int z = (int) (packed << 26 >> 38);
        return new BlockPos(x, y, z);
    }

    public static void writeBlockPos(ByteBuf buf, BlockPos pos) {
        long packed = ((long) pos.getX() & 0x3FFFFFFL) << 38
                | ((long) pos.getZ() & 0x3FFFFFFL) << 12
                | ((long) pos.getY() & 0xFFFL);
        buf.writeLong(packed);
    }

    public ResourceLocation readResourceLocation() {
        return ResourceLocation.parse(readUtf(MAX_STRING_LENGTH));
    }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) {
        return writeUtf(id.toString());
    }

    /** Reads a nameless NBT compound; an END tag (what {@code writeNbt(null)} wrote) gives null. */
    @Nullable
    public CompoundTag readNbt() {
        Tag tag = readNbt(this.source);
        if (tag == null || tag instanceof CompoundTag) {
            return (CompoundTag) tag;
        }
        // Minecraft throws netty's DecoderException for a tag that is not a compound; this stub
        // throws IllegalArgumentException.
        throw new IllegalArgumentException("Not a compound tag: " + tag);
    }

    public FriendlyByteBuf writeNbt(@Nullable Tag tag) {
        writeNbt(this.source, tag);
        return this;
    }

    /** Any tag, nameless (type byte then payload); null for an END tag. */
    @Nullable
    public static Tag readNbt(ByteBuf buf) {
        if (buf.getByte(buf.readerIndex()) == 0) {
            buf.skipBytes(1);
            return null;
        }
        try {
            return NbtIo.readAnyTag(new ByteBufInputStream(buf), NbtAccounter.create(MAX_NBT_BYTES));
        } catch (IOException e) {
            // Minecraft wraps a failed read in netty's EncoderException; this stub uses
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    public static void writeNbt(ByteBuf buf, @Nullable Tag tag) {
        if (tag == null) {
            buf.writeByte(0);
            return;
        }
        try {
            NbtIo.writeAnyTag(tag, new ByteBufOutputStream(buf));
        } catch (IOException e) {
            // Minecraft wraps this in netty's EncoderException; this stub throws
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    public <T extends Enum<T>> T readEnum(Class<T> enumClass) {
        int ordinal = readVarInt();
        T[] values = enumClass.getEnumConstants();
        // Minecraft indexes the constants without this check, so an ordinal out of range throws
        // ArrayIndexOutOfBoundsException there, not IllegalArgumentException.
        if (ordinal < 0 || ordinal >= values.length) {
            throw new IllegalArgumentException("No " + enumClass.getSimpleName() + " with ordinal " + ordinal);
        }
        return values[ordinal];
    }

    public FriendlyByteBuf writeEnum(Enum<?> value) {
        return writeVarInt(value.ordinal());
    }

    public <T, C extends Collection<T>> C readCollection(IntFunction<C> factory, StreamDecoder<? super FriendlyByteBuf, T> reader) {
        int size = readVarInt();
        C result = factory.apply(size);
        for (int i = 0; i < size; i++) {
            result.add(reader.decode(this));
        }
        return result;
    }

    public <T> void writeCollection(Collection<T> values, StreamEncoder<? super FriendlyByteBuf, T> writer) {
        writeVarInt(values.size());
        for (T value : values) {
            writer.encode(this, value);
        }
    }

    public <T> List<T> readList(StreamDecoder<? super FriendlyByteBuf, T> reader) {
        return readCollection(ArrayList::new, reader);
    }

    // ---- plain ByteBuf operations, forwarded to the wrapped buffer ----

    @Override public ByteBuf asReadOnly() { return source.asReadOnly(); }
    @Override public ByteBuf capacity(int a0) { source.capacity(a0); return this; }
    @Override public ByteBuf clear() { source.clear(); return this; }
    @Override public ByteBuf copy() { return source.copy(); }
    @Override public ByteBuf copy(int a0, int a1) { return source.copy(a0, a1); }
    @Override public ByteBuf discardReadBytes() { source.discardReadBytes(); return this; }
    @Override public ByteBuf discardSomeReadBytes() { source.discardSomeReadBytes(); return this; }
    @Override public ByteBuf duplicate() { return source.duplicate(); }
    @Override public ByteBuf ensureWritable(int a0) { source.ensureWritable(a0); return this; }
    @Override public ByteBuf getBytes(int a0, ByteBuf a1) { source.getBytes(a0, a1); return this; }
    @Override public ByteBuf getBytes(int a0, ByteBuf a1, int a2) { source.getBytes(a0, a1, a2); return this; }
    @Override public ByteBuf getBytes(int a0, ByteBuf a1, int a2, int a3) { source.getBytes(a0, a1, a2, a3); return this; }
    @Override public ByteBuf getBytes(int a0, ByteBuffer a1) { source.getBytes(a0, a1); return this; }
    @Override public ByteBuf getBytes(int a0, OutputStream a1, int a2) throws IOException { source.getBytes(a0, a1, a2); return this; }
    @Override public ByteBuf getBytes(int a0, byte[] a1) { source.getBytes(a0, a1); return this; }
    @Override public ByteBuf getBytes(int a0, byte[] a1, int a2, int a3) { source.getBytes(a0, a1, a2, a3); return this; }
    @Override public ByteBuf markReaderIndex() { source.markReaderIndex(); return this; }
    @Override public ByteBuf markWriterIndex() { source.markWriterIndex(); return this; }
    @Override public ByteBuf order(ByteOrder a0) { return source.order(a0); }
    @Override public ByteBuf readBytes(ByteBuf a0) { source.readBytes(a0); return this; }
    @Override public ByteBuf readBytes(ByteBuf a0, int a1) { source.readBytes(a0, a1); return this; }
    @Override public ByteBuf readBytes(ByteBuf a0, int a1, int a2) { source.readBytes(a0, a1, a2); return this; }
    @Override public ByteBuf readBytes(ByteBuffer a0) { source.readBytes(a0); return this; }
    @Override public ByteBuf readBytes(OutputStream a0, int a1) throws IOException { source.readBytes(a0, a1); return this; }
    @Override public ByteBuf readBytes(byte[] a0) { source.readBytes(a0); return this; }
    @Override public ByteBuf readBytes(byte[] a0, int a1, int a2) { source.readBytes(a0, a1, a2); return this; }
    @Override public ByteBuf readBytes(int a0) { return source.readBytes(a0); }
    @Override public ByteBuf readRetainedSlice(int a0) { return source.readRetainedSlice(a0); }
    @Override public ByteBuf readSlice(int a0) { return source.readSlice(a0); }
    @Override public ByteBuf readerIndex(int a0) { source.readerIndex(a0); return this; }
    @Override public ByteBuf resetReaderIndex() { source.resetReaderIndex(); return this; }
    @Override public ByteBuf resetWriterIndex() { source.resetWriterIndex(); return this; }
    @Override public ByteBuf retain() { source.retain(); return this; }
    @Override public ByteBuf retain(int a0) { source.retain(a0); return this; }
    @Override public ByteBuf retainedDuplicate() { return source.retainedDuplicate(); }
    @Override public ByteBuf retainedSlice() { return source.retainedSlice(); }
    @Override public ByteBuf retainedSlice(int a0, int a1) { return source.retainedSlice(a0, a1); }
    @Override public ByteBuf setBoolean(int a0, boolean a1) { source.setBoolean(a0, a1); return this; }
    @Override public ByteBuf setByte(int a0, int a1) { source.setByte(a0, a1); return this; }
    @Override public ByteBuf setBytes(int a0, ByteBuf a1) { source.setBytes(a0, a1); return this; }
    @Override public ByteBuf setBytes(int a0, ByteBuf a1, int a2) { source.setBytes(a0, a1, a2); return this; }
    @Override public ByteBuf setBytes(int a0, ByteBuf a1, int a2, int a3) { source.setBytes(a0, a1, a2, a3); return this; }
    @Override public ByteBuf setBytes(int a0, ByteBuffer a1) { source.setBytes(a0, a1); return this; }
    @Override public ByteBuf setBytes(int a0, byte[] a1) { source.setBytes(a0, a1); return this; }
    @Override public ByteBuf setBytes(int a0, byte[] a1, int a2, int a3) { source.setBytes(a0, a1, a2, a3); return this; }
    @Override public ByteBuf setChar(int a0, int a1) { source.setChar(a0, a1); return this; }
    @Override public ByteBuf setDouble(int a0, double a1) { source.setDouble(a0, a1); return this; }
    @Override public ByteBuf setFloat(int a0, float a1) { source.setFloat(a0, a1); return this; }
    @Override public ByteBuf setIndex(int a0, int a1) { source.setIndex(a0, a1); return this; }
    @Override public ByteBuf setInt(int a0, int a1) { source.setInt(a0, a1); return this; }
    @Override public ByteBuf setIntLE(int a0, int a1) { source.setIntLE(a0, a1); return this; }
    @Override public ByteBuf setLong(int a0, long a1) { source.setLong(a0, a1); return this; }
    @Override public ByteBuf setLongLE(int a0, long a1) { source.setLongLE(a0, a1); return this; }
    @Override public ByteBuf setMedium(int a0, int a1) { source.setMedium(a0, a1); return this; }
    @Override public ByteBuf setMediumLE(int a0, int a1) { source.setMediumLE(a0, a1); return this; }
    @Override public ByteBuf setShort(int a0, int a1) { source.setShort(a0, a1); return this; }
    @Override public ByteBuf setShortLE(int a0, int a1) { source.setShortLE(a0, a1); return this; }
    @Override public ByteBuf setZero(int a0, int a1) { source.setZero(a0, a1); return this; }
    @Override public ByteBuf skipBytes(int a0) { source.skipBytes(a0); return this; }
    @Override public ByteBuf slice() { return source.slice(); }
    @Override public ByteBuf slice(int a0, int a1) { return source.slice(a0, a1); }
    @Override public ByteBuf touch() { source.touch(); return this; }
    @Override public ByteBuf touch(Object a0) { source.touch(a0); return this; }
    @Override public ByteBuf unwrap() { return source.unwrap(); }
    @Override public ByteBuf writeBoolean(boolean a0) { source.writeBoolean(a0); return this; }
    @Override public ByteBuf writeByte(int a0) { source.writeByte(a0); return this; }
    @Override public ByteBuf writeBytes(ByteBuf a0) { source.writeBytes(a0); return this; }
    @Override public ByteBuf writeBytes(ByteBuf a0, int a1) { source.writeBytes(a0, a1); return this; }
    @Override public ByteBuf writeBytes(ByteBuf a0, int a1, int a2) { source.writeBytes(a0, a1, a2); return this; }
    @Override public ByteBuf writeBytes(ByteBuffer a0) { source.writeBytes(a0); return this; }
    @Override public ByteBuf writeBytes(byte[] a0) { source.writeBytes(a0); return this; }
    @Override public ByteBuf writeBytes(byte[] a0, int a1, int a2) { source.writeBytes(a0, a1, a2); return this; }
    @Override public ByteBuf writeChar(int a0) { source.writeChar(a0); return this; }
    @Override public ByteBuf writeDouble(double a0) { source.writeDouble(a0); return this; }
    @Override public ByteBuf writeFloat(float a0) { source.writeFloat(a0); return this; }
    @Override public ByteBuf writeInt(int a0) { source.writeInt(a0); return this; }
    @Override public ByteBuf writeIntLE(int a0) { source.writeIntLE(a0); return this; }
    @Override public ByteBuf writeLong(long a0) { source.writeLong(a0); return this; }
    @Override public ByteBuf writeLongLE(long a0) { source.writeLongLE(a0); return this; }
    @Override public ByteBuf writeMedium(int a0) { source.writeMedium(a0); return this; }
    @Override public ByteBuf writeMediumLE(int a0) { source.writeMediumLE(a0); return this; }
    @Override public ByteBuf writeShort(int a0) { source.writeShort(a0); return this; }
    @Override public ByteBuf writeShortLE(int a0) { source.writeShortLE(a0); return this; }
    @Override public ByteBuf writeZero(int a0) { source.writeZero(a0); return this; }
    @Override public ByteBuf writerIndex(int a0) { source.writerIndex(a0); return this; }
    @Override public ByteBufAllocator alloc() { return source.alloc(); }
    @Override public ByteBuffer internalNioBuffer(int a0, int a1) { return source.internalNioBuffer(a0, a1); }
    @Override public ByteBuffer nioBuffer() { return source.nioBuffer(); }
    @Override public ByteBuffer nioBuffer(int a0, int a1) { return source.nioBuffer(a0, a1); }
    @Override public ByteBuffer[] nioBuffers() { return source.nioBuffers(); }
    @Override public ByteBuffer[] nioBuffers(int a0, int a1) { return source.nioBuffers(a0, a1); }
    @Override public ByteOrder order() { return source.order(); }
    @Override public CharSequence getCharSequence(int a0, int a1, Charset a2) { return source.getCharSequence(a0, a1, a2); }
    @Override public CharSequence readCharSequence(int a0, Charset a1) { return source.readCharSequence(a0, a1); }
    @Override public String toString() { return source.toString(); }
    @Override public String toString(Charset a0) { return source.toString(a0); }
    @Override public String toString(int a0, int a1, Charset a2) { return source.toString(a0, a1, a2); }
    @Override public boolean equals(Object a0) { return source.equals(a0); }
    @Override public boolean getBoolean(int a0) { return source.getBoolean(a0); }
    @Override public boolean hasArray() { return source.hasArray(); }
    @Override public boolean hasMemoryAddress() { return source.hasMemoryAddress(); }
    @Override public boolean isDirect() { return source.isDirect(); }
    @Override public boolean isReadOnly() { return source.isReadOnly(); }
    @Override public boolean isReadable() { return source.isReadable(); }
    @Override public boolean isReadable(int a0) { return source.isReadable(a0); }
    @Override public boolean isWritable() { return source.isWritable(); }
    @Override public boolean isWritable(int a0) { return source.isWritable(a0); }
    @Override public boolean readBoolean() { return source.readBoolean(); }
    @Override public boolean release() { return source.release(); }
    @Override public boolean release(int a0) { return source.release(a0); }
    @Override public byte getByte(int a0) { return source.getByte(a0); }
    @Override public byte readByte() { return source.readByte(); }
    @Override public byte[] array() { return source.array(); }
    @Override public char getChar(int a0) { return source.getChar(a0); }
    @Override public char readChar() { return source.readChar(); }
    @Override public double getDouble(int a0) { return source.getDouble(a0); }
    @Override public double readDouble() { return source.readDouble(); }
    @Override public float getFloat(int a0) { return source.getFloat(a0); }
    @Override public float readFloat() { return source.readFloat(); }
    @Override public int arrayOffset() { return source.arrayOffset(); }
    @Override public int bytesBefore(byte a0) { return source.bytesBefore(a0); }
    @Override public int bytesBefore(int a0, byte a1) { return source.bytesBefore(a0, a1); }
    @Override public int bytesBefore(int a0, int a1, byte a2) { return source.bytesBefore(a0, a1, a2); }
    @Override public int capacity() { return source.capacity(); }
    @Override public int compareTo(ByteBuf a0) { return source.compareTo(a0); }
    @Override public int ensureWritable(int a0, boolean a1) { return source.ensureWritable(a0, a1); }
    @Override public int forEachByte(ByteProcessor a0) { return source.forEachByte(a0); }
    @Override public int forEachByte(int a0, int a1, ByteProcessor a2) { return source.forEachByte(a0, a1, a2); }
    @Override public int forEachByteDesc(ByteProcessor a0) { return source.forEachByteDesc(a0); }
    @Override public int forEachByteDesc(int a0, int a1, ByteProcessor a2) { return source.forEachByteDesc(a0, a1, a2); }
    @Override public int getBytes(int a0, FileChannel a1, long a2, int a3) throws IOException { return source.getBytes(a0, a1, a2, a3); }
    @Override public int getBytes(int a0, GatheringByteChannel a1, int a2) throws IOException { return source.getBytes(a0, a1, a2); }
    @Override public int getInt(int a0) { return source.getInt(a0); }
    @Override public int getIntLE(int a0) { return source.getIntLE(a0); }
    @Override public int getMedium(int a0) { return source.getMedium(a0); }
    @Override public int getMediumLE(int a0) { return source.getMediumLE(a0); }
    @Override public int getUnsignedMedium(int a0) { return source.getUnsignedMedium(a0); }
    @Override public int getUnsignedMediumLE(int a0) { return source.getUnsignedMediumLE(a0); }
    @Override public int getUnsignedShort(int a0) { return source.getUnsignedShort(a0); }
    @Override public int getUnsignedShortLE(int a0) { return source.getUnsignedShortLE(a0); }
    @Override public int hashCode() { return source.hashCode(); }
    @Override public int indexOf(int a0, int a1, byte a2) { return source.indexOf(a0, a1, a2); }
    @Override public int maxCapacity() { return source.maxCapacity(); }
    @Override public int maxWritableBytes() { return source.maxWritableBytes(); }
    @Override public int nioBufferCount() { return source.nioBufferCount(); }
    @Override public int readBytes(FileChannel a0, long a1, int a2) throws IOException { return source.readBytes(a0, a1, a2); }
    @Override public int readBytes(GatheringByteChannel a0, int a1) throws IOException { return source.readBytes(a0, a1); }
    @Override public int readInt() { return source.readInt(); }
    @Override public int readIntLE() { return source.readIntLE(); }
    @Override public int readMedium() { return source.readMedium(); }
    @Override public int readMediumLE() { return source.readMediumLE(); }
    @Override public int readUnsignedMedium() { return source.readUnsignedMedium(); }
    @Override public int readUnsignedMediumLE() { return source.readUnsignedMediumLE(); }
    @Override public int readUnsignedShort() { return source.readUnsignedShort(); }
    @Override public int readUnsignedShortLE() { return source.readUnsignedShortLE(); }
    @Override public int readableBytes() { return source.readableBytes(); }
    @Override public int readerIndex() { return source.readerIndex(); }
    @Override public int refCnt() { return source.refCnt(); }
    @Override public int setBytes(int a0, FileChannel a1, long a2, int a3) throws IOException { return source.setBytes(a0, a1, a2, a3); }
    @Override public int setBytes(int a0, InputStream a1, int a2) throws IOException { return source.setBytes(a0, a1, a2); }
    @Override public int setBytes(int a0, ScatteringByteChannel a1, int a2) throws IOException { return source.setBytes(a0, a1, a2); }
    @Override public int setCharSequence(int a0, CharSequence a1, Charset a2) { return source.setCharSequence(a0, a1, a2); }
    @Override public int writableBytes() { return source.writableBytes(); }
    @Override public int writeBytes(FileChannel a0, long a1, int a2) throws IOException { return source.writeBytes(a0, a1, a2); }
    @Override public int writeBytes(InputStream a0, int a1) throws IOException { return source.writeBytes(a0, a1); }
    @Override public int writeBytes(ScatteringByteChannel a0, int a1) throws IOException { return source.writeBytes(a0, a1); }
    @Override public int writeCharSequence(CharSequence a0, Charset a1) { return source.writeCharSequence(a0, a1); }
    @Override public int writerIndex() { return source.writerIndex(); }
    @Override public long getLong(int a0) { return source.getLong(a0); }
    @Override public long getLongLE(int a0) { return source.getLongLE(a0); }
    @Override public long getUnsignedInt(int a0) { return source.getUnsignedInt(a0); }
    @Override public long getUnsignedIntLE(int a0) { return source.getUnsignedIntLE(a0); }
    @Override public long memoryAddress() { return source.memoryAddress(); }
    @Override public long readLong() { return source.readLong(); }
    @Override public long readLongLE() { return source.readLongLE(); }
    @Override public long readUnsignedInt() { return source.readUnsignedInt(); }
    @Override public long readUnsignedIntLE() { return source.readUnsignedIntLE(); }
    @Override public short getShort(int a0) { return source.getShort(a0); }
    @Override public short getShortLE(int a0) { return source.getShortLE(a0); }
    @Override public short getUnsignedByte(int a0) { return source.getUnsignedByte(a0); }
    @Override public short readShort() { return source.readShort(); }
    @Override public short readShortLE() { return source.readShortLE(); }
    @Override public short readUnsignedByte() { return source.readUnsignedByte(); }
}
