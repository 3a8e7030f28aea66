package com.IxteVik.LinguaMundi.glyph.instance;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/**
 * Keeps the id, icon and school, which never change after construction. Subclasses add any
 * per-instance state and decide how to copy it.
 */
public abstract class BaseGlyphInstance implements GlyphInstance {
    private final ResourceLocation id;
    private final ResourceLocation icon;
    private final GlyphSchool school;

    public BaseGlyphInstance(ResourceLocation id, ResourceLocation icon, GlyphSchool school) {
        this.id = id;
        this.icon = icon;
        this.school = school;
    }

    @Override
    public GlyphInstance clone() {
        return this;
    }

    @Override
    public ResourceLocation getId() {
        return id;
    }

    @Override
    public ResourceLocation getIcon() {
        return icon;
    }

    @Override
    public GlyphSchool getSchool() {
        return school;
    }


    @Override
    public CompoundTag serialize() {
        // Writes only the id. Subclasses with state must add their own keys.
        CompoundTag tag = new CompoundTag();
        tag.putString("id", getId().toString());
        return tag;
    }
}
