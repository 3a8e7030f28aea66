package com.IxteVik.LinguaMundi.gui.Gemcutter;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

public class GemcutterScreen extends AbstractContainerScreen<GemcutterMenu> {
    private static final ResourceLocation TEX = ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/gemcutter.png") ;

    public GemcutterScreen(GemcutterMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // This size must match the texture dimensions passed to blit in renderBg.
        this.imageWidth = 176+1;
        this.imageHeight = 215+7;
    }

    // background pass
    @Override
    protected void renderBg(GuiGraphics gui, float pt, int mouseX, int mouseY) {
        // --- start with the dark background behind the slots ---
        gui.fill(leftPos+7, topPos+13, leftPos+168, topPos+129, 0xFF1C2026); // r28 g32 b38 a255

        // --- draw backgrounds of active upgrade slots ---
        switch (menu.activeSlots()) {
            // The cases intentionally fall through. N active slots light N slot backgrounds,
            // cumulatively from case N down to case 1.
            case 6:
                gui.fill(leftPos+34, topPos+106, leftPos+54, topPos+126, 0xFFFFFFFF); // r255 g255 b255 a255
            case 5:
                gui.fill(leftPos+63, topPos+107, leftPos+83, topPos+127, 0xFFFFFFFF); // r255 g255 b255 a255
            case 4:
                gui.fill(leftPos+92, topPos+97, leftPos+112, topPos+117, 0xFFFFFFFF); // r255 g255 b255 a255
            case 3:
                gui.fill(leftPos+115, topPos+74, leftPos+135, topPos+94, 0xFFFFFFFF); // r255 g255 b255 a255
            case 2:
                gui.fill(leftPos+125, topPos+45, leftPos+145, topPos+65, 0xFFFFFFFF); // r255 g255 b255 a255
            case 1:
                gui.fill(leftPos+124, topPos+16, leftPos+144, topPos+36, 0xFFFFFFFF); // r255 g255 b255 a255
                break;
            default:
                break;
        }

        // --- draw progress ring ---
        int progstage = Mth.clamp((int)(menu.progressFrac() * 9), 0, 9); // stage 1..8 lights that many segments
        switch (progstage) {
            case 8:
                gui.fill(leftPos+51, topPos+27, leftPos+61, topPos+34, 0xFFFFFFFF); // r255 g255 b255 a255
            case 7:
                gui.fill(leftPos+45, topPos+33, leftPos+52, topPos+43, 0xFFFFFFFF); // r255 g255 b255 a255
            case 6:
                gui.fill(leftPos+45, topPos+45, leftPos+52, topPos+55, 0xFFFFFFFF); // r255 g255 b255 a255
            case 5:
                gui.fill(leftPos+51, topPos+54, leftPos+61, topPos+61, 0xFFFFFFFF); // r255 g255 b255 a255
            case 4:
                gui.fill(leftPos+63, topPos+54, leftPos+73, topPos+61, 0xFFFFFFFF); // r255 g255 b255 a255
            case 3:
                gui.fill(leftPos+72, topPos+45, leftPos+79, topPos+55, 0xFFFFFFFF); // r255 g255 b255 a255
            case 2:
                gui.fill(leftPos+72, topPos+33, leftPos+79, topPos+43, 0xFFFFFFFF); // r255 g255 b255 a255
            case 1:
                gui.fill(leftPos+63, topPos+27, leftPos+73, topPos+34, 0xFFFFFFFF); // r255 g255 b255 a255
                break;
            default:
                break;
        }


        // --- blit texture to GUI ---
        gui.blit(TEX, leftPos, topPos, 0, 0, this.imageWidth, this.imageHeight, 177, 222);

        // --- draw text ---
        // title and inventory labels
        gui.drawString(this.font, this.title, this.leftPos+7, this.topPos+4, 0x414141, false); // r65  g65  b65
        gui.drawString(this.font, this.playerInventoryTitle, this.leftPos+7, this.topPos+131, 0x414141, false); // r65  g65  b65
    }

    @Override public void render(GuiGraphics gui, int mouseX, int mouseY, float pt) {
        renderBackground(gui, mouseX, mouseY, pt);
        super.render(gui, mouseX, mouseY, pt);
        renderTooltip(gui, mouseX, mouseY);
    }

    // disable default labels; they are drawn in renderBg
    @Override protected void renderLabels(GuiGraphics gui, int mouseX, int mouseY) {
    }

    @Override
    protected void init() {
        super.init();
    }

     @Override public void onClose() {
        //Addendum: If you find yourself
        // needing to put logic here
         //call super
         super.onClose();
     }
}
