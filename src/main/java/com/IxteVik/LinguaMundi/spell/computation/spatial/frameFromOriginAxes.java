/*
 * Pops an origin and three axis vectors and pushes the frame that Frame.fromOriginAxes builds from
 * them.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Frame;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class frameFromOriginAxes extends AbstractSpellComponent {

	@Override
	public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack,
			AsyncSpellContext async) {
		// Set params
		Vec3 zVec = variableStack.pop(Vec3.class);
		Vec3 yVec = variableStack.pop(Vec3.class);
		Vec3 xVec = variableStack.pop(Vec3.class);
		// Origin is popped last, so callers push the origin, then the x, y and z axes; swapping
		// two axis pushes hands the frame a differently ordered basis.
		Vec3 origin = variableStack.pop(Vec3.class);
		//  Get frame
		variableStack.push(Frame.fromOriginAxes(origin, xVec, yVec, zVec));
		
	}
	
	
}
