/*
 * Lets a block expose its mana reservoir, which the comparator helper reads.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks;

public interface IManaMachine {
    IManaReservoir getManaReservoir();
}
