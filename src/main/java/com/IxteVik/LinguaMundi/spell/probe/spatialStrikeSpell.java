/*
 * Lightning effect that, on the server only, spawns a strike circle entity at the stack-supplied
 * origin facing the supplied direction. It plays a ray sound at the origin and routes the circle's
 * return value back into the async spell context.
 */
package com.IxteVik.LinguaMundi.spell.probe;

import com.IxteVik.LinguaMundi.entity.probeEntity.SpatialStrikeCircleEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class spatialStrikeSpell extends AbstractEffectComponent {


    AsyncSpellContext async;
    double power;
    Vec3 direction;
    Vec3 origin;
    int manaCost;

    SpellCaster caster;

    /**
     * Power is on top of the stack, then direction, then origin, and prime must run before cast.
     */
    @Override
    public void prime(SpellVariableStack stack) {
        power = stack.pop(Number.class).doubleValue();
        direction = stack.pop(Vec3.class);
        origin = stack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {return GlyphSchool.LIGHTNING;}

    /**
     * Power 4 costs 30 + 8 = 38, and the sign of power is ignored.
     */
    @Override
    public int getManaCost() {
        int baseMana = (int) (30 + Math.pow(Math.abs(power), 1.5));
        this.manaCost = baseMana;
        return baseMana;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // Client copies stop here, so the circle is created and spawned by the server alone.
        if (level.isClientSide) {return;}
        SpatialStrikeCircleEntity circle = new SpatialStrikeCircleEntity(level, origin, direction, caster, (float) power);
        if (level instanceof net.minecraft.server.level.ServerLevel sl) {
            sl.playSound(null, origin.x, origin.y, origin.z, SoundInit.SPATIAL_RAY.get(), SoundSource.PLAYERS, 2f, (float)(0.9 + sl.random.nextDouble()*0.2));
        }
        // Set before spawning, so the circle's result becomes the async context's input.
        circle.setReturnValueConsumer(async::provideInput);
        level.addFreshEntity(circle);
    }
}
