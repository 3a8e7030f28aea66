/*
 * Draws the staff-building container screen: the background texture, placeholder icons on the four
 * part slots while they are empty, and a 3D preview of the staff those parts would make, which
 * StaffAssembler.preview rebuilds every frame from slots 0 to 3. The preview box is placed in init
 * relative to leftPos and topPos. The mouse handlers use the same box to capture clicks, drags and
 * scrolls, and they change the rotation, pan and zoom fields that renderItemPreview reads on the
 * next frame. Input outside the box goes to the normal container handling.
 */
package com.IxteVik.LinguaMundi.gui.Stavecrafter;

import com.IxteVik.LinguaMundi.item.castingItems.staff.base.StaffAssembler;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.lwjgl.glfw.GLFW;

public class StavecrafterScreen extends AbstractContainerScreen<StavecrafterMenu> {
    private static final ResourceLocation BG             = ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/stavecrafter.png");
    /**
     * Placeholder icons for slots 0 to 3, in slot order: slate, gem, rod, cap.
     */
    private static final ResourceLocation BG_SLATE       = ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/slot_bg/slate_slot_bg.png");
    private static final ResourceLocation BG_GEM         = ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/slot_bg/gem_slot_bg.png");
    private static final ResourceLocation BG_ROD         = ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/slot_bg/rod_slot_bg.png");
    private static final ResourceLocation BG_CAP         = ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/slot_bg/cap_slot_bg.png");

    /**
     * Screen rectangle of the preview box, set in init because leftPos and topPos are only known
     * after super.init().
     */
    private int previewX, previewY, previewW, previewH;
    /**
     * Preview view state: angles in degrees, zoom in GUI pixels per model unit, pan in pixels.
     * Shift+R restores these same starting values.
     */
    private float rotX = 20f, rotY = -30f;
    private float zoom = 32f;
    private float panX = 0f, panY = 0f;
    private boolean showStats = true;
    private boolean dragging = false;
    /**
     * Button that started the current drag, or -1 when there is none, so that releases and drags
     * of other buttons pass through to the container.
     */
    private int dragButton = -1;
    private double lastMouseX = 0, lastMouseY = 0;

    public StavecrafterScreen(StavecrafterMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 177;
        this.imageHeight = 222;
    }

    @Override
    protected void init() {
        super.init();
        // The preview box is 96x107 pixels at offset (39, 18) inside the panel.
        this.previewW = 96;
        this.previewH = 107;
        this.previewX = this.leftPos + 39;
        this.previewY = this.topPos + 18;
    }

    @Override
    protected void renderBg(GuiGraphics gg, float pt, int mx, int my) {
        RenderSystem.setShaderTexture(0, BG);
        // The texture size is given as 177x222, so the whole image maps 1:1 onto the panel.
        gg.blit(BG, leftPos, topPos, 0, 0, imageWidth, imageHeight, 177, 222);
        renderSlotIcons(gg);

        gg.fill(previewX, previewY, previewX + previewW, previewY + previewH, 0xFF16161D);

        ItemStack slate = menu.getSlot(0).getItem();
        ItemStack gem   = menu.getSlot(1).getItem();
        ItemStack rod   = menu.getSlot(2).getItem();
        ItemStack cap   = menu.getSlot(3).getItem();

        ItemStack ghost = ItemStack.EMPTY;
        HolderLookup.Provider registries = registries();
        // Assembly is skipped while no world is loaded or all four slots are empty. The arguments
        // are passed gem first and then slate, which is not slot order.
        if (registries != null && (!slate.isEmpty() || !gem.isEmpty() || !rod.isEmpty() || !cap.isEmpty())) {
            ghost = StaffAssembler.preview(gem, slate, rod, cap, registries);
        }
        if (!ghost.isEmpty()) {
            renderItemPreview(gg, ghost);
            // renderItemPreview turns depth testing on, and it is turned off again so the text
            // drawn next is not depth-tested against the model.
            RenderSystem.disableDepthTest();
        }

        // The titles are drawn here with absolute coordinates, because renderLabels draws no text.
        gg.drawString(font, this.title, leftPos + 7, topPos + 4, 0xFFF7F5F0, false);
        gg.drawString(font, this.playerInventoryTitle, leftPos + 7, topPos + 132, 0xFFF7F5F0, false);
    }

    @Override
    public void render(GuiGraphics gg, int mx, int my, float pt) {
        // The tooltip comes last so it sits above the slots and the preview.
        renderBackground(gg, mx, my, pt);
        super.render(gg, mx, my, pt);
        renderTooltip(gg, mx, my);
    }

    @Override
    protected void renderLabels(GuiGraphics gg, int mx, int my) {
        // Overriding renderLabels suppresses the default labels. popPose undoes the translate, so
        // the only lasting effect is that depth testing stays off.
        PoseStack pose = gg.pose();
        pose.pushPose();
        pose.translate(0, 0, 400);
        RenderSystem.disableDepthTest();
        pose.popPose();
    }

    private void renderSlotIcons(GuiGraphics gg) {
        for (int i = 0; i < 4; i++) {
            Slot slot = this.menu.getSlot(i);
            // The icon shows only while the slot is empty, and slot.x and slot.y are relative to
            // the panel.
            if (!slot.getItem().isEmpty()) continue;
            ResourceLocation tex = switch (i) {
                case 0 -> BG_SLATE;
                case 1 -> BG_GEM;
                case 2 -> BG_ROD;
                case 3 -> BG_CAP;
                default -> null;
            };
            if (tex == null) continue;
            int drawX = this.leftPos + slot.x;
            int drawY = this.topPos + slot.y;
            gg.blit(tex, drawX, drawY, 0, 0, 16, 16, 16, 16);
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Any button pressed inside the preview starts a drag and is consumed, so the slots never
        // receive it.
        if (isMouseInPreview(mx, my)) {
            dragging = true;
            dragButton = button;
            lastMouseX = mx;
            lastMouseY = my;
            return true;
        }
        return super.mouseClicked(mx, my, button);
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        // Only the button that started the drag can end it.
        if (dragging && button == dragButton) {
            dragging = false;
            dragButton = -1;
            return true;
        }
        return super.mouseReleased(mx, my, button);
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        // If the cursor leaves the box mid-drag, events go to super but the drag does not end, so
        // it resumes if the cursor comes back while the button is still held.
        if (!(dragging && button == dragButton) || !isMouseInPreview(mx, my)) {
            return super.mouseDragged(mx, my, button, dx, dy);
        }
        // The left button rotates by half a degree per pixel, and pitch is clamped to ±80°:
        // dragging 10 px down adds 5°, but from 78° it stops at 80°. The right button pans 1:1.
        if (button == 0) {
            rotY += (float)dx * 0.5f;
            rotX = Mth.clamp(rotX + (float)dy * 0.5f, -80f, 80f);
        } else if (button == 1) {
            panX += (float)dx;
            panY += (float)dy;
            clampPan();
        }
        lastMouseX = mx;
        lastMouseY = my;
        return true;
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double sx, double sy) {
        if (isMouseInPreview(mx, my)) {
            // Each notch multiplies zoom by 1.1 (a negative sy divides it), clamped to 12..64, so
            // from 32 one notch up gives 35.2.
            zoom = Mth.clamp(zoom * (float)Math.pow(1.1, sy), 12f, 64f);
            return true;
        }
        return super.mouseScrolled(mx, my, sx, sy);
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        // T and Shift+R are consumed here and never reach super.
        if (key == GLFW.GLFW_KEY_T) { showStats = !showStats; return true; }
        if (key == GLFW.GLFW_KEY_R && hasShiftDown()) { rotX = 20f; rotY = -30f; zoom = 32f; panX = 0f; panY = 0f; return true; }
        return super.keyPressed(key, scan, mods);
    }

    private boolean isMouseInPreview(double mx, double my) {
        // The range is half-open, so the right and bottom edges are outside the box.
        return mx >= previewX && mx < previewX + previewW && my >= previewY && my < previewY + previewH;
    }

    private void clampPan() {
        // Keeps the model centre at least 10 px inside each edge. For the 96x107 box, panX stays
        // within ±38 and panY within ±43.5.
        float padding = 10f;
        float maxX = previewW / 2f - padding;
        float maxY = previewH / 2f - padding;
        panX = Mth.clamp(panX, -maxX, maxX);
        panY = Mth.clamp(panY, -maxY, maxY);
    }

    private void renderItemPreview(GuiGraphics gg, ItemStack stack) {
        Minecraft mc = Minecraft.getInstance();
        ItemRenderer ir = mc.getItemRenderer();
        BakedModel model = ir.getModel(stack, null, mc.player, 0);

        PoseStack pose = gg.pose();
        RenderSystem.enableDepthTest();

        float cx = previewX + previewW / 2f + panX;
        float cy = previewY + previewH / 2f + panY;

        pose.pushPose();
        // A z of 200 lifts the model above the dark fill. Y is scaled by -zoom because GUI y grows
        // downward while model y grows upward.
        pose.translate(cx, cy, 200f);
        pose.scale(zoom, -zoom, zoom);
        // Pitch is applied outside yaw, so the model spins about its own vertical axis and is then
        // tilted toward the viewer.
        pose.mulPose(Axis.XP.rotationDegrees(rotX));
        pose.mulPose(Axis.YP.rotationDegrees(rotY));
        // 0xF000F0 is full block and sky light, so world lighting does not darken the preview.
        ir.render(stack, ItemDisplayContext.FIXED, false, pose, gg.bufferSource(), 0xF000F0, OverlayTexture.NO_OVERLAY, model);
        pose.popPose();
        // The flush draws the buffered model now, while depth testing is still on.
        gg.flush();
    }

    @Nullable
    private HolderLookup.Provider registries() {
        // This is null while no level is loaded, and renderBg then skips the preview.
        Minecraft mc = Minecraft.getInstance();
        return mc.level == null ? null : mc.level.registryAccess();
    }
}
