/*
 * Drops a redstone sprite block with a chosen power level into an empty target block, so nearby
 * redstone sees a pulse source there. prime pops the strength, clamped to 0..15, and then the
 * position. cast does nothing on the client, for strength 0, or when the target is occupied.
 * Otherwise it places the sprite, notifies neighbours and emits a block-place game event.
 */
package com.IxteVik.LinguaMundi.spell.point;

import com.IxteVik.LinguaMundi.block.RedstoneSpriteBlock;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.setup.BlockInit;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

public class redstonePulseSpell extends AbstractEffectComponent {

    BlockPos blockPos;
    int pulseStrength;

    @Override
    public void prime(SpellVariableStack variableStack) {
        this.pulseStrength = Mth.clamp(variableStack.pop(Number.class).intValue(), 0, 15);
        this.blockPos = variableStack.pop(BlockPos.class);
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
    public void cast(Level level, SpellCaster spellCaster, SpellVariableStack variableStack, AsyncSpellContext async){

        if (!(level instanceof ServerLevel server)) {
            return;
        }

        // Clamped again so that a strength outside 0..15 in the field still yields a valid POWER
        // value.
        int strength = Mth.clamp(pulseStrength, 0, 15);
        // Power 0 would emit nothing, so no block is placed at all.
        if (strength <= 0) {
            return;
        }

        // The sprite is only placed if the target block is empty.
        BlockPos target = blockPos.immutable();
        BlockPos sourcePos = null;

        if (server.isEmptyBlock(target)) {
            sourcePos = target;
        }

        if (sourcePos == null) {
            return; //no valid spot
        }

        BlockState state = BlockInit.REDSTONE_SPRITE.get().defaultBlockState().setValue(RedstoneSpriteBlock.POWER, strength);
        // UPDATE_ALL both notifies neighbours and sends the change to clients.
        server.setBlock(sourcePos, state, Block.UPDATE_ALL);

        // Notify neighbours of the new power source.
        server.updateNeighborsAt(sourcePos, BlockInit.REDSTONE_SPRITE.get());

        // Vibration for feedback / sculk, etc.
        server.gameEvent(null, GameEvent.BLOCK_PLACE, sourcePos);
    }


}
