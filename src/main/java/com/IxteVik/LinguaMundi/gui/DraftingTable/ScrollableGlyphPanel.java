/*
 * Draws a grid of glyph icons over tiled row backgrounds, scrolled by whole rows, and turns mouse
 * clicks and wheel input into selection changes, drag starts and glyph edits. In active mode the
 * list holds GlyphInstance objects. Clicks, right-click clears and wheel changes on a complex
 * glyph modify them, then send the serialized active spell to the server through the parent
 * screen. In the other mode the entries are GlyphTemplate objects that can only be dragged out.
 * Rendering and hit-testing share one layout: 18-pixel cells with 16-pixel icons inset by 2,
 * starting at index scrollOffset times columns.
 */
package com.IxteVik.LinguaMundi.gui.DraftingTable;

import com.IxteVik.LinguaMundi.block.DraftingTableBlock.C2SActiveGlyphSyncPacket;
import com.IxteVik.LinguaMundi.glyph.GlyphTemplate;
import com.IxteVik.LinguaMundi.glyph.datastructures.IGlyphList;
import com.IxteVik.LinguaMundi.glyph.datastructures.SelectableGlyphList;
import com.IxteVik.LinguaMundi.glyph.instance.GlyphInstance;
import com.IxteVik.LinguaMundi.glyph.instance.complex.ComplexGlyphInstance;
import com.IxteVik.LinguaMundi.glyph.instance.simple.EmptyGlyphInstance;
import com.IxteVik.LinguaMundi.glyph.registry.GlyphRegistry;
import com.IxteVik.LinguaMundi.spellUtil.Network.NetworkHandler;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ScrollableGlyphPanel extends AbstractWidget {
    /**
     * The element type depends on isActive: GlyphInstance when active, GlyphTemplate otherwise.
     * getGlyph casts without checking, so a mismatched list fails with ClassCastException where
     * the result is used.
     */
    protected final List<?> glyphs;
    /**
     * Counted in rows, not glyphs; the first visible index is scrollOffset * columns.
     */
    protected int scrollOffset = 0;
    protected final int visibleRows;
    protected final int columns;
    private final int rowHeight = 18;
    private final boolean isActive;
    private final ResourceLocation ROW_TEXTURE;
    SpellcraftingScreen parent;

    public ScrollableGlyphPanel(int x, int y, int width, int height, IGlyphList glyphs, Screen owner, int visibleRows, boolean isActive) {
        super(x, y, width, height, Component.empty());
        this.glyphs = glyphs;
        this.visibleRows = visibleRows;
        // Integer division by the 18-pixel cell, so a width of 110 gives 6 columns and the 2
        // leftover pixels stay empty.
        this.columns = width / rowHeight;
        this.isActive = isActive;

        // parent stays null for any other owner, and then the server sync after edits is skipped.
        if (owner instanceof SpellcraftingScreen scraftScreen){
            this.parent = scraftScreen;
        }

        ROW_TEXTURE = this.isActive
                ? ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/glyphs/active_row_bg.png")
                : ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/glyphs/unlocked_row_bg.png");
    }

    @Override
    public void renderWidget(GuiGraphics gui, int mouseX, int mouseY, float partialTicks) {
        // Same start index as mouseClicked, so drawn cells and clickable cells line up.
        int start = scrollOffset * columns;

        // Fundal rânduri
        for (int row = 0; row < visibleRows; row++) {
            int yStart = getY() + row * 18;
            // Each background is 20 pixels tall but rows step by 18, so neighbouring backgrounds
            // overlap by 2 pixels.
            gui.blit(ROW_TEXTURE, getX(), yStart, 0, 0, width, 20, width, 20);
        }

        // Renderare iconițe + overlay
        for (int i = 0; i < visibleRows * columns; i++) {
            int index = start + i;
            // A short last row stops the loop, leaving its remaining backgrounds empty.
            if (index >= glyphs.size()) break;

            int row = i / columns;
            int col = i % columns;

            // Example: col 2, row 1 puts the icon at x + 38, y + 20.
            int gx = getX() + col * 18 + 2;
            int gy = getY() + row * 18 + 2;

            // Only the 16x16 icon counts, not the 2-pixel gutter around it.
            boolean isHovered = mouseX >= gx && mouseX < gx + 16 && mouseY >= gy && mouseY < gy + 16;

            if(this.isActive){
                GlyphInstance instance = getGlyph(index);
                gui.blit(instance.getIcon(), gx, gy, 0, 0, 16, 16, 16, 16);

                if (instance instanceof ComplexGlyphInstance complex) {
                    // The overlay is drawn as hovered only when the glyph is both selected and under the mouse
                    boolean isHoveredAndSelected = false;
                    if (this.glyphs instanceof SelectableGlyphList selectableList) {
                        boolean isSelected = selectableList.isSelected(index);
                        isHoveredAndSelected = isSelected && isHovered;;
                    }

                    complex.renderOverlay(gui, gx, gy, isHoveredAndSelected);
                }

                // Dacă e selectată → marchează cu contur alb
                if (this.glyphs instanceof SelectableGlyphList selectableList) {
                    if (selectableList.isSelected(index)) {
                        // The 18x18 box starts one pixel up-left of the icon, giving a 1-pixel
                        // border around it.
                        drawRectangleOutline(gui, gx - 1, gy - 1, 18, 18, 0xFFFFFFFF); // alb
                    }
                }

                // Tooltip dacă e hovered și nu e exact emptyGlyph template
                if (!(instance instanceof EmptyGlyphInstance) && isHovered) {
                    // The translation key comes from the registry entry for the instance's id, not
                    // from the instance.
                    Component tooltip = Component.translatable(GlyphRegistry.get(instance.getId()).getTranslationKey());
                    gui.renderTooltip(Minecraft.getInstance().font, tooltip, mouseX, mouseY);
                }
            }
            else {
                GlyphTemplate template = getGlyph(index);
                gui.blit(template.getIcon(), gx, gy, 0, 0, 16, 16, 16, 16);

                if(template.isMutable()){ //Placeholder
                    // Centres "??" on the icon: gx + 8 is the icon centre, minus half the text
                    // width and half the line height.
                    gui.drawString(Minecraft.getInstance().font, "??", gx + 8 - Minecraft.getInstance().font.width("??")/2, gy + 8 - Minecraft.getInstance().font.lineHeight/2, 0xFFC1C3C7, false);
                }

                // The empty slot is recognised by comparing ids with the registry's empty
                // template.
                if (!template.getId().equals(GlyphRegistry.getEmptyTemplate().getId()) && isHovered) {
                    Component tooltip = Component.translatable(template.getTranslationKey());
                    gui.renderTooltip(Minecraft.getInstance().font, tooltip, mouseX, mouseY);
                }
            }

        }
        // Draw scroll bar on the right edge (inside the panel)
        renderScrollbar(gui);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {

    }

    protected void renderScrollbar(GuiGraphics gui) {
        // Example: 14 glyphs in 6 columns gives ceil(2.33) = 3 rows.
        int totalRows = (int) Math.ceil((float) glyphs.size() / columns);
        // No bar is drawn when every row already fits.
        if (totalRows <= visibleRows) return;

        int scrollAreaHeight = visibleRows * rowHeight;
        // Example: 3 visible rows give a 54-pixel area; with 6 total rows the thumb is 3 * 54 / 6
        // = 27 pixels, never below 10.
        int barHeight = Math.max(10, (visibleRows * scrollAreaHeight) / totalRows);
        int maxOffset = totalRows - visibleRows;
        // At scrollOffset = maxOffset the thumb sits at the bottom of the area: with the numbers
        // above, 3 * 27 / 3 = 27, ending at 54.
        int barY = getY() + (scrollOffset * (scrollAreaHeight - barHeight)) / Math.max(1, maxOffset);

        // The thumb is two 1-pixel columns at width - 3 and width - 2.
        int scrollbarX = getX() + width - 3; // Right edge inside the panel

        // Draw thumb (draggable part)
        gui.fill(scrollbarX, barY, scrollbarX + 1, barY + barHeight, 0xFF444444); // border
        gui.fill(scrollbarX + 1, barY, scrollbarX + 2, barY + barHeight, 0xFF6B6B6B); // fill
    }

    /**
     * Clamps to 0..(totalRows - visibleRows); with 3 rows and 3 visible the maximum is 0, so
     * nothing scrolls.
     */
    public void scroll(int amount) {
        int totalRows = (int) Math.ceil((float) glyphs.size() / columns);
        int maxOffset = Math.max(0, totalRows - visibleRows );
        scrollOffset = Math.max(0, Math.min(scrollOffset + amount, maxOffset));
    }

    // Reset scroll to the top
    public void resetScroll() {
        scrollOffset = 0;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double dx, double dy) {
        // Any wheel input over the panel is consumed, even when the offset is already at a limit.
        if (isMouseOver(mouseX, mouseY)) {
            // The wheel goes to the glyph only when the pointer is over the icon of the selected
            // complex glyph; every other case scrolls the list.
            if (this.isActive && glyphs instanceof SelectableGlyphList selectableGlyphList) {
                int selectedGlyphIndex = selectableGlyphList.getSelectedIndex();
                if (selectedGlyphIndex != -1) {
                    GlyphInstance selGlyph = getGlyph(selectedGlyphIndex);
                    if (selGlyph instanceof ComplexGlyphInstance complex) {
                        // Converts the list index to a slot relative to the first visible cell,
                        // reusing the render layout.
                        int rowIndex = selectedGlyphIndex - (this.scrollOffset * this.columns);
                        int glyphX = getX() + (rowIndex % columns) * 18 + 2;
                        int glyphY = getY() + (rowIndex / columns) * 18 + 2;

                        if (mouseX >= glyphX && mouseX < glyphX + 16 && mouseY >= glyphY && mouseY < glyphY + 16) {
                            boolean shift = Screen.hasShiftDown();
                            // The glyph gets the shift state and the direction, with dy > 0
                            // meaning wheel up.
                            complex.onScroll(shift, dy > 0);

                            if(parent != null) {
                                NetworkHandler.sendToServer(new C2SActiveGlyphSyncPacket(parent.getMenu().getBlockEntity().getBlockPos(),
                                        parent.serializeActiveSpellWithIndices()));
                            }

                            return true;
                        }
                    }
                }
            }
            // Wheel up (positive dy) moves one row toward the top; only the sign of dy matters.
            scroll((int) -Math.signum(dy));
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY)) return false;

        int start = scrollOffset * columns;
        for (int i = 0; i < visibleRows * columns; i++) {
            int index = start + i;
            if (index >= glyphs.size()) break;

            int gx = getX() + (i % columns) * 18 + 2;
            int gy = getY() + (i / columns) * 18 + 2;
            if (mouseX >= gx && mouseX < gx + 16 && mouseY >= gy && mouseY < gy + 16) {
                // Uses the currently open screen rather than parent and casts it, so this assumes
                // the panel is shown in a SpellcraftingScreen.
                SpellcraftingScreen screen = (SpellcraftingScreen) Minecraft.getInstance().screen;

                // RIGHT CLICK DELETE
                if (button == 1) { // 1 = right click
                    if (this.isActive && glyphs instanceof SelectableGlyphList selectableList) {
                        selectableList.clearSelection();
                        selectableList.set(index, GlyphRegistry.getEmptyTemplate().createInstance());
                        if (parent != null) {
                            NetworkHandler.sendToServer(new C2SActiveGlyphSyncPacket(parent.getMenu().getBlockEntity().getBlockPos(),
                                    parent.serializeActiveSpellWithIndices()));
                        }
                    }
                    return true;
                }


                if(this.isActive){
                    // An active panel whose list is not selectable ignores left clicks.
                    if(!(this.glyphs instanceof SelectableGlyphList selectableList)) {
                        return false;
                    }

                    int selectedIndex = selectableList.getSelectedIndex();
                    GlyphInstance targetGlyph = (GlyphInstance) glyphs.get(index);

                    // Clicking the already-selected glyph either deselects it (shift) or drags it.
                    if (selectedIndex != -1 && selectedIndex == index) {
                        if (Screen.hasShiftDown()) {
                            // shift+click deselects current glyph
                            selectableList.clearSelection();
                        } else {
                            // normal click on selected glyph - prepare for dragging
                            Minecraft.getInstance().screen.setFocused(null); // Clear focus from any text fields
                            // Keeps this slot selected (toggleSelection ignores the shift flag), so
                            // the drop treats the drag as a move of the selected glyph.
                            selectableList.toggleSelection(selectedIndex, false);
                            screen.startDragging(targetGlyph, selectedIndex);
                        }
                    } else {
                        // Shift on an empty slot falls through to a drag, so empty slots never
                        // join the selection.
                        if (Screen.hasShiftDown() && !(targetGlyph instanceof EmptyGlyphInstance)) {
                            // shift+click toggles targeted glyph selection
                            selectableList.toggleSelection(index, true);
                        } else {
                            screen.startDragging(targetGlyph, index);
                        }
                    }
                }
                else{
                    GlyphTemplate glyph = getGlyph(index);
                    // Template drags carry no index, since they come from the unlocked list, not a
                    // slot.
                    screen.startDragging(glyph);
                }

                return true;
            }
        }

        // click outside of glyphs → deselect
        if (this.glyphs instanceof SelectableGlyphList selectableList) {
            selectableList.clearSelection();
        }
        return false;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }
    public void setScrollOffset(int scrollOffset) {this.scrollOffset = scrollOffset; }

    /**
     * Four 1-pixel fills: top, bottom, left, right; the corners are drawn twice.
     */
    private void drawRectangleOutline(GuiGraphics gui, int x, int y, int w, int h, int color) {
        gui.fill(x, y, x + w, y + 1, color);
        gui.fill(x, y + h - 1, x + w, y + h, color);
        gui.fill(x, y, x + 1, y + h, color);
        gui.fill(x + w - 1, y, x + w, y + h, color);
    }

    /**
     * The result type comes from the assignment target, so the unchecked cast only fails at the
     * caller.
     */
    private <T> T getGlyph(int index) {
        return (T) this.glyphs.get(index);
    }
}
