// Stand-in for net.minecraft.core.particles.ParticleType (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.core.particles;

import com.mojang.serialization.MapCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

/** A kind of particle and how its options are (de)serialised. */
public abstract class ParticleType<T extends ParticleOptions> {
    /**
     * No getter, unlike Minecraft's getOverrideLimiter().
     */
    private final boolean overrideLimiter;

    protected ParticleType(boolean overrideLimiter) {
        this.overrideLimiter = overrideLimiter;
    }

    public abstract MapCodec<T> codec();

    public abstract StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();
}
