/*
 * Turns a position on a Valkyrien Skies ship into world coordinates without naming any VS class
 * here. The work is done by ValkyrienSkiesPositionCompat, whose static methods are found by
 * reflection once and cached in static fields. The per-point method is tried first and the
 * block-center method is the fallback. A mod that isn't loaded, a null level, a failed lookup or a
 * failed call leaves the input unchanged, and a null input yields Vec3.ZERO.
 */
package com.IxteVik.LinguaMundi.compat.valkyrienskies;

import com.IxteVik.LinguaMundi.LinguaMundiMod;
import com.IxteVik.LinguaMundi.compat.CompatLoader;

import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Position resolver that remains safe when the optional Valkyrien Skies API is absent.
 * The physical implementation is isolated in {@link ValkyrienSkiesPositionCompat} and is
 * looked up reflectively, so this bridge never resolves VS classes directly.
 *
 */
public final class LMPositionCompat {
    /**
     * Set before the lookup runs, so a lookup that fails is not retried; later calls reuse
     * whatever handles it found, and a null handle means that method was not found.
     */
    private static boolean attemptedVSLookup = false;
    private static Method vsPhysicalPositionMethod = null;
    private static Method vsPhysicalCenterMethod = null;

    private LMPositionCompat() {}

    public static Vec3 getPhysicalBlockCenter(Level level, BlockPos pos) {
        if (pos == null) {
            return Vec3.ZERO;
        }

        // For example, block (1, 64, 2) becomes (1.5, 64.5, 2.5) before the transform.
        return getPhysicalPosition(level, Vec3.atCenterOf(pos));
    }

    public static Vec3 getPhysicalPosition(Level level, Vec3 localPosition) {
        if (localPosition == null) {
            return Vec3.ZERO;
        }

        if (level == null || !CompatLoader.isValkyrienSkiesLoaded()) {
            return localPosition;
        }

        ensureVSMethodsLoaded();

        if (vsPhysicalPositionMethod != null) {
            try {
                // The target is static, so the receiver is null; a result that is not a Vec3 falls
                // through to the block-center route below.
                Object result = vsPhysicalPositionMethod.invoke(null, level, localPosition);
                if (result instanceof Vec3 vec) {
                    return vec;
                }
            } catch (ReflectiveOperationException | LinkageError exception) {
                warnTransformFailure(exception);
            }
        }

        if (vsPhysicalCenterMethod != null) {
            // Example: local (10.2, 64.9, 3.7) lies in block (10, 64, 3) with center (10.5, 64.5,
            // 3.5), and the offset (-0.3, 0.4, 0.2) is added unchanged to the transformed center.
            BlockPos containingPos = BlockPos.containing(localPosition);
            Vec3 vanillaCenter = Vec3.atCenterOf(containingPos);
            try {
                Object result = vsPhysicalCenterMethod.invoke(null, level, containingPos);
                if (!(result instanceof Vec3 physicalCenter)) {
                    return localPosition;
                }

                return physicalCenter.add(localPosition.subtract(vanillaCenter));
            } catch (ReflectiveOperationException | LinkageError exception) {
                warnTransformFailure(exception);
                return localPosition;
            }
        }

        return localPosition;
    }

    private static void ensureVSMethodsLoaded() {
        if (attemptedVSLookup) {
            return;
        }

        attemptedVSLookup = true;
        try {
            // A ClassNotFoundException here, or a LinkageError such as NoClassDefFoundError, lands
            // in the outer catch and leaves both handles null; each getMethod below is tried on
            // its own, so one missing method does not hide the other.
            Class<?> compatClass = Class.forName(
                    "com.IxteVik.LinguaMundi.compat.valkyrienskies.ValkyrienSkiesPositionCompat");

            try {
                vsPhysicalPositionMethod = compatClass.getMethod("getPhysicalPosition", Level.class, Vec3.class);
            } catch (NoSuchMethodException ignored) {
            }

            try {
                vsPhysicalCenterMethod = compatClass.getMethod("getPhysicalBlockCenter", Level.class, BlockPos.class);
            } catch (NoSuchMethodException ignored) {
            }

            if (vsPhysicalPositionMethod == null && vsPhysicalCenterMethod == null) {
                LinguaMundiMod.LOGGER.warn(
                        "[LinguaMundi] Valkyrien Skies position compat was found, but it exposes no supported transform method.");
            }
        } catch (ReflectiveOperationException | LinkageError exception) {
            LinguaMundiMod.LOGGER.warn(
                    "[LinguaMundi] Valkyrien Skies position compat class could not be loaded. Falling back to vanilla coordinates.",
                    exception);
        }
    }

    /**
     * Called on every failed call, so repeated failures log one warning per point.
     */
    private static void warnTransformFailure(Throwable exception) {
        LinguaMundiMod.LOGGER.warn(
                "[LinguaMundi] Valkyrien Skies coordinate transform failed. Falling back to vanilla coordinates for this point.",
                exception);
    }
}
