/*
 * Pops a block position and pushes the world-space point at that block's centre.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class blockPosToVec extends AbstractSpellComponent {

	@Override
	public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack,
			AsyncSpellContext async) {
		BlockPos blockPos = variableStack.pop(BlockPos.class);        
        // getCenter adds 0.5 to each integer coordinate, so block (3, 64, -2) becomes (3.5, 64.5,
        // -1.5).
        Vec3 vecPos = blockPos.getCenter();
        variableStack.push(vecPos);
        }
}
