/*
 * Lets a block expose the mana reserve used for casting.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks;

import com.IxteVik.LinguaMundi.spellUtil.manaUtils.ManaReserve;

public interface ICastingBlock {
    ManaReserve getCastingReserve();
}
