/*
 * Server-side helpers that read an entity's true-invisibility attachment and push it to clients as
 * TrueInvisibilitySyncS2CPacket. setTrueInvisibleServer changes the flag and broadcasts only on an
 * actual change. syncToTracking sends to the players returned for the entity's chunk and to the
 * entity itself when it is a player. syncToPlayer targets a single player. All three return
 * without effect when called on the client side.
 */
package com.IxteVik.LinguaMundi.capability.trueInvisCapability;

import com.IxteVik.LinguaMundi.setup.CapabilityInit;
import com.IxteVik.LinguaMundi.spellUtil.Network.NetworkHandler;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;

public final class TrueInvisibilityUtil {

    private TrueInvisibilityUtil() {
    }

    public static boolean isTrueInvisible(LivingEntity entity) {
        return entity.getData(CapabilityInit.TRUE_INVISIBILITY).isTrueInvisible();
    }

    public static void setTrueInvisibleServer(LivingEntity entity, boolean value) {
        if (entity.level().isClientSide) {
            return;
        }
        TrueInvisibilityData data = entity.getData(CapabilityInit.TRUE_INVISIBILITY);
        // Skipping unchanged values avoids sending packets when nothing changed.
        if (data.isTrueInvisible() != value) {
            data.setTrueInvisible(value);
            syncToTracking(entity);
        }
    }

    public static void syncToTracking(LivingEntity entity) {
        if (entity.level().isClientSide) {
            return;
        }

        if (!(entity.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        boolean value = isTrueInvisible(entity);
        TrueInvisibilitySyncS2CPacket packet = new TrueInvisibilitySyncS2CPacket(entity.getId(), value);

        // The recipients are found from the chunk containing the entity's block position, not from
        // its precise location.
        ChunkPos chunkPos = new ChunkPos(entity.blockPosition());
        for (ServerPlayer player : serverLevel.getChunkSource().chunkMap.getPlayers(chunkPos, false)) {
            NetworkHandler.sendToPlayer(player, packet);
        }

        // A player entity is always sent its own state directly, whether or not the chunk list
        // already contained it.
        if (entity instanceof ServerPlayer self) {
            NetworkHandler.sendToPlayer(self, packet);
        }
    }

    /**
     * Sends to the given player regardless of distance, and unlike syncToTracking it does not
     * require a ServerLevel.
     */
    public static void syncToPlayer(ServerPlayer player, LivingEntity entity) {
        if (entity.level().isClientSide) {
            return;
        }
        boolean value = isTrueInvisible(entity);
        NetworkHandler.sendToPlayer(player, new TrueInvisibilitySyncS2CPacket(entity.getId(), value));
    }
}
