/*
 * Wraps a mutable list of glyph instances as a grid of fixed slots with single selection.
 * Out-of-range reads return a new empty-template instance instead of throwing. Removing a slot
 * puts an empty instance in its place, so the size and the positions of the other glyphs stay the
 * same. The selection is a set of indices that only toggleSelection adds to, keeping it to at most
 * one entry.
 */
package com.IxteVik.LinguaMundi.glyph.datastructures;

import com.IxteVik.LinguaMundi.glyph.instance.GlyphInstance;
import com.IxteVik.LinguaMundi.glyph.registry.GlyphRegistry;

import java.util.AbstractList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class SelectableGlyphList extends AbstractList<GlyphInstance>
        implements IGlyphList<GlyphInstance> {
    /**
     * Held by reference and not copied, so changes made through this wrapper show up in the
     * caller's list, and changes to that list show up here.
     */
    private final List<GlyphInstance> backing;
    /**
     * Holds indices into backing; it has at most one entry because toggleSelection clears it
     * before adding.
     */
    private final Set<Integer> selected = new HashSet<>();
    private int lastClickedIndex = -1;

    public SelectableGlyphList(List<GlyphInstance> backing) {
        this.backing = backing;
    }

    @Override
    public GlyphInstance get(int index) {
        if (index < 0 || index >= backing.size())
            return GlyphRegistry.getEmptyTemplate().createInstance();
        return backing.get(index);
    }

    @Override
    public GlyphInstance set(int index, GlyphInstance value) {
        if (index < 0 || index >= backing.size())
            return null;
        return backing.set(index, value);
    }

    @Override
    public int size() {
        return backing.size();
    }

    @Override
    public void removeAt(int index) {
        if (index < 0 || index >= backing.size())
            return;
        // Overwrites the slot instead of shrinking the list: removing slot 2 of 5 leaves 5 slots
        // with slot 2 empty, so later glyphs keep their indices.
        backing.set(index, GlyphRegistry.getEmptyTemplate().createInstance());
        // The int is boxed, so Set.remove drops that index value instead of treating it as a
        // position.
        selected.remove(index);
    }

    @Override
    public void toggleSelection(int index, boolean isShiftDown) {
        // Clicks outside the grid leave the current selection unchanged.
        if (index < 0 || index >= backing.size())
            return;

        // Single selection only; the shift flag is ignored
        this.selected.clear();
        this.selected.add(index);
        this.lastClickedIndex = index;
    }

    @Override
    public boolean isSelected(int index) {
        return selected.contains(index);
    }

    public void clearSelection() {
        selected.clear();
    }

    public int getSelectedIndex() {
        // Since the set has at most one entry, this is the selected slot, or -1 when nothing is
        // selected.
        return selected.stream().findFirst().orElse(-1);
    }

    public List<GlyphInstance> getBackingList() {
        return backing;
    }

    @Override
    public @NotNull Object @NotNull [] toArray() {
        return backing.toArray();
    }

    @Override
    public <T> @NotNull T @NotNull [] toArray(@NotNull T[] a) {
        return backing.toArray(a);
    }

    // Structure ops: appending is allowed, most others are unsupported
    @Override
    public boolean add(GlyphInstance glyphInstance) {
        // Appends to the backing list, which grows the grid by one slot; the new slot is not
        // selected.
        backing.add(glyphInstance);
        return true;
    }

    @Override
    public boolean isEmpty() {
        return backing.isEmpty();
    }

    @Override
    public boolean contains(Object o) { return false; }
    @Override
    public @NotNull Iterator<GlyphInstance> iterator() { throw new UnsupportedOperationException(); }
    @Override
    public boolean remove(Object o) { throw new UnsupportedOperationException(); }
    @Override
    public boolean containsAll(@NotNull Collection<?> c) { return false; }
    @Override
    public boolean addAll(@NotNull Collection<? extends GlyphInstance> c) { throw new UnsupportedOperationException(); }
    @Override
    public boolean addAll(int index, @NotNull Collection<? extends GlyphInstance> c) { throw new UnsupportedOperationException(); }
    @Override
    public boolean removeAll(@NotNull Collection<?> c) { throw new UnsupportedOperationException(); }
    @Override
    public boolean retainAll(@NotNull Collection<?> c) { throw new UnsupportedOperationException(); }
    @Override
    public void clear() { throw new UnsupportedOperationException(); }
    @Override
    public void add(int index, GlyphInstance element) { throw new UnsupportedOperationException(); }
    @Override
    public GlyphInstance remove(int index) { throw new UnsupportedOperationException(); }
    @Override
    public int indexOf(Object o) { return -1; }
    @Override
    public int lastIndexOf(Object o) { return -1; }
    @Override
    public ListIterator<GlyphInstance> listIterator() { throw new UnsupportedOperationException(); }
    @Override
    public ListIterator<GlyphInstance> listIterator(int index) { throw new UnsupportedOperationException(); }
    @Override
    public List<GlyphInstance> subList(int fromIndex, int toIndex) { throw new UnsupportedOperationException(); }
}
