/*
 * Pops a plane, a centre, a radius and a sample count and pushes whatever the plane's circlePoints
 * returns for them.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Plane;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class circlePointsOnPlane extends AbstractSpellComponent {

	@Override
	public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack,
			AsyncSpellContext async) {
		// Set params
		int samples = variableStack.pop(Number.class).intValue();
		double r = variableStack.pop(Number.class).doubleValue();
		Vec3 centre = variableStack.pop(Vec3.class);
		// Values pop in reverse push order, so the plane is pushed first; unlike the arc and grid
		// components, the sample count is passed without a minimum, and intValue truncates a
		// fractional count.
		Plane pl = variableStack.pop(Plane.class);
		// Draw circle
		variableStack.push(pl.circlePoints(centre, r, samples));
	}
}
