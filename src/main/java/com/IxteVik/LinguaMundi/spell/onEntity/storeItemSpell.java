/*
 * Moves a dropped item stack into the item handler of a block within 32 blocks of the item. prime
 * pops the block position and then the item entity. On the client, or when the item entity is dead
 * or its stack is empty, cast stops with no effect. Once past those checks it plays the cast
 * sound, and it reports a logic error through the error handler when the block is out of range or
 * has no handler. Otherwise it inserts as much as fits, shows particles for what moved, and
 * removes or shrinks the item entity.
 */
package com.IxteVik.LinguaMundi.spell.onEntity;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.SoundManager;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;
import com.IxteVik.LinguaMundi.spellUtil.spellHelpers.ItemHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

public class storeItemSpell extends AbstractEffectComponent {

    /**
     * Block whose item handler receives the stack.
     */
    private BlockPos target;
    /**
     * Dropped item whose stack is inserted.
     */
    private ItemEntity item;
    private static final double MAX_INSERTION_RANGE = 32.0D;
    private static final double MAX_INSERTION_RANGE_SQR = MAX_INSERTION_RANGE * MAX_INSERTION_RANGE;


    @Override
    public void prime(SpellVariableStack variableStack) {
        target = variableStack.pop(BlockPos.class);
        item = variableStack.pop(ItemEntity.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.CONJURATION;
    }

    @Override
    public int getManaCost() {
        // Flat cost that does not depend on distance or stack size.
        return 5;
    }

    @Override
    public void cast(Level level, SpellCaster sc, SpellVariableStack vs, AsyncSpellContext async) {
        if (level == null || level.isClientSide) {
            return;
        }

        ItemEntity itemEntity = this.item;

        if (!itemEntity.isAlive()) {
            return;
        }

        ItemStack stack = itemEntity.getItem();
        if (stack.isEmpty()) {
            return;
        }

        // The sound plays before the range and handler checks, so a cast that fails those checks
        // still makes it.
        SoundManager.playDefaultCastSound(level, sc);

        double maxDistance = MAX_INSERTION_RANGE * MAX_INSERTION_RANGE;
        // Squared distance from the item to the block's centre is compared with 32 squared, which
        // is 1024, so no square root is needed.
        if (itemEntity.distanceToSqr(target.getX() + 0.5D, target.getY() + 0.5D, target.getZ() + 0.5D) > maxDistance) {
            SpellErrorHandler.handle(sc, SpellErrorType.LOGIC_ERROR, async);
            return;
        }

        // No side is passed as the capability context.
        IItemHandler targetHandler = level.getCapability(Capabilities.ItemHandler.BLOCK, target, null);
        if (targetHandler == null) {
            SpellErrorHandler.handle(sc, SpellErrorType.LOGIC_ERROR, async);
            return;
        }

        ItemStack remainder = ItemHelper.insertAsMuchAsPossible(targetHandler, stack);
        // A 64-item stack leaving 10 behind counts 54 as transferred, which drives the particle
        // amount.
        int transferred = stack.getCount() - remainder.getCount();

        if (level instanceof ServerLevel serverLevel && transferred > 0) {
            ItemHelper.spawnItemTransferParticles(serverLevel, itemEntity, transferred);
        }

        // Full insertion removes the entity, partial insertion leaves it holding the remainder,
        // and no insertion leaves it untouched.
        if (remainder.isEmpty()) {
            itemEntity.discard();
        } else if (remainder.getCount() != stack.getCount()) {
            itemEntity.setItem(remainder);
        }
    }
}
