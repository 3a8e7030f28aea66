/*
 * Gives mana to a Botania Entropinnyum flower when an explosion happens nearby. The search checks
 * a cube around the blast for the nearest Entropinnyum that holds no mana; that flower then gets
 * mana scaled by explosion power and is synced. Each call feeds at most one flower.
 * BotaniaCompatHooks reaches this class by reflection, since this class refers to Botania types
 * directly.
 */
package com.IxteVik.LinguaMundi.compat.botania;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import vazkii.botania.api.block_entity.GeneratingFlowerBlockEntity;

/**
 * Botania-specific Entropinnyum feeding.
 *
 * <p>Kept as sibling class to {@link BotaniaCompatHooks} so only Botania-specific logic lives here.</p>
 */
public final class BotaniaEntropinnyumCompat {
    /**
     * Radius in blocks. It serves both as the half-width of the search cube and as a spherical
     * distance cap of 12 squared, which is 144.
     */
    private static final int ENTROPINNYUM_RANGE = 12;

    private BotaniaEntropinnyumCompat() {
    }

    /**
     * Finds the closest empty Entropinnyum near the explosion and injects mana.
     *
     * @return true when mana was applied
     */
    public static boolean tryFeedEntropinnyum(ServerLevel level, Vec3 explosionPos, float explosionPower) {
        GeneratingFlowerBlockEntity flower = findClosestEmptyEntropinnyum(level, explosionPos);
        if (flower == null) {
            return false;
        }

        int mana = computeManaForExplosion(flower, explosionPower);
        if (mana <= 0) {
            return false;
        }

        // sync runs after addMana so the updated flower state is pushed out.
        flower.addMana(mana);
        flower.sync();
        return true;
    }

    private static GeneratingFlowerBlockEntity findClosestEmptyEntropinnyum(ServerLevel level, Vec3 explosionPos) {
        BlockPos center = BlockPos.containing(explosionPos);
        BlockPos min = center.offset(-ENTROPINNYUM_RANGE, -ENTROPINNYUM_RANGE, -ENTROPINNYUM_RANGE);
        BlockPos max = center.offset(ENTROPINNYUM_RANGE, ENTROPINNYUM_RANGE, ENTROPINNYUM_RANGE);

        GeneratingFlowerBlockEntity closest = null;
        double closestDistanceSqr = Double.MAX_VALUE;

        // Walks every position in the 25 by 25 by 25 cube, 15,625 positions in all. Corners
        // outside the sphere are skipped before any block entity lookup.
        for (BlockPos pos : BlockPos.betweenClosed(min, max)) {
            double distanceSqr = pos.distToCenterSqr(explosionPos);
            if (distanceSqr > ENTROPINNYUM_RANGE * ENTROPINNYUM_RANGE) {
                continue;
            }

            BlockEntity be = level.getBlockEntity(pos);
            if (!(be instanceof GeneratingFlowerBlockEntity flower)) {
                continue;
            }

            // Flowers that already hold any mana are skipped, so a partly filled flower is never
            // topped up.
            if (!isEntropinnyum(flower) || flower.getMana() > 0) {
                continue;
            }
            // The strict less-than keeps the first flower found when two are equally distant.
            if (distanceSqr < closestDistanceSqr) {
                closestDistanceSqr = distanceSqr;
                closest = flower;
            }
        }

        return closest;
    }

    private static boolean isEntropinnyum(GeneratingFlowerBlockEntity flower) {
        // Matching uses the registry id: the namespace must be botania and the path must contain
        // entropinnyum. Any block entity type whose path contains that word matches as well.
        ResourceLocation id = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(flower.getType());
        return id != null
                && id.getNamespace().equals("botania")
                && id.getPath().contains("entropinnyum");
    }

    private static int computeManaForExplosion(GeneratingFlowerBlockEntity flower, float explosionPower) {
        // Power is divided by 4 and clamped to the range 0 to 1. For example, power 2 gives 0.5,
        // so a flower with max mana 1000 receives 500, and power 4 or more fills it. The result is
        // floored at 1, so even zero power yields 1 mana.
        float normalizedPower = Math.min(1.0F, Math.max(0.0F, explosionPower / 4.0F));
        return Math.max(1, Math.round(flower.getMaxMana() * normalizedPower));
    }
}
