/*
 * Lights or ignites what sits at a popped block position on the server. It tries, in order, an
 * unlit campfire, an unlit candle or candle cake, and TNT; otherwise it places fire at the
 * position or, failing that, on the block above. Each matched case returns at once, so a cast
 * performs only one action. The cost is a flat 10 and no power is popped.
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
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.CandleCakeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.gameevent.GameEvent;

public class igniteSpell extends AbstractEffectComponent {

    BlockPos blockPos;

    @Override
    public void prime(SpellVariableStack variableStack) {

        blockPos = variableStack.pop(BlockPos.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.FIRE;
    }

    @Override
    public int getManaCost() {
        return 10;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        if (!(level instanceof ServerLevel server)) return;

        BlockState state = level.getBlockState(blockPos);

        if (state.getBlock() instanceof CampfireBlock
                && !state.getValue(CampfireBlock.LIT)) {

            // A block without the WATERLOGGED property counts as dry, and the property is read
            // only once its presence is confirmed.
            if (!state.hasProperty(BlockStateProperties.WATERLOGGED)
                    || !state.getValue(BlockStateProperties.WATERLOGGED)) {

                // UPDATE_ALL notifies neighbours and clients, so the lit state is seen at once.
                level.setBlock(blockPos,
                        state.setValue(CampfireBlock.LIT, true),
                        Block.UPDATE_ALL);

                level.gameEvent(null, GameEvent.BLOCK_CHANGE, blockPos);
                level.playSound(null, blockPos,
                        SoundEvents.FLINTANDSTEEL_USE,
                        SoundSource.PLAYERS,
                        1f, 1f);
            }
            // This is reached for an unlit waterlogged campfire too, so it never falls through to
            // the fire placement below.
            return;
        }

        // The hasProperty check guards getValue, which needs the LIT property to exist on the
        // state.
        if ((state.getBlock() instanceof CandleBlock
                || state.getBlock() instanceof CandleCakeBlock)
                && state.hasProperty(BlockStateProperties.LIT)
                && !state.getValue(BlockStateProperties.LIT)) {

            level.setBlock(blockPos,
                    state.setValue(BlockStateProperties.LIT, true),
                    Block.UPDATE_ALL);

            level.gameEvent(null, GameEvent.BLOCK_CHANGE, blockPos);
            level.playSound(null, blockPos,
                    SoundEvents.FLINTANDSTEEL_USE,
                    SoundSource.PLAYERS,
                    1f, 1f);
            return;
        }

        if (state.is(Blocks.TNT)) {

            // The TNT block is removed before the primed entity is spawned, so the two never exist
            // together.
            level.removeBlock(blockPos, false);

            // The primed TNT is centred on the block, with the caster's living entity as the
            // igniter.
            PrimedTnt tnt = new PrimedTnt(
                    level,
                    blockPos.getX() + 0.5,
                    blockPos.getY() + 0.5,
                    blockPos.getZ() + 0.5,
                    caster.asLivingEntity()
            );

            server.addFreshEntity(tnt);

            level.gameEvent(caster.asLivingEntity(), GameEvent.PRIME_FUSE, blockPos);
            level.playSound(null, blockPos,
                    SoundEvents.TNT_PRIMED,
                    SoundSource.BLOCKS,
                    1f, 1f);
            return;
        }

        // The block above is tried only when fire could not be placed at the target spot itself.
        if (BlockPosHelper.tryPlaceFire(server, blockPos)) return;

        BlockPos above = blockPos.above();
        BlockPosHelper.tryPlaceFire(server, above);
    }
}
