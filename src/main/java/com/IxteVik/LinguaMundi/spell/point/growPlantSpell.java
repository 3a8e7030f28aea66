/*
 * Applies bone-meal growth to a popped block position on the server, first as a crop and then, if
 * that fails, as a water plant. The bone-meal effect and sound play only when growth happened. No
 * power is popped, so the stack needs only a BlockPos, and the cost is a flat 10.
 */
package com.IxteVik.LinguaMundi.spell.point;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class growPlantSpell extends AbstractEffectComponent {

    BlockPos blockPos;

    @Override
    public void prime(SpellVariableStack variableStack) {

        blockPos = variableStack.pop(BlockPos.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.ORGANIC;
    }

    @Override
    public int getManaCost() {
        return 10;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        if (!(level instanceof ServerLevel server)) return;

        BlockPos pos = blockPos;
        // A new stack is created on each cast, so any shrinking done by the growth calls touches
        // no player's inventory.
        ItemStack fakeBonemeal = new ItemStack(Items.BONE_MEAL);

        boolean success = BoneMealItem.growCrop(fakeBonemeal, level, pos);

        if (!success) {
            Direction face = Direction.UP;
            // This is tried only after growCrop fails, with UP as the face.
            success = BoneMealItem.growWaterPlant(fakeBonemeal, level, pos, face);
        }

        if (success) {
            server.levelEvent(1505, pos, 0);
            Vec3 center = pos.getCenter();
            // A null player makes the sound play for every nearby player, and the pitch varies
            // between 0.9 and 1.1.
            level.playSound(null, center.x, center.y, center.z,
                    SoundEvents.BONE_MEAL_USE, SoundSource.PLAYERS, 1.0F, (float)(0.9 + level.random.nextDouble() * 0.2));
        }
    }
}
