/*
 * Keeps a gem item's state (revealed flag, current stats, base stats, slot count and six
 * applied-upgrade stacks) in one sub-compound of the stack's custom-data component. Every read
 * copies the custom data and pulls out that sub-compound. Every write edits a copy and stores it
 * back through writeMirror, which drops the sub-compound when it holds only defaults and removes
 * the component when the root ends up empty. Setters compare with the stored value first and
 * return whether anything changed. Upgrade stacks are (de)serialized with a registry lookup taken
 * from the running server or the client level, and ComponentGemData exposes the same operations as
 * an IGemData view bound to one stack.
 */
package com.IxteVik.LinguaMundi.capability.gemCapability;

import com.IxteVik.LinguaMundi.item.gem.GemStats;
import com.IxteVik.LinguaMundi.item.gem.IGemData;
import com.IxteVik.LinguaMundi.item.gem.upgrades.GemUpgradeItem;
import com.IxteVik.LinguaMundi.item.gem.upgrades.GemUpgradeRegistry;
import com.IxteVik.LinguaMundi.item.gem.upgrades.IGemUpgrade;
import com.IxteVik.LinguaMundi.setup.ItemInit;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/** Single access point for the gem’s CustomData “Mirror” sub-compound. */
public final class GemAccess {

    // =========================================================================
    // Config / keys
    // =========================================================================
    private static final int MAX_UPGRADE_SLOTS = 6;

    /**
     * All gem state lives under this key in the custom data, so renaming it leaves data already
     * saved on existing stacks unread.
     */
    private static final String MIRROR_ROOT = "lingua_mundiGem";
    private static final String M_REVEALED = "Revealed";
    private static final String M_STATS = "Stats";
    private static final String M_BASE_STATS = "BaseStats";
    private static final String M_SLOTS = "Slots";
    private static final String M_APPLIED = "Applied";

    private GemAccess() {}

    // =========================================================================
    // Public API
    // =========================================================================

    /** Returns a soft-backed gem view over the stack’s CustomData. */
    public static Optional<IGemData> cap(ItemStack stack) {
        // The view keeps no cached values; every call on it reads or writes the stack directly.
        if (stack.isEmpty()) return Optional.empty();
        return Optional.of(new ComponentGemData(stack));
    }

    // ---- Read helpers ----
    public static boolean isRevealed(ItemStack stack) {
        return mirrorIsRevealed(stack);
    }

    public static GemStats getStats(ItemStack stack) {
        CompoundTag m = mirrorOf(stack, false);
        // Type id 10 is a compound tag; a missing entry yields GemStats.DEFAULT rather than null,
        // unlike getBaseStats.
        if (m != null && m.contains(M_STATS, 10)) return GemStats.fromTag(m.getCompound(M_STATS));
        return GemStats.DEFAULT;
    }

    @Nullable
    public static GemStats getBaseStats(ItemStack stack) {
        CompoundTag m = mirrorOf(stack, false);
        // Null means no base has been captured yet; ensureBaseIfMissing, recomputeEffective and
        // tryApplyUpgradeServer test for exactly this.
        if (m != null && m.contains(M_BASE_STATS, 10)) return GemStats.fromTag(m.getCompound(M_BASE_STATS));
        return null;
    }

    public static int getSlots(ItemStack stack) {
        return mirrorSlots(stack);
    }

    public static NonNullList<ItemStack> getAppliedStacks(ItemStack stack) {
        return mirrorApplied(stack);
    }

    /** Infer a color from the gem’s item type. Defaults to 0. */
    public static int getItemTypeColor(ItemStack stack) {
        if (stack.isEmpty()) return 0;
        // Checks run in order and the first matching item wins; any other item falls through to 0.
        if (stack.getItem().equals(Items.DIAMOND)) return 0xACCBF1;        // Diamond
        if (stack.getItem().equals(Items.AMETHYST_SHARD)) return 0x9966CC; // Amethyst
        if (stack.getItem().equals(Items.HEART_OF_THE_SEA)) return 0x1C99D1; // Heart of the Sea
        if (stack.getItem().equals(ItemInit.MANA_GEM.get())) return 0x4C79EC;
        if (stack.getItem().equals(ItemInit.NETHER_AGATE.get())) return 0xF3ADA1;
        if (stack.getItem().equals(ItemInit.PERIDOT.get())) return 0xBDECA7;
        if (stack.getItem().equals(ItemInit.CELERIUM.get())) return 0xD3C8F8;
        return 0;
    }

    public static int getDisplayColor(ItemStack stack) {
        int c = getItemTypeColor(stack);
        // A 0 from getItemTypeColor means no known type, so it is replaced by white.
        return c != 0 ? c : 0xFFFFFF;
    }

    // ---- Write helpers ----
    /** Set revealed flag; clears the stored payload when flipping false. Returns true if changed. */
    public static boolean setRevealed(ItemStack stack, boolean value) {
        if (stack.isEmpty()) return false;
        // Comparing first makes repeated calls no-ops and keeps the return value an accurate
        // change flag.
        if (mirrorIsRevealed(stack) == value) return false;
        CompoundTag m = writableMirror(stack);
        m.putBoolean(M_REVEALED, value);
        // Hiding a gem also wipes stats, base, applied upgrades and slots; together with Revealed
        // false this makes isDefaultEmpty true, so writeMirror removes the whole sub-compound.
        if (!value) {
            // Reset module payloads to empty
            m.remove(M_STATS);
            m.remove(M_BASE_STATS);
            m.remove(M_APPLIED);
            m.putInt(M_SLOTS, 0);
        }
        writeMirror(stack, m);
        return true;
    }

    public static boolean setBaseStats(ItemStack stack, @Nullable GemStats stats) {
        if (stack.isEmpty()) return false;
        GemStats prev = getBaseStats(stack);
        // Objects.equals counts null against null as unchanged, so clearing an already absent base
        // writes nothing.
        if (Objects.equals(prev, stats)) return false;
        CompoundTag m = writableMirror(stack);
        if (stats != null) m.put(M_BASE_STATS, stats.toTag());
        else m.remove(M_BASE_STATS);
        writeMirror(stack, m);
        return true;
    }

    public static boolean setStats(ItemStack stack, GemStats stats) {
        // A null value is refused here; stats are only cleared through setRevealed(false).
        if (stack.isEmpty() || stats == null) return false;
        if (Objects.equals(getStats(stack), stats)) return false;
        CompoundTag m = writableMirror(stack);
        m.put(M_STATS, stats.toTag());
        writeMirror(stack, m);
        return true;
    }

    /** Returns true if changed. Clamped to [0..MAX_UPGRADE_SLOTS]. */
    public static boolean setSlots(ItemStack stack, int slots) {
        if (stack.isEmpty()) return false;
        // The clamped value is what gets compared and stored: setSlots(9) stores 6 and returns
        // false if 6 is already stored, and -2 becomes 0.
        int s = clampSlots(slots);
        if (mirrorSlots(stack) == s) return false;
        CompoundTag m = writableMirror(stack);
        m.putInt(M_SLOTS, s);
        writeMirror(stack, m);
        return true;
    }

    public static boolean setAppliedStacks(ItemStack stack, NonNullList<ItemStack> list) {
        if (stack.isEmpty()) return false;
        NonNullList<ItemStack> prev = mirrorApplied(stack);
        // All six positions are compared, with entries past the end of the list (or a null list)
        // counted as empty; the first difference in item, components or count rewrites the whole
        // list. Example: slot 0 holds an upgrade and an empty list is passed, so slot 0 differs
        // and six empty entries are saved.
        for (int i = 0; i < MAX_UPGRADE_SLOTS; i++) {
            ItemStack a = prev.get(i);
            ItemStack b = (list != null && i < list.size()) ? list.get(i) : ItemStack.EMPTY;
            if (!ItemStack.isSameItemSameComponents(a, b) || a.getCount() != b.getCount()) {
                CompoundTag m = writableMirror(stack);
                m.put(M_APPLIED, saveAppliedList(list));
                writeMirror(stack, m);
                return true;
            }
        }
        return false;
    }

    // ---- Derived / server ops ----
    /** Ensure BaseStats exist (captures the first roll/payload once). */
    public static boolean ensureBaseIfMissing(ItemStack gem) {
        if (gem.isEmpty()) return false;
        // Only a revealed gem without a base gets one, copied from its current stats.
        if (mirrorIsRevealed(gem) && getBaseStats(gem) == null) {
            setBaseStats(gem, getStats(gem));
            return true;
        }
        return false;
    }

    /** Recompute Stats = base ⨯ upgrades. Persists if changed. */
    public static boolean recomputeEffective(ItemStack gem) {
        // Unrevealed gems are never recomputed.
        if (gem.isEmpty() || !mirrorIsRevealed(gem)) return false;

        GemStats base = getBaseStats(gem);
        // Without a stored base, the current stats act as the starting point and the upgrades are
        // applied on top of them.
        if (base == null) base = getStats(gem);

        GemStats cur = base;
        NonNullList<ItemStack> upgrades = mirrorApplied(gem);
        // Upgrades are applied in slot order and each is checked against the running result, so an
        // earlier upgrade can make a later one compatible or incompatible.
        for (int i = 0; i < MAX_UPGRADE_SLOTS; i++) {
            ItemStack st = upgrades.get(i);
            if (st.isEmpty()) continue;
            Item item = st.getItem();
            if (item instanceof GemUpgradeItem gui) {
                // Stacks that are not GemUpgradeItem, or whose id is not in the registry, are
                // skipped without error.
                IGemUpgrade def = GemUpgradeRegistry.ALL.get(gui.upgradeId());
                if (def != null && def.compatible(cur)) cur = def.apply(cur);
            }
        }
        // When the result equals the stored stats nothing is written and false is returned.
        if (Objects.equals(cur, getStats(gem))) return false;
        setStats(gem, cur);
        return true;
    }

    /**
     * Server-side: attempt to apply a single upgrade item from inventory.
     * Persists immediately into CustomData and returns true if applied.
     */
    public static boolean tryApplyUpgradeServer(ItemStack gem, ItemStack upgrade) {
        if (gem.isEmpty() || upgrade.isEmpty()) return false;

        // A null result means the stack is not a known upgrade.
        IGemUpgrade up = GemUpgradeRegistry.fromStack(upgrade);
        if (up == null) return false;

        GemStats before = getStats(gem);
        // Compatibility is judged against the current effective stats, not the base.
        if (before == null || !up.compatible(before)) return false;

        NonNullList<ItemStack> applied = mirrorApplied(gem);
        int slot = -1;
        // mirrorApplied always returns six entries, so this picks the lowest empty slot; a full
        // gem returns false.
        for (int i = 0; i < MAX_UPGRADE_SLOTS; i++) {
            if (i < applied.size() && applied.get(i).isEmpty()) {
                slot = i;
                break;
            }
        }
        if (slot < 0) return false;

        // The pre-upgrade stats are saved as base before the first upgrade so recomputeEffective
        // can rebuild from them; this write lands before the writableMirror call below re-reads
        // the stack, so the base survives the final write.
        if (getBaseStats(gem) == null) setBaseStats(gem, before);

        GemStats after = up.apply(before);

        // One item of the upgrade is recorded; the given upgrade stack itself is not shrunk here.
        ItemStack one = upgrade.copy();
        one.setCount(1);
        applied.set(slot, one);

        // Persist in one go
        CompoundTag m = writableMirror(gem);
        // Revealed, stats and applied list go out in a single write, and applying an upgrade
        // always marks the gem revealed.
        m.putBoolean(M_REVEALED, true);
        m.put(M_STATS, after.toTag());
        m.put(M_APPLIED, saveAppliedList(applied));
        writeMirror(gem, m);
        return true;
    }

    /** Mutates the mirror via an IGemData view. */
    public static void mutateServer(ItemStack stack, Consumer<IGemData> edit) {
        if (stack.isEmpty()) return;
        // Each setter the consumer calls on the view persists on its own, one write per call.
        IGemData data = new ComponentGemData(stack);
        edit.accept(data);
    }

    /** Rewrites the mirror, dropping it again if it holds only defaults. */
    public static void mirrorWrite(ItemStack stack) {
        // writableMirror may add an empty sub-compound, and writeMirror then removes it again if
        // it holds only defaults.
        if (stack.isEmpty()) return;
        CompoundTag m = writableMirror(stack);
        writeMirror(stack, m);
    }

    // ---- reveal checks ----
    /** Client-side reveal check; reads the mirror. */
    public static boolean isRevealedClientSoft(ItemStack stack) {
        return mirrorIsRevealed(stack);
    }

    /** Server-side reveal check; reads the mirror. */
    public static boolean isRevealedServerSoft(ItemStack stack) {
        return !stack.isEmpty() && mirrorIsRevealed(stack);
    }

    // ---- mirror-only read accessors ----
    public static boolean mirrorIsRevealed(ItemStack stack) {
        CompoundTag m = mirrorOf(stack, false);
        // A missing key reads as false.
        return m != null && m.getBoolean(M_REVEALED);
    }

    public static GemStats mirrorStats(ItemStack stack) {
        // Delegate to the canonical reader (reads only from mirror)
        return getStats(stack);
    }

    public static int mirrorSlots(ItemStack stack) {
        CompoundTag m = mirrorOf(stack, false);
        // Stored values are clamped on read too, so out-of-range saved counts come back within
        // 0..6.
        return m != null ? clampSlots(m.getInt(M_SLOTS)) : 0;
    }

    public static NonNullList<ItemStack> mirrorApplied(ItemStack stack) {
        // The result always has six entries, padded with EMPTY.
        NonNullList<ItemStack> out = NonNullList.withSize(MAX_UPGRADE_SLOTS, ItemStack.EMPTY);
        CompoundTag m = mirrorOf(stack, false);
        if (m == null || !m.contains(M_APPLIED, 9)) return out;

        HolderLookup.Provider lookup = lookupProvider();
        // With no server and no client level there is no lookup, and the list reads as all empty.
        if (lookup == null) return out;

        // Type 9 is a list and 10 its compound elements; empty compounds mark empty slots, and
        // entries past the sixth are ignored.
        ListTag list = m.getList(M_APPLIED, 10);
        for (int i = 0; i < MAX_UPGRADE_SLOTS && i < list.size(); i++) {
            CompoundTag el = list.getCompound(i);
            if (!el.isEmpty()) out.set(i, ItemStack.parseOptional(lookup, el));
        }
        return out;
    }

    private static void hydrateFromMirrorServer(ItemStack stack) {}

    // =========================================================================
    // Mirror helpers
    // =========================================================================
    private static CompoundTag mirrorOf(ItemStack stack, boolean create) {
        // The returned tag belongs to a copy, so edits reach the stack only through writeMirror;
        // when create is true, an empty sub-compound is stored on the stack at once.
        if (stack.isEmpty()) return null;
        CompoundTag root = customDataCopy(stack);
        if (!root.contains(MIRROR_ROOT, 10)) {
            if (!create) return null;
            CompoundTag m = new CompoundTag();
            root.put(MIRROR_ROOT, m);
            setCustomData(stack, root);
            return m;
        }
        return root.getCompound(MIRROR_ROOT);
    }

    private static CompoundTag writableMirror(ItemStack stack) {
        CompoundTag m = mirrorOf(stack, true);
        // The fallback is used only for an empty stack, where writeMirror discards the write
        // anyway.
        return m != null ? m : new CompoundTag();
    }

    private static void writeMirror(ItemStack stack, CompoundTag mirror) {
        if (stack.isEmpty()) return;
        CompoundTag root = customDataCopy(stack);
        // Example: a sub-compound holding only Revealed false and Slots 0 is deleted instead of
        // stored.
        if (isDefaultEmpty(mirror)) {
            root.remove(MIRROR_ROOT);
        } else {
            root.put(MIRROR_ROOT, mirror);
        }
        setCustomData(stack, root);
    }

    // =========================================================================
    // CustomData helpers
    // =========================================================================
    private static CompoundTag customDataCopy(ItemStack stack) {
        // A stack without the component reads as empty custom data.
        CustomData cd = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        return cd.copyTag(); // fresh each time; modifying doesn't mutate the stack
    }

    private static void setCustomData(ItemStack stack, CompoundTag root) {
        // An empty root removes the component entirely instead of storing empty custom data.
        if (root.isEmpty()) {
            stack.remove(DataComponents.CUSTOM_DATA);
        } else {
            CustomData.set(DataComponents.CUSTOM_DATA, stack, root);
        }
    }

    // =========================================================================
    // Low-level helpers
    // =========================================================================
    private static final class ComponentGemData implements IGemData {
        /**
         * Every view method forwards to the static helpers on this stack, so setters persist at
         * once and the change flags those helpers return are dropped.
         */
        private final ItemStack stack;

        private ComponentGemData(ItemStack stack) {
            this.stack = stack;
        }

        @Override
        public boolean isRevealed() {
            return GemAccess.isRevealed(stack);
        }

        @Override
        public void setRevealed(boolean value) {
            GemAccess.setRevealed(stack, value);
        }

        @Override
        public GemStats getStats() {
            return GemAccess.getStats(stack);
        }

        @Override
        public void setStats(GemStats stats) {
            GemAccess.setStats(stack, stats);
        }

        @Override
        public int getSlots() {
            return GemAccess.getSlots(stack);
        }

        @Override
        public void setSlots(int slots) {
            GemAccess.setSlots(stack, slots);
        }

        @Override
        public NonNullList<ItemStack> getAppliedUpgrades() {
            return GemAccess.getAppliedStacks(stack);
        }

        @Override
        public void setAppliedUpgrades(NonNullList<ItemStack> upgrades) {
            GemAccess.setAppliedStacks(stack, upgrades);
        }

        @Override
        public GemStats getBaseStats() {
            return GemAccess.getBaseStats(stack);
        }

        @Override
        public void setBaseStats(@Nullable GemStats baseStats) {
            GemAccess.setBaseStats(stack, baseStats);
        }
    }

    private static ListTag saveAppliedList(@Nullable NonNullList<ItemStack> upgrades) {
        // Always six entries: empty slots, a null or short list and a missing lookup all save as
        // empty compounds, and stacks past the sixth are dropped.
        ListTag arr = new ListTag();
        HolderLookup.Provider lookup = lookupProvider();
        for (int i = 0; i < MAX_UPGRADE_SLOTS; i++) {
            CompoundTag el = new CompoundTag();
            if (lookup != null && upgrades != null && i < upgrades.size()) {
                ItemStack st = upgrades.get(i);
                if (!st.isEmpty()) {
                    Tag tag = st.saveOptional(lookup);
                    // Only a compound result is kept; anything else leaves the slot as an empty
                    // compound.
                    if (tag instanceof CompoundTag ct) el = ct;
                }
            }
            arr.add(el);
        }
        return arr;
    }

    private static boolean isDefaultEmpty(CompoundTag m) {
        // Missing keys read as false and 0, so absent and default values count the same.
        boolean rev = m.getBoolean(M_REVEALED);
        int slots = m.getInt(M_SLOTS);
        boolean hasStats = m.contains(M_STATS, 10);
        boolean hasBase = m.contains(M_BASE_STATS, 10);
        boolean hasApplied = m.contains(M_APPLIED, 9);
        return !rev && slots <= 0 && !hasStats && !hasBase && !hasApplied;
    }

    private static int clampSlots(int s) {
        return Math.max(0, Math.min(MAX_UPGRADE_SLOTS, s));
    }

    @Nullable
    private static HolderLookup.Provider lookupProvider() {
        // A running server's registries are used first, which also covers a client hosting an
        // integrated server.
        MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
        if (srv != null) return srv.registryAccess();
        // ClientLookup is touched only on the physical client; a dedicated server with no running
        // server gets null.
        if (FMLEnvironment.dist == Dist.CLIENT) return ClientLookup.get();
        return null;
    }

    // Client-only lookup via nested class to satisfy classloading
    private static final class ClientLookup {
        private static HolderLookup.Provider get() {
            // Before a world is loaded there is no level and no lookup.
            if (Minecraft.getInstance().level == null) return null;
            return Minecraft.getInstance().level.registryAccess();
        }
    }
}
