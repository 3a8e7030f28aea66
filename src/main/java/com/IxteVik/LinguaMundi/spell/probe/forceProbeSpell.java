/*
 * Fires a short ray from origin along direction, with reach equal to power. It damages the first
 * living entity hit and marks block hits and the ray path with particles. prime pops power,
 * direction and origin. cast plays the default cast sound and hands these to the inherited
 * raycast. raycast calls back onHitBlock, applyEffect or onMiss, and then generateVisual. The
 * overridden hooks call the superclass first, so a RayResult is pushed onto the variable stack
 * before any extra effect here.
 */
package com.IxteVik.LinguaMundi.spell.probe;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.setup.ParticleInit;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.SoundManager;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class forceProbeSpell extends AbstractProbeComponent {
    // [power, direction, origin]

    double power;
    Vec3 direction;
    Vec3 origin;
    int manaCost;


    @Override
    public void prime(SpellVariableStack variableStack) {
        // Pop order is power, direction, origin; the caller must push them in reverse.
        power = variableStack.pop(Number.class).doubleValue();
        direction = variableStack.pop(Vec3.class);
        origin = variableStack.pop(Vec3.class);
    }


    @Override
    public GlyphSchool school() {
        return GlyphSchool.CONJURATION;
    }

    @Override
    public int getManaCost() {
        // The cast truncates, so power 2.9 costs 7 and power 10 costs 15. A negative power lowers
        // the cost, and power -5 costs 0.
        int baseMana = (int) (5 + power);
        this.manaCost = baseMana;
        return baseMana;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        SoundManager.playDefaultCastSound(level, caster);

        // Power doubles as the ray length. raycast clamps it to 0–32 blocks, so power 50 still
        // reaches only 32, and a negative power gives a ray that ends at its origin.
        raycast(
                level,
                caster,
                variableStack,
                origin,
                direction,
                power
        );
    }

    // Override onHitBlock to spawn dust
    @Override
    public void onHitBlock(Level level, BlockHitResult hit, SpellVariableStack stack) {
        // The super call pushes the block RayResult before any particles are sent.
        super.onHitBlock(level, hit, stack);

        //spawn some particles to reference the block that was hit

        if (!level.isClientSide && level instanceof ServerLevel serverLevel) {

            // The hit block's state sets the texture the block particles show.
            BlockState state = serverLevel.getBlockState(hit.getBlockPos());

            // 5 block particles at the exact hit point, spread 0.25 on each axis, with speed 0.05.
            serverLevel.sendParticles(
                    new BlockParticleOption(ParticleTypes.BLOCK, state),
                    hit.getLocation().x,
                    hit.getLocation().y,
                    hit.getLocation().z,
                    5,
                    0.25,
                    0.25,
                    0.25,
                    0.05
            );
        }
    }

    // Override effect for damage
    @Override
    public void applyEffect(Entity target, net.minecraft.world.phys.Vec3 hitPos, SpellCaster caster, SpellVariableStack stack) {
        // The super call pushes a RayResult holding the target and its position.
        super.applyEffect(target, hitPos, caster, stack);
        // Apply damage here
        if (target instanceof LivingEntity le) {
            DamageSources sources = target.level().damageSources();
            Player playerActor = SpellCaster.resolvePlayerActor(caster);
            // Credits the damage to the player resolved from the caster when there is one;
            // otherwise plain magic damage is used.
            DamageSource source = playerActor != null
                    ? sources.playerAttack(playerActor)
                    : sources.magic();
            // Fixed 2 damage, whatever the power.
            target.hurt(source, 2.0F);
            // Clearing both timers right after the hit lets a following hit deal damage without
            // waiting out the hurt cooldown.
            target.invulnerableTime = 0; // ignore iframes
            le.hurtTime = 0;
        }
    }

    // Override generateVisual for the particle line
    @Override
    public void generateVisual(Level level, Vec3 origin, Vec3 end) {
        // calculate the vector from start to end
        Vec3 delta = end.subtract(origin);
        // Worked example: a 3-block ray gives steps = 10, so points sit at 0, 0.3 … 3.0, eleven in
        // all. A zero-length ray tests only the origin.
        double totalLength = delta.length();
        // normalize the direction and set a step size (e.g., 0.3 blocks)
        Vec3 step = delta.normalize().scale(0.3);
        // calculate how many particles to spawn
        int steps = (int) ((totalLength / 0.3));
        // spawn particles along the line
        for (int i = 0; i <= steps; i++) {
            Vec3 pos = origin.add(step.scale(i));

            // Each point has a 10% chance of sending one residue particle, so a 3-block ray shows
            // about one.
            if (Math.random() < 0.1 && level instanceof ServerLevel server) {
                for (ServerPlayer player : server.players()) {
                    // 65536 is 256 squared, so only players within 256 blocks of the point receive
                    // it. The true argument forces long-distance display.
                    if (player.distanceToSqr(pos.x, pos.y, pos.z) < 65536) {
                        server.sendParticles(
                                player,
                                ParticleInit.MANA_RESIDUE.get(),
                                true,
                                pos.x, pos.y, pos.z,
                                1,
                                0,0,0,
                                0
                        );
                    }
                }
            }
        }
    }
}
