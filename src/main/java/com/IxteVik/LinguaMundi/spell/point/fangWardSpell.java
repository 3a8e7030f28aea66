/*
 * Spawns concentric rings of fang entities around a popped origin, adding one ring for every three
 * points of power above 1, with outer rings holding more fangs and appearing later. prime computes
 * the ring count that getManaCost charges for, so it must run before both getManaCost and cast.
 * cast runs only on the server and skips any spot whose ground has air beneath it.
 */
package com.IxteVik.LinguaMundi.spell.point;

import com.IxteVik.LinguaMundi.entity.pointSpellEntity.FangSpellEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class fangWardSpell extends AbstractEffectComponent {

    private Vec3 origin;

    private int rings;
    private int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {
        this.power = variableStack.pop(Number.class).doubleValue();
        this.origin = variableStack.pop(Vec3.class);
        // Power below 1 counts as 1, and the division is integer, so power 1 to 3 gives 2 rings, 4
        // gives 3 and 7 gives 4.
        this.rings = 2 + ((int)Math.max(1, power)-1) / 3;
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.CONJURATION;
    }

    @Override
    public int getManaCost() {
        // Power 4 with 3 rings costs 15 + 1.5 × 8 + 3 × 3 = 36.
        manaCost = (int) ((15.0) + 1.5 * Math.pow(Math.abs(power), 1.5) + 3*rings);
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        if (level.isClientSide) return;

        Vec3 center = origin;
        double ringSpacing = 1.5;

        for (int r = 0; r < rings; r++) {
            int ringIndex = r + 1;
            // Ring 0 holds 5 fangs at radius 1.5, ring 1 holds 6 at 3.0, and ring 2 holds 9 at
            // 4.5.
            int fangCount = 5 + r * r;

            double radius = ringSpacing * ringIndex;

            for (int i = 0; i < fangCount; i++) {

                double angleAround = (2 * Math.PI * i) / fangCount;
                double offsetX = Math.cos(angleAround) * radius;
                double offsetZ = Math.sin(angleAround) * radius;

                Vec3 spawn = center.add(offsetX, 0, offsetZ);

                spawn = new Vec3(
                        spawn.x,
                        FangSpellEntity.findGroundY(level, spawn, 5),
                        spawn.z
                );

                BlockPos pos = BlockPos.containing(spawn);
                if (level.getBlockState(pos.below()).isAir()) continue;
                // Outer rings appear later
                int delay = r;

                // Adding a quarter turn to the radial angle points each fang along the ring's
                // tangent rather than outward.
                double tangentAngle = angleAround + Math.PI / 2.0;
                float yawDeg = (float) Math.toDegrees(tangentAngle);

                FangSpellEntity fang = new FangSpellEntity(level,spawn.x, spawn.y, spawn.z, yawDeg, delay, caster, (float)power);
                level.addFreshEntity(fang);
            }
        }
    }

    /**
     * Returns the heading from a to b in the XZ plane in degrees: atan2 of dz and dx, shifted back
     * 90. If b is one block along +Z from a, the result is 90 − 90 = 0.
     */
    private static float get2DAngle(Vec3 a, Vec3 b) {
        float ax = (float)a.x;
        float az = (float)a.z;
        float bx = (float)b.x;
        float bz = (float)b.z;

        float dx = bx - ax;
        float dz = bz - az;

        return (float)(Math.toDegrees(Math.atan2(dz, dx)) - 90);
    }



}
