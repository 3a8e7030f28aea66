package com.IxteVik.LinguaMundi.spellUtil.spellHelpers;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class QuaternionHelper {
    private QuaternionHelper(){}

    // ---- small conversions ----
    public static Vector3f toV3f(Vec3 v){ return new Vector3f((float)v.x, (float)v.y, (float)v.z); }
    public static Vec3 toVec3(Vector3f v){ return new Vec3(v.x(), v.y(), v.z()); }

    // ---- constructors ----
    public static Quaternionf identity(){ return new Quaternionf(); }

    /** Axis is normalized here; a zero axis or zero angle gives identity. Angle in radians. */
    public static Quaternionf fromAxisAngleRad(Vec3 axisUnit, float radians) {
        Vector3f ax = toV3f(axisUnit);
        float len = ax.length();
        // Returns identity before the division, so a zero-length axis never produces NaN.
        if (len < 1e-8f || Math.abs(radians) < 1e-12f) return identity();
        ax.div(len);
        return new Quaternionf().rotationAxis(radians, ax.x, ax.y, ax.z);
    }

    /** Yaw(Y), Pitch(X), Roll(Z) in degrees, applied YXZ. */
    public static Quaternionf fromYawPitchRollDeg(float yawDeg, float pitchDeg, float rollDeg) {
        float yawRad  = (float)Math.toRadians(yawDeg);
        float pitchRad= (float)Math.toRadians(pitchDeg);
        float rollRad = (float)Math.toRadians(rollDeg);
        Quaternionf q = new Quaternionf();
        // Each rotate post-multiplies, so the quaternion is Y*X*Z and a vector is rolled first,
        // then pitched, then yawed.
        q.rotateY(yawRad).rotateX(pitchRad).rotateZ(rollRad);
        return q;
    }

    // ---- ops ----
    /** Compose rotations: first a, then b. */
    public static Quaternionf compose(Quaternionf a, Quaternionf b) {
        // Copies b first so neither input is mutated; JOML's mul modifies the receiver in place.
        return new Quaternionf(b).mul(a); // (b*a) rotates by a then b
    }

    public static Quaternionf conj(Quaternionf q){ return new Quaternionf(q).conjugate(); }

    public static float norm(Quaternionf q){ return (float)Math.sqrt(q.lengthSquared()); }

    public static Quaternionf normalize(Quaternionf q){
        float ls = q.lengthSquared();
        // A near-zero quaternion cannot be normalized, so identity stands in rather than NaN
        // components.
        if (ls < 1e-16f) return identity();
        return new Quaternionf(q).normalize();
    }

    /** Rotate a vector by a (normalized) quaternion. */
    public static Vec3 rotate(Quaternionf qUnit, Vec3 v){
        Vector3f tmp = toV3f(v);
        qUnit.transform(tmp);
        return toVec3(tmp);
    }

    // ---- animation ----
    public static Quaternionf slerp(Quaternionf a, Quaternionf b, float t){
        // Ensure shortest path
        Quaternionf qa = new Quaternionf(a).normalize();
        Quaternionf qb = new Quaternionf(b).normalize();
        float dot = qa.x*qb.x + qa.y*qb.y + qa.z*qb.z + qa.w*qb.w;
        // q and -q are the same rotation; negating when the dot is negative makes the
        // interpolation take the shorter arc.
        if (dot < 0f) qb.set(-qb.x, -qb.y, -qb.z, -qb.w);
        return qa.slerp(qb, t, new Quaternionf());
    }
}
