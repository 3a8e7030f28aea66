/*
 * Draws the mana forge's container screen on the client from progress values that the
 * ManaForgeMenu supplies. The screen keeps no state of its own beyond layout constants. renderBg
 * blits the 176x166 background, then adds three overlays: a flame revealed upward from its bottom
 * edge by the lit progress, an arrow revealed left to right by the arrow progress, and a
 * translucent dark fill over the empty top of the mana bar. render draws the dimmed background,
 * the container through super (which calls renderBg and renderLabels), then item tooltips, and
 * last a stored/max mana tooltip while the cursor is over the bar.
 */
package com.IxteVik.LinguaMundi.gui.ManaForge;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class ManaForgeScreen extends AbstractContainerScreen<ManaForgeMenu> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/mana_forge_gui.png");

    private static final ResourceLocation FLAME_OVERLAY =
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/overlay/mana_forge_fire_overlay.png");

    private static final ResourceLocation ARROW_OVERLAY =
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/overlay/mana_forge_arrow_overlay.png");

    // Semi-transparent black overlay for empty mana portion of the bar
    private static final int COLOR_EMPTY = 0x96000000;

    // Mana bar region, relative to the GUI origin
    private static final int MANA_X = 109;
    private static final int MANA_Y = 26;
    private static final int MANA_W = 16;
    private static final int MANA_H = 33;

    // Fire flame overlay: position and dimensions
    private static final int FLAME_X = 52;
    private static final int FLAME_Y = 35;
    private static final int FLAME_W = 13;
    private static final int FLAME_H = 13;

    // Arrow overlay
    private static final int ARROW_X = 76;
    private static final int ARROW_Y = 34;
    private static final int ARROW_W = 22;
    private static final int ARROW_H = 16;


    public ManaForgeScreen(ManaForgeMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth  = 176;
        this.imageHeight = 166;
        // 166 - 91 = 75, so the player inventory label sits 75 pixels below the top of the GUI.
        this.inventoryLabelY = this.imageHeight - 91;
    }

    // ---- Rendering ----

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderTexture(0, TEXTURE);
        int x = this.leftPos;
        int y = this.topPos;

        // Background UI
        guiGraphics.blit(TEXTURE, x, y, 0, 0, imageWidth, imageHeight, 176, 166);

        // Fire flame overlay
        if (menu.isLit()) {
            // The flame's height in pixels, 0 to FLAME_H. Only the bottom rows are drawn: for 5,
            // the destination and the v offset both move down by 13 - 5 = 8, so the flame grows
            // upward from its base.
            int flameHeight = menu.getLitProgress();
            if (flameHeight > 0) {
                RenderSystem.setShaderTexture(0, FLAME_OVERLAY);
                guiGraphics.blit(FLAME_OVERLAY,
                        x + FLAME_X,
                        y + FLAME_Y + (FLAME_H - flameHeight),
                        0, FLAME_H - flameHeight,
                        FLAME_W, flameHeight,
                        FLAME_W, FLAME_H);
            }
        }

        // Arrow overlay
        int arrowWidth = menu.getArrowProgress();
        if (arrowWidth > 0) {
            RenderSystem.setShaderTexture(0, ARROW_OVERLAY);
            guiGraphics.blit(ARROW_OVERLAY,
                    x + ARROW_X, y + ARROW_Y,
                    0, 0,
                    arrowWidth, ARROW_H,
                    ARROW_W, ARROW_H);
        }

        // Mana bar overlay — covers the unfilled portion of the bar, starting from the top.
        int manaHeight = menu.getManaBarHeight(); // filled height; MANA_H = full
        // Example: a filled height of 20 gives 13 missing rows, so the top 13 rows are darkened
        // and the bottom 20 stay bright; at 33 or more nothing is drawn.
        int missingManaHeight = MANA_H - manaHeight;
        if (missingManaHeight > 0) {
            guiGraphics.fill(x + MANA_X, y + MANA_Y, x + MANA_X + MANA_W, y + MANA_Y + missingManaHeight, COLOR_EMPTY);
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The background goes first so the dimming sits under the container, and the tooltips go
        // last so they draw on top of slots and overlays.
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        renderTooltip(guiGraphics, mouseX, mouseY);

        // Mana bar hover tooltip
        int x = this.leftPos;
        int y = this.topPos;
        // isHovering adds leftPos and topPos itself, so it takes the same GUI-relative constants
        // that renderBg uses.
        if (isHovering(MANA_X, MANA_Y, MANA_W, MANA_H, mouseX, mouseY)) {
            guiGraphics.renderTooltip(font,
                    List.of(Component.literal(menu.getManaStored() + " / " + menu.getMaxMana() + " Mana")),
                    Optional.empty(), mouseX, mouseY);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Coordinates here are relative to the GUI origin; the color is opaque ARGB, and false
        // turns off the text shadow.
        guiGraphics.drawString(this.font, this.title, 8, 3, 0xFFF7F5F0, false);
        guiGraphics.drawString(this.font, this.playerInventoryTitle, 8, this.inventoryLabelY, 0xFFF7F5F0, false);
    }
}
