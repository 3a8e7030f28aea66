/*
 * Pops two vectors and pushes the angle between them in degrees, from their dot product divided by
 * the product of their lengths.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class angleBetween extends AbstractSpellComponent {

	@Override
	public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack,
			AsyncSpellContext async) {
		// Set params
		Vec3 b = variableStack.pop(Vec3.class);
		Vec3 a = variableStack.pop(Vec3.class);
		//  Get angle
        double denom = a.length() * b.length();
        // A zero-length vector makes denom 0, which forces a cosine of 1 and a 0 degree result;
        // clamping to [-1, 1] stops rounding past the ends from making acos return NaN.
        double resCos = denom == 0 ? 1 : Math.max(-1, Math.min(1, a.dot(b) / denom));
        variableStack.push(Math.toDegrees(Math.acos(resCos)));
	}
	
	
}
