/*
 * Produces a full-bright flame that wanders sideways, swaps to a random sprite every 6 ticks and
 * trails secondary FLAME particles from ParticleInit. Each tick runs the base movement first, then
 * jitters horizontal velocity, then may change sprite and spawn a child particle at the current
 * position. Lighting ignores the world by returning maximum packed light.
 */
package com.IxteVik.LinguaMundi.particle;

import com.IxteVik.LinguaMundi.setup.ParticleInit;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.SimpleParticleType;

public class FireParticle extends TextureSheetParticle {

    private final SpriteSet sprites;

    public FireParticle(ClientLevel level, double x, double y, double z,
                        double speedX, double speedY, double speedZ, SpriteSet sprites) {
        super(level, x, y, z, speedX, speedY, speedZ);
        this.scale(random.nextFloat() * 1.75f + 1.0F);
        this.sprites = sprites;
        // Math.random()*25 truncates to 0–24, so lifetime is 10–34 ticks.
        this.lifetime = 10 + (int) (Math.random() * 25);
        this.gravity = -0.01f;
        this.hasPhysics = false;
        // Gives a size in the range (0.3, 0.4].
        this.quadSize = 0.4f - random.nextFloat() * 0.1f;
        this.setAlpha(1.0f);
        this.setParticleSpeed(speedX, speedY, speedZ);
        this.setSpriteFromAge(sprites);
    }

    @Override
    public void tick() {
        super.tick();
        // Adds up to ±0.002 per tick to x and z speed, a random walk that makes the flame drift
        // sideways.
        this.xd += (random.nextFloat() / 500) * (random.nextBoolean() ? 1 : -1);
        this.zd += (random.nextFloat() / 500) * (random.nextBoolean() ? 1 : -1);

        // Update sprite every 6 ticks
        if ((this.age % 6) == 0) {
            this.setSprite(this.sprites.get(this.random)); // Pick a random sprite
        }

        // Occasionally spawn flame particles
        if (this.random.nextFloat() < 0.2F) {
            this.level.addParticle(
                    (ParticleOptions) ParticleInit.FLAME.get(),
                    this.x,
                    this.y,
                    this.z,
                    this.xd,
                    this.yd * 1.05,
                    this.zd
            );
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        // Lit sheet, paired with the full brightness returned by getLightColor
        return ParticleRenderType.PARTICLE_SHEET_LIT;
    }

    /**
     * 0xF000F0 packs level 15 into both the block field (bits 4–7) and the sky field (bits 20–23).
     */
    @Override
    public int getLightColor(float partialTicks) {
        //Return maximum brightness to prevent darkening effects (*see PARTICLE_SHEET_LIT*)
        return 0xF000F0;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {

        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType typeIn, ClientLevel worldIn, double x, double y, double z,
                                       double xSpeed, double ySpeed, double zSpeed) {
            return new FireParticle(worldIn, x, y, z, xSpeed, ySpeed, zSpeed, this.sprites);
        }
    }
}
