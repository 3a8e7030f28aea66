/*
 * Enumerates the two roles a mana link end can take, each carrying its lowercase serialized name
 * for block state properties.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks.ManaLink;

import net.minecraft.util.StringRepresentable;

public enum LinkMode implements StringRepresentable {
    TRANSMITTER("transmitter"),
    RECEIVER("receiver");

    private final String name;

    LinkMode(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return this.name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
