/*
 * Adds glyph-unlock items to generated loot when this global loot modifier's conditions pass. The
 * codec reads a weighted glyph list, a roll count and a per-roll chance from data. doApply runs
 * each roll: it tests the chance, picks a glyph by weight, then appends the stack from
 * GlyphUnlockItem.create. A config switch read at loot time can turn the modifier off and leave
 * the loot unchanged.
 */
package com.IxteVik.LinguaMundi.spellUtil.lootModifier;

import com.IxteVik.LinguaMundi.config.LMConfigValues;
import com.IxteVik.LinguaMundi.item.GlyphUnlockItem;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

import org.jetbrains.annotations.NotNull;

public class AddGlyphUnlocksModifier extends LootModifier {
    public record GlyphConfig(ResourceLocation glyphId, int weight) {}
    /**
     * The codec limits weights to 1..10000, so every decoded entry has a positive weight.
     */
    public static final Codec<GlyphConfig> GLYPH_CONFIG_CODEC =
            RecordCodecBuilder.create(inst -> inst.group(
                    ResourceLocation.CODEC.fieldOf("glyph_id").forGetter(GlyphConfig::glyphId),
                    Codec.intRange(1, 10_000).fieldOf("weight").forGetter(GlyphConfig::weight)
            ).apply(inst, GlyphConfig::new));
    /**
     * codecStart decodes the loot conditions. Decoding fails unless rolls is in 1..64 and chance
     * is in 0..1.
     */
    public static final MapCodec<AddGlyphUnlocksModifier> CODEC =
            RecordCodecBuilder.mapCodec(inst -> LootModifier.codecStart(inst)
                    .and(GLYPH_CONFIG_CODEC.listOf().fieldOf("glyphs").forGetter(m -> m.glyphs))
                    .and(Codec.intRange(1, 64).fieldOf("rolls").forGetter(m -> m.rolls))
                    .and(Codec.floatRange(0f, 1f).fieldOf("chance").forGetter(m -> m.chance))
                    .apply(inst, AddGlyphUnlocksModifier::new));

    private final List<GlyphConfig> glyphs;
    private final int rolls;
    private final float chance;

    public AddGlyphUnlocksModifier(LootItemCondition[] conditions,
                                   List<GlyphConfig> glyphs,
                                   int rolls,
                                   float chance) {
        super(conditions);
        this.glyphs = glyphs;
        this.rolls = rolls;
        this.chance = chance;
    }

    @Override
    protected @NotNull ObjectArrayList<ItemStack> doApply(
            ObjectArrayList<ItemStack> generatedLoot,
            LootContext lootContext
    ) {
        // The config is read on every loot generation, so changing it takes effect without
        // reloading the loot data.
        if (!LMConfigValues.enableGlyphUnlockChestLoot()) {
            return generatedLoot;
        }
        if (glyphs.isEmpty()) {
            return generatedLoot;
        }
        RandomSource random = lootContext.getRandom();
        for (int r = 0; r < rolls; r++) {
            // nextFloat gives a value in [0,1), and the roll is skipped when that value exceeds
            // chance. With chance 1 every roll passes, and with chance 0.25 about a quarter pass.
            if (random.nextFloat() > chance) {
                continue;
            }
            GlyphConfig picked = pickWeighted(glyphs, random);
            if (picked == null) {
                continue;
            }
            generatedLoot.add(GlyphUnlockItem.create(picked.glyphId()));
        }
        return generatedLoot;
    }

    /**
     * Walks the cumulative weights. For example, with weights 3 and 1 the total is 4, so a roll of
     * 0..2 picks the first entry and a roll of 3 picks the second.
     */
    private static GlyphConfig pickWeighted(List<GlyphConfig> list, RandomSource random) {
        int total = list.stream().mapToInt(GlyphConfig::weight).sum();
        // nextInt needs a positive bound, so a non-positive total returns null and the caller
        // skips that roll.
        if (total <= 0) return null;

        int roll = random.nextInt(total);
        int acc = 0;
        for (GlyphConfig cfg : list) {
            acc += cfg.weight();
            if (roll < acc) return cfg;
        }
        return null;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
