/*
 * Base for spell components that produce an effect. Their work is split into prime, which takes
 * inputs off the variable stack, and cast, which acts on those primed inputs. Subclasses also
 * report a glyph school and a mana cost, and carry a power value set through setPower.
 */
package com.IxteVik.LinguaMundi.spellUtil.base;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;

public abstract class AbstractEffectComponent extends AbstractSpellComponent {

    /**
     * Defaults to 0.0 until setPower is called.
     */
    protected double power;

    /**
     * Consumes stack values before casting.
     * Does NOT perform the effect.
     */
    public abstract void prime(SpellVariableStack stack);

    /**
     * Performs the effect using already-primed inputs.
     */
    @Override
    public abstract void cast(
            Level level,
            SpellCaster caster,
            SpellVariableStack stack,
            AsyncSpellContext async
    );

    public abstract GlyphSchool school();
    public abstract int getManaCost();

    public void setPower(double value) { this.power = value; }
    public double getPower() { return power; }
}
