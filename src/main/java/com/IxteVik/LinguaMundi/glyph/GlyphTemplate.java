/*
 * Describes one kind of glyph by its id, icon, school, tag, complexity and mutability, plus a
 * factory that builds GlyphInstance objects from NBT. New instances come from createInstance with
 * an empty CompoundTag. Saved ones go through loadInstance, which requires an "id" entry before
 * handing the tag to the same factory.
 */
package com.IxteVik.LinguaMundi.glyph;

import com.IxteVik.LinguaMundi.glyph.instance.GlyphInstance;

import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class GlyphTemplate {
    private final ResourceLocation id;
    private final ResourceLocation icon;
    private final GlyphSchool school;
    private final GlyphTag tag;
    private final Function<CompoundTag, GlyphInstance> instanceFactory;
    private final int complexity;
    private final boolean isMutable;

    /**
     * Parameters come in a different order from the fields: the factory and the mutable flag come
     * before complexity, and the tag is last.
     */
    public GlyphTemplate(ResourceLocation id, ResourceLocation icon, GlyphSchool school,
            Function<CompoundTag, GlyphInstance> factory, boolean isMutable, int complexity, GlyphTag tag) {
        this.id = id;
        this.icon = icon;
        this.school = school;
        this.tag = tag;
        this.instanceFactory = factory;
        this.isMutable = isMutable;
        this.complexity = complexity;
    }

    public GlyphInstance createInstance() {
        return instanceFactory.apply(new CompoundTag());
    }

    public GlyphInstance loadInstance(CompoundTag tag) {
        // Only the presence of the "id" key is checked here; any other validation of the tag is up
        // to the factory.
        if (!tag.contains("id")) {
            throw new IllegalArgumentException("Glyph tag missing 'id': " + tag);
        }
        return instanceFactory.apply(tag);
    }

    public boolean isMutable() {
        return isMutable;
    }

    public int getComplexity() {
        return complexity;
    }

    public String getTranslationKey() {
        // Uses only the path of the id, so an id with path fireball gives
        // glyph.lingua_mundi.fireball whatever its namespace.
        return "glyph.lingua_mundi." + id.getPath();
    }

    public ResourceLocation getId() {
        return id;
    }

    public ResourceLocation getIcon() {
        return icon;
    }

    public GlyphSchool getSchool() {
        return school;
    }

    public GlyphTag getTag() {
        return tag;
    }
}
