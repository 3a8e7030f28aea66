/*
 * Pops a plane, a centre, column and row counts and two spacings, and pushes the grid the plane
 * builds.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Plane;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class gridOnPlane extends AbstractSpellComponent {

	@Override
	public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack,
			AsyncSpellContext async) {
		// Set params
		double dy = variableStack.pop(Number.class).doubleValue();
		double dx = variableStack.pop(Number.class).doubleValue();
		int nRows = variableStack.pop(Number.class).intValue();
		int mCols = variableStack.pop(Number.class).intValue();
		Vec3 center = variableStack.pop(Vec3.class);
		// The plane is popped last, so it is pushed first; the column count is pushed before the
		// row count. intValue truncates both counts, and each is raised to at least 1, so 0 or -3
		// rows becomes 1.
		Plane pl = variableStack.pop(Plane.class);
		// Draw grid
		variableStack.push(pl.grid(center, Math.max(1, mCols), Math.max(1, nRows), dx, dy));
	}

}
