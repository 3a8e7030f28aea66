/*
 * Maps a block's center through the Valkyrien Skies world transform; LMPositionCompat reaches this
 * class by name through reflection.
 */
package com.IxteVik.LinguaMundi.compat.vs;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.valkyrienskies.mod.common.VSGameUtilsKt;

public final class ValkyrienSkiesPositionCompat {
    private ValkyrienSkiesPositionCompat() {}

    public static Vec3 getPhysicalBlockCenter(final Level level, final BlockPos pos) {
        final Vec3 center = pos.m_252807_();
        // The vanilla Vec3 center is copied into a JOML Vector3d for the Valkyrien Skies call, and
        // the returned vector is converted back to Vec3 below.
        final Vector3d transformed = VSGameUtilsKt.getWorldCoordinates(
                level,
                pos,
                new Vector3d(center.f_82479_, center.f_82480_, center.f_82481_));

        return new Vec3(transformed.x(), transformed.y(), transformed.z());
    }
}
