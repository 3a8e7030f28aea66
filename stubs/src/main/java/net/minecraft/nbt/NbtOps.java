// Stand-in for net.minecraft.nbt.NbtOps (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * {@link DynamicOps} over NBT tags. Lists of bytes, ints or longs become array tags; lists of mixed types
 * wrap each element in a compound under the empty key.
 */
public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();
    private static final String WRAPPER_MARKER = "";

    protected NbtOps() {
    }

    @Override
    public Tag empty() {
        return EndTag.INSTANCE;
    }

    @Override
    public Tag createNumeric(Number value) {
        return DoubleTag.valueOf(value.doubleValue());
    }

    @Override
    public Tag createByte(byte value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createShort(short value) {
        return ShortTag.valueOf(value);
    }

    @Override
    public Tag createInt(int value) {
        return IntTag.valueOf(value);
    }

    @Override
    public Tag createLong(long value) {
        return LongTag.valueOf(value);
    }

    @Override
    public Tag createFloat(float value) {
        return FloatTag.valueOf(value);
    }

    @Override
    public Tag createDouble(double value) {
        return DoubleTag.valueOf(value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return ByteTag.valueOf(value);
    }

    @Override
    public Tag createString(String value) {
        return StringTag.valueOf(value);
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.getAsNumber()) : DataResult.error(() -> "Not a number");
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.getAsString()) : DataResult.error(() -> "Not a string");
    }

    @Override
    public Tag createList(Stream<Tag> input) {
        List<Tag> items = input.toList();
        if (items.isEmpty()) {
            return new ListTag();
        }
        byte type = items.get(0).getId();
        boolean same = items.stream().allMatch(t -> t.getId() == type);
        if (same && type == Tag.TAG_BYTE) {
            byte[] data = new byte[items.size()];
            for (int i = 0; i < data.length; i++) {
                data[i] = ((NumericTag) items.get(i)).getAsByte();
            }
            return new ByteArrayTag(data);
        }
        if (same && type == Tag.TAG_INT) {
            return new IntArrayTag(items.stream().mapToInt(t -> ((NumericTag) t).getAsInt()).toArray());
        }
        if (same && type == Tag.TAG_LONG) {
            return new LongArrayTag(items.stream().mapToLong(t -> ((NumericTag) t).getAsLong()).toArray());
        }
        ListTag list = new ListTag();
        for (Tag item : items) {
            list.add(same ? item : wrapElement(item));
        }
        return list;
    }

    private static CompoundTag wrapElement(Tag tag) {
        if (tag instanceof CompoundTag c && !(c.size() == 1 && c.contains(WRAPPER_MARKER))) {
            return c;
        }
        CompoundTag wrapper = new CompoundTag();
        wrapper.put(WRAPPER_MARKER, tag);
        return wrapper;
    }

    private static Tag unwrapElement(Tag tag) {
        if (tag instanceof CompoundTag c && c.size() == 1) {
            Tag inner = c.get(WRAPPER_MARKER);
            if (inner != null) {
                return inner;
            }
        }
        return tag;
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        if (input instanceof ListTag list) {
            return DataResult.success(list.getElementType() == Tag.TAG_COMPOUND
                    ? list.stream().map(NbtOps::unwrapElement) : list.stream());
        }
        if (input instanceof CollectionTag<?> collection) {
            return DataResult.success(collection.stream().map(t -> (Tag) t));
        }
        return DataResult.error(() -> "Not a list");
    }

    @Override
    public Tag createMap(Stream<Pair<Tag, Tag>> map) {
        CompoundTag tag = new CompoundTag();
        map.forEach(p -> tag.put(p.getFirst().getAsString(), p.getSecond()));
        return tag;
    }

    @Override
    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        if (input instanceof CompoundTag c) {
            return DataResult.success(c.getAllKeys().stream().map(k -> Pair.of((Tag) StringTag.valueOf(k), c.get(k))));
        }
        return DataResult.error(() -> "Not a map: " + input);
    }

    @Override
    public DataResult<Tag> mergeToList(Tag list, Tag value) {
        if (list instanceof CollectionTag<?> collection) {
            List<Tag> items = new ArrayList<>();
            if (collection instanceof ListTag l && l.getElementType() == Tag.TAG_COMPOUND) {
                l.forEach(t -> items.add(unwrapElement(t)));
            } else {
                collection.forEach(items::add);
            }
            items.add(value);
            return DataResult.success(createList(items.stream()));
        }
        if (list == EndTag.INSTANCE) {
            return DataResult.success(createList(Stream.of(value)));
        }
        return DataResult.error(() -> "mergeToList called with not a list: " + list, list);
    }

    @Override
    public DataResult<Tag> mergeToMap(Tag map, Tag key, Tag value) {
        if (!(map instanceof CompoundTag) && map != EndTag.INSTANCE) {
            return DataResult.error(() -> "mergeToMap called with not a map: " + map, map);
        }
        if (!(key instanceof StringTag)) {
            return DataResult.error(() -> "key is not a string: " + key, map);
        }
        CompoundTag result = map instanceof CompoundTag c ? c.copy() : new CompoundTag();
        result.put(key.getAsString(), value);
        return DataResult.success(result);
    }

    @Override
    public Tag remove(Tag input, String key) {
        if (input instanceof CompoundTag c) {
            CompoundTag copy = c.copy();
            copy.remove(key);
            return copy;
        }
        return input;
    }

    @Override
    public <U> U convertTo(DynamicOps<U> outOps, Tag input) {
        switch (input.getId()) {
            case Tag.TAG_END:
                return outOps.empty();
            case Tag.TAG_BYTE:
                return outOps.createByte(((NumericTag) input).getAsByte());
            case Tag.TAG_SHORT:
                return outOps.createShort(((NumericTag) input).getAsShort());
            case Tag.TAG_INT:
                return outOps.createInt(((NumericTag) input).getAsInt());
            case Tag.TAG_LONG:
                return outOps.createLong(((NumericTag) input).getAsLong());
            case Tag.TAG_FLOAT:
                return outOps.createFloat(((NumericTag) input).getAsFloat());
            case Tag.TAG_DOUBLE:
                return outOps.createDouble(((NumericTag) input).getAsDouble());
            case Tag.TAG_STRING:
                return outOps.createString(input.getAsString());
            case Tag.TAG_COMPOUND:
                return convertMap(outOps, input);
            // Minecraft turns byte, int and long array tags into the output's byte, int and long
            // lists and throws IllegalStateException for an unknown id; this stub sends arrays,
            // lists and any other id through convertList.
            default:
                return convertList(outOps, input);
        }
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
