/*
 * A loupe item that, on the server, starts, switches or stops a mana-network inspection session
 * held by LoupeNetworkTracker. Sneak-using it on a block surveys the network there, or hides it if
 * that same block is already being inspected. Sneak-using it in the air hides any active network.
 * Outcomes are reported to the player as action-bar messages.
 */
package com.IxteVik.LinguaMundi.item.loupe;

import com.IxteVik.LinguaMundi.item.loupe.visual.LoupeSurveyMode;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public class InfusedLoupeItem extends Item {

    public InfusedLoupeItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        // The client reports success without acting; sessions live only on the server.
        if (level.isClientSide) return InteractionResult.SUCCESS;
        if (!(ctx.getPlayer() instanceof ServerPlayer player)) return InteractionResult.PASS;
        if (!(level instanceof ServerLevel serverLevel)) return InteractionResult.PASS;

        // Without sneaking the block click passes, leaving normal interaction and use() to run.
        if (!player.isShiftKeyDown()) return InteractionResult.PASS;

        BlockPos clickedPos = ctx.getClickedPos();
        // Clicking the exact block and dimension already being inspected acts as a toggle and ends
        // the session.
        if (LoupeNetworkTracker.isInspecting(player, serverLevel, clickedPos)) {
            LoupeNetworkTracker.clearSession(player);
            player.displayClientMessage(Component.literal("Network hidden.").withStyle(ChatFormatting.GRAY), true);
            return InteractionResult.CONSUME;
        }

        // Read before binding, because a successful bind stores a new session and this check would
        // then always be true. The value picks "switched" versus "revealed".
        boolean hadSession = LoupeNetworkTracker.hasActiveSession(player);
        // On success this replaces any earlier session for the player. On failure (no links found)
        // the existing session, if any, is left untouched.
        boolean bound = LoupeNetworkTracker.bindPlayerToNetwork(player, serverLevel, clickedPos, LoupeSurveyMode.ALL_NEARBY);
        if (!bound) {
            player.displayClientMessage(Component.literal("No mana network found.").withStyle(ChatFormatting.DARK_GRAY), true);
            return InteractionResult.CONSUME;
        }

        player.displayClientMessage(Component.literal(hadSession ? "Network switched." : "Network revealed.").withStyle(ChatFormatting.AQUA), true);
        return InteractionResult.CONSUME;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (level.isClientSide) return InteractionResultHolder.success(stack);
        if (!(player instanceof ServerPlayer serverPlayer)) return InteractionResultHolder.pass(stack);

        // A sneaking use in the air only ends a session; it never starts one, because binding
        // needs a clicked block.
        if (player.isShiftKeyDown()) {
            if (LoupeNetworkTracker.hasActiveSession(serverPlayer)) {
                LoupeNetworkTracker.clearSession(serverPlayer);
                serverPlayer.displayClientMessage(Component.literal("Network hidden.").withStyle(ChatFormatting.GRAY), true);
            } else {
                serverPlayer.displayClientMessage(Component.literal("No active network.").withStyle(ChatFormatting.DARK_GRAY), true);
            }
            return InteractionResultHolder.consume(stack);
        }

        // A use without sneaking passes, so the item does nothing in that case.
        return InteractionResultHolder.pass(stack);
    }
}
