package com.IxteVik.LinguaMundi.spellUtil.spellHelpers;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Item moves shared by the store and collect spells.
 */
public final class ItemHelper {

    private ItemHelper() {}

    /**
     * Offers the stack to every slot in order and returns what no slot took. The given stack is
     * left unchanged, so callers can compare counts before and after.
     */
    public static ItemStack insertAsMuchAsPossible(IItemHandler handler, ItemStack stack) {
        // The loop works on this copy, which is what leaves the caller's stack unchanged.
        ItemStack remainder = stack.copy();
        // Stops once nothing is left; an empty stack returns an empty copy without touching any
        // slot.
        for (int slot = 0; slot < handler.getSlots() && !remainder.isEmpty(); slot++) {
            // false performs a real insertion rather than a simulation.
            remainder = handler.insertItem(slot, remainder, false);
        }
        return remainder;
    }

    /** A puff at the item entity, one particle per two items moved (at least one, at most 20). */
    public static void spawnItemTransferParticles(ServerLevel level, ItemEntity item, int count) {
        // A count of 1 gives max(1, 0) = 1 particle; a count of 64 gives 32, which is capped to
        // 20.
        int particles = Math.min(20, Math.max(1, count / 2));
        level.sendParticles(ParticleTypes.REVERSE_PORTAL, item.getX(), item.getY() + 0.25, item.getZ(),
                particles, 0.2, 0.2, 0.2, 0.02);
    }
}
