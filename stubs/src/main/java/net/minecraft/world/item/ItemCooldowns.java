// Stand-in for net.minecraft.world.item.ItemCooldowns (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.util.Mth;

/** Per-item cooldowns of a player, counted in ticks of this object (the owner calls tick()). */
public class ItemCooldowns {
    private final Map<Item, CooldownInstance> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean isOnCooldown(Item item) {
        return getCooldownPercent(item, 0.0F) > 0.0F;
    }

    /** The fraction of the cooldown still left, 0 when none. */
    public float getCooldownPercent(Item item, float partialTicks) {
        CooldownInstance cooldown = cooldowns.get(item);
        float total = cooldown == null ? 0.0F : cooldown.endTime - cooldown.startTime;
        if (total <= 0.0F) {
            return 0.0F;
        }
        float left = cooldown.endTime - (tickCount + partialTicks);
        return Mth.clamp(left / total, 0.0F, 1.0F);
    }

    public void tick() {
        tickCount++;
        Iterator<CooldownInstance> it = cooldowns.values().iterator();
        while (it.hasNext()) {
            if (it.next().endTime <= tickCount) {
                it.remove();
            }
        }
    }

    public void addCooldown(Item item, int ticks) {
        cooldowns.put(item, new CooldownInstance(tickCount, tickCount + ticks));
    }

    private record CooldownInstance(int startTime, int endTime) {
    }
}
