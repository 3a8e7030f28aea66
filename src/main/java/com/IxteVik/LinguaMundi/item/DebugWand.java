/*
 * A debug item that, when used on the server, runs one fixed SpellChain with the using player as
 * caster and the held stack as casting source, then sends the player a chat message. When used on
 * the client it does nothing, yet it still reports success.
 */
package com.IxteVik.LinguaMundi.item;

import com.IxteVik.LinguaMundi.spell.computation.async_context.expectPos;
import com.IxteVik.LinguaMundi.spell.computation.async_context.waitForInput;
import com.IxteVik.LinguaMundi.spell.computation.basic.getEntityLook;
import com.IxteVik.LinguaMundi.spell.computation.basic.getEntityRaycastOrigin;
import com.IxteVik.LinguaMundi.spell.computation.basic.getSelf;
import com.IxteVik.LinguaMundi.spell.computation.constants.pushInt;
import com.IxteVik.LinguaMundi.spell.point.explosionSpell;
import com.IxteVik.LinguaMundi.spell.projectile.fireboltSpell;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellChain;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingSource.CastingSourcesFactory;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.PlayerSpellCaster;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class DebugWand extends Item {
    public DebugWand(Properties properties) {
        super(properties);
    }
    /**
     * The chain is built once per item instance and shared by every use. Each cast gets a new
     * SpellVariableStack, so no values carry over between uses.
     */
    final SpellChain spell = new SpellChain(List.of(
            new getSelf(),
            new getEntityRaycastOrigin(),
            new getSelf(),
            new getEntityLook(),
            new pushInt(10),
            new fireboltSpell(),
            new waitForInput(),
            new expectPos(),
            new pushInt(3),
            new explosionSpell()
    ));

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Casting happens only on the logical server, and the pattern match also binds the
        // ServerLevel that cast requires.
        if (!level.isClientSide && level instanceof ServerLevel serverLevel) {
            spell.cast(
                    serverLevel,
                    new PlayerSpellCaster(player),
                    CastingSourcesFactory.fromItem(player.getItemInHand(hand), hand),
                    new SpellVariableStack()
            );
            player.sendSystemMessage(Component.literal("Cast Successful!"));
        }
        // Success is returned on both sides, so the client and server agree on the use result.
        return InteractionResultHolder.success(player.getItemInHand(hand));
    }
}
