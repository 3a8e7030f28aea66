package com.IxteVik.LinguaMundi.spell.point;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.particle.colourMote.ColourMoteData;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Spawns one coloured particle at a position, sent only to players within 256 blocks.
 */
public class summonMoteSpell extends AbstractEffectComponent {
     // [r, g, b, a, size, pos]

    float r;
    float g;
    float b;
    float a;
    float size;
    Vec3 pos;



    @Override
    public void prime(SpellVariableStack variableStack) {
        // stack is [r, g, b, a, size, pos]
        // pop values, normalized to [0, 1] or [0, 255]
        // Colour inputs are percentages scaled to 0-255, so 50 gives 127.5; only alpha is clamped,
        // so r, g and b can fall outside that range.
        r = variableStack.pop(Number.class).floatValue() / 100f * 255;
        g = variableStack.pop(Number.class).floatValue() / 100f * 255;
        b = variableStack.pop(Number.class).floatValue() / 100f * 255;
        a = Mth.clamp(variableStack.pop(Number.class).floatValue() / 100f, 0f, 1f);
        // Size is popped raw here; cast raises it to at least 0.01.
        size = variableStack.pop(Number.class).floatValue();
        // The position is popped last because it sits at the bottom of the six values.
        pos = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.CONJURATION;
    }

    @Override
    public int getManaCost() {
        return 1;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        // Particles are sent from the server only, so on the client this does nothing.
        if (level instanceof ServerLevel serverLevel) {
            // Keep a pure black mote from having all-zero RGB values.
            if (r == 0.0f && g == 0.0f && b == 0.0f) {
                // Nudging red just above zero keeps the colour from being exactly (0, 0, 0) while
                // still looking black.
                r = 0.0001f;
            }

            // 1. Build the particle data
            ColourMoteData data = new ColourMoteData(r, g, b, a, Math.max(0.01f, size)); // Ensure minimum size isn't 0

            // 2. Send to each nearby player
            for (ServerPlayer player : serverLevel.players()) {
                // Only send to players within 256 blocks (256 * 256)
                if (player.distanceToSqr(pos.x, pos.y, pos.z) < 65536.0) {
                    // Arguments: player, data, force, x, y, z, count, xDist, yDist, zDist, speed
                    serverLevel.sendParticles(player, data, true, pos.x, pos.y, pos.z, 1, 0.0, 0.0, 0.0, 0.0);
                }
            }

        }
    }
}
