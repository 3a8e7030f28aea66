/*
 * Maps a ship-local point to world space by finding the ship that manages the block holding it.
 * The point is transformed with both the ship's previous-tick and current ship-to-world matrices,
 * and the two results are blended by the client's partial tick so the result moves smoothly
 * between ticks. Points that no ship manages come back unchanged.
 */
package com.IxteVik.LinguaMundi.compat.valkyrienskies;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4dc;
import org.joml.Vector3d;
import org.valkyrienskies.core.api.ships.Ship;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

/**
 * Physical-world transform implementation. Loading this class requires Valkyrien Skies to be
 * present at runtime, and it should therefore only be called through {@link LMPositionCompat}.
 *
 */
public final class ValkyrienSkiesPositionCompat {
    private ValkyrienSkiesPositionCompat() {}

    public static Vec3 getPhysicalBlockCenter(Level level, BlockPos pos) {
        if (pos == null) {
            return Vec3.ZERO;
        }

        return getPhysicalPosition(level, Vec3.atCenterOf(pos));
    }

    public static Vec3 getPhysicalPosition(Level level, Vec3 localPosition) {
        // A null level returns the input as is; a null input gives Vec3.ZERO.
        if (level == null || localPosition == null) {
            return localPosition == null ? Vec3.ZERO : localPosition;
        }

        // BlockPos.containing floors each coordinate, so (3.9, 70.0, -0.1) looks up block (3, 70,
        // -1).
        BlockPos lookupPos = BlockPos.containing(localPosition);
        Ship ship = VSGameUtilsKt.getShipManagingPos(level, lookupPos);
        if (ship == null) {
            return localPosition;
        }

        Matrix4dc previousMatrix = ship.getPrevTickTransform().getShipToWorld();
        Matrix4dc currentMatrix = ship.getShipToWorld();

        // Two separate vectors are needed because JOML's transformPosition writes its result into
        // its argument.
        Vector3d previousWorld = new Vector3d(localPosition.x, localPosition.y, localPosition.z);
        Vector3d currentWorld = new Vector3d(localPosition.x, localPosition.y, localPosition.z);
        previousMatrix.transformPosition(previousWorld);
        currentMatrix.transformPosition(currentWorld);

        // Interpolate between the previous and current ship transforms using the client's partial tick.
        float partialTick = Mth.clamp(Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(true), 0.0F, 1.0F);
        // Example: x moving from 100 to 104 between ticks with a partial tick of 0.25 gives 101.
        return new Vec3(
                Mth.lerp(partialTick, previousWorld.x, currentWorld.x),
                Mth.lerp(partialTick, previousWorld.y, currentWorld.y),
                Mth.lerp(partialTick, previousWorld.z, currentWorld.z)
        );
    }
}
