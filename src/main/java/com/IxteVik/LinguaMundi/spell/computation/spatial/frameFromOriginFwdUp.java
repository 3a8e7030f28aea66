/*
 * Pops an origin, a forward vector and an up vector and pushes the frame that
 * Frame.fromOriginForwardUp builds from them.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Frame;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class frameFromOriginFwdUp extends AbstractSpellComponent {

	@Override
	public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack,
			AsyncSpellContext async) {
		// Set params
		Vec3 up = variableStack.pop(Vec3.class);
		Vec3 fwd = variableStack.pop(Vec3.class);
		// Pop order is the reverse of push order, so callers push the origin first, then forward,
		// then up, leaving up on top of the stack.
		Vec3 origin = variableStack.pop(Vec3.class);
		//  Get frame
		variableStack.push(Frame.fromOriginForwardUp(origin, fwd, up));
		
	}
	
	
}
