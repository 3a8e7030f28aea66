/*
 * A short-lived area effect that, for each living entity it hits, puts out fire, clears freezing
 * and removes all effects, then heals it or, for entities with inverted heal and harm, damages it
 * by the same amount. AbstractAoeEntity supplies the targeting and the reapplication timing. This
 * class supplies the per-target effect, the hit filter, the spawn sound and the particle settings.
 * On the server it also sweeps the blocks around itself on a fixed tick rhythm, putting out fire
 * blocks and lit campfires, candles and candle cakes.
 */
package com.IxteVik.LinguaMundi.entity.pointSpellEntity;

import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.CandleCakeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class WaterExtinguishEntity extends AbstractAoeEntity {

    /**
     * Defaults for a field built directly; create() replaces the radius and damage and cuts the
     * lifetime from 200 ticks to 5.
     */
    public WaterExtinguishEntity(EntityType<? extends WaterExtinguishEntity> type, Level level) {
        super(type, level);
        setRadius(2.5f);
        setCircular(true);
        setLifetime(200);
        setReapplicationDelay(10);
        setRadiusGrowth(0f);
        setDamage(2f);
        setEffectDuration(60);
    }

    /**
     * Only builds and positions the entity; it is not added to the level here, so the caller is
     * left to add it.
     */
    public static WaterExtinguishEntity create(Level level, SpellCaster caster, Vec3 pos, float radius, float damage) {
        WaterExtinguishEntity entity = new WaterExtinguishEntity(EntityInit.EXTINGUISH_FIELD.get(), level);
        entity.setPos(pos);
        entity.setOwner(caster.getOwner());
        entity.setRadius(radius);
        entity.setDamage(damage);
        entity.setLifetime(5);
        return entity;
    }

    @Override
    protected void applyEffect(LivingEntity entity) {
        entity.clearFire();
        entity.setTicksFrozen(0);
        entity.removeAllEffects();
        // The damage value doubles as the heal amount, so a field with damage 2 heals ordinary
        // targets by 2 and hurts inverted ones by 2.
        if (entity.isInvertedHealAndHarm()) {
            DamageSources sources = level().damageSources();
            // The damage source follows the owner's type: player attack for a player, mob attack
            // for a mob, and magic when there is no owner or it is neither.
            DamageSource damageSource = getOwner() != null && getOwner() instanceof Player player ?
                    sources.playerAttack(player) :
                    getOwner() != null && getOwner() instanceof Mob mob ? sources.mobAttack(mob) : sources.magic();
            entity.hurt(damageSource, damage);
        } else {
            entity.heal(damage);
        }
    }

    @Override
    protected boolean canHitRaw(Entity target) {
        return target instanceof LivingEntity;
    }

    @Override
    public void tick() {
        super.tick();

        if (!level().isClientSide) {
            // The sweep runs when the remainder is 1, so with the default delay of 10 it fires on
            // ticks 1, 11, 21 and so on.
            if (this.tickCount % this.reapplicationDelay == 1) {
                extinguishBlocksInRadius((ServerLevel) level());
            }
        }
    }

    private void extinguishBlocksInRadius(ServerLevel level) {
        float baseRadius = getRadius();
        if (baseRadius <= 0f) return;

        final double cx = this.getX();
        final double cy = this.getY();
        final double cz = this.getZ();

        // The region reaches 2.5 blocks above the centre and 1 below. The scale and offset values
        // are neutral, leaving a column of the field's radius.
        double y_up = 2.5;
        double y_down = 1.0;
        double y_off = 0.0;

        double sx = 1.0;
        double sz = 1.0;

        double x_off = 0.0;
        double z_off = 0.0;

        // The lower bound keeps both half-widths positive, so the inverse squares below never
        // divide by zero.
        final double rx = Math.max(1e-4, baseRadius * sx);
        final double ry_up = y_up;
        final double ry_down = y_down;
        final double rz = Math.max(1e-4, baseRadius * sz);
        final double cyBase = cy + y_off;

        final boolean circular = this.isCircular();

        final double invRx2 = 1.0 / (rx * rx);
        final double invRz2 = 1.0 / (rz * rz);

        // Bounding box
        final int minBX = Mth.floor(cx + x_off - rx);
        final int maxBX = Mth.floor(cx + x_off + rx);
        final int minBZ = Mth.floor(cz + z_off - rz);
        final int maxBZ = Mth.floor(cz + z_off + rz);
        final int minBY = Mth.floor(cyBase - ry_down);
        final int maxBY = Mth.floor(cyBase + ry_up);

        boolean changed = false;

        BlockPos.MutableBlockPos mpos = new BlockPos.MutableBlockPos();

        for (int y = minBY; y <= maxBY; y++) {
            for (int z = minBZ; z <= maxBZ; z++) {
                for (int x = minBX; x <= maxBX; x++) {
                    // The test uses block centres. With radius 2.5, a block whose centre is 2.2
                    // away on x scores 4.84 / 6.25 ≈ 0.77 and is kept. When the field is not
                    // circular, the whole square is swept.
                    if (circular) {
                        double dx = (x + 0.5) - (cx + x_off);
                        double dz = (z + 0.5) - (cz + z_off);
                        double ellipse = dx * dx * invRx2 + dz * dz * invRz2;
                        if (ellipse > 1.0) continue;
                    }

                    mpos.set(x, y, z);
                    BlockState state = level.getBlockState(mpos);
                    if (state.isAir()) continue;

                    if (state.getBlock() instanceof BaseFireBlock) {
                        level.removeBlock(mpos, false);
                        changed = true;
                    } else if (state.getBlock() instanceof CampfireBlock && state.getValue(CampfireBlock.LIT)) {
                        CampfireBlock.dowse(getOwner(), level, mpos, state);
                        level.setBlock(mpos, state.setValue(CampfireBlock.LIT, false), Block.UPDATE_ALL_IMMEDIATE);
                        changed = true;
                    } else if (state.getBlock() instanceof CandleBlock && state.getValue(CandleBlock.LIT)) {
                        level.setBlock(mpos, state.setValue(CandleBlock.LIT, false), Block.UPDATE_ALL_IMMEDIATE);
                        changed = true;
                    } else if (state.getBlock() instanceof CandleCakeBlock && state.getValue(CandleCakeBlock.LIT)) {
                        level.setBlock(mpos, state.setValue(CandleCakeBlock.LIT, false), Block.UPDATE_ALL_IMMEDIATE);
                        changed = true;
                    }
                }
            }
        }

        // At most one sound plays per sweep, however many blocks changed, with a pitch between 0.9
        // and 1.1.
        if (changed) {
            level.playSound(null, getX(), getY(), getZ(), SoundEvents.FIRE_EXTINGUISH, SoundSource.BLOCKS, 0.8f, 1.0f + (level.random.nextFloat() * 0.2f - 0.1f));
        }
    }

    @Override
    protected void onSpawnServer() {
        if (level() instanceof ServerLevel serverLevel) {
            serverLevel.playSound(
                    null,
                    position().x,
                    position().y,
                    position().z,
                    SoundInit.DEFAULT_CAST.get(),
                    SoundSource.PLAYERS,
                    1.0f,
                    (float) (0.9 + serverLevel.random.nextDouble() * 0.2));
        }
    }

    /**
     * Passes a vertical extension of 3 blocks and no horizontal extension to the base class.
     */
    @Override
    protected Vec3 inflation() {
        return new Vec3(0, 3, 0);
    }

    @Override
    protected float getParticleCount() {
        return 4f * getRadius();
    }

    @Override
    protected float particleYOffset() {
        return 3.5f;
    }

    @Override
    protected Optional<ParticleOptions> getParticle() {
        return Optional.of(ParticleTypes.FALLING_WATER);
    }
}
