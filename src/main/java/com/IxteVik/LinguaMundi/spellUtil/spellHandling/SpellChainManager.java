package com.IxteVik.LinguaMundi.spellUtil.spellHandling;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Runs every live spell context on the server thread, once per server tick.
 */
@EventBusSubscriber(modid = "lingua_mundi")
public final class SpellChainManager {

    /**
     * Contexts registered since the last tick. They join the live list at the start of the next
     * tick, so a spell that casts another spell does not change the list being walked.
     */
    private static final List<AsyncSpellContext> PENDING = new ArrayList<>();
    private static final List<AsyncSpellContext> ACTIVE = new ArrayList<>();

    private SpellChainManager() {
    }

    /**
     * Only queues the context; nothing runs until the next server tick.
     */
    public static void register(AsyncSpellContext async) {
        PENDING.add(async);
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Contexts registered during the last tick, or between ticks, run from this tick on.
        ACTIVE.addAll(PENDING);
        PENDING.clear();

        Iterator<AsyncSpellContext> iterator = ACTIVE.iterator();
        while (iterator.hasNext()) {
            AsyncSpellContext async = iterator.next();
            async.tick();
            // Checked straight after its tick, so a cast that ends this tick is dropped this tick.
            if (async.isFinished()) {
                iterator.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // The lists are static and outlive the server; clearing them keeps running casts from
        // carrying into the next world.
        PENDING.clear();
        ACTIVE.clear();
    }
}
