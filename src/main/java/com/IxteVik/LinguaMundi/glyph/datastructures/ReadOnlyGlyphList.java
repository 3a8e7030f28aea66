/*
 * Fixed view over a list of glyph templates that can't be selected: reads pass straight to the
 * base list, and the selection and removal hooks do nothing.
 */
package com.IxteVik.LinguaMundi.glyph.datastructures;

import com.IxteVik.LinguaMundi.glyph.GlyphTemplate;

import java.util.AbstractList;
import java.util.List;
import java.util.Objects;

public class ReadOnlyGlyphList extends AbstractList<GlyphTemplate>
        implements IGlyphList<GlyphTemplate> {
    /**
     * Protected so that subclasses can build their own filtered or sorted view from it.
     */
    protected final List<GlyphTemplate> base;

    public ReadOnlyGlyphList(List<GlyphTemplate> base) {
        // A null base list fails here with a NullPointerException naming base, rather than on the
        // first read.
        this.base = Objects.requireNonNull(base, "base");
    }

    @Override
    public GlyphTemplate get(int index) {
        return base.get(index);
    }

    @Override
    public int size() {
        return base.size();
    }

    @Override
    public void removeAt(int index) {
    }

    @Override
    public void toggleSelection(int index, boolean isShiftDown) {
    }

    @Override
    public boolean isSelected(int index) {
        // No index ever reads as selected.
        return false;
    }
}
