/*
 * Lays a line of fang entities along a direction, starting 1.5 blocks ahead of an origin. prime
 * pops power, direction and origin, and fixes the fang count from power. getManaCost adds 3 per
 * fang to a power-based cost. cast runs only on the server and steps one block per fang along the
 * normalised direction. Each spawn point is snapped to a ground height, and any point whose block
 * below is air is skipped.
 */
package com.IxteVik.LinguaMundi.spell.probe;

import com.IxteVik.LinguaMundi.entity.pointSpellEntity.FangSpellEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class fangStrikeSpell extends AbstractEffectComponent {
    // [power, direction, origin]
    private Vec3 origin;
    private Vec3 direction;
    private int count;
    private int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {
        power = variableStack.pop(Number.class).doubleValue();
        direction = variableStack.pop(Vec3.class);
        origin = variableStack.pop(Vec3.class);
        // Math.round, the 0.5 factor and the int cast truncate together. Power 7 gives 0.5*7 =
        // 3.5, so count is 8, and power 1 gives count 5. Power -10 or lower makes count 0 or less,
        // so cast spawns nothing.
        count = 5 + (int)(0.5 * Math.round(power));
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.CONJURATION;
    }

    @Override
    public int getManaCost() {
        // Power 4 gives 4^1.5 = 8, times 1.5 is 12. Count is 5 + 2 = 7, adding 21, so the total is
        // 53. count must already be set by prime.
        manaCost = (int)(20 + 1.5 * Math.pow(Math.abs(power), 1.5) + 3 * count);
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        if (level.isClientSide) return;

        Vec3 forward = direction.normalize();

        // Spawn slightly in front of the origin
        Vec3 start = origin.add(forward.scale(1.5));

        for (int i = 0; i < count; i++) {
            Vec3 spawn = start.add(forward.scale(i));

            // Keeps x and z of the stepped point and takes y from the ground search, here with 7
            // as its argument.
            double groundY = FangSpellEntity.findGroundY(level, spawn, 7);
            spawn = new Vec3(spawn.x, groundY, spawn.z);

            BlockPos pos = BlockPos.containing(spawn);

            // A fang whose adjusted point has air beneath it is dropped, but the loop carries on,
            // so the line can have gaps.
            if (level.getBlockState(pos.below()).isAir()) {
                continue;
            }

            // Integer division: fangs 0–2 get delay 0, 3–5 get 1, and 6–8 get 2.
            int delay = i / 3; // one more tick of delay every three fangs

            FangSpellEntity fang = new FangSpellEntity(
                    level,
                    spawn.x,
                    spawn.y,
                    spawn.z,
                    caster.asLivingEntity() != null
                            ? Objects.requireNonNull(caster.asLivingEntity()).getYRot() - 90
                            : level.random.nextFloat() * 360,
                    delay,
                    caster,
                    (float)power
            );

            level.addFreshEntity(fang);
        }
    }
}
