package com.IxteVik.LinguaMundi.compat.vs;

import com.IxteVik.LinguaMundi.LinguaMundiMod;
import com.IxteVik.LinguaMundi.compat.CompatLoader;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Thin boundary layer for coordinate-sensitive integrations.
 *
 * The Valkyrien Skies code is reached through reflection, so its classes are only loaded
 * when the mod is present.
 */
public final class LMPositionCompat {
    /**
     * Set once and never reset, so a lookup that fails is not retried for the rest of the run.
     */
    private static boolean attemptedVSLookup = false;
    private static Method vsPhysicalCenterMethod = null;

    private LMPositionCompat() {}

    /**
     * Returns the world-space center of a block.
     *
     * Falls back to the vanilla BlockPos center when Valkyrien Skies is absent or the
     * transform cannot be performed.
     */
    public static Vec3 getPhysicalBlockCenter(final Level level, final BlockPos pos) {
        final Vec3 vanillaCenter = pos.m_252807_();
        if (level == null || pos == null) {
            return vanillaCenter;
        }

        if (!CompatLoader.isValkyrienSkiesLoaded()) {
            return vanillaCenter;
        }

        // Only reached when Valkyrien Skies is loaded, so the class that references its API is
        // loaded only then.
        final Method method = getVSPhysicalCenterMethod();
        if (method == null) {
            return vanillaCenter;
        }

        try {
            // The target is static, so the receiver is null. The arguments must match its (Level,
            // BlockPos) signature.
            final Object result = method.invoke(null, level, pos);
            // A null result or any result that is not a Vec3 also falls back to the vanilla
            // center.
            if (!(result instanceof Vec3 vec)) {
                return vanillaCenter;
            }
            return vec;
        } catch (final ReflectiveOperationException | LinkageError e) {
            LinguaMundiMod.LOGGER.warn(
                    "[LinguaMundi] Valkyrien Skies coordinate transform failed. Falling back to vanilla BlockPos center.",
                    e);
            return vanillaCenter;
        }
    }

    // The lookup is attempted only once; a failed lookup leaves the method null for good.
    private static Method getVSPhysicalCenterMethod() {
        if (attemptedVSLookup) {
            return vsPhysicalCenterMethod;
        }
        // Set before the attempt, so the warning below is logged at most once.
        attemptedVSLookup = true;
        try {
            // The class is named by a string so it is not linked here. Renaming it or its method
            // only triggers the fallback, with no compile error.
            final Class<?> compatClass = Class.forName(
                    "com.IxteVik.LinguaMundi.compat.vs.ValkyrienSkiesPositionCompat");
            vsPhysicalCenterMethod = compatClass.getMethod("getPhysicalBlockCenter", Level.class, BlockPos.class);
            return vsPhysicalCenterMethod;
        } catch (final ReflectiveOperationException | LinkageError e) {
            LinguaMundiMod.LOGGER.warn(
                    "[LinguaMundi] Valkyrien Skies position compat class could not be loaded. Falling back to vanilla coordinates.",
                    e);
            return null;
        }
    }
}
