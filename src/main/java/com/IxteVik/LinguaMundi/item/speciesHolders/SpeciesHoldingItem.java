package com.IxteVik.LinguaMundi.item.speciesHolders;

import com.IxteVik.LinguaMundi.block.ManaBlocks.Locus.LocusValueSerialiser;

import javax.annotation.Nullable;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

/**
 * An item that can carry a Lingua Mundi value.
 *
 * Base implementations can add/remove species.
 * Subclasses override write/clear if they do not support changing the stored value.
 */
public interface SpeciesHoldingItem {

    /**
     * Key inside the stack's custom data; renaming it orphans values already saved on items.
     */
    String SPECIES_TAG = "lingua_mundi_species";

    /**
     * Whether this item has a stored Lingua Mundi value.
     */
    default boolean hasSpecies(ItemStack stack) {
        // Stacks without custom data fall back to the empty component, so this never sees null.
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);

        return customData.contains(SPECIES_TAG);
    }

    /**
     * Returns the exact serialized Lingua Mundi value stored on this item.
     */
    @Nullable
    default CompoundTag getRawSpecies(ItemStack stack) {
        CustomData customData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);

        if (!customData.contains(SPECIES_TAG)) {
            return null;
        }

        // Both the tag snapshot and the compound are copies, so callers can edit the result
        // without touching the stack.
        return customData.copyTag()
                .getCompound(SPECIES_TAG)
                .copy();
    }

    /**
     * Reads the stored Lingua Mundi value.
     */
    @Nullable
    default Object readSpecies(ItemStack stack, Level level) {
        CompoundTag raw = getRawSpecies(stack);

        if (raw == null) {
            return null;
        }

        try {
            // Only these two exception types are caught; any other failure from the serialiser
            // propagates to the caller.
            return LocusValueSerialiser.read(raw, level);
        } catch (IllegalArgumentException | IllegalStateException e) {
            System.out.println("[LinguaMundi] Failed to read species-holding item value: " + e.getMessage());
            return null;
        }
    }

    /**
     * Whether this item supports writing.
     */
    default boolean canWriteSpecies(ItemStack stack) {
        return true;
    }

    /**
     * Writes the serialized Lingua Mundi value directly into this item.
     */
    default boolean setRawSpecies(ItemStack stack, @Nullable CompoundTag raw) {
        // Writing is refused before the null check, so an unwritable item returns false even for a
        // null value.
        if (!canWriteSpecies(stack)) {
            return false;
        }

        if (raw == null) {
            return false;
        }

        CustomData.update(DataComponents.CUSTOM_DATA, stack, nbt -> {
            // Stores a copy so later edits to the caller's tag do not leak into the stack.
            nbt.put(SPECIES_TAG, raw.copy());
        });

        return true;
    }

    /**
     * Writes a Lingua Mundi value into this item.
     */
    default boolean setSpecies(ItemStack stack, @Nullable Object value) {
        if (!canWriteSpecies(stack)) {
            return false;
        }

        if (value == null) {
            return false;
        }

        try {
            // A serialiser failure is logged and reported as false instead of thrown.
            CompoundTag raw = LocusValueSerialiser.write(value);
            return setRawSpecies(stack, raw);
        } catch (IllegalArgumentException | IllegalStateException e) {
            System.out.println("[LinguaMundi] Failed to write species-holding item value: " + e.getMessage());
            return false;
        }
    }

    /**
     * Whether the stored value can be removed/reset.
     */
    default boolean canClearSpecies(ItemStack stack) {
        // By default clearing follows writing, so an item that refuses writes also refuses clears.
        return canWriteSpecies(stack);
    }

    /**
     * Resets this item so it holds no species.
     */
    default boolean clearSpecies(ItemStack stack) {
        if (!canClearSpecies(stack)) {
            return false;
        }

        // Returns false when nothing was stored, so callers can tell a real removal from a no-op.
        if (!hasSpecies(stack)) {
            return false;
        }

        CustomData.update(DataComponents.CUSTOM_DATA, stack, nbt -> {
            nbt.remove(SPECIES_TAG);
        });

        CustomData remainingData = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);

        // Drops the custom data component once empty, so a cleared stack matches a fresh one and
        // can stack with it.
        if (remainingData.copyTag().isEmpty()) {
            stack.remove(DataComponents.CUSTOM_DATA);
        }

        return true;
    }
}
