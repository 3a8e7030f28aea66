package com.IxteVik.LinguaMundi.item.castingItems.staff.render;

import com.IxteVik.LinguaMundi.setup.ItemInit;

import java.util.Map;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ModelEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client-only: replaces the staff's base item model with the composite wrapper.
 */
public final class StaffClientModels {
    private static final Logger LOGGER = LoggerFactory.getLogger("lingua_mundi");

    private StaffClientModels() {}

    /** Entry from the mod bus. Call once during client init. */
    public static void register(IEventBus modEventBus) {
        // Listener runs on every resource reload, so the wrapper is reinstalled each time.
        modEventBus.addListener(StaffClientModels::onModifyBaking);
    }

    private static void onModifyBaking(ModelEvent.ModifyBakingResult event) {
        // Requires CASTING_STAFF to be registered already; get() on an unbound deferred holder
        // throws.
        ResourceLocation staffId = BuiltInRegistries.ITEM.getKey(ItemInit.CASTING_STAFF.get());
        if (staffId == null) {
            LOGGER.warn("CASTING_STAFF registry id is null; skipping model swap");
            return;
        }

        // The inventory model id of the staff item
        ModelResourceLocation staffModelId = new ModelResourceLocation(staffId, "inventory");

        Map<ModelResourceLocation, BakedModel> modelMap = event.getModels();
        // Absent when the staff's item model JSON failed to load or is named differently.
        BakedModel base = modelMap.get(staffModelId);

        if (base == null) {
            LOGGER.warn("Base model not found for {}; check your item model json", staffModelId);
            return;
        }

        // Install the wrapper. It lazily builds composite models from the stack's staff parts.
        modelMap.put(staffModelId, new StaffCompositeBakedModel(base, event.getModelBakery()));

        LOGGER.info("Installed composite wrapper for {}", staffModelId);
    }
}
