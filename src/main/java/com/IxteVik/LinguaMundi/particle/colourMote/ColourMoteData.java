/*
 * Holds the colour (r, g, b, a) and size of a colour mote particle and serialises them two ways.
 * CODEC maps each component to a named float field for data-driven definitions. STREAM_CODEC
 * writes the five floats in a fixed order through write and reads them back in the same order
 * through read. getType ties these options to the particle type held by ParticleInit.
 */
package com.IxteVik.LinguaMundi.particle.colourMote;

import com.IxteVik.LinguaMundi.setup.ParticleInit;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record ColourMoteData(float r, float g, float b, float a, float size) implements ParticleOptions {

    // Codec for data-driven particles
    public static final MapCodec<ColourMoteData> CODEC = RecordCodecBuilder.mapCodec(instance ->
            instance.group(
                    Codec.FLOAT.fieldOf("r").forGetter(ColourMoteData::r),
                    Codec.FLOAT.fieldOf("g").forGetter(ColourMoteData::g),
                    Codec.FLOAT.fieldOf("b").forGetter(ColourMoteData::b),
                    Codec.FLOAT.fieldOf("a").forGetter(ColourMoteData::a),
                    Codec.FLOAT.fieldOf("size").forGetter(ColourMoteData::size)
            ).apply(instance, ColourMoteData::new));

    // Stream codec for networking
    public static final StreamCodec<RegistryFriendlyByteBuf, ColourMoteData> STREAM_CODEC = StreamCodec.of(
            (buf, data) -> write(buf, data),
            buf -> read(buf)
    );

    /**
     * Java evaluates constructor arguments left to right, so the floats fill r, g, b, a, size in
     * that order; this must mirror write exactly, or values land in the wrong fields.
     */
    private static ColourMoteData read(RegistryFriendlyByteBuf buf) {
        return new ColourMoteData(
                buf.readFloat(),
                buf.readFloat(),
                buf.readFloat(),
                buf.readFloat(),
                buf.readFloat()
        );
    }

    /**
     * Each component goes out as a 4-byte float, so one mote costs 20 bytes on the wire.
     */
    private static void write(RegistryFriendlyByteBuf buf, ColourMoteData data) {
        buf.writeFloat(data.r);
        buf.writeFloat(data.g);
        buf.writeFloat(data.b);
        buf.writeFloat(data.a);
        buf.writeFloat(data.size);
    }

    @Override
    public ParticleType<ColourMoteData> getType() {
        return ParticleInit.COLOUR_MOTE.get();
    }
}
