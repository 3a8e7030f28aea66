package com.IxteVik.LinguaMundi.spell.computation.spatial;

import com.IxteVik.LinguaMundi.spellUtil.base.AbstractSpellComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Reflects a direction off a block face. Stack before: [Vec3 incoming][Direction face], with the
 * face on top.
 */
public class reflectVec extends AbstractSpellComponent {
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // pop the face (Direction) and incoming direction
        Direction face = variableStack.pop(Direction.class);
        Vec3 incoming = variableStack.pop(Vec3.class);

        // get face normal as a unit Vec3
        Vec3 normal = Vec3.atLowerCornerOf(face.getNormal());
        // Face normals are axis-aligned unit vectors, so this call leaves the value unchanged.
        normal = normal.normalize(); // should be already unit length, but be safe

        // reflection formula: v' = v - 2 * (v · n) * n
        double dot = incoming.dot(normal);
        // Example: incoming (1,-1,0) off the UP face gives a dot of -1, so the result is (1,-1,0)
        // - (0,-2,0) = (1,1,0). Only the component along the normal flips sign.
        Vec3 reflected = incoming.subtract(normal.scale(2.0 * dot));

        variableStack.push(reflected);
    }
}
