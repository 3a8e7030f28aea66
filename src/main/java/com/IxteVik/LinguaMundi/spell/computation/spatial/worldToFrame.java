/*
 * Pops a world-space vector and a frame, and pushes the vector in that frame's local coordinates
 * as returned by Frame.toLocal.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Frame;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class worldToFrame extends AbstractSpellComponent {

    @Override
    public void cast(
            Level world,
            SpellCaster caster,
            SpellVariableStack variableStack,
            AsyncSpellContext async
    ) {
        Vec3 worldVec = variableStack.pop(Vec3.class);
        // The frame lies under the vector, so a spell pushes the frame first and the world vector
        // second.
        Frame frame = variableStack.pop(Frame.class);
        variableStack.push(frame.toLocal(worldVec));
    }
}
