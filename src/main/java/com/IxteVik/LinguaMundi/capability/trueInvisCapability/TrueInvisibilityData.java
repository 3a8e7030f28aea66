/*
 * Holds a single true-invisibility flag and persists it as one boolean in an NBT compound, so it
 * can be saved with an entity and restored later.
 */
package com.IxteVik.LinguaMundi.capability.trueInvisCapability;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.common.util.INBTSerializable;

public class TrueInvisibilityData implements ITrueInvisibilityData, INBTSerializable<CompoundTag> {

    private boolean trueInvisible;

    @Override
    public boolean isTrueInvisible() {
        return trueInvisible;
    }

    @Override
    public void setTrueInvisible(boolean trueInvisible) {
        this.trueInvisible = trueInvisible;
    }

    @Override
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("true_invisible", trueInvisible);
        return tag;
    }

    @Override
    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        // A missing key reads as false, so an entity without saved data starts with the flag off.
        this.trueInvisible = tag.getBoolean("true_invisible");
    }
}
