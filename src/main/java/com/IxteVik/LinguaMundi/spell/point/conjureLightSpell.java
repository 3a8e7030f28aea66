/*
 * Places the mod's conjured light block where BlockPosHelper.confirmPlaceNoFluid allows it, then
 * plays the mod's default cast sound and emits a block-place game event. It differs from the
 * conjured-block spell in its placement check, block, sound and flat cost of 5.
 */
package com.IxteVik.LinguaMundi.spell.point;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.setup.BlockInit;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.BlockPosHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

public class conjureLightSpell extends AbstractEffectComponent
{
    BlockPos blockPos;

    @Override
    public void prime(SpellVariableStack variableStack)
    {
        this.blockPos = variableStack.pop(BlockPos.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.CONJURATION;
    }

    @Override
    public int getManaCost() {
        return 5;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async)
    {
        // Uses the no-fluid check rather than confirmPlace; a failed check leaves the world
        // untouched and plays no sound.
        if (BlockPosHelper.confirmPlaceNoFluid(level, blockPos))
        {
            level.setBlock(blockPos, BlockInit.CONJURED_LIGHT.get().defaultBlockState(), Block.UPDATE_ALL);

            Vec3 pos = blockPos.getCenter();
            // Pitch ranges from 0.9 up to below 1.1, heard by every nearby player since none is
            // excluded.
            level.playSound(null, pos.x, pos.y, pos.z, SoundInit.DEFAULT_CAST.get(), SoundSource.BLOCKS, 1.0F, (float)(0.9 + (level.random.nextDouble() * 0.2)));
            level.gameEvent(null, GameEvent.BLOCK_PLACE, blockPos);
        }
    }
}
