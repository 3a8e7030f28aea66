package com.IxteVik.LinguaMundi.item.castingItems.staff.capability;

import com.IxteVik.LinguaMundi.item.castingItems.staff.base.IStaffCache;
import com.IxteVik.LinguaMundi.item.castingItems.staff.base.StaffCacheImpl;
import com.IxteVik.LinguaMundi.setup.ItemInit;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.ItemCapability;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

/**
 * Registers the <strong>StaffCache</strong> item capability for the Casting Staff
 * and binds its provider to the Casting Staff item.
 */
public final class StaffCapabilities {

    private StaffCapabilities() {
        /* utility class */
    }

    /**
     * Typed capability handle for {@link IStaffCache}.
     * No context → getter is {@code (stack, void) -> IStaffCache}.
     */
    public static final ItemCapability<IStaffCache, Void> STAFF_CACHE =
            ItemCapability.createVoid(
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "staff_cache"),
                    IStaffCache.class
            );

    /** One cache per staff stack, dropped with the stack (ItemStack keeps Object's identity equality). */
    private static final Map<ItemStack, IStaffCache> CACHES = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Entry point from the mod bus.
     *
     * @param modEventBus the <b>mod</b> event bus
     */
    public static void register(IEventBus modEventBus) {
        // Must be the mod bus; RegisterCapabilitiesEvent is not posted on the game bus.
        modEventBus.addListener(StaffCapabilities::registerCapabilities);
    }

    /**
     * Fired by NeoForge during capability registration.
     */
    private static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Bind STAFF_CACHE to our Casting Staff item with a simple provider.
        event.registerItem(
                STAFF_CACHE,
                StaffCapabilities::getStaffCache,
                ItemInit.CASTING_STAFF.get()
        );

    }

    /**
     * Provides the stack's {@link StaffCacheImpl}, made on its first query.
     *
     * @param stack the Casting Staff stack requesting the capability
     * @param context unused context (Void)
     * @return a never-null {@link IStaffCache}
     */
    @Nullable
    private static IStaffCache getStaffCache(ItemStack stack, Void context) {
        // Every lookup on the same stack gets the same cache, so what one writes the next reads.
        return CACHES.computeIfAbsent(stack, s -> new StaffCacheImpl());
    }
}
