/*
 * Builds the left and right filter tabs around a panel and hands each one to the screen through
 * addFilterWidget. Each tab's anchor and clip box are derived from the panel edges. The widgets
 * list is filled only by register; addLeft and addRight do not add to it.
 */
package com.IxteVik.LinguaMundi.gui.DraftingTable.Filter;

import com.IxteVik.LinguaMundi.glyph.GlyphTag;
import com.IxteVik.LinguaMundi.gui.DraftingTable.SpellcraftingScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class FilterTabsManager {
    private final SpellcraftingScreen screen;
    private final GlyphFilterController controller;
    private final List<FilterTabWidget> widgets = new ArrayList<>();

    private final int panelLeft, panelTop, panelRight, panelBottom;

    public FilterTabsManager(SpellcraftingScreen screen,
                             GlyphFilterController controller,
                             int panelLeft, int panelTop, int panelWidth, int panelHeight) {
        this.screen = screen;
        this.controller = controller;
        this.panelLeft = panelLeft;
        this.panelTop = panelTop;
        // panelRight and panelBottom are the first coordinates past the panel.
        this.panelRight = panelLeft + panelWidth;
        this.panelBottom = panelTop + panelHeight;
    }

    public void addLeft(GlyphTag tag, int y, ResourceLocation tex) {
        int anchorX = panelLeft;           // sprite's resting spot
        // The clip is a 24 px strip, the full texture width, that ends at the panel edge. For
        // example, panelLeft 100 clips x to 76..100, so no part draws over the panel.
        int clipX0  = panelLeft - 24;     // clip the tab so it never draws over the panel
        int clipY0  = y;
        int clipX1  = panelLeft;
        int clipY1  = y + 13;

        FilterTabWidget w = new FilterTabWidget(
                anchorX, y,
                FilterTabWidget.Side.LEFT,
                tag, controller, tex,
                clipX0, clipY0, clipX1, clipY1,
                panelLeft, panelRight
        );
        screen.addFilterWidget(w);
    }

    public void addRight(GlyphTag tag, int y, ResourceLocation tex) {
        // The clip starts at panelRight, which hides the part of the texture that sits behind the
        // panel while the tab is retracted.
        int anchorX = panelRight;
        int clipX0  = panelRight;
        int clipY0  = y;
        int clipX1  = panelRight + 24;

        int clipY1  = y + 13;

        FilterTabWidget w = new FilterTabWidget(
                anchorX, y,
                FilterTabWidget.Side.RIGHT,
                tag, controller, tex,
                clipX0, clipY0, clipX1, clipY1,
                panelLeft, panelRight
        );
        screen.addFilterWidget(w);
    }

    public void register(FilterTabWidget w) { widgets.add(w); }

    /**
     * This returns the live list, not a copy.
     */
    public List<FilterTabWidget> getWidgets() { return widgets; }
}
