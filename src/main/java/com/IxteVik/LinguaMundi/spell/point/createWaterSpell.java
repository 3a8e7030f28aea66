/*
 * Puts water at a primed position on the server, gated by BlockPosHelper.confirmPlace, with the
 * placement itself delegated to BlockPosHelper.tryPlaceWater. The cost is a flat 10.
 */
package com.IxteVik.LinguaMundi.spell.point;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.BlockPosHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class createWaterSpell extends AbstractEffectComponent
{
    BlockPos blockPos;

    @Override
    public void prime(SpellVariableStack variableStack)
    {
        this.blockPos = variableStack.pop(BlockPos.class);
    }

    @Override
    public GlyphSchool school() { return GlyphSchool.WATER; }

    @Override
    public int getManaCost()
    {
        return 10;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async)
    {
        // Client levels return before the check, so neither sound nor placement happens there.
        if (!(level instanceof ServerLevel)) return;
        if (!BlockPosHelper.confirmPlace(level, blockPos)) return;

        Vec3 pos = blockPos.getCenter();
        // The bucket sound plays before tryPlaceWater and its outcome is not consulted, so it is
        // heard even if that call places nothing. Pitch ranges from 0.9 up to below 1.1.
        level.playSound(null, pos.x, pos.y, pos.z, SoundEvents.BUCKET_EMPTY, SoundSource.BLOCKS, 1.0F, (float)(0.9 + (level.random.nextDouble() * 0.2)));

        BlockPosHelper.tryPlaceWater(level, blockPos);
    }
}
