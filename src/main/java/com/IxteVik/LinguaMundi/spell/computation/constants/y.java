/*
 * Spell component that pushes the unit vector along the positive y axis onto the stack each time
 * it is cast, without popping anything.
 */
package com.IxteVik.LinguaMundi.spell.computation.constants;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Push y unit vector onto the stack
 * @effect;
 */
public class y extends AbstractSpellComponent {
    /**
     * Components (0, 1, 0) give length 1, so multiplying the vector by n gives a vector of length
     * n pointing along y.
     */
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async){
        variableStack.push(new Vec3(0, 1, 0));
    }
}
