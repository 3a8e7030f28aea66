package com.IxteVik.LinguaMundi.glyph.instance;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/**
 * Keeps the id, icon and school, which never change after construction. Subclasses add any
 * per-instance state; clone copies every field, and a subclass whose state holds mutable objects
 * decides how to copy them.
 */
public abstract class BaseGlyphInstance implements GlyphInstance, Cloneable {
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
        try {
            return (GlyphInstance) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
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
