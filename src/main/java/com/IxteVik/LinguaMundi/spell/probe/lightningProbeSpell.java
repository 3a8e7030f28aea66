/*
 * Fires a ray whose reach grows with power. Whatever the ray meets, the matching hook pushes its
 * RayResult through the superclass. On the server it then spawns a LightningTetherEntity from the
 * origin to the end point, with particles for hits. cast stores the caster and async context in
 * fields first, because onHitBlock and onMiss receive neither. generateVisual plays a burst sound
 * at the ray's end. canHit limits entity hits to live, pickable, non-spectator entities.
 */
package com.IxteVik.LinguaMundi.spell.probe;

import com.IxteVik.LinguaMundi.entity.probeEntity.LightningTetherEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.setup.ParticleInit;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class lightningProbeSpell extends AbstractProbeComponent {
    // [power, direction, origin]

    AsyncSpellContext async;
    /**
     * Own field set by prime; each tether spawn passes it on.
     */
    double power;
    Vec3 direction;
    Vec3 origin;
    int manaCost;
    SpellCaster caster;

    @Override
    public void prime(SpellVariableStack stack) {
        power = stack.pop(Number.class).doubleValue();
        direction = stack.pop(Vec3.class);
        origin = stack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.LIGHTNING;
    }

    @Override
    public int getManaCost() {
        // Power 9 gives 9^1.5 = 27 plus 15, so the cost is 42. Negative power costs the same as
        // its magnitude.
        int baseMana = (int) (15 + Math.pow(Math.abs(power), 1.5));
        this.manaCost = baseMana;
        return baseMana;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack stack, AsyncSpellContext async) {
        this.caster = caster;
        // Both fields must be set before raycast runs, since the hooks it calls read them.
        this.async = async;

        // Power 5 gives 10 + 13 = 23 blocks. raycast clamps again to 32, so from power about 8.5
        // up the reach stays 32. Power about -3.85 or lower gives 0.
        double range = Mth.clamp(10 + (2.6 * power), 0, 36);

        raycast(level, caster, stack, origin, direction, range);
    }

    @Override
    public void applyEffect(Entity target, Vec3 hitPos, SpellCaster caster, SpellVariableStack stack) {
        super.applyEffect(target, hitPos, caster, stack);

        // Push the tether end slightly past the hit point
        Vec3 direction = hitPos.subtract(this.origin).normalize();

        // The hit lies on the target's box inflated by 0.3 in getEntityHit, so stepping 0.3
        // further along the ray moves the end toward the entity's own box.
        Vec3 pos = hitPos.add(direction.scale(0.3));

        if (!target.level().isClientSide() && target.level() instanceof ServerLevel sl) {

            // The tether runs from the origin to the pushed point, while the smoke marks the exact
            // hit.
            LightningTetherEntity.spawnStatic(sl,caster,async,pos,origin,power);

            sl.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE,
                    hitPos.x,
                    hitPos.y,
                    hitPos.z,
                    3,
                    0.3, 0.3, 0.3,
                    0.005);
        }
    }

    @Override
    public void onHitBlock(Level level, BlockHitResult hit, SpellVariableStack stack) {
        // The super call pushes the block RayResult before the tether spawns.
        super.onHitBlock(level, hit, stack);

        if (!level.isClientSide() && level instanceof ServerLevel sl) {

            // The tether ends exactly at the block hit, with no extra offset.
            LightningTetherEntity.spawnStatic(sl,caster,async,hit.getLocation(),origin,power);

            // Six electricity particles, then smoke, at the block hit.
            sl.sendParticles(ParticleInit.ELECTRICITY.get(),
                    hit.getLocation().x,
                    hit.getLocation().y,
                    hit.getLocation().z,
                    6,
                    0.2, 0.2, 0.2,
                    0.02);

            sl.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE,
                    hit.getLocation().x,
                    hit.getLocation().y,
                    hit.getLocation().z,
                    3,
                    0.3, 0.3, 0.3,
                    0.005);
        }
    }

    @Override
    public void onMiss(Level level, Vec3 end, SpellVariableStack stack) {
        super.onMiss(level, end, stack);

        if (!level.isClientSide() && level instanceof ServerLevel sl) {

            // The tether still spawns to the full-length end point, so a miss shows the bolt too.
            LightningTetherEntity.spawnStatic(sl,caster,async,end,origin,power);
        }
    }

    @Override
    public void generateVisual(Level level, Vec3 origin, Vec3 end) {
        if (level instanceof ServerLevel sl) {
            // A null player plays the sound to everyone in range, the caster included.
            sl.playSound(null,
                    end.x, end.y, end.z,
                    SoundInit.LIGHTNING_BURST.get(), // Our custom sound!
                    SoundSource.PLAYERS,
                    2.5F, // Massive Volume
                    (float)(0.8 + sl.random.nextDouble() * 0.3) // Random pitch between 0.8 and 1.1
            );
        }
    }

    @Override
    public boolean canHit(Entity e) {
        // Entities that fail this check are skipped, so the ray can go on to a block or another
        // entity behind them.
        return e.isAlive() && e.isPickable() && !e.isSpectator() && !e.isRemoved();
    }

}
