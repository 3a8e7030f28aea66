package com.IxteVik.LinguaMundi.spellUtil.castingSource;

import com.IxteVik.LinguaMundi.item.castingItems.ICastingItem;
import com.IxteVik.LinguaMundi.item.gem.GemStats;

import javax.annotation.Nullable;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Factory for creating CastingSource implementations for various sources.
 */
public class CastingSourcesFactory {
    /**
     * The constructor is private because this class only holds static factory methods.
     */
    private CastingSourcesFactory() {}

    /**
     * Creates an ItemCastingSource for the given ItemStack, if it implements ICastingItem.
     *
     * @param stack  The ItemStack to wrap.
     * @param hand   The hand holding the item (may be null).
     * @return ItemCastingSource if applicable, else GenericCastingSource.
     */
    public static CastingSource fromItem(ItemStack stack, @Nullable InteractionHand hand) {
        // Any item that does not implement ICastingItem falls back to a generic source with the
        // default caps of 100 and 100.
        if (stack.getItem() instanceof ICastingItem castingItem) {
            return new ItemCastingSource(stack, castingItem, hand);
        }
        return new GenericCastingSource();
    }

    /**
     * Creates a BlockEntityCastingSource for a block-entity-backed source.
     * Note: Your block entities will need to provide an ItemStack and GemStats,
     * or supply them via their own NBT/caps.
     *
     * @param be        The BlockEntity (may be null).
     * @param gem       The gem/casting ItemStack (may be empty).
     * @param gemStats  The statistics for the gem.
     * @return BlockEntityCastingSource
     */
    public static CastingSource fromBlockEntity(BlockEntity be, ItemStack gem, GemStats gemStats) {
        // A null GemStats is accepted here, because BlockEntityCastingSource replaces it with
        // GemStats.DEFAULT.
        return new BlockEntityCastingSource(be, gem, gemStats);
    }

    /**
     * Creates a generic CastingSource for environment/runes/etc.
     * Provides default behaviour: caps of 100 computation and mana, allows all schools, not damageable.
     *
     * @return GenericCastingSource
     */
    public static CastingSource genericSource() {
        return new GenericCastingSource();
    }

    /**
     * Creates a generic CastingSource with custom caps and bypass flag.
     *
     * @param maxComputation  Max computation allowed.
     * @param maxMana         Max mana available.
     * @param bypassManaCosts If true, mana costs ignored.
     * @return GenericCastingSource
     */
    public static CastingSource of(int maxComputation, int maxMana, boolean bypassManaCosts) {
        // The caps are passed through as given, without clamping, so negative values stay
        // negative.
        return new GenericCastingSource(maxComputation, maxMana, bypassManaCosts);
    }
}
