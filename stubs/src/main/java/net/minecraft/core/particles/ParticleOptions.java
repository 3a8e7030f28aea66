// Stand-in for net.minecraft.core.particles.ParticleOptions (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
