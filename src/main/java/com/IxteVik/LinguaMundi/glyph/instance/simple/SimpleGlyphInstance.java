/*
 * Glyph with no per-instance state. Its behaviour comes entirely from the component supplier given
 * at construction.
 */
package com.IxteVik.LinguaMundi.glyph.instance.simple;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.glyph.instance.BaseGlyphInstance;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class SimpleGlyphInstance extends BaseGlyphInstance {
    private final Supplier<AbstractSpellComponent> constructor;

    public SimpleGlyphInstance(
            ResourceLocation id,
            ResourceLocation icon,
            GlyphSchool school,
            Supplier<AbstractSpellComponent> constructor
    ) {
        super(id, icon, school);
        this.constructor = constructor;
    }

    public AbstractSpellComponent createComponent() {
        // The supplier is called anew each time, so whether components are fresh or shared depends
        // on that supplier.
        return constructor.get();
    }

    public CompoundTag serialize() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", this.getId().toString());
        return tag;
    }

    /**
     * There is nothing to restore, because the saved tag holds only the id, which is fixed at
     * construction.
     */
    public void deserialize(CompoundTag data) {

    }
}
