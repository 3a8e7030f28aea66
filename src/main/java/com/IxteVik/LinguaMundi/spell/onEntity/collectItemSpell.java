/*
 * Moves a dropped item entity into a living entity's inventory. prime pops the receiver, then the
 * item entity. cast runs only on the server and does nothing if either entity is dead or the stack
 * is empty. It reports a logic error when the item is more than 32 blocks away or the receiver has
 * no item handler. Otherwise it inserts what fits, shows particles for the amount moved, and
 * shrinks or removes the dropped item.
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

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

public class collectItemSpell extends AbstractEffectComponent {

    private static final double MAX_INSERTION_RANGE = 32.0D;
    /**
     * This is the square of 32 blocks, compared against squared distance so no square root is
     * needed.
     */
    private static final double MAX_INSERTION_RANGE_SQR = 1024.0D;

    private LivingEntity target;
    private ItemEntity item;

    @Override
    public void prime(SpellVariableStack variableStack) {
        target = variableStack.pop(LivingEntity.class);
        item = variableStack.pop(ItemEntity.class);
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
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        if (level == null || level.isClientSide) {
            return;
        }

        if (!target.isAlive() || !item.isAlive()) {
            return;
        }

        ItemStack stack = item.getItem();
        if (stack.isEmpty()) {
            return;
        }

        // The cast sound plays before the range and handler checks, so a failed cast still makes
        // the sound.
        SoundManager.playDefaultCastSound(level, caster);

        // distance check (item -> target)
        if (item.distanceToSqr(target) > MAX_INSERTION_RANGE_SQR) {
            SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
            return;
        }

        IItemHandler handler = target.getCapability(Capabilities.ItemHandler.ENTITY);
        if (handler == null) {
            SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
            return;
        }

        ItemStack remainder = ItemHelper.insertAsMuchAsPossible(handler, stack);

        // Example: a stack of 64 with room for 40 leaves a remainder of 24, so 40 are counted as
        // inserted.
        int inserted = stack.getCount() - remainder.getCount();

        // transfer particles at the item entity, server side only
        if (level instanceof ServerLevel serverLevel && inserted > 0) {
            ItemHelper.spawnItemTransferParticles(serverLevel, item, inserted);
        }

        if (remainder.isEmpty()) {
            item.discard();
        } else if (remainder.getCount() != stack.getCount()) {
            item.setItem(remainder);
        }
    }
}
