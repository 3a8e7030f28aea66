/*
 * Glyph with one integer setting that the player steps with scroll input and that is saved next to
 * the id. setValue keeps the number between 0 and 99, and onScroll goes through it. renderOverlay
 * prints the number centred on the 16-pixel icon and, when the glyph is selected, lays an arrow
 * texture over it.
 */
package com.IxteVik.LinguaMundi.glyph.instance.complex;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.glyph.instance.BaseGlyphInstance;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public abstract class ComplexGlyphInstance extends BaseGlyphInstance {
    /**
     * PushIntGlyphInstance reads this field directly when cloning and when building its component.
     */
    protected int value;
    protected ResourceLocation INCREMENT_OVERLAY_TEXTURE = ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/glyphs/arrow_overlay.png");

    public ComplexGlyphInstance(ResourceLocation id, ResourceLocation icon, GlyphSchool school, int defaultValue) {
        super(id, icon, school);
        this.value = defaultValue;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int val) {
        // Out-of-range input is clamped, not rejected: 120 is stored as 99 and -5 as 0.
        this.value = Math.max(0, Math.min(99, val));
    }

    public void onScroll(boolean bigIncrement, boolean increment) {
        // From 95, a big increment gives 105, which is stored as 99. From 3, a big decrement gives
        // -7, which is stored as 0.
        int delta = bigIncrement ? 10 : 1;
        setValue(value + (increment ? delta : -delta));
    }

    @Override
    public CompoundTag serialize() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", this.getId().toString());
        tag.putInt("value", this.value);
        return tag;
    }

    @Override
    public void deserialize(CompoundTag data) {
        // If the "value" key is absent, getInt reads it as 0.
        this.value = data.getInt("value");
    }

    public void renderOverlay(GuiGraphics guiGraphics, int x, int y, boolean isSelected) {
        String text = Integer.toString(value);

        // The x + 8 and y + 8 terms put the text's centre at the middle of the 16 by 16 cell at
        // (x, y). The final false turns off the drop shadow.
        guiGraphics.drawString(Minecraft.getInstance().font,
                text,
                x + 8 - Minecraft.getInstance().font.width(text) / 2,
                y + 8 - Minecraft.getInstance().font.lineHeight / 2,
                0xFFFFFF,
                false
        );

        if (isSelected) {
            guiGraphics.blit(
                    this.INCREMENT_OVERLAY_TEXTURE,
                    x, y,
                    0, 0,
                    16, 16,
                    16, 16
            );
        }
    }
}
