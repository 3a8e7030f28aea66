/*
 * Breaks the block at a primed position on the server as if it were mined with a matching diamond
 * tool, and drops its items. cast walks a chain of early returns before touching the world: world
 * border, loaded chunk, air, unbreakable blocks and, when a player casts, permission and the
 * NeoForge break event. It then computes drops while the block and its block entity still exist,
 * removes the block, and pops the drops at the same position.
 */
package com.IxteVik.LinguaMundi.spell.point;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.event.level.BlockEvent;

public class breakBlockSpell extends AbstractEffectComponent
{
    private BlockPos blockPos;

    @Override
    public void prime(SpellVariableStack variableStack)
    {
        blockPos = variableStack.pop(BlockPos.class);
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
        // Client levels do nothing; the whole break runs on the server.
        if (!(level instanceof ServerLevel server)) return;
        if (blockPos == null) return;
        if (!server.getWorldBorder().isWithinBounds(blockPos)) return;
        if (!server.isLoaded(blockPos)) return;
        BlockState state = server.getBlockState(blockPos);
        if (state.isAir()) return;
        // A negative destroy speed marks an unbreakable block, which is left alone.
        if (state.getDestroySpeed(server, blockPos) < 0) return;

        // Casters that are not server players skip the permission check and the break event, and
        // the drop calculation gets a null player.
        ServerPlayer sp = caster.asPlayer() instanceof ServerPlayer s ? s : null;
        int exp = 0;
        if (sp != null) {
            if (!server.mayInteract(sp, blockPos)) return;
            // Firing the event lets other handlers veto the break before anything in the world
            // changes.
            BlockEvent.BreakEvent breakEvent = CommonHooks.fireBlockBreak(
                    server, sp.gameMode.getGameModeForPlayer(), sp, blockPos, state);
            if (breakEvent.isCanceled()) return;
            exp = state.getExpDrop(server, blockPos, null, sp, sp.getMainHandItem());
            // A result of -1 is treated as a stop signal and aborts the cast.
            if (exp == -1) return;
        }

        server.levelEvent(2001, blockPos, Block.getId(state));

        // Read before removal, because the drop calculation below needs the block entity and it is
        // gone once the block is removed.
        BlockEntity be = server.getBlockEntity(blockPos);
        ItemStack virtualTool = pickDiamondToolFor(state);

        List<ItemStack> drops = Block.getDrops(state, server, blockPos, be, sp, virtualTool);

        // Passing true lets the block drop its own experience in this call.
        state.spawnAfterBreak(server, blockPos, virtualTool, true);

        if (sp != null) state.onDestroyedByPlayer(server, blockPos, sp, false, server.getFluidState(blockPos));
        server.removeBlock(blockPos, false);

        for (ItemStack drop : drops)
        {
            // Empty stacks in the drop list are skipped.
            if (!drop.isEmpty())
            {
                Block.popResource(server, blockPos, drop);
            }
        }
    }

    /**
     * Checks tags in a fixed order and the first match wins, so a block in both the leaves tag and
     * a mineable tag gets shears. A block in no listed tag falls back to a pickaxe.
     */
    private static ItemStack pickDiamondToolFor(BlockState state)
    {
        if (state.is(BlockTags.LEAVES) || state.is(Blocks.COBWEB) || state.is(BlockTags.WOOL))
        {
            return new ItemStack(Items.SHEARS);
        }
        if (state.is(BlockTags.MINEABLE_WITH_PICKAXE))
        {
            return new ItemStack(Items.DIAMOND_PICKAXE);
        }
        if (state.is(BlockTags.MINEABLE_WITH_AXE))
        {
            return new ItemStack(Items.DIAMOND_AXE);
        }
        if (state.is(BlockTags.MINEABLE_WITH_SHOVEL))
        {
            return new ItemStack(Items.DIAMOND_SHOVEL);
        }
        if (state.is(BlockTags.MINEABLE_WITH_HOE))
        {
            return new ItemStack(Items.DIAMOND_HOE);
        }
        return new ItemStack(Items.DIAMOND_PICKAXE);
    }
}
