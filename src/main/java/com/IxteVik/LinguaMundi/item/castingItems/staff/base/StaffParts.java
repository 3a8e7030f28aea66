/*
 * Holds the four staff inputs: a gem stack, a slate stack, a rod id and a cap id. It moves them to
 * and from the compound that StaffAssembler keeps in custom data. Stacks are stored as 1-count
 * copies, and rods and caps are stored only as registry id strings. The getGem, getRod and getCap
 * accessors turn those inputs into stats records and fall back to each type's DEFAULT when a
 * lookup finds nothing. StaffStats reads these accessors to compute a staff's values.
 */
package com.IxteVik.LinguaMundi.item.castingItems.staff.base;

import com.IxteVik.LinguaMundi.capability.gemCapability.GemAccess;
import com.IxteVik.LinguaMundi.item.castingItems.staff.cap.CapRegistry;
import com.IxteVik.LinguaMundi.item.castingItems.staff.cap.CapStats;
import com.IxteVik.LinguaMundi.item.castingItems.staff.rod.RodRegistry;
import com.IxteVik.LinguaMundi.item.castingItems.staff.rod.RodStats;
import com.IxteVik.LinguaMundi.item.gem.GemStats;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

// The 4 build components, for building and preview.
// Stored in CustomData.
public final class StaffParts {
    public static final String TAG = "StaffParts";

    private static final String GEM = "Gem";
    private static final String SLATE = "Slate";
    private static final String ROD_ID = "RodId";
    private static final String CAP_ID = "CapId";

    // 1-count copies for preview safety
    private final ItemStack gem;
    private final ItemStack slate;
    private final String rodId;
    private final String capId;

    /**
     * Both stacks are copied and trimmed to a count of 1, so later changes to the caller's stacks
     * do not reach these parts. A null id throws a NullPointerException naming the field.
     */
    public StaffParts(ItemStack gem, ItemStack slate, String rodId, String capId) {
        this.gem  = gem.copy(); this.gem.setCount(1);
        this.slate = slate.copy(); this.slate.setCount(1);
        this.rodId = java.util.Objects.requireNonNull(rodId, "rodId");
        this.capId = java.util.Objects.requireNonNull(capId, "capId");
    }

    // getters
    public ItemStack gem()   { return gem; }
    public ItemStack slate() { return slate; }
    public String rodId()    { return rodId; }
    public String capId()    { return capId; }

    /**
     * Both stacks must be present and both ids must resolve in their registries, so the "" ids
     * that preview substitutes fail this check.
     */
    public boolean isValid() {
        return !gem.isEmpty() && !slate.isEmpty()
            && com.IxteVik.LinguaMundi.item.castingItems.staff.rod.RodRegistry.get(rodId) != null
            && com.IxteVik.LinguaMundi.item.castingItems.staff.cap.CapRegistry.get(capId) != null;
    }

    // NBT serialize
    public CompoundTag toTag(HolderLookup.Provider registries) {
        CompoundTag t = new CompoundTag();
        // saveStack writes an empty compound for an empty stack, and readStack later parses that
        // back to an empty stack.
        t.put(GEM, saveStack(gem, registries));
        t.put(SLATE, saveStack(slate, registries));
        t.putString(ROD_ID, rodId);
        t.putString(CAP_ID, capId);
        return t;
    }

    public static StaffParts fromTag(CompoundTag t, HolderLookup.Provider registries) {
        ItemStack g = readStack(t, GEM, registries);
        ItemStack s = readStack(t, SLATE, registries);
        // getString returns "" for a missing key, so an old or partial tag still builds parts, and
        // isValid then rejects it.
        String r = t.getString(ROD_ID);
        String c = t.getString(CAP_ID);
        return new StaffParts(g, s, r, c);
    }

    private static CompoundTag saveStack(ItemStack stack, HolderLookup.Provider registries) {
        if (stack.isEmpty()) return new CompoundTag();
        Tag saved = stack.save(registries);
        // A save result that is not a compound is stored as an empty compound rather than failing.
        return (saved instanceof CompoundTag ct) ? ct : new CompoundTag();
    }
    private static ItemStack readStack(CompoundTag parent, String key, HolderLookup.Provider registries) {
        if (!parent.contains(key, Tag.TAG_COMPOUND)) return ItemStack.EMPTY;
        return ItemStack.parseOptional(registries, parent.getCompound(key));
    }

    // Validation that can be used on the preview creation
    @Nullable
    public static StaffParts fromInputs(ItemStack gem, ItemStack slate, ItemStack rodItem, ItemStack capItem) {
        // derive ids, only return parts if ids are known
        String rodId = com.IxteVik.LinguaMundi.item.castingItems.staff.rod.RodRegistry.idOf(rodItem.getItem());
        String capId = com.IxteVik.LinguaMundi.item.castingItems.staff.cap.CapRegistry.idOf(capItem.getItem());
        // A stricter builder than StaffAssembler.preview: any unknown id or empty stack yields
        // null instead of "" placeholders.
        if (rodId == null || capId == null || gem.isEmpty() || slate.isEmpty()) return null;
        return new StaffParts(gem, slate, rodId, capId);
    }

    // Getters of parts
    public GemStats getGem()   {
        ItemStack g = this.gem();
        // An empty gem, and a gem whose GemAccess lookup gives null, both fall back to
        // GemStats.DEFAULT, so StaffStats never sees null here.
        if (g.isEmpty()) return GemStats.DEFAULT;
        GemStats s = GemAccess.getStats(g);
        return (s != null) ? s : GemStats.DEFAULT;
    }
    
    public RodStats getRod()  { 
        // An unregistered id, including "", gives null here and so falls back to RodStats.DEFAULT.
        // getCap below does the same with CapStats.DEFAULT.
        RodStats stats = RodRegistry.stats(this.rodId());
        return (stats != null) ? stats : RodStats.DEFAULT;
    }
    
    public CapStats getCap()  { 
        CapStats stats = CapRegistry.stats(this.capId());
        return (stats != null) ? stats : CapStats.DEFAULT;
    }
}
