/*
 * Implements a staff item whose stats come from parts stored in the stack's custom data, and which
 * delays, then casts, the spell compiled from its slate. A server-side main-hand use checks the
 * parts, slate, gem, compiled chain and school count. It then derives cast and cooldown ticks from
 * a spell estimate scaled by the staff stats, starts a cast timer and schedules the spell. The
 * scheduled task re-checks player, session, owner and held stack id before casting, then clears
 * the cast, starts the cooldown and damages the staff. StackTimers state on the stack is shared by
 * use, that task and the phase accessors that report HUD progress.
 */
package com.IxteVik.LinguaMundi.item.castingItems.staff;

import com.IxteVik.LinguaMundi.capability.gemCapability.GemAccess;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.glyph.GlyphSchoolHelper;
import com.IxteVik.LinguaMundi.glyph.SpellCompiler;
import com.IxteVik.LinguaMundi.glyph.instance.GlyphInstance;
import com.IxteVik.LinguaMundi.item.castingItems.ICastingItem;
import com.IxteVik.LinguaMundi.item.castingItems.castingCycle.StackTimers;
import com.IxteVik.LinguaMundi.item.castingItems.staff.base.StaffParts;
import com.IxteVik.LinguaMundi.item.castingItems.staff.base.StaffStats;
import com.IxteVik.LinguaMundi.item.slate.BaseSlateItem;
import com.IxteVik.LinguaMundi.spellUtil.advancements.AdvancementsUtil;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellChain;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellEstimate;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingSource.CastingSourcesFactory;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.PlayerSpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.SpellScheduler;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public class CastingStaffItem extends Item implements ICastingItem {

    /**
     * Phase of the casting lifecycle for a staff.
     */
    public enum TimerPhase { NONE, CASTING, COOLDOWN }

    /** NBT root key for staff-part data. */
    private static final String TAG_PARTS = "StaffParts";

    /**
     * Creates the staff item.
     *
     * @param properties vanilla item properties; this ctor also forces
     *                   {@code maxStackSize = 1} and {@code maxDamage = 512}.
     */
    public CastingStaffItem(Properties properties) {
        // The 512 here is only the starting durability; setParts later replaces MAX_DAMAGE with
        // the durability computed from the parts' stats.
        super(properties.stacksTo(1).durability(512));
    }

    /* -------------------------------------------------------------
     * Equipment slot support (held item model)
     * ------------------------------------------------------------- */

    /** The staff is always held in the main hand. */
    @Override
    @Nullable
    public EquipmentSlot getEquipmentSlot(ItemStack stack) {
        return EquipmentSlot.MAINHAND;
    }

    @Override
    public boolean canEquip(ItemStack stack, EquipmentSlot slot, LivingEntity entity) {
        // Any slot other than the main hand is refused, matching getEquipmentSlot.
        return slot == EquipmentSlot.MAINHAND;
    }


    /* -------------------------------------------------------------
     * Parts helpers
     * ------------------------------------------------------------- */

    /**
     * Reads the staff parts stored in this staff's custom data.
     *
     * @param staff the staff stack
     * @param registries registry access
     * @return {@code null} if no parts are stored.
     */
    @Nullable
    public static StaffParts getParts(ItemStack staff, HolderLookup.Provider registries) {
        // A stack with no custom data falls back to CustomData.EMPTY, whose tag has no parts key,
        // so the method returns null rather than failing.
        CompoundTag tag = staff.getOrDefault(net.minecraft.core.component.DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // The key must hold a compound; a TAG_PARTS entry of any other tag type is treated as
        // absent.
        if (!tag.contains(TAG_PARTS, Tag.TAG_COMPOUND)) {
            return null;
        }
        return StaffParts.fromTag(tag.getCompound(TAG_PARTS), registries);
    }

    /**
     * Writes {@code parts} into this staff's NBT data under
     * {@link #TAG_PARTS}. Overwrites any existing parts and updates
     * the maximum durability from the parts' stats.
     */
    public static void setParts(ItemStack staff, StaffParts parts, HolderLookup.Provider registries) {
        // CustomData.update copies the current tag, applies the put and writes it back, so other
        // keys in the custom data are kept.
        CustomData.update(net.minecraft.core.component.DataComponents.CUSTOM_DATA, staff, tag -> tag.put(TAG_PARTS, parts.toTag(registries)));
        // Clamped to at least 1 so a parts layout with zero or negative durability still gives a
        // damageable item with one point.
        staff.set(net.minecraft.core.component.DataComponents.MAX_DAMAGE, Math.max(1, new StaffStats(parts).getDurability()));
        int max = staff.getMaxDamage();
        // Swapping to weaker parts can leave damage at or above the new maximum; it is pulled down
        // to max - 1 so the staff keeps one use instead of starting broken, e.g. damage 300 with a
        // new max of 200 becomes 199.
        if (staff.getDamageValue() >= max) staff.setDamageValue(Math.max(0, max - 1));
    }

    /**
     * Deterministically turns a {@link StaffParts} layout into a short signature.
     *
     * @param p parts to fingerprint
     * @return canonical string signature
     */
    private static String fingerprint(StaffParts p) {
        String gemId = BuiltInRegistries.ITEM.getKey(p.gem().getItem()).toString();
        String gemData = p.gem().getOrDefault(net.minecraft.core.component.DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().toString();
        String gemTag = gemData.equals("{}") ? "0" : Integer.toHexString(gemData.hashCode());
        return p.rodId() + "|" + p.capId() + "|" + gemId + "|" + gemTag;
    }

    /**
     * Computes stats from the staff; empty stats if the parts are missing or invalid.
     */
    public static StaffStats stats(ItemStack staff, HolderLookup.Provider registries) {
        StaffParts p = getParts(staff, registries);
        // Missing or invalid parts yield empty stats, so the getters and the tooltip still work on
        // a bare staff.
        return p == null || !p.isValid() ? StaffStats.empty() : new StaffStats(p);
    }

    /**
     * Computes stats from the staff using the player's registry access.
     */
    public static StaffStats stats(ItemStack staff, Player player) {
        return stats(staff, player.level().registryAccess());
    }

    /**
     * Each ICastingItem getter re-reads the parts from NBT and rebuilds StaffStats on every call;
     * nothing is cached on the item.
     */
    @Override public int getMaxComputation(ItemStack staff, Player player) {
        return stats(staff, player).getComputation();
    }

    @Override public int getMaxMana(ItemStack staff, Player player) {
        return stats(staff, player).getMaxMana();
    }

    @Override public float getPowerBoost(ItemStack staff, Player player) {
        return stats(staff, player).getPowerBoost();
    }

    @Override public float getManaDiscount(ItemStack staff, Player player) {
        return stats(staff, player).getManaDiscount();
    }

    @Override public int getMaxSchools(ItemStack staff, Player player) {
        return stats(staff, player).getMaxSchools();
    }

    @Override public boolean canCastSchool(ItemStack staff, Player player, GlyphSchool s) {
        // A school is castable only if it appears in the stats' valid-school set; empty stats
        // therefore allow none.
        return stats(staff, player).getValidSchools().contains(s);
    }

    /* -------------------------------------------------------------
     * Cast-time math
     * ------------------------------------------------------------- */

    @Override
    public boolean isDamageable(ItemStack stack) { return true; }

    public int computeCastTime(ItemStack staff, Player player, int baseTicks) {
        float mult = stats(staff, player).getCastTimeMult();
        // Rounded and clamped to at least one tick, e.g. base 20 with multiplier 0.8 gives 16, and
        // base 0 still gives 1.
        return Math.max(1, Math.round(baseTicks * mult));
    }

    public int computeCooldown(ItemStack staff, Player player, int baseTicks) {
        float mult = stats(staff, player).getCooldownMult();
        // Unlike cast time, the floor is 0, so a spell may have no cooldown at all.
        return Math.max(0, Math.round(baseTicks * mult));
    }

    /* -------------------------------------------------------------
     * Casting (uses StackTimers)
     * ------------------------------------------------------------- */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack staff = player.getItemInHand(hand);
        // All casting logic runs on the server; returning pass on the client also makes the later
        // cast to ServerLevel valid.
        if (level.isClientSide) return InteractionResultHolder.pass(staff);

        /* Disallow offhand casting */
        if (hand == InteractionHand.OFF_HAND) {
            player.displayClientMessage(Component.literal("Offhand cast unavailable..."), true);
            return InteractionResultHolder.fail(staff);
        }

        // Parts are read with the level's registries; a null or invalid layout stops the cast
        // before the slate or gem is touched.
        StaffParts parts = getParts(staff, level.registryAccess());
        if (parts == null || !parts.isValid()) {
            player.displayClientMessage(Component.literal("Incomplete staff."), true);
            return InteractionResultHolder.fail(staff);
        }

        ItemStack slate = parts.slate();
        ItemStack gem = parts.gem();

        // The slate must be a BaseSlateItem holding a spell that passes isValidSpell.
        if (!(slate.getItem() instanceof BaseSlateItem) || !BaseSlateItem.isValidSpell(slate)) {
            player.displayClientMessage(Component.literal("Invalid or empty slate."), true);
            return InteractionResultHolder.fail(staff);
        }

        // An unrevealed gem blocks casting even when the rest of the staff is complete.
        if (!GemAccess.isRevealed(gem)) {
            player.displayClientMessage(Component.literal("Invalid gem."), true);
            return InteractionResultHolder.fail(staff);
        }

        /* Compile spell from slate */
        List<GlyphInstance> glyphs = BaseSlateItem.getGlyphs(slate);
        // A null chain means the glyphs could not be compiled.
        SpellChain chain = SpellCompiler.compileInstances(glyphs);
        if (chain == null) {
            player.displayClientMessage(Component.literal("Failed to compile spell."), true);
            return InteractionResultHolder.fail(staff);
        }

        /* School limit */
        int schoolCount = (int) glyphs.stream().map(GlyphInstance::getSchool)
                .filter(s -> s != GlyphSchool.UTILITY).distinct().count();
        // Only distinct non-UTILITY schools count, e.g. glyphs of schools A, A, UTILITY, B give 2,
        // which fails on a staff whose max schools is 1.
        if (schoolCount > getMaxSchools(staff, player)) {
            player.displayClientMessage(Component.literal("Too many schools for this gem."), true);
            return InteractionResultHolder.fail(staff);
        }

        /* Estimate time + cooldown */
        SpellEstimate est = SpellEstimate.fromGlyphs(glyphs);
        // Base cast ticks are 7.5 × max(0, complexity − 3)^0.7 × glyphCount^0.3, truncated;
        // complexity 3 or less gives 0 (raised to 1 by computeCastTime), and complexity 4 with one
        // glyph gives 7.
        int baseTicksCast = (int)(0.75 * (10 * (Math.pow(Math.max(0, est.totalComplexity() - 3), 0.7) * Math.pow(est.glyphCount(), 0.3))));
        // Base cooldown ticks are 5 × complexity^0.4 × glyphCount^0.6, truncated; complexity 1
        // with one glyph gives 5.
        int baseTicksCD   = (int)(0.5  * (10 * (Math.pow(est.totalComplexity(), 0.4) * Math.pow(est.glyphCount(), 0.6))));
        int castTime = computeCastTime(staff, player, baseTicksCast);
        int cooldown = computeCooldown(staff, player, baseTicksCD);

        /* Block new cast if cooldown active */
        long now = level.getGameTime();
        // Cooldown is checked before the cancel branch, so while recharging every use fails, even
        // one meant to cancel.
        if (StackTimers.cooling(staff, now)) {
            player.displayClientMessage(Component.literal("Recharging..."), true);
            return InteractionResultHolder.fail(staff);
        }

        /* If already casting, right-click cancels */
        if (StackTimers.casting(staff, now) && StackTimers.castOwnedBy(staff, player)) {
            // A second use by the cast's owner cancels it. A cast owned by another player is not
            // cancelled; control falls through and starts a new cast. The already scheduled task
            // still runs at its delay but casts only if its session still matches.
            StackTimers.clearCast(staff);
            player.displayClientMessage(Component.literal("Cast canceled."), true);
            return InteractionResultHolder.success(staff);
        }

        /* Start casting timer */
        UUID session = StackTimers.startCast(staff, level, player, hand, castTime);

        /* Schedule execution */
        MinecraftServer server = ((ServerLevel) level).getServer();
        // The staff's id is captured now so the task can later find the same stack in the hand by
        // id.
        UUID staffId = StackTimers.ensureStackId(staff);
        // The task captures the chain, staff and cooldown computed at this moment, so edits to the
        // slate after the cast starts do not change this cast.
        SpellScheduler.schedule(server, castTime, () -> {
            // A dead caster clears the cast state so the staff is not left stuck in the casting
            // phase.
            if (!player.isAlive()) { StackTimers.clearCast(staff); return; }
            // A stale session returns without clearing, because the cast state now belongs to a
            // newer cast.
            if (!StackTimers.sessionMatches(staff, session)) return;
            if (!StackTimers.castOwnedBy(staff, player)) return;

            // The hand recorded by startCast is used; offhand use is refused above, so this is the
            // main hand in practice.
            InteractionHand h = StackTimers.castHand(staff);
            ItemStack held = (h == InteractionHand.MAIN_HAND) ? player.getMainHandItem() : player.getOffhandItem();
            UUID cur = StackTimers.getStackId(held);
            // The held stack is matched by its stack id, not by reference; when a different item
            // sits in the casting hand, the staff's cast state is cleared and nothing fires.
            if (!staffId.equals(cur)) { StackTimers.clearCast(staff); return; }

            // Each cast gets a fresh SpellVariableStack, and its casting source is built from the
            // staff and the casting hand.
            chain.cast(level, new PlayerSpellCaster(player), CastingSourcesFactory.fromItem(staff, h), new SpellVariableStack());

            // The cast is cleared before the cooldown starts, so phase moves from CASTING straight
            // to COOLDOWN.
            StackTimers.clearCast(staff);
            StackTimers.startCooldown(staff, level, cooldown);
            EquipmentSlot breakSlot = (h == InteractionHand.MAIN_HAND) ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
            // Each completed cast costs one durability point; the slot lets hurtAndBreak handle
            // the staff breaking in that hand.
            if (staff.isDamageableItem()) staff.hurtAndBreak(1, player, breakSlot);

            if (player instanceof ServerPlayer sp) {
                // Granted on every completed cast by a server player.
                AdvancementsUtil.grant(sp, ResourceLocation.fromNamespaceAndPath("lingua_mundi", "first_spell"));
            }
        });

        // Success only means the cast was scheduled; the spell fires castTime ticks later.
        return InteractionResultHolder.success(staff);
    }

    /* -------------------------------------------------------------
     * Tooltip
     * ------------------------------------------------------------- */
    @Override
    public void appendHoverText(ItemStack s, TooltipContext ctx, List<Component> tip, TooltipFlag flag) {
        // Stats come from the tooltip context's registries, so a staff without valid parts shows
        // the empty stats.
        StaffStats st = stats(s, ctx.registries());
        tip.add(Component.literal("Max Mana: " + st.getMaxMana()).withStyle(ChatFormatting.BLUE));
        tip.add(Component.literal("Computation: " + st.getComputation()).withStyle(ChatFormatting.BLUE));

        // Multipliers become signed percentage changes, e.g. 1.15 shows as +15% and 0.9 as -10%;
        // %+d always prints the sign.
        float boostPct = st.getPowerBoost()   * 100f - 100f;
        float discPct  = st.getManaDiscount() * 100f - 100f;
        tip.add(Component.literal(String.format(Locale.ROOT, "Power %+d%%", Math.round(boostPct))).withStyle(ChatFormatting.AQUA));
        tip.add(Component.literal(String.format(Locale.ROOT, "Mana Cost %+d%%", Math.round(discPct))).withStyle(ChatFormatting.AQUA));

        tip.add(Component.literal("Cast Time ×" + fmt2(st.getCastTimeMult())).withStyle(ChatFormatting.GREEN));
        tip.add(Component.literal("Cooldown ×"  + fmt2(st.getCooldownMult())).withStyle(ChatFormatting.GREEN));
        tip.add(CommonComponents.EMPTY);

        tip.add(Component.literal("Buff-Enabled Schools:").withStyle(ChatFormatting.DARK_GREEN));
        tip.add(Component.literal(GlyphSchoolHelper.glyphSetToString(st.getValidSchools())).withStyle(ChatFormatting.DARK_GREEN));
        tip.add(CommonComponents.EMPTY);

        tip.add(Component.literal("Max Schools: " + st.getMaxSchools()).withStyle(ChatFormatting.DARK_GRAY));
        tip.add(Component.literal("Durability: " + st.getDurability()).withStyle(ChatFormatting.DARK_GRAY));
    }

    /**
     * Locale.ROOT keeps '.' as the decimal separator whatever the system locale, e.g. 0.8 prints
     * as 0.80.
     */
    private static String fmt2(float f) { return String.format(Locale.ROOT, "%.2f", f); }

    /* -------------------------------------------------------------
     * Convenience accessors
     * ------------------------------------------------------------- */
    /** Returns casting phase for HUD. */
    public static TimerPhase phase(ItemStack s, @Nullable Level lvl) {
        // Without a level, time 0 is used for the timer checks.
        long now = lvl != null ? lvl.getGameTime() : 0;
        // Casting is tested before cooling, so a stack in both states reports CASTING.
        if (StackTimers.casting(s, now)) return TimerPhase.CASTING;
        if (StackTimers.cooling(s, now)) return TimerPhase.COOLDOWN;
        return TimerPhase.NONE;
    }

    public static float phaseFrac(ItemStack s, @Nullable Level lvl) {
        long now = lvl != null ? lvl.getGameTime() : 0;
        // The fraction is that of whichever phase phase() reports for the same level; NONE gives
        // 0.
        return switch (phase(s, lvl)) {
            case CASTING  -> StackTimers.castFrac(s, now);
            case COOLDOWN -> StackTimers.cdFrac(s, now);
            default       -> 0f;
        };
    }
}
