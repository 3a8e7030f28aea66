/*
 * Placeholder glyph, exposed through the public ID constant, with the utility school and an empty
 * icon texture. Its component does nothing when cast. It holds no per-instance state, so serialize
 * writes only the id and deserialize ignores its input.
 */
package com.IxteVik.LinguaMundi.glyph.instance.simple;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class EmptyGlyphInstance extends SimpleGlyphInstance {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("lingua_mundi", "empty");
    public EmptyGlyphInstance() {
        super(
                ID,
                ResourceLocation.fromNamespaceAndPath("lingua_mundi", "textures/gui/glyphs/empty.png"),
                GlyphSchool.UTILITY,
                () -> new AbstractSpellComponent() {
                    public void cast(Level level, SpellCaster caster, SpellVariableStack variables, AsyncSpellContext ctx) {
                        return;
                    }
                }
        );
    }

    @Override
    public void deserialize(CompoundTag data) {
        return;
    }

    @Override
    public CompoundTag serialize() {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", this.getId().toString());
        return tag;
    }
}
