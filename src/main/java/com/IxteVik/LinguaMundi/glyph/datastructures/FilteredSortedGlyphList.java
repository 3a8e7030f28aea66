package com.IxteVik.LinguaMundi.glyph.datastructures;

import com.IxteVik.LinguaMundi.glyph.GlyphTag;
import com.IxteVik.LinguaMundi.glyph.GlyphTemplate;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;

/**
 * Filter+sort view over a base list of templates — keyed by {@link GlyphTag}.
 * - Toggle tags; multiple tags = OR (includes if any selected).
 * - Empty selection = show all.
 * - Always sorted A–Z by {@code alphaKey(template)} using CASE_INSENSITIVE_ORDER, then by id.
 * No per-item data; get/size read from the current view.
 */
public class FilteredSortedGlyphList extends ReadOnlyGlyphList {
    /**
     * Supplies the primary sort key; must not return null, since CASE_INSENSITIVE_ORDER does not
     * accept nulls.
     */
    private final Function<GlyphTemplate, String> alphaKey;
    private final EnumSet<GlyphTag> activeFilters = EnumSet.noneOf(GlyphTag.class);
    /**
     * Replaced wholesale by refresh; get and size read only this snapshot, so changes to base stay
     * hidden until refresh runs.
     */
    private List<GlyphTemplate> view = List.of();

    public FilteredSortedGlyphList(List<GlyphTemplate> base,
            Function<GlyphTemplate, String> alphaKey) {
        super(base);
        this.alphaKey = Objects.requireNonNull(alphaKey);
        // Builds the first view; without it the list would appear empty until a filter changes.
        refresh();
    }

    @Override
    public GlyphTemplate get(int index) { return view.get(index); }
    @Override
    public int size() { return view.size(); }

    /** Toggle a tag (includes OR; empty set = show all). */
    public void toggle(GlyphTag tag) {
        if (activeFilters.contains(tag)) {
            activeFilters.remove(tag);
        } else {
            activeFilters.add(tag);
        }
        refresh();
    }

    /**
     * Replace active filters with `tags` (null/empty → no filters).
     */
    public void setFilters(Collection<GlyphTag> tags) {
        activeFilters.clear();
        // Null is accepted and treated like an empty collection, which shows all templates.
        if (tags != null && !tags.isEmpty())
            activeFilters.addAll(tags);
        refresh();
    }

    public void clearFilters() {
        activeFilters.clear();
        refresh();
    }

    public Set<GlyphTag> getActiveFilters() {
        return Collections.unmodifiableSet(activeFilters);
    }

    public void refresh() {
        boolean noFilters = activeFilters.isEmpty();
        // Ids break ties, so "Fire" and "fire" keys still order the same way every time.
        Comparator<GlyphTemplate> alpha = Comparator
                .comparing(alphaKey, String.CASE_INSENSITIVE_ORDER)
                .thenComparing(t -> t.getId().toString());

        // toList gives an unmodifiable snapshot.
        view = base.stream()
                .filter(t -> noFilters || activeFilters.contains(t.getTag()))
                .sorted(alpha)
                .toList();
    }
}
