/*
 * Creates a smoke burst at a popped position on the server, with its visuals sized by the power,
 * together with a burst sound. prime pops the power, then the position.
 */
package com.IxteVik.LinguaMundi.spell.point;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.SmokeExplosion;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class smokescreenSpell extends AbstractEffectComponent {

    Vec3 position;

    int manaCost;


    @Override
    public void prime(SpellVariableStack variableStack) {
        this.power = variableStack.pop(Number.class).doubleValue();
        this.position = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.FIRE;
    }

    @Override
    public int getManaCost() {
        // Cost is 10 + 1.5 * power, truncated: power 5 gives 17.5, so 17, while a negative power
        // lowers the cost below 10.
        manaCost = (int) (10.0+1.5*power);
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster spellCaster, SpellVariableStack variableStack, AsyncSpellContext async){
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // Smoke burst visuals
        SmokeExplosion.spawnVisuals(serverLevel, position, (int)power);

        // Volume 2.0 is heard farther than the default; pitch varies from 0.9 to 1.05.
        serverLevel.playSound(
                null,
                position.x, position.y, position.z,
                SoundInit.SMOKESCREEN_BURST.get(),
                SoundSource.PLAYERS,
                2.0f,
                (float) (0.9 + serverLevel.random.nextDouble() * 0.15)
        );
    }
}
