// Stand-in for net.minecraft.nbt.CollectionTag (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.nbt;

import java.util.AbstractList;

/** A list-like tag (list or typed array). */
public abstract class CollectionTag<T extends Tag> extends AbstractList<T> implements Tag {
    public abstract boolean setTag(int index, Tag tag);

    public abstract boolean addTag(int index, Tag tag);

    public abstract byte getElementType();
}
