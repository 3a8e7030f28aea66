/*
 * Summons one fang entity at ground level near a point. prime pops power and then an origin
 * vector. cast asks FangSpellEntity.findGroundY for a height near the origin, with 8 as its search
 * argument. It then builds a single fang at that height with zero delay, using the caster's yaw
 * when the caster has a living entity, and adds it to the level.
 */
package com.IxteVik.LinguaMundi.spell.point;

import com.IxteVik.LinguaMundi.entity.pointSpellEntity.FangSpellEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import java.util.Objects;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class summonFangSpell extends AbstractEffectComponent {
    // [power, position]

    private Vec3 origin;
    private int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {
        power = variableStack.pop(Number.class).doubleValue();
        origin = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.CONJURATION;
    }

    @Override
    public int getManaCost() {
        // Uses the magnitude of power. Power 10 gives 10^1.3 ≈ 19.95, times 1.1 ≈ 21.95, plus 10 ≈
        // 31.95, which truncates to 31.
        manaCost = (int)(10 + 1.1 * Math.pow(Math.abs(power), 1.3));

        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // Only x and z of the origin survive; the y becomes whatever findGroundY returns.
        double groundY = FangSpellEntity.findGroundY(level, origin, 8);
        Vec3 spawn = new Vec3(origin.x, groundY, origin.z);

        // Rotation is the caster's yaw minus 90, or a random 0–360 when asLivingEntity is null.
        // The delay is 0, and power is narrowed to float with no cap.
        FangSpellEntity fang = new FangSpellEntity(
                level,
                spawn.x,
                spawn.y,
                spawn.z,
                caster.asLivingEntity() != null ? Objects.requireNonNull(caster.asLivingEntity()).getYRot() - 90 : level.random.nextFloat() * 360,
                0,
                caster,
                (float)power
        );
        level.addFreshEntity(fang);
    }
}
