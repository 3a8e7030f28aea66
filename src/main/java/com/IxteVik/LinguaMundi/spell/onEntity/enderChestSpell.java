/*
 * Opens a player's own ender chest screen. prime pops a Player. cast plays the cast sound on both
 * sides. On the server it then requires a ServerPlayer, opens a three-row chest menu over that
 * player's ender chest inventory, records the ender chest stat and plays the vanilla opening
 * sound.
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

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.level.Level;

public class enderChestSpell extends AbstractEffectComponent {
    Player target;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {
        target = variableStack.pop(Player.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.SPACE;
    }

    @Override
    public int getManaCost() {
        // The cost is a flat 40, whatever the input.
        manaCost = 40;
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        SoundManager.playDefaultCastSound(level, target);

        // Server-only
        if (level.isClientSide) return;

        // On the server, a Player that is not a ServerPlayer is treated as a logic error and no
        // screen opens.
        if (!(target instanceof ServerPlayer sp)) {
            SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
            return;
        }

        // The menu works on the player's ender chest container, so anything moved in the screen
        // changes the stored contents.
        Container enderInv = sp.getEnderChestInventory();

        // Open vanilla ender chest GUI (3 rows)
        sp.openMenu(new SimpleMenuProvider(
                (id, inv, player) -> ChestMenu.threeRows(id, inv, enderInv),
                Component.translatable("container.enderchest")
        ));

        sp.awardStat(Stats.OPEN_ENDERCHEST);
        // Passing null as the player makes the sound play to everyone nearby, the caster included.
        sp.level().playSound(null, sp.getX(), sp.getY(), sp.getZ(),
                SoundEvents.ENDER_CHEST_OPEN, SoundSource.PLAYERS, 1f, 1f);
    }

}
