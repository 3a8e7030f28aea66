package com.IxteVik.LinguaMundi.spellUtil.spellHelpers;

import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Quaternionf;

/**
 * A placed coordinate frame in world space: origin p and rotation q.
 *<p>A local vector v sits at p + q·v in the world. Local +Z is forward and +Y is up. Every
 * operation returns a new frame.</p>
 */
public class Frame {
    public final Vec3 p;
    public final Quaternionf q;

    /**
     * p and q are stored as given, not copied. A Quaternionf is mutable, so changing it afterwards
     * changes this frame.
     */
    public Frame(Vec3 p, Quaternionf q) {
        this.p = p;
        this.q = q;
    }

    /** Frame whose local X, Y and Z axes are the given world vectors (columns of its rotation). */
    public static Frame fromOriginAxes(Vec3 origin, Vec3 x, Vec3 y, Vec3 z) {
        Matrix3f m = new Matrix3f(QuaternionHelper.toV3f(x), QuaternionHelper.toV3f(y), QuaternionHelper.toV3f(z));
        // The unnormalized variant tolerates axes that are not unit length.
        return new Frame(origin, new Quaternionf().setFromUnnormalized(m));
    }

    /** Frame looking along {@code fwd} (local +Z) with local +Y as close to {@code up} as it can be. */
    public static Frame fromOriginForwardUp(Vec3 origin, Vec3 fwd, Vec3 up) {
        Vec3 z = fwd.normalize();
        // up is only a hint: X is taken square to it, then Y is rebuilt square to X and Z.
        Vec3 x = up.cross(z).normalize();
        // z and x are unit length and square to each other, so y is unit length without
        // normalizing.
        Vec3 y = z.cross(x);
        return fromOriginAxes(origin, x, y, z);
    }

    /** Rotates about the frame's own axes: {@code r} is applied in local space, before q. */
    public Frame rotateLocal(Quaternionf r) {
        return new Frame(p, QuaternionHelper.compose(r, q));
    }

    /** Rotates about the world axes through the origin p; the origin stays where it is. */
    public Frame rotateWorld(Quaternionf r) {
        return new Frame(p, QuaternionHelper.compose(q, r));
    }

    /** Moves the origin by {@code v} given in the frame's own axes. */
    public Frame translateLocal(Vec3 v) {
        // With v = (0, 0, 1) the origin moves one block along the frame's forward axis.
        return new Frame(p.add(QuaternionHelper.rotate(q, v)), q);
    }

    /** Moves the origin by {@code v} given in world axes. */
    public Frame translateWorld(Vec3 v) {
        return new Frame(p.add(v), q);
    }

    /** Local point to world point. */
    public Vec3 toWorld(Vec3 local) {
        return p.add(QuaternionHelper.rotate(q, local));
    }

    /** World point to local point; the inverse of toWorld. */
    public Vec3 toLocal(Vec3 world) {
        // The conjugate undoes q only while q is unit length, as the factory methods make it.
        return QuaternionHelper.rotate(QuaternionHelper.conj(q), world.subtract(p));
    }
}
