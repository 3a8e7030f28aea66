/*
 * Client screen for the drafting table. It shows the player's unlocked glyph templates in a
 * filtered, name-sorted palette on the left and the table's active spell as a scrollable grid on
 * the right. Dragging starts from either panel and ends in mouseReleased, which edits the grid and
 * sends the whole spell, each slot tagged with its index, to the server. containerTick polls the
 * block entity's model version and rebuilds the grid from server state, keeping selection and
 * scroll. The grid exists only while the block state reports a slate; without one, drops are
 * discarded and the panel is torn down.
 */
package com.IxteVik.LinguaMundi.gui.DraftingTable;

import com.IxteVik.LinguaMundi.block.DraftingTableBlock.C2SActiveGlyphSyncPacket;
import com.IxteVik.LinguaMundi.block.DraftingTableBlock.DraftingTableBlock;
import com.IxteVik.LinguaMundi.block.DraftingTableBlock.DraftingTableBlockEntity;
import com.IxteVik.LinguaMundi.capability.glyphCapability.GlyphUnlockComponent;
import com.IxteVik.LinguaMundi.glyph.GlyphTag;
import com.IxteVik.LinguaMundi.glyph.GlyphTemplate;
import com.IxteVik.LinguaMundi.glyph.datastructures.FilteredSortedGlyphList;
import com.IxteVik.LinguaMundi.glyph.datastructures.SelectableGlyphList;
import com.IxteVik.LinguaMundi.glyph.instance.GlyphInstance;
import com.IxteVik.LinguaMundi.glyph.registry.GlyphRegistry;
import com.IxteVik.LinguaMundi.gui.DraftingTable.Filter.FilterTabWidget;
import com.IxteVik.LinguaMundi.gui.DraftingTable.Filter.FilterTabsManager;
import com.IxteVik.LinguaMundi.gui.DraftingTable.Filter.GlyphFilterController;
import com.IxteVik.LinguaMundi.setup.CapabilityInit;
import com.IxteVik.LinguaMundi.spellUtil.Network.NetworkHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class SpellcraftingScreen extends AbstractContainerScreen<SpellcraftingMenu> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/spellcrafting_gui.png");
    /**
     * Replaced by loadUnlockedGlyphs; the palette list built in init wraps whatever list this
     * field holds at that moment, so loading has to happen first.
     */
    private List<GlyphTemplate> unlockedTemplates;
    private List<GlyphInstance> activeGlyphs;
    private SelectableGlyphList activeSpell;
    private GlyphInstance draggingGlyph = null; // Currently dragged glyph
    private FilteredSortedGlyphList paletteList;
    private GlyphFilterController filterController;
    private FilterTabsManager filterManager;
    private ScrollableGlyphPanel unlockedPanel;
    private int draggingIndex = -1; // source slot of the dragged glyph, -1 when dragged from the palette
    private ScrollableGlyphPanel activeSpellPanel;
    private final DraftingTableBlockEntity tableEntity;
    /**
     * Scroll offset recorded on each left-button drop and reapplied by rebuildActiveSpellPanel;
     * teardownActiveSpellPanel resets it to 0 so a new slate starts at the top.
     */
    private int previousScroll;
    /**
     * Starts at -1 so the first containerTick sees a different version and rebuilds, unless the
     * entity itself reports -1.
     */
    private int lastSeenModelVersion = -1;



    public SpellcraftingScreen(SpellcraftingMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 324;
        this.imageHeight = 222;
        // Copies the entity's glyphs so grid edits work on a client-side list; activeSpell is
        // built over this copy.
        this.activeGlyphs = new ArrayList<>(menu.getBlockEntity().getGlyphs());
        this.activeSpell = new SelectableGlyphList(activeGlyphs);
        this.unlockedTemplates = new ArrayList<>();
        this.tableEntity = menu.getBlockEntity();
    }

    @Override
    protected void init() {
        super.init();
        loadUnlockedGlyphs();

        // --- Init filter controller ---
        this.filterController = new GlyphFilterController();

        // When the filter changes, push filters to the list and refresh
        filterController.onChange(() -> {
            paletteList.setFilters(filterController.snapshot());
            paletteList.refresh();
            // The filtered list can be shorter than before, so the palette jumps back to the top
            // rather than keeping an offset past the new end.
            if (unlockedPanel != null) unlockedPanel.resetScroll();
        });

        // Palette uses filtered+sorted view
        this.paletteList = new FilteredSortedGlyphList(
                this.unlockedTemplates,
                t -> Component.translatable(t.getTranslationKey()).getString() // sort by display name
        );

        // Palette panel at (8, 18) inside the GUI, 78 by 182 pixels, showing 10 rows; the
        // active-spell panel passes true for the last flag where this one passes false.
        this.unlockedPanel = new ScrollableGlyphPanel(leftPos + 8, topPos + 18, 78, 182, paletteList , this, 10, false);
        addRenderableWidget(unlockedPanel);
        this.filterManager = new FilterTabsManager(this, this.filterController, this.leftPos, this.topPos + 18, 324, 222);
        initFilterTabs();
        // Only rebuild the active spell panel if a slate is present
        if (teHasSlate()) {
            rebuildActiveSpellPanel();
        }
    }

    @Override
    protected void containerTick() {
        super.containerTick();

        // Polled every tick; the grid is rebuilt only when the entity's version differs from the
        // last one seen.
        int v = tableEntity.getModelVersion();
        if (v != lastSeenModelVersion) {
            lastSeenModelVersion = v;

            // If slate is gone, just ensure panel is removed and exit
            if (!teHasSlate()) {
                teardownActiveSpellPanel();
                return;
            }

            // Preserve current selection & scroll
            int keepSel = activeSpell.getSelectedIndex();
            int keepScroll = (activeSpellPanel != null) ? activeSpellPanel.getScrollOffset() : 0;

            // Rebuild model view and widget from TE
            activeGlyphs = new ArrayList<>(tableEntity.getGlyphs());
            activeSpell  = new SelectableGlyphList(activeGlyphs);
            // The rebuild first applies previousScroll; the saved keepScroll overrides it just
            // below.
            rebuildActiveSpellPanel();

            // Restore selection if still valid
            if (keepSel >= 0 && keepSel < activeSpell.size()) {
                activeSpell.toggleSelection(keepSel, true);
            }

            // Restore scroll
            if (activeSpellPanel != null) {
                activeSpellPanel.setScrollOffset(keepScroll);
            }
        }
    }

    public void loadUnlockedGlyphs() {
        Minecraft mc = Minecraft.getInstance();
        // An immutable empty list, so the palette starts with nothing until the next init reloads.
        if (mc.player == null) {
            this.unlockedTemplates = List.of(); // nothing yet
            return;
        }
        GlyphUnlockComponent glyphCap = mc.player.getData(CapabilityInit.GLYPH_CAP);
        Set<ResourceLocation> unlockedIds = glyphCap.getUnlockedGlyphs();
        List<GlyphTemplate> list = new ArrayList<>();
        // Set iteration order does not matter because the palette sorts by display name; ids with
        // no registered template are skipped.
        for (var id : unlockedIds) {
            GlyphTemplate template = GlyphRegistry.get(id);
            if (template != null) {
                list.add(template);
            }
        }
        this.unlockedTemplates = list;
    }


    @Override
    protected void renderBg(GuiGraphics gui, float partialTicks, int mouseX, int mouseY) {
        // Draw background GUI texture
        gui.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight, 324, 222);


        // Draw panel titles
        gui.drawString(font, "Glyph Pallet", leftPos + 8, topPos + 6, 0x414141, false);
        gui.drawString(font, "Drafting Panel", leftPos + 92, topPos + 6, 0x414141, false);

        if (!teHasSlate()) {
            Component noSlateText = Component.literal("No slate is present");
            // Centres the text over the span from x=92 to x=324: for a 100-pixel string, x =
            // leftPos + (416 - 100) / 2 = leftPos + 158, putting its midpoint at 208.
            int x = leftPos + ((imageWidth + 92) - font.width(noSlateText)) / 2;
            int y = topPos + (90);
            gui.drawString(font, noSlateText, x, y, 0xFFFFFF, false);
        }
    }

    @Override
    public void render(GuiGraphics gui, int mouseX, int mouseY, float partialTicks) {
        // Order decides layering: background, then widgets and slots, then filter-tab tooltips,
        // then item tooltips, and the drag preview last so it sits above everything.
        this.renderBackground(gui, mouseX, mouseY, partialTicks);
        super.render(gui, mouseX, mouseY, partialTicks);
        drawFilterTooltips(gui, mouseX, mouseY);
        this.renderTooltip(gui, mouseX, mouseY);

        // Render drag preview
        if (draggingGlyph != null) {
            // The 16x16 icon is offset by 8 in each direction so it is centred on the cursor.
            gui.blit(draggingGlyph.getIcon(),
                    mouseX - 8, mouseY - 8, 0, 0, 16, 16, 16, 16);
            draggingGlyph.renderOverlay(gui,
                    mouseX - 8, mouseY - 8, false);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics gui, int mouseX, int mouseY) {
        // Labels are drawn in renderBg()
    }

    // --- Drag and Drop ---

    public void startDragging(GlyphInstance instance, int index) { // index is the source slot, emptied when the glyph is moved away
        // The instance is held as given; a drop onto the grid places a clone of it.
        this.draggingGlyph = instance;
        this.draggingIndex = index;
    }

    /**
     * A palette drag gets a fresh instance, and index -1 marks that no grid slot is its source.
     */
    public void startDragging(GlyphTemplate template) {
        this.draggingGlyph = template.createInstance();
        this.draggingIndex = -1;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Only a left-button release ends a drag; any other release, or one with no drag in
        // progress, goes to the vanilla handler.
        if (draggingGlyph != null && button == 0) {
            // Drop into active spell panel bounds
            int x0 = leftPos + 92;
            int y0 = topPos + 18;
            int width = 218;
            // Saved before any edit so a later rebuild of the panel can restore the current
            // scroll.
            previousScroll = (activeSpellPanel != null) ? activeSpellPanel.getScrollOffset() : 0;
            // If slate is not in, don't allow any interaction with the grid
            if (!teHasSlate()) {
                draggingGlyph = null;
                draggingIndex = -1;
                return true;
            }
            // All four edges are checked; only a point within the visible rows and the columns
            // counts as inside the grid.
            if (mouseX >= x0 && mouseX < x0 + width &&
                    mouseY >= y0 && mouseY < y0 + 10 * 18) {

                // Find slot index based on grid cell
                int col = ((int)mouseX - x0) / 18;
                int row = ((int)mouseY - y0) / 18;
                row += activeSpellPanel.getScrollOffset();
                int index = row * (width / 18) + col;

                // Expand if dropping into the last 3 rows
                int cols = width / 18;
                // With 50 glyphs and 12 columns this is ceil(50 / 12) = 5 rows, the last one
                // partly filled.
                int currentRows = (int) Math.ceil((float) activeSpell.size() / cols);

                // Row 4 meets 4 >= 5 - 3, so the list is padded with blanks to (4 + 4) * 12 = 96
                // slots; a row further up is a full row, so index is in range in both cases.
                if (row >= currentRows - 3) { // Only expand if now in last 3 rows
                    int neededRows = row + 4; // Ensure at least 3 extra empty rows
                    int neededSize = neededRows * cols;
                    while (activeSpell.size() < neededSize) {
                        activeSpell.add(GlyphRegistry.getEmptyTemplate().createInstance());
                    }
                }
                GlyphInstance placed;
                if (draggingIndex == -1) {
                    // A palette drop makes a new instance from the registry by id; a grid drop
                    // clones the dragged instance so the placed slot does not share it with its
                    // source.
                    placed = GlyphRegistry.get(draggingGlyph.getId()).createInstance();
                } else {
                    placed = draggingGlyph.clone();
                }

                // Replace slot
                activeSpell.set(index, placed);

                // Checks for removing selection
                if (activeSpell.getSelectedIndex() != -1) {
                    // A grid drag moves the glyph: when the source slot is the selected one and
                    // the drop lands on another slot, the source is blanked, so the glyph is not
                    // left in two places; a drop back on its own slot keeps it.
                    if (activeSpell.getSelectedIndex() == draggingIndex && index != draggingIndex) {
                        activeSpell.set(activeSpell.getSelectedIndex(),
                                GlyphRegistry.getEmptyTemplate().createInstance());
                        activeSpell.clearSelection();
                    } else {
                        // Every drop onto the grid ends with no selection.
                        activeSpell.clearSelection();
                    }
                }

                // Send sync packet
                NetworkHandler.sendToServer(
                        new C2SActiveGlyphSyncPacket(
                                menu.getBlockEntity().getBlockPos(),
                                serializeActiveSpellWithIndices()
                        )
                );
            } else {
                // Dropping outside the grid: a palette drag is simply discarded, while a grid drag
                // blanks its source slot and syncs, which removes that glyph from the spell.
                int deleteIndex = draggingIndex;
                if (activeSpell.getSelectedIndex() != -1) {
                    activeSpell.clearSelection();
                }

                if (deleteIndex != -1) {
                    activeSpell.set(deleteIndex,
                            GlyphRegistry.getEmptyTemplate().createInstance());

                    NetworkHandler.sendToServer(
                            new C2SActiveGlyphSyncPacket(
                                    menu.getBlockEntity().getBlockPos(),
                                    serializeActiveSpellWithIndices()
                            )
                    );
                }
            }

            // Drag state is cleared on every path through a left-button drop, so the next release
            // without a new drag falls through to vanilla.
            draggingGlyph = null;
            draggingIndex = -1;
            // Return true to consume input so vanilla doesn't process it
            return true;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    /**
     * The grid is 222 / 18 = 12 columns, the same count mouseReleased derives from its 218-pixel
     * width, so drop indices line up with drawn cells.
     */
    public void rebuildActiveSpellPanel() {
        // Compute grid size
        int activeWidth = 222;
        int rowHeight = 18;
        int cols = activeWidth / rowHeight;
        int rows = (int) Math.ceil((float) activeSpell.size() / cols);

        // Only show 10 rows worth of height
        int visibleRows = 10;
        // 10 rows of 18 plus 2 gives a 182-pixel panel, matching the palette's height.
        int panelHeight = visibleRows * rowHeight + 2; // slight padding

        if (activeSpellPanel != null) {
            // The old widget is removed before the new one is added, so only one grid panel is
            // drawn and receives input.
            removeWidget(activeSpellPanel);
        }

        activeSpellPanel = new ScrollableGlyphPanel(
                leftPos + 92,
                topPos + 18,
                activeWidth,
                panelHeight,
                activeSpell,
                this,
                visibleRows,
                true
        );
        addRenderableWidget(activeSpellPanel);
        activeSpellPanel.setScrollOffset(previousScroll);
    }

    // Serialize with index included
    protected List<CompoundTag> serializeActiveSpellWithIndices() {
        // Each slot's serialized tag gets an "index" entry so the receiver can place glyphs by
        // position, blanks included.
        List<CompoundTag> glyphs = new ArrayList<>();
        int size = activeSpell.size();
        for (int i = 0; i < size; i++) {
            CompoundTag tag = activeSpell.get(i).serialize();
            tag.putInt("index", i); // save position explicitly
            glyphs.add(tag);
        }
        return glyphs;
    }

    private void teardownActiveSpellPanel() {
        // Resetting here means the next rebuild, once a slate returns, starts scrolled to the top.
        previousScroll = 0;
        if (activeSpellPanel != null) {
            removeWidget(activeSpellPanel);
            activeSpellPanel = null;
        }

        if (activeGlyphs != null) {
            // Cleared in place, so any other holder of this same list sees it empty too;
            // activeSpell is then rebuilt over the empty list.
            activeGlyphs.clear();
        }
        activeSpell = new SelectableGlyphList(activeGlyphs);
    }

    private boolean teHasSlate() {
        // Reads the table's HAS_SLATE block-state property; init, containerTick, renderBg and
        // mouseReleased all gate the grid on this value.
        return tableEntity.getBlockState().getValue(DraftingTableBlock.HAS_SLATE);
    }

    public void initFilterTabs() {
        // Left panel
        filterManager.addLeft(GlyphTag.BASIC, topPos + 18, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/filter_tabs/basic.png"));
        filterManager.addLeft(GlyphTag.MATHS, topPos + 34, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/filter_tabs/maths.png"));
        filterManager.addLeft(GlyphTag.CONSTANTS, topPos + 50, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/filter_tabs/constants.png"));
        filterManager.addLeft(GlyphTag.STACK, topPos + 66, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/filter_tabs/stack.png"));
        filterManager.addLeft(GlyphTag.LOGIC, topPos + 82, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/filter_tabs/logic.png"));
        filterManager.addLeft(GlyphTag.ENTITY, topPos + 98, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/filter_tabs/entity.png"));
        filterManager.addLeft(GlyphTag.LISTS, topPos + 114, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/filter_tabs/lists.png"));
        filterManager.addLeft(GlyphTag.SPELL_CONTEXT, topPos + 130, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/filter_tabs/spell_context.png"));
        filterManager.addLeft(GlyphTag.FURTHER_MATHS, topPos + 146, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/filter_tabs/further_maths.png"));
        filterManager.addLeft(GlyphTag.QUOTATIONS, topPos + 162, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/filter_tabs/quotations.png"));
        filterManager.addLeft(GlyphTag.SPATIAL, topPos + 178, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/filter_tabs/spatial.png"));

        // Right panel
        filterManager.addRight(GlyphTag.STRINGS, topPos + 18, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/filter_tabs/strings.png"));
        filterManager.addRight(GlyphTag.TAGGING, topPos + 34, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/filter_tabs/tagging.png"));
        filterManager.addRight(GlyphTag.BLOCKWORKS, topPos + 50, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/filter_tabs/blockworks.png"));
        filterManager.addRight(GlyphTag.FIRE, topPos + 66, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/filter_tabs/fire.png"));
        filterManager.addRight(GlyphTag.ICE, topPos + 82, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/filter_tabs/ice.png"));
        filterManager.addRight(GlyphTag.LIGHTNING, topPos + 98, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/filter_tabs/lightning.png"));
        filterManager.addRight(GlyphTag.WATER, topPos + 114, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/filter_tabs/water.png"));
        filterManager.addRight(GlyphTag.CONJURATION, topPos + 130, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/filter_tabs/conjuration.png"));
        filterManager.addRight(GlyphTag.ORGANIC, topPos + 146, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/filter_tabs/organic.png"));
        filterManager.addRight(GlyphTag.SPACE, topPos + 162, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/filter_tabs/space.png"));
    }

    public void drawFilterTabs(GuiGraphics gui, int mouseX, int mouseY, float partialTicks) {
        // Calls each tab's renderWidget directly for every widget the manager holds.
        for (FilterTabWidget w : filterManager.getWidgets()) {
            w.renderWidget(gui, mouseX, mouseY, partialTicks);
        }
    }

    public void drawFilterTooltips(GuiGraphics gui, int mouseX, int mouseY) {
        // Runs from render after the widgets are drawn, so a hovered tab's tooltip appears over
        // the panels.
        for (FilterTabWidget w : filterManager.getWidgets()) {
            w.renderTooltipIfHovered(gui, mouseX, mouseY);
        }
    }

    public void addFilterWidget(FilterTabWidget w) {
        // Both registrations are needed: the screen draws the widget and routes input to it, while
        // the manager's list is what the tooltip and tab-drawing loops walk.
        addRenderableWidget(w);
        filterManager.register(w);
    }

    @Override
    public void onClose() {
        super.onClose();

        // Builds the same index-tagged list as serializeActiveSpellWithIndices. After a teardown
        // the list is empty, so an empty list is sent.
        if (menu != null && menu.getBlockEntity() != null) {
            BlockPos pos = menu.getBlockEntity().getBlockPos();
            // Pack up all active glyphs (including blanks)
            List<CompoundTag> glyphs = new ArrayList<>();
            int size = activeSpell.size();
            for (int i = 0; i < size; i++) {
                GlyphInstance instance = activeSpell.get(i);
                CompoundTag tag = instance.serialize();
                tag.putInt("index", i);
                glyphs.add(tag);
            }
            // Selection is cleared before sending, but it is not part of the serialized tags, so
            // the payload is unchanged by it.
            activeSpell.clearSelection();
            // Send to server
            NetworkHandler.sendToServer(new C2SActiveGlyphSyncPacket(pos, glyphs));
        }
    }
}
