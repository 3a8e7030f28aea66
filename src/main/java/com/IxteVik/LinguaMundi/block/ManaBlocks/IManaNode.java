/*
 * Mana network node: per-face connectability plus rate-limited transfer calls, each with a
 * simulate flag.
 */
package com.IxteVik.LinguaMundi.block.ManaBlocks;

import net.minecraft.core.Direction;

public interface IManaNode {
    boolean canConnectManaOnFace(Direction face);

    int receiveFromReceiver(int maxRate, boolean simulate);

    int extractForTransmitter(int maxRate, boolean simulate);
}
