/*
 * A creative-only slate that, on use, decodes and compiles its stored glyphs and casts the
 * resulting chain as the player. It reports large or fixed values through the casting-item
 * interface and never takes damage.
 */
package com.IxteVik.LinguaMundi.item.slate;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.glyph.SpellCompiler;
import com.IxteVik.LinguaMundi.glyph.instance.GlyphInstance;
import com.IxteVik.LinguaMundi.item.castingItems.ICastingItem;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellChain;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingSource.CastingSourcesFactory;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.PlayerSpellCaster;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class DebugSlateItem extends BaseSlateItem implements ICastingItem {

    public DebugSlateItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (player.isShiftKeyDown()) {
            return InteractionResultHolder.fail(player.getItemInHand(hand));
        } else if (!player.isCreative()) {
            // The message is sent only on the server, so the player sees it once; both the client
            // and the server return consume.
            if (!level.isClientSide)
                player.sendSystemMessage(Component.literal("This is a creative-only tool."));
            return InteractionResultHolder.consume(player.getItemInHand(hand));
        } else {
            ItemStack stack = player.getItemInHand(hand);
            // Compiling and casting run only on the server; the client always reports success,
            // even when the server fails because the chain is null.
            if (!level.isClientSide) {
                List<GlyphInstance> glyphs = getGlyphs(stack);
                SpellChain chain = SpellCompiler.compileInstances(glyphs);

                if (chain == null)
                    return InteractionResultHolder.fail(stack);

                // A fresh SpellVariableStack on each use means no variables carry over between
                // casts; the casting source is built from this stack and hand.
                chain.cast(level, new PlayerSpellCaster(player),
                        CastingSourcesFactory.fromItem(stack, hand), new SpellVariableStack());
            }
            return InteractionResultHolder.success(stack);
        }
    }

    /**
     * Returning PASS lets a click on a block continue on to use, so the spell is cast there as
     * well.
     */
    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /**
     * Sneaking stops the slate from breaking blocks, matching the sneak-to-fail rule in use.
     */
    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
        return !player.isShiftKeyDown();
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return true;
    }

    @Override
    public int getMaxComputation(ItemStack stack, Player player) {
        // 100_000 here, and the Integer.MAX_VALUE and 1.0f values below, are what ICastingItem
        // callers receive as this item's limits and factors.
        return 100_000;
    }

    @Override
    public int getMaxMana(ItemStack stack, Player player) {
        return Integer.MAX_VALUE;
    }

    @Override
    public float getPowerBoost(ItemStack stack, Player player) {
        return 1.0f;
    }

    @Override
    public float getManaDiscount(ItemStack stack, Player player) {
        return 1.0f;
    }

    @Override
    public int getMaxSchools(ItemStack stack, Player player) {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean canCastSchool(ItemStack stack, Player player, GlyphSchool school) {
        return true;
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return false;
    }
}
