/*
 * The contract every gem upgrade meets: a check against the current stats and a transform that
 * returns new stats.
 */
package com.IxteVik.LinguaMundi.item.gem.upgrades;

import com.IxteVik.LinguaMundi.item.gem.GemStats;

import net.minecraft.resources.ResourceLocation;

public interface IGemUpgrade {
    ResourceLocation id();
    boolean compatible(GemStats current);
    GemStats apply(GemStats current);
    default String describeShort() { return ""; }
}
