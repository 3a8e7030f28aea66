package com.IxteVik.LinguaMundi.capability.gemCapability;

import com.IxteVik.LinguaMundi.item.gem.GemData;
import com.IxteVik.LinguaMundi.item.gem.GemStats;
import com.IxteVik.LinguaMundi.item.gem.IGemData;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * GemDataProvider
 *
 * - Capability provider for {@link GemData}.
 *
 * This provider is "client-only tolerant", and "server strict":
 * - Server: deserialize capability NBT directly. If NBT is empty, import mirror.
 * - Client: if capability NBT is empty or carries none of the known keys, we IGNORE it
 * (do not wipe existing live state), and we do NOT import mirror.
 */
public final class GemDataProvider implements ICapabilityProvider, ICapabilitySerializable<CompoundTag> {

    public static final ResourceLocation CAP_ID =
            new ResourceLocation("lingua_mundi", "gem_data");

    private final ItemStack host;
    private final GemData impl = new GemData();
    /**
     * Always hands out the same impl, so every caller sees and edits one shared gem state.
     */
    private final LazyOptional<IGemData> opt = LazyOptional.of(() -> impl);

    public GemDataProvider(ItemStack host) {
        this.host = host;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Ignores side; any other capability yields empty so callers can fall back.
        return cap == GemCapabilities.GEM_DATA ? opt.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag out = impl.serializeNBT();
        // Guards against a null tag from impl so saving always writes a compound.
        return out != null ? out : new CompoundTag();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Server: keep strict behavior.
        if (!FMLEnvironment.dist.isClient()) {
            // An empty or absent tag on the server means the stack has no capability data yet, so
            // legacy mirror data is pulled in instead.
            if (nbt == null || nbt.m_128456_()) {
                importFromMirrorIfPresent();
                return;
            }
            impl.deserializeNBT(nbt);
            return;
        }

        // Client: tolerant mode.
        // If capability NBT is empty -> ignore. Do NOT wipe live capability state.
        if (nbt == null || nbt.m_128456_()) {
            // intentionally do nothing
            return;
        }

        // If capability NBT is an "unrevealed shell" (none of the known keys), do NOT hard-reset impl.
        boolean looksFullyRevealed =
                nbt.m_128441_("Revealed") ||
                        nbt.m_128441_("Locked") ||
                        nbt.m_128441_("Slots") ||
                        nbt.m_128425_("Stats", 10) ||
                        nbt.m_128425_("BaseStats", 10) ||
                        nbt.m_128425_("Applied", 9) ||
                        nbt.m_128425_("Upgrades", 9);

        // A tag carrying none of the keys above would reset impl to defaults, so it is skipped to
        // keep live client state.
        if (!looksFullyRevealed) {
            // Looks like an empty/initial capsule => ignore to avoid wiping from live to shell.
            return;
        }

        impl.deserializeNBT(nbt);
    }

    private void importFromMirrorIfPresent() {
        // A provider built without a stack has no mirror to read.
        if (host == null) return;

        CompoundTag root = host.m_41783_();
        // Type 10 is a compound; a missing or differently typed mirror leaves impl at its
        // defaults.
        if (root == null || !root.m_128425_("lingua_mundiGem", 10)) return;

        CompoundTag tag = root.m_128469_("lingua_mundiGem");

        boolean revealed = tag.m_128471_("Revealed");
        // Clamped to 0..6, the size of the applied list; for example a stored 9 becomes 6 and -2
        // becomes 0.
        int slots = Math.max(0, Math.min(6, tag.m_128451_("Slots")));

        GemStats stats = GemStats.DEFAULT;
        if (tag.m_128425_("Stats", 10)) {
            stats = GemStats.fromTag(tag.m_128469_("Stats"));
        }

        // Six fixed slots filled with empty stacks, so unset or blank entries stay empty rather
        // than null.
        NonNullList<ItemStack> applied =
                NonNullList.m_122780_(6, ItemStack.f_41583_);

        if (tag.m_128425_("Applied", 9)) {
            // Entries beyond six are dropped; empty compounds keep their slot empty so positions
            // stay aligned.
            ListTag list = tag.m_128437_("Applied", 10);
            for (int i = 0; i < 6 && i < list.size(); i++) {
                CompoundTag entry = list.m_128728_(i);
                if (!entry.m_128456_()) {
                    applied.set(i, ItemStack.m_41712_(entry));
                }
            }
        }

        impl.setRevealed(revealed);
        impl.setSlots(slots);
        impl.setStats(stats);
        // The mirror holds only one stats block, so it seeds both current and base stats.
        impl.setBaseStats(stats);
        impl.setAppliedUpgrades(applied);

        // Normalize: ensure mirror reflects capability now.
        GemAccess.mirrorWrite(host);
    }
}
