/*
 * Debug casting staff that keeps a slate and a gem as saved item stacks inside its own custom data
 * and casts the slate's spell on use. use runs only on the server and checks, in order, the item
 * cooldown, a valid slate, a revealed gem and the school limit. It then compiles the slate's
 * glyphs into a SpellChain. Cast time and cooldown both come from a SpellEstimate of the glyphs,
 * and each successful cast costs one durability. The ICastingItem methods return fixed values: no
 * school limit, every school allowed, and multipliers of 1.0.
 */
package com.IxteVik.LinguaMundi.item.castingItems;

import com.IxteVik.LinguaMundi.capability.gemCapability.GemAccess;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.glyph.SpellCompiler;
import com.IxteVik.LinguaMundi.glyph.instance.GlyphInstance;
import com.IxteVik.LinguaMundi.item.slate.BaseSlateItem;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellChain;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellEstimate;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingSource.CastingSourcesFactory;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.PlayerSpellCaster;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public class DebugStaffItem extends Item implements ICastingItem {

    /**
     * These keys hold the nested slate and gem stacks in the staff's custom data.
     */
    private static final String TAG_SLATE = "Slate";
    private static final String TAG_GEM = "Gem";

    public DebugStaffItem(Properties props) {
        // Sets a stack size of 1 and 100 durability points on top of the properties passed in.
        super(props.stacksTo(1).durability(100));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack staff = player.getItemInHand(hand);

        // The client only passes; every check, the cast and the durability loss happen on the
        // server.
        if (level.isClientSide) {
            return InteractionResultHolder.pass(staff);
        }

        HolderLookup.Provider registries = level.registryAccess();

        if (!canCast(staff, player)) {
            player.displayClientMessage(Component.literal("Staff is on cooldown."), true);
            return InteractionResultHolder.fail(staff);
        }

        // This parses the slate from custom data, and getSlate below parses it a second time for
        // the cast.
        if (!hasValidSlate(staff, registries)) {
            player.displayClientMessage(Component.literal("Invalid or empty slate."), true);
            return InteractionResultHolder.fail(staff);
        }

        if (!hasValidGem(staff, registries)) {
            player.displayClientMessage(Component.literal("Invalid gem."), true);
            return InteractionResultHolder.fail(staff);
        }

        ItemStack slate = getSlate(staff, registries);

        List<GlyphInstance> glyphs = BaseSlateItem.getGlyphs(slate);
        SpellEstimate estimate = SpellEstimate.fromGlyphs(glyphs);

        // Collects distinct non-null schools other than UTILITY; for example, three glyphs where
        // two share a school and one is UTILITY count as one school.
        Set<GlyphSchool> schoolsUsed = glyphs.stream()
                .map(GlyphInstance::getSchool)
                .filter(s -> s != null && s != GlyphSchool.UTILITY)
                .collect(Collectors.toSet());

        // Because getMaxSchools returns Integer.MAX_VALUE for this staff, this check never fails
        // here.
        if (schoolsUsed.size() > getMaxSchools(staff, player)) {
            player.displayClientMessage(Component.literal("Too many schools in spell."), true);
            return InteractionResultHolder.fail(staff);
        }

        // A null chain means compilation failed; no cooldown or durability is spent in that case.
        SpellChain chain = SpellCompiler.compileInstances(glyphs);

        if (chain == null) {
            player.displayClientMessage(Component.literal("Failed to compile spell."), true);
            return InteractionResultHolder.fail(staff);
        }

        SpellVariableStack varStack = new SpellVariableStack();

        int count = estimate.glyphCount();
        int complexity = estimate.totalComplexity();

        // Both values have a floor of 1: an estimate of 3 glyphs with total complexity 0 gives a
        // cast time of 3 and a cooldown of 1 tick.
        int castTime = Math.max(1, count);
        int cooldown = Math.max(1, complexity);

        // The cooldown is set before the cast and is keyed by item, so it covers every stack of
        // this item the player holds.
        player.getCooldowns().addCooldown(this, cooldown);

        chain.castWithTiming(
                level,
                new PlayerSpellCaster(player),
                CastingSourcesFactory.fromItem(staff, hand),
                varStack,
                castTime
        );

        // Maps the hand used to the equipment slot that hurtAndBreak takes.
        EquipmentSlot breakSlot =
                hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;

        // Each cast removes one durability, so with 100 durability and no other effects the staff
        // breaks on its 100th successful cast.
        if (staff.isDamageableItem()) {
            staff.hurtAndBreak(1, player, breakSlot);
        }

        return InteractionResultHolder.success(staff);
    }

    /**
     * Only the player's cooldown for this item is checked; the stack argument is not read.
     */
    private boolean canCast(ItemStack stack, Player player) {
        return !player.getCooldowns().isOnCooldown(this);
    }

    // ===== Slate and gem helpers =====

    public static boolean hasValidSlate(ItemStack staff, HolderLookup.Provider registries) {
        ItemStack slate = getSlate(staff, registries);
        return slate.getItem() instanceof BaseSlateItem
                && BaseSlateItem.isValidSpell(slate);
    }

    public static boolean hasValidGem(ItemStack staff, HolderLookup.Provider registries) {
        ItemStack gem = getGem(staff, registries);
        return GemAccess.isRevealed(gem);
    }

    public static ItemStack getSlate(ItemStack staff, HolderLookup.Provider registries) {
        CompoundTag root = staff.getOrDefault(
                DataComponents.CUSTOM_DATA,
                CustomData.EMPTY
        ).copyTag();

        // Type id 10 means a compound tag; a missing or non-compound entry gives EMPTY, and
        // parseOptional also gives EMPTY when the saved stack cannot be read.
        if (!root.contains(TAG_SLATE, 10)) {
            return ItemStack.EMPTY;
        }

        return ItemStack.parseOptional(
                registries,
                root.getCompound(TAG_SLATE)
        );
    }

    public static ItemStack getGem(ItemStack staff, HolderLookup.Provider registries) {
        CompoundTag root = staff.getOrDefault(
                DataComponents.CUSTOM_DATA,
                CustomData.EMPTY
        ).copyTag();

        // Follows the same rules as getSlate, but reads the Gem key.
        if (!root.contains(TAG_GEM, 10)) {
            return ItemStack.EMPTY;
        }

        return ItemStack.parseOptional(
                registries,
                root.getCompound(TAG_GEM)
        );
    }

    /**
     * An empty slate removes the key; otherwise a one-count copy is saved, and it is stored only
     * if saving produced a compound tag.
     */
    public static void setSlate(ItemStack staff, ItemStack slate, HolderLookup.Provider registries) {
        CustomData.update(DataComponents.CUSTOM_DATA, staff, tag -> {
            if (slate.isEmpty()) {
                tag.remove(TAG_SLATE);
                return;
            }

            Tag saved = slate.copyWithCount(1).save(registries);

            if (saved instanceof CompoundTag compound) {
                tag.put(TAG_SLATE, compound);
            }
        });
    }

    /**
     * Follows the same rules as setSlate, but writes the Gem key.
     */
    public static void setGem(ItemStack staff, ItemStack gem, HolderLookup.Provider registries) {
        CustomData.update(DataComponents.CUSTOM_DATA, staff, tag -> {
            if (gem.isEmpty()) {
                tag.remove(TAG_GEM);
                return;
            }

            Tag saved = gem.copyWithCount(1).save(registries);

            if (saved instanceof CompoundTag compound) {
                tag.put(TAG_GEM, compound);
            }
        });
    }

    // ===== ICastingItem Implementation =====

    @Override
    public int getMaxComputation(ItemStack stack, Player player) {
        return 100;
    }

    @Override
    public int getMaxMana(ItemStack stack, Player player) {
        return 100;
    }

    @Override
    public float getPowerBoost(ItemStack stack, Player player) {
        return 1.0f;
    }

    @Override
    public float getManaDiscount(ItemStack stack, Player player) {
        // A multiplier of 1.0 leaves the cost unchanged in applyManaDiscount, so a base cost of 40
        // stays 40.
        return 1.0f;
    }

    @Override
    public int getMaxSchools(ItemStack stack, Player player) {
        // Integer.MAX_VALUE makes the school-count check in use always pass.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean canCastSchool(ItemStack stack, Player player, GlyphSchool school) {
        // Every school is accepted, so the interface's default discount and power helpers always
        // apply this staff's 1.0 multipliers instead of returning the base value early.
        return true;
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return true;
    }
}
