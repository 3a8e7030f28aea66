package com.IxteVik.LinguaMundi.spell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.IxteVik.LinguaMundi.Harness;
import com.IxteVik.LinguaMundi.capability.manaCapability.PlayerManaComponent;
import com.IxteVik.LinguaMundi.entity.projectileEntity.FireboltEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.item.castingItems.DebugStaffItem;
import com.IxteVik.LinguaMundi.item.castingItems.staff.CastingStaffItem;
import com.IxteVik.LinguaMundi.item.castingItems.staff.base.StaffParts;
import com.IxteVik.LinguaMundi.setup.ItemInit;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Spells cast the way a player casts them (Item.use), run by the spell engine across server ticks. */
class SpellEngineTest extends Harness {
    @BeforeEach
    void reset() {
        resetCaster();
        // Lets casts left over from another test finish and cooldowns run out.
        host.tick(30);
    }

    // ---- jobs ----

    @Test
    void slateCastPrintsItsResult() {
        // The operands are whole numbers, but the sum prints as 5.0.
        assertEquals(List.of("5.0"), castFromSlate(2, 3, "add", "print"));
    }

    @Test
    void debugStaffCastPrintsItsResult() {
        ItemStack staff = new ItemStack(ItemInit.DEBUG_STAFF.get());
        DebugStaffItem.setSlate(staff, slate(ItemInit.GOLD_SLATE.get(), 2, 3, "add", "print"), host.level.registryAccess());
        DebugStaffItem.setGem(staff, revealedGem(), host.level.registryAccess());
        // Counting messages before use makes messagesSince return only this cast's output.
        int from = messageCount();

        use(staff);
        // Ten ticks cover the staff firing and the spell running.
        host.tick(10);

        assertEquals(List.of("5.0"), messagesSince(from));
    }

    @Test
    void castingStaffCastPrintsItsResult() {
        ItemStack staff = new ItemStack(ItemInit.CASTING_STAFF.get());
        ItemStack slate = slate(ItemInit.GOLD_SLATE.get(), 2, 3, "add", "print");
        CastingStaffItem.setParts(staff, new StaffParts(revealedGem(), slate, "oak_rod", "iron_cap"), host.level.registryAccess());
        int from = messageCount();

        use(staff);
        host.tick(10);

        assertEquals(List.of("5.0"), messagesSince(from));
    }

    @Test
    void debugWandFiresItsFireboltAlongTheLook() {
        PlayerManaComponent mana = mana();
        // Mana is set after this wait, so the exact checks below see only the cast's cost.
        tickToRegenFreeWindow();
        // Starting from 100, the cost of 50 leaves the 50 checked below.
        mana.setMana(100);
        int from = messageCount();

        use(new ItemStack(ItemInit.DEBUG_WAND.get()));
        host.tick(1);

        assertEquals(List.of("Cast Successful!"), messagesSince(from));
        // Power 10 costs (int) (15 + 1.4 * 10^1.4) = 50.
        assertEquals(50, mana.getCurrentMana());
        List<FireboltEntity> bolts = host.level.getEntitiesOfClass(FireboltEntity.class, player.getBoundingBox().inflate(64));
        assertEquals(1, bolts.size());
        // It leaves from the raycast origin, 0.4 below the eyes, along the look at speed 3.2.
        FireboltEntity bolt = bolts.get(0);
        assertEquals(0.0, bolt.position().distanceTo(player.getEyePosition().subtract(0, 0.4, 0)), 1e-6);
        assertEquals(0.0, bolt.getDeltaMovement().distanceTo(player.getLookAngle().scale(3.2)), 1e-5);
    }

    @Test
    void stackErrorsEndTheCastWithTheirPenalty() {
        // Empty stack: the whole inventory is dropped and nothing after the error runs.
        List<String> empty = castFromSlate("print", 7, "print");
        // The error comes from the first print on an empty stack; the 7 and the second print never
        // run.
        assertEquals(List.of("The spell collapsed to nothing."), empty);
        assertTrue(player.getInventory().isEmpty());
        List<ItemEntity> dropped = host.level.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox().inflate(8));
        assertTrue(dropped.stream().anyMatch(e -> e.getItem().is(ItemInit.CREATIVE_SLATE.get())));
        // The dropped items are removed so they do not stay in the world for later tests.
        dropped.forEach(ItemEntity::discard);

        // Wrong type: compare pops a number and finds the caster; the caster is confused.
        List<String> mismatch = castFromSlate("self", 1, "compare", 7, "print");
        assertEquals(List.of("Your mind twists — the spell logic was wrong."), mismatch);
        assertTrue(player.hasEffect(MobEffects.CONFUSION));

        // The engine goes on: the next spell runs.
        assertEquals(List.of("1"), castFromSlate(1, "print"));
    }

    @Test
    void divisionByAComputedZeroIsALogicError() {
        // 3 - 3 leaves a Double zero: the cast ends with the logic error's penalty, nothing printed.
        assertEquals(List.of("Your mind cracks..."), castFromSlate(5, 3, 3, "sub", "div", "print"));
    }

    @Test
    void waitAndQuotationLoopsRunAcrossTicksInOrder() {
        Object[] spell = {
                1, "print",
                2, "wait_ticks",
                "open_quote", 2, "print", "close_quote", "false", "call_if",
                "open_quote", 3, "print", "close_quote", "true", "call_if",
                // counts 2 down to 1, one pass per tick; each pass leaves (n - 1) and 0 < n - 1
                2, "open_quote", 1, "wait_ticks", "dup", "print", 1, "sub", "dup", 0, "swap", "compare", "close_quote",
                "true", "call_while", "drop",
                // one element per pass, one pass per tick
                "open_quote", "print", 1, "wait_ticks", "close_quote",
                4, 5, 6, 3, "list_from_n", "call_for_each",
        };
        player.setGameMode(GameType.CREATIVE);
        use(slate(ItemInit.CREATIVE_SLATE.get(), spell));

        List<String> byTick = new ArrayList<>();
        // Records each message together with the tick it arrived on.
        for (int tick = 1; tick <= 10; tick++) {
            int before = messageCount();
            host.tick(1);
            for (String message : messagesSince(before)) {
                byTick.add(tick + ":" + message);
            }
        }

        // Tick 1 prints 1, and the 2 tick wait puts 3 on tick 3; the false branch prints nothing.
        // The loop prints 2 on tick 4 and 1.0 on tick 5, a double because it came from sub. Its
        // last pass ends on tick 5, so the first element, 4, prints on that same tick before its
        // wait.
        assertEquals(List.of("1:1", "3:3", "4:2", "5:1.0", "5:4", "6:5", "7:6"), byTick);
    }

    @Test
    void framesAndVectorsGiveTheRightNumbers() {
        // Every line except the rotation one starts with dup, which keeps a frame for the next
        // line. The rotation line uses up the last copy.
        List<String> out = castFromSlate(
                // frame at (1, 2, 3) looking along +X with +Y up: local +Z is world +X, local +X is world -Z
                1, 2, 3, "vec_build", 1, 0, 0, "vec_build", 0, 1, 0, "vec_build", "frame_origin_fwd_up",
                "dup", 0, 0, 2, "vec_build", "frame_to_world", "print",
                "dup", 1, 2, 5, "vec_build", "world_to_frame", "print",
                "dup", 0, 0, 1, "vec_build", "translate_frame_local", 0, 0, 0, "vec_build", "frame_to_world", "print",
                "dup", 0, 0, 1, "vec_build", "translate_frame_world", 0, 0, 0, "vec_build", "frame_to_world", "print",
                0, 1, 0, "vec_build", 90, "quat_from_axis_angle", "frame_rot_local", 0, 0, 1, "vec_build", "frame_to_world", "print",
                "unit_x", "unit_y", "angle_between", "print",
                1, 1, 1, "vec_build", 2, 2, 2, "vec_build", "angle_between", "print",
                2, "rand_vec_in_sphere", "vec_length", "print",
                2, "rand_vec_in_sphere", "vec_length", "print",
                2, "rand_vec_in_sphere", "vec_length", "print");

        // Local (0, 0, 2) is 2 along world +X from (1, 2, 3).
        assertVec(3, 2, 3, out.get(0));
        // World (1, 2, 5) is 2 along +Z from the origin, and world +Z is local -X.
        assertVec(-2, 0, 0, out.get(1));
        // The local step of +Z moved the origin 1 along world +X.
        assertVec(2, 2, 3, out.get(2));
        // The world step moved the origin 1 along world +Z.
        assertVec(1, 2, 4, out.get(3));
        // After the 90 degree turn about up, local +Z points along world -Z, so (0, 0, 1) lands at
        // (1, 2, 2).
        assertVec(1, 2, 2, out.get(4));
        assertEquals(90.0, Double.parseDouble(out.get(5)), 1e-9);
        assertEquals(0.0, Double.parseDouble(out.get(6)), 1e-6, "parallel vectors, whose cosine rounds past 1");
        for (String length : out.subList(7, 10)) {
            assertTrue(Double.parseDouble(length) <= 2.0, "inside radius 2: " + length);
        }
        // Exactly ten prints and nothing else, so no error message was sent.
        assertEquals(10, out.size());
    }

    @Test
    void effectGlyphChargesItsManaOnceAndRefusesACasterShortOfMana() {
        ItemStack staff = new ItemStack(ItemInit.DEBUG_STAFF.get());
        // accelerate the caster along +X with power 1: costs 5 + (3 * 1)^2 = 14
        ItemStack slate = slate(ItemInit.GOLD_SLATE.get(), "self", 1, 0, 0, "vec_build", 1, "accelerate");
        DebugStaffItem.setSlate(staff, slate, host.level.registryAccess());
        DebugStaffItem.setGem(staff, revealedGem(), host.level.registryAccess());
        PlayerManaComponent mana = mana();

        tickToRegenFreeWindow();
        mana.setMana(50);
        use(staff);
        host.tick(12);
        // 50 - 14 = 36.
        assertEquals(36, mana.getCurrentMana());
        // Power 1 adds 1 to the x velocity.
        assertEquals(1.0, player.getDeltaMovement().x, 1e-9);

        player.setDeltaMovement(Vec3.ZERO);
        tickToRegenFreeWindow();
        mana.setMana(5);
        int from = messageCount();
        use(staff);
        host.tick(12);
        // 5 is short of 14, so nothing is charged and there is no push.
        assertEquals(5, mana.getCurrentMana());
        assertEquals(0.0, player.getDeltaMovement().x, 1e-9);
        assertEquals(List.of("Your power runs dry."), messagesSince(from));
    }

    // ---- rules and error paths ----

    @Test
    void aLongLoopOverflowsTheComputationCapAndWearsTheStaff() {
        // The debug staff allows 100 computation; counting 60 down to 0 takes 6 per pass.
        ItemStack staff = new ItemStack(ItemInit.DEBUG_STAFF.get());
        // At 6 per pass, about 16 passes fit in 100, far short of the 60 the count needs, so print
        // never runs.
        ItemStack slate = slate(ItemInit.GOLD_SLATE.get(),
                60, "open_quote", 1, "sub", "dup", 0, "swap", "compare", "close_quote", "true", "call_while", "print");
        DebugStaffItem.setSlate(staff, slate, host.level.registryAccess());
        DebugStaffItem.setGem(staff, revealedGem(), host.level.registryAccess());
        int from = messageCount();

        use(staff);
        host.tick(20);

        assertEquals(List.of("Your mind cannot keep up."), messagesSince(from));
        // The overflow costs 8 health.
        assertEquals(player.getMaxHealth() - 8, player.getHealth(), 1e-6);
        // 1 for the cast and 20% of 100 for the error.
        assertEquals(21, staff.getDamageValue());
    }

    @Test
    void anAbortedCastEndsOnlyItself() {
        player.setGameMode(GameType.CREATIVE);
        int from = messageCount();
        // Registered first, the failing cast runs ahead of the other one in the same tick.
        use(slate(ItemInit.CREATIVE_SLATE.get(), "self", 1, "compare", 9, "print"));
        use(slate(ItemInit.CREATIVE_SLATE.get(), 1, "print", 3, "wait_ticks", 2, "print"));
        host.tick(1);
        // The failing cast's message comes before the other cast's first print in the same tick.
        assertEquals(List.of("Your mind twists — the spell logic was wrong.", "1"), messagesSince(from));

        // Four more ticks cover the 3 tick wait, and the error is not sent again.
        host.tick(4);
        assertEquals(List.of("Your mind twists — the spell logic was wrong.", "1", "2"), messagesSince(from));
    }

    @Test
    void castingStaffGemDecidesSchoolCostAndPower() {
        PlayerManaComponent mana = mana();
        // accelerate (CONJURATION) with power 1 costs 14 before the gem.
        Object[] spell = {"self", 1, 0, 0, "vec_build", 1, "accelerate"};

        // A water-only gem refuses the effect: no mana, no push, the league penalty.
        tickToRegenFreeWindow();
        mana.setMana(50);
        int from = messageCount();
        // Factors of 1 leave power and cost unchanged, so only the school decides here.
        castFromStaff(gem(EnumSet.of(GlyphSchool.WATER), 1f, 1f), spell);
        assertEquals(List.of("You could have never hoped to cast this..."), messagesSince(from));
        assertEquals(50, mana.getCurrentMana());
        assertEquals(0.0, player.getDeltaMovement().x, 1e-9);
        // The refusal costs 10 health.
        assertEquals(player.getMaxHealth() - 10, player.getHealth(), 1e-6);

        // A conjuration gem halves the cost (from the power on the stack) and doubles the power.
        tickToRegenFreeWindow();
        mana.setMana(50);
        castFromStaff(gem(EnumSet.of(GlyphSchool.CONJURATION), 2f, 0.5f), spell);
        // The cost is worked out from the power of 1 on the stack, which is 14, then halved to 7:
        // 50 - 7 = 43. The doubled power gives a push of 2.
        assertEquals(43, mana.getCurrentMana());
        assertEquals(2.0, player.getDeltaMovement().x, 1e-9);
    }

    @Test
    void waitInputHoldsTheCastUntilTheProjectileReports() {
        player.setGameMode(GameType.CREATIVE);
        int from = messageCount();
        // A firebolt straight up reports a hit or its timeout; the report lands on the stack.
        use(slate(ItemInit.CREATIVE_SLATE.get(),
                "self", "get_entity_raycast_origin", 0, 1, 0, "vec_build", 1, "firebolt",
                "wait_input", "stack_size", "print"));
        // Two ticks in, the bolt has not reported, so the cast is still held.
        host.tick(2);
        assertEquals(List.of(), messagesSince(from));

        host.tick(15);
        // By 17 ticks the report is the only value on the stack.
        assertEquals(List.of("1"), messagesSince(from));
    }

    @Test
    void listAndStringGlyphsAtTheirEdges() {
        // Character codes to a string and back; a count of 0 gives an empty list.
        assertEquals(List.of("OK", "(79, 75)", "()"), castFromSlate(
                79, 75, 2, "list_from_n", "string_from_list", "dup", "print",
                "string_to_list", "print",
                0, "list_from_n", "print"));

        // An item inserted at position 1 of an empty list makes a one-item list.
        assertEquals(List.of("(9)"), castFromSlate(0, "list_from_n", 9, 1, "insert_at", "print"));

        // get_index counts from 0; past the end it finds nothing, which ends the cast blind.
        assertEquals(List.of("8"), castFromSlate(7, 8, 2, "list_from_n", 1, "get_index", "print"));
        List<String> past = castFromSlate(7, 8, 2, "list_from_n", 2, "get_index", "print");
        assertEquals(List.of("Your eyes burn. The magic saw nothing."), past);
        assertTrue(player.hasEffect(MobEffects.BLINDNESS));
    }

    // ---- helpers ----

    /** Casts the glyphs from a casting staff holding the gem and waits for the staff's cast to fire. */
    private static void castFromStaff(ItemStack gem, Object... glyphs) {
        ItemStack staff = new ItemStack(ItemInit.CASTING_STAFF.get());
        ItemStack slate = slate(ItemInit.GOLD_SLATE.get(), glyphs);
        CastingStaffItem.setParts(staff, new StaffParts(gem, slate, "oak_rod", "iron_cap"), host.level.registryAccess());
        // Velocity is zeroed first, so the push checks measure this cast alone.
        player.setDeltaMovement(Vec3.ZERO);
        use(staff);
        // The staff fires after a cast time of 1 tick; the spell runs on the next.
        host.tick(5);
    }

    /** Compares a printed vector "(x, y, z)" with the expected numbers. */
    private static void assertVec(double x, double y, double z, String printed) {
        // Strips the surrounding parentheses and splits on ", ". The 1e-3 tolerance covers
        // rounding in the printed numbers.
        String[] parts = printed.substring(1, printed.length() - 1).split(", ");
        assertEquals(3, parts.length, printed);
        assertEquals(x, Double.parseDouble(parts[0]), 1e-3, printed);
        assertEquals(y, Double.parseDouble(parts[1]), 1e-3, printed);
        assertEquals(z, Double.parseDouble(parts[2]), 1e-3, printed);
    }
}
