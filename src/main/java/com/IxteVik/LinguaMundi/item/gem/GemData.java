/*
 * Holds one gem's mutable state and converts it to and from an NBT CompoundTag. Setters clamp or
 * normalize their input, and getAppliedUpgrades hands out copies. serializeNBT writes an empty tag
 * when nothing differs from the defaults. deserializeNBT reads the Applied list, or, if that is
 * absent, rebuilds the upgrade stacks from an older Upgrades list of ids by scanning the item
 * registry for a matching upgrade item.
 */
package com.IxteVik.LinguaMundi.item.gem;

import com.IxteVik.LinguaMundi.item.gem.upgrades.GemUpgradeItem;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Simple POJO storing gem runtime state.
 * Serialization methods use CompoundTag with NBT functions.
 */
public class GemData implements IGemData {

    private boolean revealed = false;
    private boolean locked = false;

    private GemStats stats = GemStats.DEFAULT;
    /**
     * Null means no base stats are recorded; serializeNBT then omits BaseStats and deserializeNBT
     * restores null.
     */
    private GemStats baseStats = null;

    private int slots = 0;

    // Always exactly 6 entries
    private NonNullList<ItemStack> applied = NonNullList.withSize(6, ItemStack.EMPTY);

    @Override
    public boolean isRevealed() {
        return revealed;
    }

    @Override
    public void setRevealed(boolean value) {
        revealed = value;
    }

    @Override
    public GemStats getStats() {
        return stats;
    }

    @Override
    public void setStats(GemStats value) {
        stats = value != null ? value : GemStats.DEFAULT;
    }

    @Override
    public int getSlots() {
        return slots;
    }

    @Override
    public void setSlots(int value) {
        // Clamped to 0..6, so 9 becomes 6 and -2 becomes 0.
        slots = Math.max(0, Math.min(6, value));
    }

    @Override
    public GemStats getBaseStats() {
        return baseStats; // may be null
    }

    @Override
    public void setBaseStats(GemStats value) {
        baseStats = value;
    }

    @Override
    public NonNullList<ItemStack> getAppliedUpgrades() {
        // Returns copies, so callers cannot change the stored stacks through the returned list.
        NonNullList<ItemStack> out = NonNullList.withSize(6, ItemStack.EMPTY);
        for (int i = 0; i < 6; i++) out.set(i, applied.get(i).copy());
        return out;
    }

    @Override
    public void setAppliedUpgrades(NonNullList<ItemStack> stacks) {
        // Always builds a 6-entry list: entries beyond six are dropped, missing entries and nulls
        // become EMPTY, and the rest are copied.
        NonNullList<ItemStack> normalized = NonNullList.withSize(6, ItemStack.EMPTY);
        if (stacks != null) {
            for (int i = 0; i < Math.min(6, stacks.size()); i++) {
                ItemStack s = stacks.get(i);
                normalized.set(i, s == null ? ItemStack.EMPTY : s.copy());
            }
        }
        this.applied = normalized;
    }

    public boolean isDefaultEmpty() {
        if (revealed) return false;
        if (locked) return false;
        if (baseStats != null) return false;
        // This is a reference comparison: only the DEFAULT instance itself counts, so equal stats
        // read back by fromTag do not.
        if (stats != GemStats.DEFAULT) return false;
        // Check all 6 slots
        for (int i = 0; i < 6; i++) {
            if (!applied.get(i).isEmpty()) return false;
        }
        return true;
    }

    // ---- Serialization via NBT functions ----

    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        // A fully default gem saves as an empty tag; reading that tag back gives revealed false,
        // slots 0, DEFAULT stats, null base stats and empty upgrades.
        if (isDefaultEmpty()) return new CompoundTag();

        CompoundTag tag = new CompoundTag();

        tag.putBoolean("Revealed", revealed);
        tag.putBoolean("Locked", locked);
        tag.putInt("Slots", slots);

        tag.put("Stats", stats.toTag());
        if (baseStats != null) tag.put("BaseStats", baseStats.toTag());

        ListTag arr = new ListTag();
        // All six positions are written, empty ones as empty compounds, so list indexes match slot
        // positions.
        for (int i = 0; i < 6; i++) {
            ItemStack st = applied.get(i);
            arr.add(saveStack(st, registries));
        }
        tag.put("Applied", arr);

        return tag;
    }

    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag tag) {
        this.revealed = tag.getBoolean("Revealed");
        this.locked   = tag.getBoolean("Locked");
        this.slots    = Math.max(0, Math.min(6, tag.getInt("Slots")));

        // Type id 10 checks that Stats is a compound; anything else falls back to DEFAULT.
        this.stats    = tag.contains("Stats", 10) ? GemStats.fromTag(tag.getCompound("Stats")) : GemStats.DEFAULT;
        this.baseStats= tag.contains("BaseStats", 10) ? GemStats.fromTag(tag.getCompound("BaseStats")) : null;

        // Clear existing applied
        for (int i = 0; i < 6; i++) {
            applied.set(i, ItemStack.EMPTY);
        }

        // 9 is the list type id; Applied wins when both it and the older Upgrades key are present.
        if (tag.contains("Applied", 9)) {
            ListTag arr = tag.getList("Applied", 10);
            for (int i = 0; i < Math.min(6, arr.size()); i++) {
                CompoundTag e = arr.getCompound(i);
                // Empty compounds written by saveStack become EMPTY again.
                applied.set(i, e.isEmpty() ? ItemStack.EMPTY : ItemStack.parseOptional(registries, e));
            }
        } else if (tag.contains("Upgrades", 9)) {
            // Migration from old format
            ListTag list = tag.getList("Upgrades", 10);
            int idx = 0;
            for (Tag t : list) {
                // idx only advances on a match, so unknown ids are skipped and later upgrades
                // shift down; at most six are kept.
                if (idx >= 6) break;
                if (t instanceof CompoundTag compound) {
                    String idStr = compound.getString("id");
                    ResourceLocation rl = ResourceLocation.parse(idStr);
                    ItemStack st = stackFromUpgradeId(rl);
                    if (!st.isEmpty()) {
                        // Migrated upgrades always hold a single item.
                        st.setCount(1);
                        applied.set(idx++, st);
                    }
                }
            }
        }
    }

    private static CompoundTag saveStack(ItemStack stack, HolderLookup.Provider registries) {
        if (stack.isEmpty()) return new CompoundTag();
        Tag saved = stack.save(registries);
        // Falls back to an empty compound if save returns another tag type.
        if (saved instanceof CompoundTag compound) return compound;
        return new CompoundTag();
    }

    private static ItemStack stackFromUpgradeId(ResourceLocation id) {
        // Linear scan over every registered item; the first upgrade item whose upgradeId equals id
        // wins.
        for (Item item : BuiltInRegistries.ITEM) {
            if (item instanceof GemUpgradeItem gui && gui.upgradeId().equals(id)) {
                return new ItemStack(item);
            }
        }
        return ItemStack.EMPTY;
    }
}
