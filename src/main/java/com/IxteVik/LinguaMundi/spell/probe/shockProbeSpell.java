/*
 * Lightning probe that reads power, aim direction and origin off the spell stack, casts a ray
 * whose length depends on power, and spawns a shock tether wherever the ray ends, whether it
 * strikes an entity, a block or nothing. prime must run before cast. cast stores the caster and
 * async context in fields that the block-hit and miss callbacks later read.
 */
package com.IxteVik.LinguaMundi.spell.probe;

import com.IxteVik.LinguaMundi.entity.probeEntity.ShockTetherEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.setup.ParticleInit;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class shockProbeSpell extends AbstractProbeComponent {
    AsyncSpellContext async;
    double power;
    Vec3 direction;
    Vec3 origin;
    int manaCost;
    SpellCaster caster;

    /**
     * Pops in reverse push order: power sits on top, then direction, and origin was pushed first
     * so it comes off last.
     */
    @Override
    public void prime(SpellVariableStack stack) {
        power = stack.pop(Number.class).doubleValue();
        direction = stack.pop(Vec3.class);
        origin = stack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() { return GlyphSchool.LIGHTNING; }

    @Override
    public int getManaCost() {
        // Cost grows slightly faster than linear in power; power 10 gives 5 + 15.8, truncated to
        // 20. A negative power is charged as its magnitude.
        int baseMana = (int) (5 + Math.pow(Math.abs(power), 1.2));
        this.manaCost = baseMana;
        return baseMana;
    }

    /**
     * Range is 10 plus power, held to 0..20: power 4 gives 14, power 15 gives 20 and power -12
     * gives 0. The caster and async fields are set before raycast because the hit and miss
     * callbacks read them.
     */
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack stack, AsyncSpellContext async) {
        this.caster = caster; this.async = async;
        double range = Mth.clamp(10 + power, 0, 20);
        raycast(level, caster, stack, origin, direction, range);
    }

    /**
     * Places the tether 0.3 blocks past the hit point, along the line from the origin: origin
     * (0,0,0) and hit (10,0,0) put it at (10.3,0,0). It spawns only on the server.
     */
    @Override
    public void applyEffect(Entity target, Vec3 hitPos, SpellCaster caster, SpellVariableStack stack) {
        super.applyEffect(target, hitPos, caster, stack);
        Vec3 direction = hitPos.subtract(origin).normalize();
        Vec3 pos = hitPos.add(direction.scale(0.3));
        if (!target.level().isClientSide && target.level() instanceof net.minecraft.server.level.ServerLevel sl) {
            ShockTetherEntity.spawnStatic(sl, caster, async, pos, origin, power);
        }
    }

    /**
     * On a block hit the tether sits at the exact hit location, and six electricity particles
     * spread 0.2 on each axis mark the impact.
     */
    @Override
    public void onHitBlock(Level level, BlockHitResult hit, SpellVariableStack stack) {

        super.onHitBlock(level, hit, stack);
        if (!level.isClientSide && level instanceof ServerLevel sl) {
            ShockTetherEntity.spawnStatic(sl, caster, async, hit.getLocation(), origin, power);
            sl.sendParticles(ParticleInit.ELECTRICITY.get(), hit.getLocation().x, hit.getLocation().y, hit.getLocation().z, 6, 0.2,0.2,0.2, 0.02);
        }
    }

    /**
     * A miss still spawns a tether, at the ray's end point.
     */
    @Override
    public void onMiss(Level level, Vec3 end, SpellVariableStack stack) {
        super.onMiss(level, end, stack);
        if (!level.isClientSide && level instanceof ServerLevel sl) {
            ShockTetherEntity.spawnStatic(sl, caster, async, end, origin, power);
        }
    }

    /**
     * Crackle at the ray end, with pitch randomized between 0.85 and 1.15.
     */
    @Override
    public void generateVisual(Level level, Vec3 origin, Vec3 end) {
        if (level instanceof net.minecraft.server.level.ServerLevel sl) {
            sl.playSound(null, end.x, end.y, end.z, SoundInit.SHOCK_CRACKLE.get(), SoundSource.PLAYERS, 1.5f, (float) (0.85 + sl.random.nextDouble() * 0.3));
        }
    }

    /**
     * Only entities that are alive, pickable, not spectators and not removed pass this filter.
     */
    @Override
    public boolean canHit(Entity e) {
        return e.isAlive() && e.isPickable() && !e.isSpectator() && !e.isRemoved();
    }

}
