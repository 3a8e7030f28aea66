/*
 * Spell component that lets the rest of a spell run only if a ray hit an entity. It pops a
 * RayResult; on a miss or a null entity it ends the async context, otherwise it pauses for zero
 * ticks and pushes the entity in place of the ray result.
 */
package com.IxteVik.LinguaMundi.spell.computation.async_context;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.RayResult;

import net.minecraft.world.level.Level;

public class expectEntity extends AbstractSpellComponent {
    public expectEntity() {
        super();
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack stack, AsyncSpellContext async) {

        RayResult top = stack.pop(RayResult.class);

        if(top.miss || top.entityResult == null) {
            async.end();
        } else {
            async.pauseForTicks(0);
            stack.push(top.entityResult);
        }
    }
}
