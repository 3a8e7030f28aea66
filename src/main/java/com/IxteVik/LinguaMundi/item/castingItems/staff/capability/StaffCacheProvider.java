/*
 * Exposes a staff cache capability: a query for STAFF_CACHE gets a StaffCacheImpl built lazily on
 * first resolve, and any other capability gets an empty optional. Each provider instance holds its
 * own cache.
 */
package com.IxteVik.LinguaMundi.item.castingItems.staff.capability;

import com.IxteVik.LinguaMundi.item.castingItems.staff.base.IStaffCache;
import com.IxteVik.LinguaMundi.item.castingItems.staff.base.StaffCacheImpl;

import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public final class StaffCacheProvider implements ICapabilityProvider {

    // Forge's own handle for the cache: StaffCapabilities.STAFF_CACHE is an ItemCapability, which
    // no Forge Capability can equal.
    public static final Capability<IStaffCache> STAFF_CACHE = CapabilityManager.get(new CapabilityToken<>() {});

    /**
     * LazyOptional.of calls the supplier once and keeps the result, so every query on this
     * provider sees the same cache.
     */
    private final LazyOptional<IStaffCache> opt = LazyOptional.of(StaffCacheImpl::new);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // The side is ignored, and the match is by identity with the Forge handle.
        return cap == STAFF_CACHE ? opt.cast() : LazyOptional.empty();
    }
}
