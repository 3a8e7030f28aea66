/*
 * Changes the server weather depending on its current state. With no rain it spawns one lightning
 * bolt on the ground up to 64 blocks from the caster along x and z. During rain it upgrades the
 * weather to a thunderstorm for a random span. It is a LIGHTNING-school effect costing 80 mana
 * with an empty prime.
 */
package com.IxteVik.LinguaMundi.spell.misc;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

public class summonThunderstormSpell extends AbstractEffectComponent {
    @Override
    public void prime(SpellVariableStack variableStack) {}

    @Override
    public GlyphSchool school() {
        return GlyphSchool.LIGHTNING;
    }

    @Override
    public int getManaCost() {
        return 80;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        if (!(level instanceof ServerLevel serverLevel)) return;

        // Not raining: strike a single lightning bolt near the caster
        if (!serverLevel.isRaining()) {
            // Lightning strike
            double radius = 64.0;

            // nextDouble in [0, 1) maps to [-64, 64), and the int cast truncates toward zero, so
            // dx lies in -64 to 63. For example, a roll of 0.9 gives 0.8 * 64 = 51.2, so dx = 51.
            int dx = (int) ((serverLevel.random.nextDouble() * 2 - 1) * radius);
            int dz = (int) ((serverLevel.random.nextDouble() * 2 - 1) * radius);

            // Only x and z matter here, because the heightmap lookup below keeps the column and
            // replaces the y.
            BlockPos basePos = BlockPos.containing(caster.getPosition()).offset(dx, 0, dz);

            // Find the top motion-blocking block in that column
            BlockPos strikePos = serverLevel.getHeightmapPos(
                    Heightmap.Types.MOTION_BLOCKING,
                    basePos
            );

            // create can return null, so the bolt is moved to the block centre and added only when
            // it exists.
            LightningBolt lightning = EntityType.LIGHTNING_BOLT.create(serverLevel);
            if (lightning != null) {
                lightning.moveTo(
                        strikePos.getX() + 0.5,
                        strikePos.getY(),
                        strikePos.getZ() + 0.5
                );
                serverLevel.addFreshEntity(lightning);
            }
        } else {
            // Already raining -> upgrade to thunderstorm
            int base = 6000; // 5 minutes if tps = 20
            int duration = base + serverLevel.random.nextInt(6000); // up to +5 minutes

            // clear time = 0, rain time = duration, raining = true, thundering = true
            serverLevel.setWeatherParameters(0, duration, true, true);
        }
    }
}
