/*
 * Summons between one and five vexes around a living entity, giving each a timed effect whose
 * length scales with power. prime pops power and then the target, and getManaCost charges 50 per
 * unit of that power. cast plays the default sound on both sides. On the server it works out the
 * count and lifetime, then for each vex picks a random point near the target, runs spawn setup,
 * applies the lifetime effect and adds the vex to the world.
 */
package com.IxteVik.LinguaMundi.spell.onEntity;

import com.IxteVik.LinguaMundi.entity.mob.SummonedVex;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.setup.EffectInit;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.SoundManager;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.registries.DeferredHolder;

public class summonVexSpell extends AbstractEffectComponent {

    /**
     * Entity the vexes appear around; it is also passed to each vex's constructor.
     */
    LivingEntity target;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {
        this.power = variableStack.pop(Number.class).doubleValue();
        this.target = variableStack.pop(LivingEntity.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.CONJURATION;
    }

    @Override
    public int getManaCost() {
        // Power 1.5 costs 75; any fractional cost is truncated.
        manaCost = (int) (50 * power);
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster sc, SpellVariableStack vs, AsyncSpellContext async) {
        SoundManager.playDefaultCastSound(level, target);

        if (level.isClientSide) return;

        // Only reached after the client check returns, so the level here is a server level.
        ServerLevel server = (ServerLevel) level;
        RandomSource rng = server.getRandom();

        // Power → number of vexes (1–5)
        int count = Mth.clamp((int) Math.round(power), 1, 5);

        // 30 seconds base duration scaled by power
        int baseSeconds = 30;
        // The lifetime uses unclamped power while the count is clamped: power 2.6 rounds to 3
        // vexes, each lasting 1560 ticks; power 0.2 rounds to 0, is raised to 1 vex, and lasts 120
        // ticks.
        int durationTicks = (int) (baseSeconds * 20 * power);

        DeferredHolder<MobEffect, MobEffect> summonDuration = EffectInit.SUMMON_DURATION;

        for (int i = 0; i < count; i++) {
            // Random spawn position near the target
            double dist = 2.0 + rng.nextDouble() * 2.0;
            // A distance in [2, 4) and a uniform angle place each vex on a ring 2 to 4 blocks out
            // horizontally.
            double angle = rng.nextDouble() * Math.PI * 2.0;
            double dx = Math.cos(angle) * dist;
            double dz = Math.sin(angle) * dist;

            double x = target.getX() + dx;
            // One block above the target's own height.
            double y = target.getY() + 1.0;
            double z = target.getZ() + dz;

            SummonedVex vex = new SummonedVex(level, target);
            // The vex takes the target's facing.
            vex.moveTo(x, y, z, target.getYRot(), target.getXRot());
            // The position is set first because the difficulty is read at the vex's block
            // position.
            vex.finalizeSpawn(
                    server,
                    server.getCurrentDifficultyAt(vex.blockPosition()),
                    MobSpawnType.MOB_SUMMONED,
                    null
            );

            // Apply summon lifetime
            vex.addEffect(new MobEffectInstance(
                    summonDuration,
                    durationTicks,
                    0,
                    false,
                    false,
                    false
            ));

            // The effect is attached, with particles and icon hidden, before the vex is added to
            // the world.
            server.addFreshEntity(vex);
        }
    }
}
