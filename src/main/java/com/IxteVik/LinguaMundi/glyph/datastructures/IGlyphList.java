/*
 * List contract for glyph grids, adding slot removal and click selection by index.
 */
package com.IxteVik.LinguaMundi.glyph.datastructures;

import java.util.List;

public interface IGlyphList<T> extends List<T> {
    void removeAt(int index);

    void toggleSelection(int index, boolean isShiftDown);

    boolean isSelected(int index);
}
