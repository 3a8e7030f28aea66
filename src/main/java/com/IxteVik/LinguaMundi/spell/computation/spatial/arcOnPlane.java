/*
 * Pops a plane, a centre, a radius, start and end angles in degrees and a sample count, converts
 * the angles to radians and pushes the arc the plane builds.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Plane;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class arcOnPlane extends AbstractSpellComponent {

	@Override
	public void cast(Level lvl, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
		// Set params
		int samples = variableStack.pop(Number.class).intValue(); 
		double a1 = variableStack.pop(Number.class).doubleValue();   // degrees
		double a0 = variableStack.pop(Number.class).doubleValue();     // degrees
		double r = variableStack.pop(Number.class).doubleValue();
		Vec3 center = variableStack.pop(Vec3.class);
		// The plane is popped last, so it must be the first of the six values pushed; intValue
		// truncates a count of 2.7 to 2, and any count below 1 is raised to 1 before the call.
		Plane pl = variableStack.pop(Plane.class);
		// Build arc
		variableStack.push(pl.arc(center, r, Math.toRadians(a0), Math.toRadians(a1), Math.max(1, samples)));
	}

}
