/*
 * Connects the mod's chunk loader to the server world lifecycle. register adds two listeners to
 * the NeoForge game bus: one passes each server level to the loader after its tick, and one hands
 * it levels as they unload. Both listeners skip client levels by testing for ServerLevel. Nothing
 * is listened for until register runs, and each further call adds another copy of both listeners.
 */
package com.IxteVik.LinguaMundi.spellUtil.base;

import com.IxteVik.LinguaMundi.spellUtil.chunks.LinguaMundiChunkLoader;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public final class CommonEvents {
    private CommonEvents() {}

    public static void register() {
        IEventBus gameBus = NeoForge.EVENT_BUS;
        // The event type is inferred from the method's parameter, so only the Post phase of a
        // level tick reaches onLevelTick.
        gameBus.addListener(CommonEvents::onLevelTick);
        gameBus.addListener(CommonEvents::onLevelUnload);
    }

    /* ===================== Level tick ===================== */

    private static void onLevelTick(LevelTickEvent.Post event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Advance per-level chunk loading state
        LinguaMundiChunkLoader.tick(serverLevel);
    }

    /* ===================== Level unload ===================== */

    private static void onLevelUnload(LevelEvent.Unload event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }

        // Clean up per-level state
        LinguaMundiChunkLoader.onLevelUnload(serverLevel);
    }
}
