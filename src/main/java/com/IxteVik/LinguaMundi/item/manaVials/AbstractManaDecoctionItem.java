package com.IxteVik.LinguaMundi.item.manaVials;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * A drink that raises the drinker's maximum mana. Each tier says how (applyManaEffect); a refused
 * boost leaves the drink in hand, a granted one uses it up and brings on nausea.
 */
public abstract class AbstractManaDecoctionItem extends Item {
    /**
     * The drink takes 32 ticks, a little over a second and a half at 20 ticks a second.
     */
    private static final int DRINK_TICKS = 32;

    protected AbstractManaDecoctionItem(Item.Properties props) {
        super(props);
    }

    /**
     * Runs on the server when the drink is finished; true when the boost took hold.
     */
    protected abstract boolean applyManaEffect(Player player);

    public abstract int getMaxManaIncrease();

    public abstract MobEffectInstance getNauseaInstance();

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // This only starts the drink; finishUsingItem does the work once the use duration has run
        // out.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Only the server applies the boost. On the client, or for a non-player drinker, the stack
        // comes back untouched.
        if (level.isClientSide || !(entity instanceof Player player)) return stack;
        // A refused boost returns before the nausea and the shrink, so nothing is spent.
        if (!applyManaEffect(player)) return stack;

        player.addEffect(getNauseaInstance());
        // Players who can build instantly (creative mode) keep the drink.
        if (!player.getAbilities().instabuild) stack.shrink(1);
        return stack;
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return DRINK_TICKS;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        // The figure in the tooltip comes from getMaxManaIncrease, so it always shows the tier's
        // own value.
        tooltip.add(Component.translatable("tooltip.lingua_mundi.mana_decoction.max_mana", getMaxManaIncrease())
                .withStyle(ChatFormatting.BLUE));
    }
}
