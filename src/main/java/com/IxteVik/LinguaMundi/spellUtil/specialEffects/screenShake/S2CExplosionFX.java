package com.IxteVik.LinguaMundi.spellUtil.specialEffects.screenShake;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/**
 * Server-to-client note of an explosion: its centre and power, from which the client works out
 * its screen shake.
 */
public record S2CExplosionFX(double x, double y, double z, float power) implements CustomPacketPayload {

    /**
     * The same id names this payload on both sides.
     */
    public static final Type<S2CExplosionFX> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("lingua_mundi", "explosion_fx"));

    /** Written and read in the order x, y, z, power. */
    public static final StreamCodec<RegistryFriendlyByteBuf, S2CExplosionFX> STREAM_CODEC =
            StreamCodec.ofMember(S2CExplosionFX::write, S2CExplosionFX::read);

    public S2CExplosionFX(Vec3 center, float power) {
        this(center.x, center.y, center.z, power);
    }

    private static S2CExplosionFX read(RegistryFriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the three doubles and the float are read in
        // the order write puts them: 28 bytes in all.
        return new S2CExplosionFX(buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.readFloat());
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(power);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
