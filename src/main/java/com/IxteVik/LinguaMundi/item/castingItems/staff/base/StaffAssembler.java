/*
 * Turns a set of staff parts into a casting staff stack, and reads those parts back from a stack.
 * assemble checks the parts first, stores them under StaffParts.TAG in the stack's custom data,
 * then sets max damage from the durability that StaffStats derives. preview runs the same writing
 * step with no check on the parts and adds a ghost flag, which isGhostPreview reads back. The copy
 * helpers return EMPTY for empty input, and the "One" variants force a count of 1.
 */
package com.IxteVik.LinguaMundi.item.castingItems.staff.base;

import com.IxteVik.LinguaMundi.setup.ItemInit;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

// parts -> staff item
public final class StaffAssembler {
    private StaffAssembler() {}

    // Ghost preview sentinel on preview stacks
    public static final String NBT_GHOST_PREVIEW = "GhostPreview";

    // Build a ready-to-use staff item from parts
    public static ItemStack assemble(StaffParts parts, HolderLookup.Provider registries) {
        // An invalid part set yields EMPTY rather than a half-built staff, so callers must test
        // isEmpty().
        if (parts == null || !parts.isValid()) return ItemStack.EMPTY;

        ItemStack staff = new ItemStack(ItemInit.CASTING_STAFF.get());
        // write CustomData
        writeParts(staff, parts, registries);

        // Max damage from the stats' durability; the staff starts undamaged.
        int maxDamage = Math.max(1, new StaffStats(parts).getDurability());
        staff.set(DataComponents.MAX_DAMAGE, maxDamage);
        staff.setDamageValue(0);

        return staff;
    }

    /**
     * Unlike assemble, this never checks that the parts are valid, so a ghost stack is built even
     * for an incomplete or unknown set of inputs. Its damage components are also left as they are.
     */
    public static ItemStack preview(ItemStack gem, ItemStack slate, ItemStack rod, ItemStack cap, HolderLookup.Provider registries) {
        // resolve ids, unknown ids are stored as empty strings
        String rodId = com.IxteVik.LinguaMundi.item.castingItems.staff.rod.RodRegistry.idOf(rod.getItem());
        String capId = com.IxteVik.LinguaMundi.item.castingItems.staff.cap.CapRegistry.idOf(cap.getItem());

        // A null id from either registry becomes "". That keeps the StaffParts constructor from
        // throwing, and a later isValid check rests on the registry lookups of those ids.
        StaffParts parts = new StaffParts(
            gem.isEmpty() ? ItemStack.EMPTY : deepCopyOne(gem),
            slate.isEmpty() ? ItemStack.EMPTY : deepCopyOne(slate),
            rodId == null ? "" : rodId,
            capId == null ? "" : capId
        );

        ItemStack ghost = new ItemStack(ItemInit.CASTING_STAFF.get());
        writeParts(ghost, parts, registries);
        // mark ghost preview
        CustomData.update(DataComponents.CUSTOM_DATA, ghost, tag -> tag.putBoolean(NBT_GHOST_PREVIEW, true));
        return ghost;
    }

    public static void writeParts(ItemStack staff, StaffParts parts, HolderLookup.Provider registries) {
        // Only the StaffParts key is replaced, and other custom data keys on the stack are kept.
        CustomData.update(DataComponents.CUSTOM_DATA, staff, tag -> tag.put(StaffParts.TAG, parts.toTag(registries)));
    }

    @Nullable
    public static StaffParts readParts(ItemStack staff, HolderLookup.Provider registries) {
        // copyTag hands back a copy, so nothing read here can change the stack's stored data.
        CompoundTag tag = staff.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // A stack with no compound under StaffParts.TAG, such as a staff built outside this class,
        // gives null instead of an empty part set.
        if (!tag.contains(StaffParts.TAG, Tag.TAG_COMPOUND)) return null;
        return StaffParts.fromTag(tag.getCompound(StaffParts.TAG), registries);
    }

    public static boolean isGhostPreview(ItemStack staff) {
        CompoundTag tag = staff.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // getBoolean returns false when the key is absent, so an ordinary staff counts as not a
        // preview.
        return tag.getBoolean(NBT_GHOST_PREVIEW);
    }

    // keep relative durability when component changes
    // call right after you set DataComponents.MAX_DAMAGE on an existing staff
    public static void rescaleVanillaDamageAfterPartsChange(ItemStack staff, int oldMax) {
        int newMax = Math.max(1, staff.getMaxDamage());
        int cur = staff.getDamageValue();
        // This scales the damage by newMax/oldMax and rounds it. For example, cur 100 with oldMax
        // 736 and newMax 1000 gives 135.87, which rounds to 136. The cap of newMax - 1 stops a
        // rescale from reaching full damage, and dividing by max(1, oldMax) guards against a zero
        // old maximum.
        int newCur = Math.min(newMax - 1, Math.round(cur * ((float) newMax / Math.max(1, oldMax))));
        staff.setDamageValue(Math.max(0, newCur));
    }

    // safe copier (returns a valid empty stack if input is empty)
    public static ItemStack deepCopy(ItemStack in) {
        if (in.isEmpty()) return ItemStack.EMPTY;
        return in.copy();
    }
    /**
     * The copy is trimmed to a single item, so a 64-stack input becomes a 1-count part.
     */
    public static ItemStack deepCopyOne(ItemStack in) {
        if (in.isEmpty()) return ItemStack.EMPTY;
        ItemStack c = in.copy();
        c.setCount(1);
        return c;
    }

    // Optional advanced copier via NBT round trip
    public static ItemStack deepCopyViaNbt(ItemStack in, HolderLookup.Provider registries) {
        if (in.isEmpty()) return ItemStack.EMPTY;
        // The stack is serialized with the registry context and parsed back. A save result that is
        // not a compound yields EMPTY.
        Tag t = in.save(registries);
        if (t instanceof CompoundTag ct) {
            return ItemStack.parseOptional(registries, ct);
        }
        return ItemStack.EMPTY;
    }

    // Optional advanced copier via NBT round trip
    public static ItemStack deepCopyOneViaNbt(ItemStack in, HolderLookup.Provider registries) {
        ItemStack out = deepCopyViaNbt(in, registries);
        // The count is forced to 1 after the round trip, whatever the count of the input stack
        // was.
        out.setCount(1);
        return out;
    }
}
