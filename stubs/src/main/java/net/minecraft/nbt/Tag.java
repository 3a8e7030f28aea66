// Stand-in for net.minecraft.nbt.Tag (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** A named-binary-tag value. */
public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_SHORT = 2;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_BYTE_ARRAY = 7;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    byte TAG_LONG_ARRAY = 12;
    int TAG_ANY_NUMERIC = 99;
    int MAX_DEPTH = 512;

    /** Writes the payload (not the type id). */
    void write(DataOutput output) throws IOException;

    byte getId();

    Tag copy();

    /** The SNBT form ({@code toString}); a {@link StringTag} gives its plain text. */
    default String getAsString() {
        return toString();
    }
}
