/*
 * Patchouli book component that shows one registered glyph. Patchouli supplies the #glyph id and
 * #framed flag through onVariablesAvailable and the page position through build. render then looks
 * the id up in GlyphRegistry and draws the icon, a grey "??" for mutable glyphs, an optional frame
 * texture, and a hover tooltip with the glyph's translated name.
 */
package com.IxteVik.LinguaMundi.glyph.patchouli;

import com.IxteVik.LinguaMundi.glyph.GlyphTemplate;
import com.IxteVik.LinguaMundi.glyph.registry.GlyphRegistry;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.function.UnaryOperator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import vazkii.patchouli.api.IComponentRenderContext;
import vazkii.patchouli.api.ICustomComponent;
import vazkii.patchouli.api.IVariable;

public class GlyphComponent implements ICustomComponent {

    ResourceLocation FLOURISH_TEX = ResourceLocation.fromNamespaceAndPath(
            "lingua_mundi",
            "textures/gui/textbook/glyph_flourish.png"
    );

    private transient int x, y;
    private ResourceLocation glyphId;
    private boolean framed = true;

    public void build(int componentX, int componentY, int pageNum) {
        this.x = componentX;
        this.y = componentY;
    }

    @Override
    public void render(
            GuiGraphics guiGraphics,
            IComponentRenderContext iComponentRenderContext,
            float partialTicks,
            int mouseX,
            int mouseY
    ) {
        GlyphTemplate glyph = GlyphRegistry.get(glyphId);

        // An id with no registered glyph draws nothing at all: no icon, no frame and no tooltip.
        if (glyph == null) {
            return;
        }

        ResourceLocation icon = glyph.getIcon();
        if (icon != null) {
            guiGraphics.blit(
                    icon,
                    x,
                    y,
                    0, 0,
                    16, 16,
                    16, 16
            );
        }

        // Mutable glyphs get "??" centred on the icon, at the same spot where ComplexGlyphInstance
        // draws its value.
        if (glyph.isMutable()) {
            guiGraphics.drawString(
                    Minecraft.getInstance().font,
                    "??",
                    x + 8 - Minecraft.getInstance().font.width("??") / 2,
                    y + 8 - Minecraft.getInstance().font.lineHeight / 2,
                    0xFFC1C3C7,
                    false
            );
        }

        if (framed) {
            // The 32 by 22 frame spans x-8 to x+24 and y-3 to y+19, so its centre (x+8, y+8)
            // matches the icon's centre.
            drawFlourish(guiGraphics, x-8, y-3, 32, 22);
        }

        // Tooltip
        if (iComponentRenderContext.isAreaHovered(mouseX, mouseY, x, y, 16, 16)) {
            // The hover test above covers only the 16 by 16 icon, not the wider frame.
            Component tooltip = Component.translatable(glyph.getTranslationKey());
            iComponentRenderContext.setHoverTooltipComponents(List.of(tooltip));
        }
    }


    public void onVariablesAvailable(UnaryOperator<IVariable> lookup, HolderLookup.Provider lookupProvider) {
        // A missing #glyph falls back to minecraft:air, and a missing #framed falls back to true.
        // parse throws on a string that is not a valid resource location.
        String glyphStr = lookup.apply(IVariable.wrap("#glyph")).asString("minecraft:air");
        glyphId = ResourceLocation.parse(glyphStr);
        framed = lookup.apply(IVariable.wrap("#framed")).asBoolean(true);
    }

    public void drawFlourish (GuiGraphics gfx, int x, int y, int w, int h){
        PoseStack ps = gfx.pose();
        ps.pushPose();
        gfx.blit(
                FLOURISH_TEX,
                x,
                y,
                0, 0,
                w, h,
                w, h
        );
        ps.popPose();
    }
}
