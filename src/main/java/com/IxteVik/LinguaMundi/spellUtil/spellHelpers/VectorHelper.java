package com.IxteVik.LinguaMundi.spellUtil.spellHelpers;

import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

// Random vectors around the origin
public final class VectorHelper {
    private VectorHelper(){}

    /** Uniform random point on the surface of the sphere of the given radius. */
    public static Vec3 randomOnSphere(RandomSource rng, double radius) {
        // A uniform height and a uniform angle give a uniform spread over the surface; picking two
        // uniform angles would bunch points at the poles.
        double z = 2.0 * rng.nextDouble() - 1.0;
        double t = (Math.PI * 2.0) * rng.nextDouble();
        // r is the radius of the circle at height z, so every point has length 1 before scaling.
        double r = Math.sqrt(1.0 - z * z);
        return new Vec3(r * Math.cos(t), r * Math.sin(t), z).scale(radius);
    }

    /** Uniform random point inside the sphere of the given radius. */
    public static Vec3 randomInSphere(RandomSource rng, double radius) {
        // The cube root keeps the density uniform by volume; a linear radius would bunch points
        // near the centre.
        return randomOnSphere(rng, radius * Math.cbrt(rng.nextDouble()));
    }
}
