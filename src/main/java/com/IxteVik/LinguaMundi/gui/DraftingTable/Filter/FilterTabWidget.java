/*
 * Draws one clickable tab beside a panel edge that toggles a single glyph tag in a shared
 * GlyphFilterController. Each call to renderWidget moves an eased 0..1 progress toward the
 * controller's state for that tag, so the tab slides outward by up to 8 px while the tag is
 * active, no matter who changed it. Drawing is cut by a scissor box. The tooltip and click tests
 * share currentHitbox, which covers only the exposed part inside that box.
 */
package com.IxteVik.LinguaMundi.gui.DraftingTable.Filter;

import com.IxteVik.LinguaMundi.glyph.GlyphTag;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders/Handles interactions for a single filter tab (left/right).
 * Can be constructed directly. If you already have a FilterTabsManager, use addLeft/addRight instead.
 */
public final class FilterTabWidget extends AbstractWidget {
    /**
     * The texture is 24x13. At rest 16 px show, and the 8 px difference equals the maximum slide,
     * so a fully active tab shows the whole texture.
     */
    public static final int COLLAPSED_W = 16, EXPANDED_W = 24, H = 13;
    public enum Side { LEFT, RIGHT }

    private final Side side;
    private final GlyphTag tag;
    private final GlyphFilterController controller;
    private final ResourceLocation texture;

    // clip bounds
    private final int clipX0, clipY0, clipX1, clipY1;
    // panel edges
    private final int panelLeft, panelRight;

    // --- animation ---

    // easing curve
    private static float easeOutCubic(float t) {
        // Example: t = 0.5 gives u = 0.5 and 1 - 0.125 = 0.875, so most of the slide happens
        // early.
        float u = 1f - t;
        return 1f - u * u * u;
    }

    // 0..1 progress
    private float anim = 0f;
    private long lastNano = System.nanoTime();
    // progress units per second
    private final float animSpeed = 10f;

    private void tickAnim() {
        long now = System.nanoTime();
        // This is the elapsed time in seconds since the last call. At 10 units per second a full
        // change takes 0.1 s, about six frames at 60 fps.
        float dt = (now - lastNano) / 1_000_000_000f;
        lastNano = now;

        // The target is read from the controller, so changes made elsewhere through setActive or
        // clear animate too.
        float target = controller.isActive(tag) ? 1f : 0f;
        if (anim == target) return;

        float dir = Math.signum(target - anim);
        anim += dir * animSpeed * dt;
        // Clamping the overshoot of the last step puts anim exactly on the target, so the early
        // return stops further stepping.
        if (dir > 0f && anim > target) anim = target;
        if (dir < 0f && anim < target) anim = target;
    }

    private int slidePixels() {
        return Math.round(8f * easeOutCubic(anim));
    }

    private int computeDrawX() {
        int sx = slidePixels();
        // Left tabs move leftward: with anchor 100, drawX is 84 at rest and 76 fully out. Right
        // tabs keep drawX at the anchor, and their slide is applied in renderWidget.
        if (side == Side.LEFT)  return getX() - COLLAPSED_W - sx;
        return getX();
    }

    private Rectangle currentHitbox() {
        int sx = slidePixels();
        int drawX = computeDrawX();
        int exposedW = COLLAPSED_W + sx;

        // The exposed strip starts at drawX on the left and at panelRight on the right, and is
        // then intersected with the clip box. No overlap gives a zero-size rectangle that no point
        // can hit.
        int x0 = (side == Side.LEFT) ? drawX : panelRight;
        int x1 = x0 + exposedW;

        int ix0 = Math.max(x0, clipX0);
        int iy0 = Math.max(getY(), clipY0);
        int ix1 = Math.min(x1, clipX1);
        int iy1 = Math.min(getY() + H, clipY1);

        if (ix1 <= ix0 || iy1 <= iy0) return new Rectangle(0,0,0,0);
        return new Rectangle(ix0, iy0, ix1 - ix0, iy1 - iy0);
    }

    /**
     * Construct with explicit anchor, clipping and panel edges.
     * The tab slides out by up to 8px when its tag is active.
     */
    public FilterTabWidget(
            int anchorX, int anchorY,
            Side side,
            GlyphTag tag,
            GlyphFilterController controller,
            ResourceLocation texture,
            int clipX0, int clipY0, int clipX1, int clipY1,
            int panelLeft, int panelRight
    ) {
        // The base widget bounds stay at the collapsed size. Tooltip and click tests use
        // currentHitbox instead.
        super(anchorX, anchorY, COLLAPSED_W, H, Component.empty());
        this.side = side;
        this.tag = tag;
        this.controller = controller;
        this.texture = texture;

        this.clipX0 = clipX0;
        this.clipY0 = clipY0;
        this.clipX1 = clipX1;
        this.clipY1 = clipY1;

        this.panelLeft = panelLeft;
        this.panelRight = panelRight;

        // Progress starts at the current state, so a tab does not animate when the screen opens.
        this.anim = controller.isActive(tag) ? 1f : 0f;
    }

    // rendering and animation

    @Override
    public void renderWidget(GuiGraphics gui, int mouseX, int mouseY, float partialTicks) {
        // Progress advances only here, so a tab that is not rendered does not animate.
        tickAnim();

        int drawX = computeDrawX();
        int drawY = getY();

        int cx0 = clipX0, cy0 = clipY0, cx1 = clipX1, cy1 = clipY1;

        if(side == Side.LEFT){
            gui.enableScissor(cx0, cy0, cx1, cy1);


            RenderSystem.enableBlend();
            gui.blit(texture, drawX, drawY, 0, 0, EXPANDED_W, H, 24, 13);
            RenderSystem.disableBlend();

            gui.disableScissor();
        } else {
            int sx = slidePixels();
            // hiddenW runs from -8 at rest to 0 fully out. At rest the texture starts 8 px behind
            // the panel, where clipX0 hides it, and it moves right as it slides.
            int hiddenW = (COLLAPSED_W - EXPANDED_W) + sx; // texture shift relative to its fully slid-out spot
            cx1 = clipX1 + hiddenW; // move the scissor edge along with the texture

            gui.enableScissor(cx0, cy0, cx1, cy1);

            RenderSystem.enableBlend();
            gui.blit(texture, drawX + hiddenW, drawY, 0, 0, EXPANDED_W, H, 24, 13);
            RenderSystem.disableBlend();

            gui.disableScissor();
        }
    }

    public void renderTooltipIfHovered(GuiGraphics gui, int mouseX, int mouseY) {
        Rectangle r = currentHitbox();
        // The right and bottom edges are excluded, matching the clipped rectangle's width and
        // height.
        if (mouseX >= r.x && mouseX < r.x + r.w && mouseY >= r.y && mouseY < r.y + r.h) {
            gui.renderTooltip(
                    Minecraft.getInstance().font,
                    Component.translatable("glyph.tag." + tag.name().toLowerCase()),
                    mouseX, mouseY
            );
        }
    }

    public boolean mouseClicked(double mx, double my, int button) {
        // Only button 0 toggles.
        if (button != 0) return false;
        Rectangle r = currentHitbox();
        if (mx >= r.x && mx < r.x + r.w && my >= r.y && my < r.y + r.h) {
            // Toggling notifies the controller's listeners, and the slide follows on the next
            // rendered frame.
            controller.toggle(tag);
            Minecraft.getInstance().getSoundManager().play(
                    SimpleSoundInstance.forUI(SoundInit.FILTER_CLICK.get(), 2.0F)
            );
            return true;
        }
        return false;
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput out) {}

    // tiny rect helper

    private static final class Rectangle {
        final int x, y, w, h;

        Rectangle(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }
    }
}
