/*
 * Contract for a player's glyph unlock state, implemented by GlyphUnlockComponent; copyFrom
 * accepts any implementation as its source.
 */
package com.IxteVik.LinguaMundi.capability.glyphCapability;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public interface IGlyphUnlockData {
  void ensureDefaultComponents();

  boolean isUnlocked(ResourceLocation glyph);

  void unlock(ResourceLocation glyph);

  int unlockAll(Iterable<ResourceLocation> glyphIds);

  Set<ResourceLocation> getUnlockedGlyphs();

  void copyFrom(IGlyphUnlockData other);
}
