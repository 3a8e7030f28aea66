/*
 * Harmful effect that works only through attributes. While it is active, two modifiers lower
 * movement speed and armor, and no per-tick work is done.
 */
package com.IxteVik.LinguaMundi.effect.sludgeEffect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SludgeEffect extends MobEffect {

    /**
     * Each id keys its own modifier on the affected attribute, so speed and armor are added and
     * removed separately.
     */
    private static final ResourceLocation MOVE_SPEED_ID =
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "sludge_movement_speed");

    private static final ResourceLocation ARMOR_ID =
            ResourceLocation.fromNamespaceAndPath("lingua_mundi", "sludge_armor");

    public SludgeEffect() {
        super(MobEffectCategory.HARMFUL, 0x8e4398);

        // ADD_MULTIPLIED_TOTAL scales the final speed by 1 - 0.15 at amplifier 0. For example, a
        // speed of 0.1 becomes 0.085.
        this.addAttributeModifier(
                Attributes.MOVEMENT_SPEED,
                MOVE_SPEED_ID,
                -0.15,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
        );

        // ADD_VALUE subtracts a flat 2 armor points at amplifier 0. For example, 10 armor becomes
        // 8.
        this.addAttributeModifier(
                Attributes.ARMOR,
                ARMOR_ID,
                -2.0,
                AttributeModifier.Operation.ADD_VALUE
        );
    }

    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }
}
