/*
 * Per-player store of unlocked glyph ids. The defaults from GlyphRegistry.DEFAULT_UNLOCKED_GLYPHS
 * are re-added at construction, after copying and after loading, so they cannot be lost. It saves
 * to NBT as a compound holding a list of id strings. Both provider-taking NBT overloads ignore the
 * provider and delegate to the plain versions.
 */
package com.IxteVik.LinguaMundi.capability.glyphCapability;

import com.IxteVik.LinguaMundi.glyph.registry.GlyphRegistry;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.util.INBTSerializable;

public class GlyphUnlockComponent implements IGlyphUnlockData, INBTSerializable<CompoundTag> {
    private static final String UNLOCKED_KEY = "unlocked_glyph_templates";
    private final Set<ResourceLocation> unlockedGlyphs = new HashSet<>();

    public GlyphUnlockComponent() {
        ensureDefaultComponents();
    }

    /**
     * Adding to a set is idempotent, so repeated calls change nothing once the defaults are
     * present.
     */
    @Override
    public void ensureDefaultComponents() {
        unlockedGlyphs.addAll(GlyphRegistry.DEFAULT_UNLOCKED_GLYPHS);
    }

    @Override
    public boolean isUnlocked(ResourceLocation glyph) {
        return unlockedGlyphs.contains(glyph);
    }

    @Override
    public void unlock(ResourceLocation glyph) {
        unlockedGlyphs.add(glyph);
    }

    /**
     * Returns the live backing set, not a copy; GlyphSyncPacket is built directly from it.
     */
    @Override
    public Set<ResourceLocation> getUnlockedGlyphs() {
        return unlockedGlyphs;
    }

    /**
     * Replaces rather than merges: clearing first drops any ids this instance had that other
     * lacks.
     */
    @Override
    public void copyFrom(IGlyphUnlockData other) {
        unlockedGlyphs.clear();
        unlockedGlyphs.addAll(other.getUnlockedGlyphs());
        ensureDefaultComponents();
    }

    @Override
    public int unlockAll(Iterable<ResourceLocation> glyphIds) {
        int unlocked = 0;
        for (ResourceLocation glyphId : glyphIds) {
            if (unlockedGlyphs.add(glyphId)) {
                unlocked++;
            }
        }
        return unlocked;
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        return serializeNBT();
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        deserializeNBT(tag);
    }

    public CompoundTag serializeNBT() {
        ListTag list = new ListTag();
        for (ResourceLocation glyph : unlockedGlyphs) {
            list.add(StringTag.valueOf(glyph.toString()));
        }
        CompoundTag tag = new CompoundTag();
        tag.put(UNLOCKED_KEY, list);
        return tag;
    }

    /**
     * A missing key or a list of another tag type yields an empty list, which leaves only the
     * defaults after ensureDefaultComponents. A malformed id string makes ResourceLocation.parse
     * throw.
     */
    public void deserializeNBT(CompoundTag tag) {
        unlockedGlyphs.clear();
        ListTag list = tag.getList(UNLOCKED_KEY, Tag.TAG_STRING);
        for (int i = 0; i < list.size(); i++) {
            unlockedGlyphs.add(ResourceLocation.parse(list.getString(i)));
        }
        ensureDefaultComponents();
    }
}
