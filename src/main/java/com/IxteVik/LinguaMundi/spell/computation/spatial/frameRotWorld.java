/*
 * Pops a frame and a quaternion and pushes the frame returned by rotateWorld; only that call
 * separates it from the rotateLocal component.
 */
package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.Frame;

import net.minecraft.world.level.Level;

import org.joml.Quaternionf;

public class frameRotWorld extends AbstractSpellComponent {

	@Override
	public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack,
			AsyncSpellContext async) {
		// Set params
		Quaternionf quat = variableStack.pop(Quaternionf.class);
		// Since the quaternion pops first, the frame has to be pushed before it.
		Frame frame = variableStack.pop(Frame.class);        
		// Rotates
		variableStack.push(frame.rotateWorld(quat));
		}
	
}
