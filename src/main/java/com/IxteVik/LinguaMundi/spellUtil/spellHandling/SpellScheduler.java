package com.IxteVik.LinguaMundi.spellUtil.spellHandling;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Delayed one-shot tasks, run on the server thread at the end of a server tick.
 */
@EventBusSubscriber(modid = "lingua_mundi")
public final class SpellScheduler {

    private static final List<ScheduledTask> TASKS = new ArrayList<>();

    private SpellScheduler() {
    }

    /**
     * The task runs once, delayTicks server ticks from now; 0 runs it at the end of this tick.
     */
    public static void schedule(MinecraftServer server, int delayTicks, Runnable task) {
        // Stored as an absolute tick: scheduled at tick 100 with delay 5, the task runs in the
        // first end-of-tick pass where the count is 105 or more.
        TASKS.add(new ScheduledTask(server.getTickCount() + delayTicks, task));
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        int now = event.getServer().getTickCount();
        // Due tasks are taken out before any of them runs, so a task may schedule another one.
        List<ScheduledTask> due = new ArrayList<>();
        Iterator<ScheduledTask> iterator = TASKS.iterator();
        while (iterator.hasNext()) {
            ScheduledTask task = iterator.next();
            // A task scheduled with delay 0 from inside another task is due this tick but is found
            // only on the next pass; <= still runs it then.
            if (task.dueTick() <= now) {
                due.add(task);
                iterator.remove();
            }
        }
        for (ScheduledTask task : due) {
            task.task().run();
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Pending tasks are dropped without running, so none carries over to the next server
        // start.
        TASKS.clear();
    }

    private record ScheduledTask(int dueTick, Runnable task) {}
}
