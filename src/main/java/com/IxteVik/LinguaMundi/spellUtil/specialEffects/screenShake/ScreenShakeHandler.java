/*
 * Shakes the client camera with a damped spring, all held in one static instance shared by both
 * listeners. trigger stores the effect and kicks the spring with a random velocity. The tick
 * listener advances the spring once per tick. The camera listener then adds the displacement,
 * blended between the last two ticks, to yaw, pitch and roll.
 */
package com.IxteVik.LinguaMundi.spellUtil.specialEffects.screenShake;

import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;

@EventBusSubscriber(modid = "lingua_mundi", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
public class ScreenShakeHandler {
    private static final ScreenShakeHandler INSTANCE = new ScreenShakeHandler();
    public static ScreenShakeHandler get() { return INSTANCE; }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        INSTANCE.tick();
    }

    /** Adds the displacement (x yaw, y pitch, z roll, in degrees) to the camera each frame. */
    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        Vec3 d = INSTANCE.getInterpolatedDisplacement((float) event.getPartialTick());
        event.setYaw(event.getYaw() + (float) d.x);
        event.setPitch(event.getPitch() + (float) d.y);
        event.setRoll(event.getRoll() + (float) d.z);
    }

    private final double springK = 0.22;
    private final double damping = 0.9;

    private Vec3 displacement = Vec3.ZERO;
    private Vec3 prevDisplacement = Vec3.ZERO;
    private Vec3 velocity = Vec3.ZERO;

    private ScreenShakeEffect active = null;

    public void trigger(ScreenShakeEffect effect) {
        active = effect;
        // Each axis speed is uniform in [-s/2, s/2) for shakes shorter than 8 ticks, and [-s, s)
        // otherwise.
        if(effect.duration < 8)
            velocity = new Vec3(
                    (Math.random() - 0.5) * effect.yawStrength,
                    (Math.random() - 0.5) * effect.pitchStrength,
                    (Math.random() - 0.5) * effect.rollStrength
            );
        else
            velocity = new Vec3(
                    (Math.random() - 0.5) * 2 * effect.yawStrength,
                    (Math.random() - 0.5) * 2 * effect.pitchStrength,
                    (Math.random() - 0.5) * 2 * effect.rollStrength
            );
    }

    public void tick() {
        prevDisplacement = displacement;

        // The duration is tested before it is decremented, so a duration of 3 stays active for 4
        // ticks and is cleared once it has reached 0.
        if (active != null && (active.duration--) <= 0)
            active = null;

        Vec3 acc = displacement.scale(-springK);
        // For example, starting from displacement 0 and velocity 10: the first tick gives velocity
        // 9 and displacement 9. The second gives (9 − 1.98)·0.9 = 6.318, so displacement reaches
        // 15.318.
        velocity = velocity.add(acc).scale(damping);
        displacement = displacement.add(velocity);

        if (velocity.lengthSqr() < 1e-5 && displacement.lengthSqr() < 1e-5) {
            displacement = Vec3.ZERO;
            velocity = Vec3.ZERO;
        }
    }

    public Vec3 getDisplacement() { return displacement; }
    public Vec3 getInterpolatedDisplacement(float partialTick) {
        return prevDisplacement.lerp(displacement, partialTick);
    }
}
