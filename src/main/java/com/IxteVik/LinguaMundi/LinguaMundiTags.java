package com.IxteVik.LinguaMundi;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

/**
 * Mod-specific item tags. Can be extended via datapacks for mod-pack integration:
 * <pre>
 * // data/lingua_mundi/tags/item/revealable_gems.json
 * { "replace": false, "values": ["modid:modgem", "#some_other_tag", ...] }
 * </pre>
 */
public final class LinguaMundiTags {
    /**
     * Constants holder only; never instantiated.
     */
    private LinguaMundiTags() {}

    /** Items treated as revealable gems. */
    public static final TagKey<Item> REVEALABLE_GEMS = TagKey.create(
            Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath(LinguaMundiMod.MODID, "revealable_gems"));
}
