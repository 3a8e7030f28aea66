/*
 * Parameters for a mana flow particle: a start point, an end point and an RGB colour, which the
 * particle's Provider consumes. CODEC flattens the two vectors into six named double fields plus
 * three float colour fields. It rebuilds the object through the nine-argument constructor, which
 * packs the doubles back into Vec3s. STREAM_CODEC delegates to write and read, which must agree on
 * one order: start x, y, z, then end x, y, z, then r, g, b. getType links these options to the
 * MANA_FLOW type from ParticleInit.
 */
package com.IxteVik.LinguaMundi.particle.manaFlow;

import com.IxteVik.LinguaMundi.setup.ParticleInit;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.phys.Vec3;

public class ManaFlowParticleOptions implements ParticleOptions {

    /**
     * The coordinate getters read the Vec3 components directly because the class has no per-axis
     * accessors. The apply lambda receives the nine values in the same order as the group declares
     * them.
     */
    public static final MapCodec<ManaFlowParticleOptions> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Codec.DOUBLE.fieldOf("start_x").forGetter(o -> o.start.x),
                    Codec.DOUBLE.fieldOf("start_y").forGetter(o -> o.start.y),
                    Codec.DOUBLE.fieldOf("start_z").forGetter(o -> o.start.z),
                    Codec.DOUBLE.fieldOf("end_x").forGetter(o -> o.end.x),
                    Codec.DOUBLE.fieldOf("end_y").forGetter(o -> o.end.y),
                    Codec.DOUBLE.fieldOf("end_z").forGetter(o -> o.end.z),
                    Codec.FLOAT.fieldOf("r").forGetter(ManaFlowParticleOptions::r),
                    Codec.FLOAT.fieldOf("g").forGetter(ManaFlowParticleOptions::g),
                    Codec.FLOAT.fieldOf("b").forGetter(ManaFlowParticleOptions::b)
            ).apply(instance, (sx, sy, sz, ex, ey, ez, r, g, b) ->
                    new ManaFlowParticleOptions(sx, sy, sz, ex, ey, ez, r, g, b)));

    public static final StreamCodec<RegistryFriendlyByteBuf, ManaFlowParticleOptions> STREAM_CODEC =
            StreamCodec.of((buf, data) -> write(buf, data), buf -> read(buf));

    /**
     * The path endpoints the particle interpolates between; start is where it appears and end is
     * where it arrives as it fades.
     */
    private final Vec3 start;
    private final Vec3 end;
    private final float r;
    private final float g;
    private final float b;

    /**
     * Stores the given references without validation; a null start or end fails only later, when
     * it is serialised or interpolated.
     */
    public ManaFlowParticleOptions(Vec3 start, Vec3 end, float r, float g, float b) {
        this.start = start;
        this.end = end;
        this.r = r;
        this.g = g;
        this.b = b;
    }

    /**
     * Used by CODEC and read, which both produce loose doubles rather than vectors.
     */
    public ManaFlowParticleOptions(double sx, double sy, double sz,
                                   double ex, double ey, double ez,
                                   float r, float g, float b) {
        this(new Vec3(sx, sy, sz), new Vec3(ex, ey, ez), r, g, b);
    }

    /**
     * Reads six doubles and then three floats, 60 bytes per particle, in exactly the order write
     * emits them.
     */
    private static ManaFlowParticleOptions read(RegistryFriendlyByteBuf buf) {
        return new ManaFlowParticleOptions(
                buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readFloat(), buf.readFloat(), buf.readFloat()
        );
    }

    /**
     * The order here is the wire format; changing it without changing read swaps coordinates or
     * colours on the receiving side.
     */
    private static void write(RegistryFriendlyByteBuf buf, ManaFlowParticleOptions data) {
        buf.writeDouble(data.start.x);
        buf.writeDouble(data.start.y);
        buf.writeDouble(data.start.z);
        buf.writeDouble(data.end.x);
        buf.writeDouble(data.end.y);
        buf.writeDouble(data.end.z);
        buf.writeFloat(data.r);
        buf.writeFloat(data.g);
        buf.writeFloat(data.b);
    }

    /**
     * These accessors feed the coordinate getters in CODEC and the Provider that builds the
     * particle.
     */
    public Vec3 start() { return start; }
    public Vec3 end() { return end; }
    public float r() { return r; }
    public float g() { return g; }
    public float b() { return b; }

    @Override
    public ParticleType<?> getType() {
        return ParticleInit.MANA_FLOW.get();
    }
}
