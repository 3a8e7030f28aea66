/*
 * Builds a gem upgrade from a path, a compatibility predicate, a stats function and a tooltip
 * text, so each registry entry is a single constructor call.
 */
package com.IxteVik.LinguaMundi.item.gem.upgrades;

import com.IxteVik.LinguaMundi.item.gem.GemStats;

import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public record SimpleUpgrade(String path, Predicate<GemStats> compat, Function<GemStats, GemStats> fn, String desc)
        implements IGemUpgrade {
    /**
     * The id is rebuilt on every call from the lingua_mundi namespace and the path, so two records
     * with the same path yield equal ids.
     */
    public ResourceLocation id() { return ResourceLocation.fromNamespaceAndPath("lingua_mundi", path); }
    public boolean compatible(GemStats s) { return compat.test(s); }
    public GemStats apply(GemStats s) { return fn.apply(s); }
    public String describeShort() { return desc; }
}
