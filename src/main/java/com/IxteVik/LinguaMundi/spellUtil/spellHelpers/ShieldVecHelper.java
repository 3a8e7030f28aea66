package com.IxteVik.LinguaMundi.spellUtil.spellHelpers;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Unit axes and yaw/pitch rotations for the spell shields. The rotation is the one
 * AntiMagicShieldRenderer applies: yaw about Y by -yaw degrees, then pitch about the turned X
 * axis, so rotating ZP gives the same vector as fromYawPitch.
 */
public final class ShieldVecHelper {

    public static final Vec3 XP = new Vec3(1, 0, 0);
    public static final Vec3 YP = new Vec3(0, 1, 0);
    public static final Vec3 ZP = new Vec3(0, 0, 1);

    private ShieldVecHelper() {}

    /** The facing of an entity with this yaw and pitch in degrees, as Minecraft's look vector. */
    public static Vec3 fromYawPitch(float yawDeg, float pitchDeg) {
        double yaw = Math.toRadians(yawDeg);
        double pitch = Math.toRadians(pitchDeg);
        double cosPitch = Math.cos(pitch);
        // Yaw 0 and pitch 0 face +Z, yaw 90 faces -X, and pitch 90 faces straight down.
        return new Vec3(-Math.sin(yaw) * cosPitch, -Math.sin(pitch), Math.cos(yaw) * cosPitch);
    }

    public static Quaternionf quatFromYawPitch(float yawDeg, float pitchDeg) {
        return new Quaternionf()
                .rotationY((float) Math.toRadians(-yawDeg))
                .rotateX((float) Math.toRadians(pitchDeg));
    }

    public static Vec3 rotate(Vec3 v, Quaternionf q) {
        // Passes through floats, so the result has float precision even though Vec3 holds doubles.
        Vector3f r = q.transform(new Vector3f((float) v.x, (float) v.y, (float) v.z));
        return new Vec3(r.x, r.y, r.z);
    }
}
