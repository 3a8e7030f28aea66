/*
 * Holds the set of active glyph tags and runs the registered callbacks after each change.
 */
package com.IxteVik.LinguaMundi.gui.DraftingTable.Filter;

import com.IxteVik.LinguaMundi.glyph.GlyphTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class GlyphFilterController {
    private final EnumSet<GlyphTag> active = EnumSet.noneOf(GlyphTag.class);
    private final List<Runnable> listeners = new ArrayList<>();

    public boolean isActive(GlyphTag tag) { return active.contains(tag); }

    /** Read-only view of the active tags. */
    public Set<GlyphTag> snapshot() { return Collections.unmodifiableSet(active); }

    public void setActive(GlyphTag tag, boolean on) {
        // add and remove report whether the set changed, so listeners run only on a real change.
        boolean changed = on ? active.add(tag) : active.remove(tag);
        if (changed) notifyListeners();
    }

    public void toggle(GlyphTag tag) {
        if (active.contains(tag)) active.remove(tag); else active.add(tag);
        // toggle always changes the set, so it always notifies.
        notifyListeners();
    }

    public void clear() {
        // Listeners run only when something was actually cleared.
        if (!active.isEmpty()) { active.clear(); notifyListeners(); }
    }

    /** Register a callback to run on any state change. */
    public void onChange(Runnable r) { if (r != null) listeners.add(r); }

    /**
     * Callbacks run in registration order, and a callback added twice runs twice.
     */
    private void notifyListeners() { for (Runnable r : listeners) r.run(); }
}
