/*
 * Holds one screen shake's settings: per-axis yaw, pitch and roll strengths, an origin, and a tick
 * duration that ScreenShakeHandler counts down.
 */
package com.IxteVik.LinguaMundi.spellUtil.specialEffects.screenShake;

import net.minecraft.world.phys.Vec3;

public class ScreenShakeEffect {
    /**
     * Not final, because the handler decrements it in place each tick.
     */
    public int duration;
    public final float yawStrength;
    public final float pitchStrength;
    public final float rollStrength;
    public final Vec3 origin;

    public ScreenShakeEffect(int duration, float yawStrength, float pitchStrength, float rollStrength, Vec3 origin) {
        this.duration = duration;
        this.yawStrength = yawStrength;
        this.pitchStrength = pitchStrength;
        this.rollStrength = rollStrength;
        this.origin = origin;
    }
}
