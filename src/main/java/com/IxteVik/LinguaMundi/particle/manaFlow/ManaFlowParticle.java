/*
 * A client-side particle that travels in a straight line from a start point to an end point,
 * bobbing vertically as it goes and fading out. The Provider builds one from
 * ManaFlowParticleOptions, passing its start, end and colour, and ignores the spawn velocity. Each
 * tick recomputes the position from age alone, so the particle follows the path whatever
 * coordinates it was spawned at.
 */
package com.IxteVik.LinguaMundi.particle.manaFlow;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.world.phys.Vec3;

public class ManaFlowParticle extends TextureSheetParticle {

    private final Vec3 start;
    private final Vec3 end;
    private final double wobblePhase;
    private final double wobbleStrength;

    protected ManaFlowParticle(ClientLevel level,
                               double x, double y, double z,
                               Vec3 start, Vec3 end,
                               float r, float g, float b,
                               SpriteSet sprites) {
        super(level, x, y, z);
        this.start = start;
        this.end = end;

        // nextInt(8) yields 0 to 7, so the lifetime is 18 to 25 ticks.
        this.lifetime = 18 + this.random.nextInt(8);
        this.gravity = 0.0F;
        // Physics is left inert because tick never calls super and places the particle directly.
        this.friction = 1.0F;
        this.hasPhysics = false;

        this.quadSize = 0.12F + this.random.nextFloat() * 0.06F;
        this.setColor(r, g, b);
        this.alpha = 1.0F;

        // A random phase and an amplitude of 0.03 to 0.08 blocks keep neighbouring particles from
        // bobbing in step.
        this.wobblePhase = random.nextDouble() * Math.PI * 2.0;
        this.wobbleStrength = 0.03 + random.nextDouble() * 0.05;

        pickSprite(sprites);
    }

    @Override
    public void tick() {
        // The old position is saved before moving so rendering can interpolate between the last
        // tick and this one.
        this.xo = this.x;
        this.yo = this.y;
        this.zo = this.z;

        // The old age is compared before it is incremented, so the particle is removed on the tick
        // when age already equals lifetime; drawn ticks see age from 1 to lifetime.
        if (this.age++ >= this.lifetime) {
            this.remove();
            return;
        }

        // t runs from 1/lifetime up to exactly 1. For example, lifetime 20 and age 10 give t 0.5:
        // halfway along the line, with alpha 0.5.
        float t = (float)this.age / (float)this.lifetime;

        Vec3 base = start.lerp(end, t);
        // 0.45 radians per tick gives a period of about 14 ticks; the offset is applied only to y.
        double wobble = Math.sin(this.age * 0.45 + wobblePhase) * wobbleStrength;
        this.setPos(base.x, base.y + wobble, base.z);

        // Fade out linearly over the lifetime
        this.alpha = 1.0F - t;
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    public static class Provider implements ParticleProvider<ManaFlowParticleOptions> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(ManaFlowParticleOptions options, ClientLevel level,
                                       double x, double y, double z,
                                       double dx, double dy, double dz) {
            return new ManaFlowParticle(level, x, y, z,
                    options.start(), options.end(),
                    options.r(), options.g(), options.b(),
                    this.sprites);
        }
    }
}
