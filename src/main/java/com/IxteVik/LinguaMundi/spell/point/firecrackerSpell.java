/*
 * Builds a firework rocket item with a randomly chosen shape, trail, twinkle and three colours,
 * wraps it in a firework spell entity at a popped position, and detonates it at once. prime must
 * run first so that power and position are set; power goes to the entity and also sets the mana
 * cost. Each spell object keeps its own Random, so successive casts draw different rockets.
 */
package com.IxteVik.LinguaMundi.spell.point;

import com.IxteVik.LinguaMundi.entity.pointSpellEntity.FireworkSpellEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.List;
import java.util.Random;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.FireworkExplosion;
import net.minecraft.world.item.component.Fireworks;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class firecrackerSpell extends AbstractEffectComponent {

    private final Random random = new Random();
    /**
     * This is the pool that generateColours samples; each entry is used as a firework colour int.
     */
    private final int[] DYE_COLOURS = new int[] {
            11546150, 6192150, 3949738, 8991416,
            1481884, 15961002, 8439583, 16701501,
            3847130, 13061821, 16351261, 16383998
    };

    Vec3 position;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {

        power = variableStack.pop(Number.class).doubleValue();
        position = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.CONJURATION;
    }

    @Override
    public int getManaCost() {
        // Power 4 costs 15 + 1.4 × 8 = 26.2, which truncates to 26.
        manaCost = (int) ((15.0) + 1.4 * Math.pow(Math.abs(power), 1.5));
        return manaCost;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {

        FireworkSpellEntity rocket = new FireworkSpellEntity(level, randomFireworkRocket(),position.x, position.y, position.z, true, caster, (float) power);

        level.addFreshEntity(rocket);

        // Detonate right away
        rocket.explode(caster);
    }

    private ItemStack randomFireworkRocket() {
        ItemStack rocket = new ItemStack(Items.FIREWORK_ROCKET);

        // Pick the shape
        FireworkExplosion.Shape shape;
        // Each of the three shapes has a 1 in 3 chance before the creeper roll below can override
        // it.
        switch (random.nextInt(3)) {
            case 0 -> shape = FireworkExplosion.Shape.SMALL_BALL;
            case 1 -> shape = FireworkExplosion.Shape.LARGE_BALL;
            default -> shape = FireworkExplosion.Shape.STAR;
        }

        // Rare creeper shape
        if (random.nextFloat() < 0.08f) shape = FireworkExplosion.Shape.CREEPER;

        // Determines if it has a trail.
        boolean hasTrail = random.nextInt(3) == 0;
        // Determines if it has a twinkle effect.
        boolean hasTwinkle = random.nextInt(3) == 0;

        // The three colours are drawn with replacement, so the same colour can repeat, and the
        // fade colour list stays empty.
        IntList colors = new IntArrayList(generateColours());
        IntList fadeColors = IntList.of();

        FireworkExplosion explosion = new FireworkExplosion(shape, colors, fadeColors, hasTrail, hasTwinkle);
        // The single explosion is the only burst the rocket carries.
        Fireworks fireworks = new Fireworks(-1, List.of(explosion));

        rocket.set(DataComponents.FIREWORKS, fireworks);

        return rocket;
    }

    private int[] generateColours() {
        // Each of the three slots is filled independently from the twelve entries, which gives 12³
        // = 1728 possible ordered picks.
        int[] colours = new int[3];
        for (int i = 0; i < colours.length; i++) {
            colours[i] = DYE_COLOURS[random.nextInt(DYE_COLOURS.length)];
        }
        return colours;
    }

}
