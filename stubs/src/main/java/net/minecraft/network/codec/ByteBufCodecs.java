// Stand-in for net.minecraft.network.codec.ByteBufCodecs (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.ArrayList;
import java.util.function.IntFunction;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.Utf8String;
import net.minecraft.network.VarInt;
import net.minecraft.network.VarLong;

/** Stream codecs for the plain values; every one really writes and reads the bytes. */
public interface ByteBufCodecs {
    int MAX_STRING_LENGTH = 32767;

    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Byte> BYTE = StreamCodec.of((buf, v) -> buf.writeByte(v), ByteBuf::readByte);
    StreamCodec<ByteBuf, Short> SHORT = StreamCodec.of((buf, v) -> buf.writeShort(v), ByteBuf::readShort);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(VarInt::write, VarInt::read);
    StreamCodec<ByteBuf, Long> LONG = StreamCodec.of(ByteBuf::writeLong, ByteBuf::readLong);
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(VarLong::write, VarLong::read);
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(MAX_STRING_LENGTH);
    StreamCodec<ByteBuf, Tag> TAG = StreamCodec.of(FriendlyByteBuf::writeNbt, buf -> {
        Tag tag = FriendlyByteBuf.readNbt(buf);
        if (tag == null) {
            throw new IllegalArgumentException("Expected non-null tag");
        }
        return tag;
    });
    StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = TAG.map(tag -> {
        if (tag instanceof CompoundTag compound) {
            return compound;
        }
        throw new IllegalArgumentException("Not a compound tag: " + tag);
    }, compound -> compound);
    StreamCodec<ByteBuf, Optional<CompoundTag>> OPTIONAL_COMPOUND_TAG = StreamCodec.of(
            (buf, value) -> FriendlyByteBuf.writeNbt(buf, value.orElse(null)),
            buf -> {
                Tag tag = FriendlyByteBuf.readNbt(buf);
                if (tag == null || tag instanceof CompoundTag) {
                    return Optional.ofNullable((CompoundTag) tag);
                }
                throw new IllegalArgumentException("Not a compound tag: " + tag);
            });

    static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return StreamCodec.of((buf, value) -> Utf8String.write(buf, value, maxLength), buf -> Utf8String.read(buf, maxLength));
    }

    /** A value written through its DataFixerUpper codec as NBT. */
    static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        return TAG.map(
                tag -> codec.parse(NbtOps.INSTANCE, tag).getOrThrow(),
                value -> codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow());
    }

    static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
        return StreamCodec.of((buf, value) -> {
            buf.writeBoolean(value.isPresent());
            value.ifPresent(v -> codec.encode(buf, v));
        }, buf -> buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty());
    }

    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(
            IntFunction<C> factory, StreamCodec<? super B, V> codec) {
        return collection(factory, codec, Integer.MAX_VALUE);
    }

    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(
            IntFunction<C> factory, StreamCodec<? super B, V> codec, int maxSize) {
        return StreamCodec.of((buf, values) -> {
            checkSize(values.size(), maxSize);
            VarInt.write(buf, values.size());
            for (V value : values) {
                codec.encode(buf, value);
            }
        }, buf -> {
            int size = checkSize(VarInt.read(buf), maxSize);
            C values = factory.apply(Math.min(size, 65536));
            for (int i = 0; i < size; i++) {
                values.add(codec.decode(buf));
            }
            return values;
        });
    }

    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec.CodecOperation<B, V, C> collection(IntFunction<C> factory) {
        return codec -> collection(factory, codec);
    }

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> collection(ArrayList::new, codec);
    }

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int maxSize) {
        return codec -> collection(ArrayList::new, codec, maxSize);
    }

    static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(
            IntFunction<? extends M> factory, StreamCodec<? super B, K> keyCodec, StreamCodec<? super B, V> valueCodec) {
        return StreamCodec.of((buf, map) -> {
            VarInt.write(buf, map.size());
            map.forEach((k, v) -> {
                keyCodec.encode(buf, k);
                valueCodec.encode(buf, v);
            });
        }, buf -> {
            int size = VarInt.read(buf);
            M map = factory.apply(Math.min(size, 65536));
            for (int i = 0; i < size; i++) {
                K key = keyCodec.decode(buf);
                V value = valueCodec.decode(buf);
                map.put(key, value);
            }
            return map;
        });
    }

    private static int checkSize(int size, int maxSize) {
        if (size < 0 || size > maxSize) {
            throw new IllegalArgumentException(size + " elements exceeded max size of: " + maxSize);
        }
        return size;
    }
}
