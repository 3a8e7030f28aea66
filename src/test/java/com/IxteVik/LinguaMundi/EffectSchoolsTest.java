/*
 * Casts one glyph program per test the way a player would, then checks the change in the world:
 * effects, blocks, entities, weather or mana. cast turns its arguments into a gold slate in a new
 * staff with an all-school gem. It fills mana, uses the staff and ticks the shared host level
 * until the staff leaves its casting phase. Tests place their targets at area(index) spots, some
 * also shifted along Z, so that leftovers from one test do not reach another. Most tests discard
 * their vexes and clear their blocks afterwards, and tests that move the player, turn its yaw or
 * shrink the border put them back in a finally block.
 */
package com.IxteVik.LinguaMundi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.IxteVik.LinguaMundi.effect.wingsEffect.C2SStartWingFlight;
import com.IxteVik.LinguaMundi.block.RedstoneSpriteBlock;
import com.IxteVik.LinguaMundi.entity.mob.SummonedVex;
import com.IxteVik.LinguaMundi.entity.pointSpellEntity.FangSpellEntity;
import com.IxteVik.LinguaMundi.entity.pointSpellEntity.FireFieldEntity;
import com.IxteVik.LinguaMundi.entity.pointSpellEntity.IceFieldEntity;
import com.IxteVik.LinguaMundi.entity.pointSpellEntity.shieldEntity.AntiMagicShieldEntity;
import com.IxteVik.LinguaMundi.entity.projectileEntity.FireboltEntity;
import com.IxteVik.LinguaMundi.entity.projectileEntity.SparkEntity;
import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.item.castingItems.staff.CastingStaffItem;
import com.IxteVik.LinguaMundi.item.castingItems.staff.base.StaffParts;
import com.IxteVik.LinguaMundi.setup.BlockInit;
import com.IxteVik.LinguaMundi.setup.CapabilityInit;
import com.IxteVik.LinguaMundi.setup.EffectInit;
import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.ItemInit;
import com.IxteVik.LinguaMundi.spellUtil.Network.NetworkHandler;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One glyph of each effect school, cast from a casting staff the way a player casts it. */
class EffectSchoolsTest extends Harness {
    /**
     * Before each test, resets the caster, puts it on the ground and ticks five times before
     * anything is cast.
     */
    @BeforeEach
    void reset() {
        resetCaster();
        player.setOnGround(true);
        host.tick(5);
    }

    @Test
    void potionGlyphGivesItsEffectToTheTarget() {
        // organic: poison on the caster, power 1, amplifier 1 (10 s)
        cast("self", 1, 1, "poison");

        assertTrue(player.hasEffect(MobEffects.POISON));
        assertEquals(1, player.getEffect(MobEffects.POISON).getAmplifier());
        // The 10 s effect is 200 ticks, but cast ticks the level until the spell has run, so the
        // check allows for ticks already spent (more than 150).
        assertTrue(player.getEffect(MobEffects.POISON).getDuration() > 150);
    }

    @Test
    void theLowestEffectLevelAndANegativePowerStillCostMana() {
        // organic: strength on the caster, power 1, amplifier 0
        cast("self", 1, 0, "strength");
        assertTrue(player.hasEffect(MobEffects.DAMAGE_BOOST));
        // cast fills mana to the maximum before casting, so any amount below the maximum means the
        // glyph was charged.
        assertTrue(mana().getCurrentMana() < mana().getMaxMana(), "a level I effect is not free");

        // lightning: a probe from (x, y, z) along +X with power 0 - 2
        BlockPos at = area(6);
        // sub on 0 and 2 leaves -2 as the probe's power; the check shows that even a negative
        // power costs mana.
        cast(at.getX(), at.getY(), at.getZ(), "vec_build", 1, 0, 0, "vec_build", 0, 2, "sub", "lightning_probe");
        assertTrue(mana().getCurrentMana() < mana().getMaxMana(), "a negative power is not free");
    }

    @Test
    void projectileGlyphMovesAndHitsAnEntityInItsPath() {
        // lightning: a spark from (x, y, z) along +X; a vex floats 8 blocks down its path
        BlockPos at = area(0);
        SummonedVex vex = vexAt(new Vec3(at.getX() + 8, at.getY() - 0.4, at.getZ()));
        float before = vex.getHealth();

        // The three numbers before the first vec_build give the start, and 1 0 0 before the second
        // gives the +X direction. 4 is the spark's power.
        cast(at.getX(), at.getY(), at.getZ(), "vec_build", 1, 0, 0, "vec_build", 4, "spark");

        // Exactly one spark within 32 blocks shows the cast made a single projectile.
        List<SparkEntity> sparks = host.level.getEntitiesOfClass(SparkEntity.class, new AABB(at).inflate(32));
        assertEquals(1, sparks.size());
        SparkEntity spark = sparks.get(0);
        double x0 = spark.getX();
        // One tick is enough to see the spark advance along +X.
        host.tick(1);
        assertTrue(spark.getX() > x0, "the spark moves along +X");
        // Ten more ticks give it time to cover the 8 blocks to the vex.
        host.tick(10);
        assertTrue(vex.getHealth() < before, "the vex in its path is hit");
        vex.discard();
    }

    @Test
    void blockGlyphsChangeTheTargetBlock() {
        BlockPos at = area(1);
        // water
        cast(at.getX(), at.getY(), at.getZ(), "vec_build", "vec_to_block", "create_water");
        assertSame(Blocks.WATER, host.level.getBlockState(at).getBlock());
        // conjuration
        BlockPos conjured = at.offset(2, 0, 0);
        cast(conjured.getX(), conjured.getY(), conjured.getZ(), "vec_build", "vec_to_block", "conjure_block");
        assertSame(BlockInit.CONJURED_BLOCK.get(), host.level.getBlockState(conjured).getBlock());
        // place_block takes the block from the caster's storage slots
        BlockPos placed = at.offset(4, 0, 0);
        // Inventory slot 9 is the first storage slot after the nine hotbar slots. place_block uses
        // one of the 3 blackstone, leaving 2.
        player.getInventory().setItem(9, new ItemStack(Items.BLACKSTONE, 3));
        cast(placed.getX(), placed.getY(), placed.getZ(), "vec_build", "vec_to_block", "place_block");
        assertSame(Blocks.BLACKSTONE, host.level.getBlockState(placed).getBlock());
        assertEquals(2, player.getInventory().getItem(9).getCount());

        // Sets the three spots back to air so later casts find them empty.
        for (BlockPos pos : List.of(at, conjured, placed)) {
            host.level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        }
    }

    @Test
    void weatherGlyphChangesTheWeather() {
        // Clear weather for 100000 ticks, with the rain timer at 0 and neither rain nor thunder.
        // The 100 ticks let the level settle into it before the check.
        host.level.setWeatherParameters(100000, 0, false, false);
        host.tick(100);
        assertFalse(host.level.isRaining());

        // water: summon_rain
        cast("summon_rain");
        // Forty ticks give the rain time to begin.
        host.tick(40);
        assertTrue(host.level.isRaining());

        // Sets clear weather again so the rain does not carry over into other tests.
        host.level.setWeatherParameters(100000, 0, false, false);
    }

    @Test
    void explosionDamagesAnEntityInRange() {
        // fire: power 1 at the vex's feet
        BlockPos at = area(2);
        SummonedVex vex = vexAt(Vec3.atBottomCenterOf(at));
        float before = vex.getHealth();

        cast(at.getX(), at.getY(), at.getZ(), "vec_build", 1, "explosion");

        assertTrue(vex.getHealth() < before, "the vex in range is damaged");
        vex.discard();
    }

    @Test
    void areaFieldAppliesItsEffectWhileItLives() {
        // fire: a field of power 1 (radius 2.3, 1 damage, 12 s) under a vex
        BlockPos at = area(3);
        SummonedVex vex = vexAt(Vec3.atBottomCenterOf(at));
        float before = vex.getHealth();

        cast(at.getX(), at.getY(), at.getZ(), "vec_build", 1, "fire_field");

        // Exactly one field within 4 blocks of the spot.
        List<FireFieldEntity> fields = host.level.getEntitiesOfClass(FireFieldEntity.class, new AABB(at).inflate(4));
        assertEquals(1, fields.size());
        FireFieldEntity field = fields.get(0);
        // Two ticks let the field apply its damage and fire to the vex standing in it.
        host.tick(2);
        assertTrue(vex.getHealth() < before, "the vex inside the field is burnt");
        assertTrue(vex.isOnFire());
        vex.discard();

        // 12 s at 20 ticks per second is 240 ticks, the field's lifetime.
        host.tick(12 * 20);
        assertTrue(field.isRemoved(), "the field ends with its lifetime");
        // A fresh vex on the same spot that still has full health after 20 ticks shows the spot no
        // longer harms anything.
        SummonedVex later = vexAt(Vec3.atBottomCenterOf(at));
        host.tick(20);
        assertEquals(later.getMaxHealth(), later.getHealth());
        later.discard();
    }

    @Test
    void growWingsLetsThePlayerStartFlying() {
        // organic: wings on the caster, power 1
        cast("self", 1, "grow_wings");
        assertTrue(player.hasEffect(EffectInit.WINGS));

        // falling in the air (the server records the fall, not the client's speed), the client's
        // jump press asks the server to start gliding
        player.setOnGround(false);
        // Off the ground and with a recorded fall of 2 blocks, the player is falling, which is the
        // state the request needs.
        player.fallDistance = 2;
        NetworkHandler.sendToServer(new C2SStartWingFlight());
        assertTrue(player.isFallFlying());
    }

    @Test
    void summonMoteTakesItsColourFromTheTopOfTheStack() throws ReflectiveOperationException {
        // conjuration: [r, g, b, a, size, pos] from the top, so the position goes in first
        SpellVariableStack stack = new SpellVariableStack();
        // The last value pushed is read first. So 100 gives r 255, 50 gives g 127.5, 0 gives b 0,
        // the next 100 gives a 1, 2 gives size 2, and the position comes last.
        for (Object value : List.of(player.position(), 2, 100, 0, 50, 100)) stack.push(value);
        // Builds the component straight from its template, without a cast, so prime can be checked
        // on a stack made by hand.
        AbstractEffectComponent mote = (AbstractEffectComponent) template("summon_mote").createInstance().createComponent();
        mote.prime(stack);
        List<Float> channels = new ArrayList<>();
        for (String channel : List.of("r", "g", "b", "a", "size")) {
            // getDeclaredField finds only fields declared on the component's own runtime class;
            // setAccessible allows them to be read.
            Field field = mote.getClass().getDeclaredField(channel);
            field.setAccessible(true);
            channels.add(field.getFloat(mote));
        }
        assertEquals(List.of(255f, 127.5f, 0f, 1f, 2f), channels);
    }

    @Test
    void summonVexSummonsVexesThatGoWhenTheirTimeEnds() {
        // conjuration: power 0.1 gives one vex for 60 ticks
        cast("self", 1, 10, "div", "summon_vex");

        // Only vexes within 8 blocks whose summoner is this player are counted.
        List<SummonedVex> vexes = host.level.getEntitiesOfClass(SummonedVex.class, player.getBoundingBox().inflate(8),
                v -> v.getSummoner() == player);
        assertEquals(1, vexes.size());

        // Left 40 blocks behind, the vex is brought back next to its summoner by its follow goal.
        SummonedVex vex = vexes.get(0);
        vex.moveTo(player.getX() + 40, player.getY(), player.getZ(), 0, 0);
        // Picks the follow goal out of the vex's goal selector by its simple class name;
        // orElseThrow fails the test if the vex has no such goal.
        Goal follow = vex.goalSelector.getAvailableGoals().stream().map(WrappedGoal::getGoal)
                .filter(goal -> goal.getClass().getSimpleName().equals("VexFollowSummonerGoal")).findFirst().orElseThrow();
        // At 40 blocks the goal must agree to run. A single start and tick then have to bring the
        // vex within 7 blocks (squared distance under 49).
        assertTrue(follow.canUse());
        follow.start();
        follow.tick();
        assertTrue(vex.distanceToSqr(player) < 7 * 7);
        // Seventy ticks run past the vex's 60-tick time.
        host.tick(70);
        assertTrue(vexes.get(0).isRemoved(), "the vex goes when its time ends");
    }

    @Test
    void trueInvisibilityClearsMobsAggroAndReachesTheClientPlayer() {
        SummonedVex vex = vexAt(player.position().add(3, 0, 0));
        // Gives the vex the player as its target, so clearing aggro can be seen as a null target.
        vex.setTarget(player);

        // space: true invisibility on the caster, power 1
        cast("self", 1, "true_invisibility");

        assertTrue(player.hasEffect(EffectInit.TRUE_INVISIBILITY));
        assertNull(vex.getTarget());
        // Checks the client player's true-invisibility data to show the state reached the client
        // side.
        assertTrue(host.clientPlayer.getData(CapabilityInit.TRUE_INVISIBILITY.get()).isTrueInvisible());
        vex.discard();
    }

    @Test
    void antiMagicShieldAbsorbsAFireboltThenBreaksOnTheNext() {
        // conjuration: a shield of power 10 (mana 20) across the +X path of firebolts of power 1 (cost 16 each)
        BlockPos at = area(0).offset(0, 0, 40);
        SummonedVex vex = vexAt(new Vec3(at.getX() + 3, at.getY() - 0.4, at.getZ()));
        cast(at.getX(), at.getY(), at.getZ(), "vec_build", 1, 0, 0, "vec_build", 10, "anti_magic_shield");
        // Takes the first shield found within 2 blocks of the spot.
        AntiMagicShieldEntity shield = host.level.getEntitiesOfClass(AntiMagicShieldEntity.class, new AABB(at).inflate(2)).get(0);

        // The bolt starts 6 blocks before the shield on -X and flies +X, through the shield
        // towards the vex 3 blocks past it.
        cast(at.getX() - 6, at.getY(), at.getZ(), "vec_build", 1, 0, 0, "vec_build", 1, "firebolt");
        host.tick(5);
        assertFalse(shield.isRemoved());
        assertTrue(host.level.getEntitiesOfClass(FireboltEntity.class, new AABB(at).inflate(32)).isEmpty(), "the bolt is gone");
        assertEquals(vex.getMaxHealth(), vex.getHealth(), "the vex behind is unhurt");

        // After the first bolt, 20 - 16 = 4 mana is left, so this second bolt of 16 is more than
        // the shield can take.
        cast(at.getX() - 6, at.getY(), at.getZ(), "vec_build", 1, 0, 0, "vec_build", 1, "firebolt");
        host.tick(5);
        assertTrue(shield.isRemoved(), "the second bolt breaks it: the first took 16 of its 20 mana");
        vex.discard();
    }

    @Test
    void growPlantGrowsGrassOnAGrassBlock() {
        BlockPos at = area(1).offset(0, 0, 40);
        // Puts a grass block on the spot so grow_plant has ground to grow on.
        host.level.setBlock(at, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        cast(at.getX(), at.getY(), at.getZ(), "vec_build", "vec_to_block", "grow_plant");
        assertSame(Blocks.SHORT_GRASS, host.level.getBlockState(at.above()).getBlock());
    }

    @Test
    void areaFieldSparesItsOwnerAndReappliesOnlyAfterItsDelay() {
        // ice: a field of power 0 (radius 2, friendly fire off, reapplied every 10 ticks) under the caster and a vex
        BlockPos at = area(0).offset(0, 0, 20);
        // The player is moved into the field and moved back in the finally block, even if an
        // assertion fails.
        Vec3 home = player.position();
        player.moveTo(at.getX() + 0.5, at.getY(), at.getZ() + 0.5);
        // Starts the player at zero frozen ticks, so any frost from the field would show.
        player.setTicksFrozen(0);
        // The vex stands 1 block from the centre, inside the radius of 2.
        SummonedVex vex = vexAt(new Vec3(at.getX() + 1.5, at.getY(), at.getZ() + 0.5));
        try {
            cast(at.getX(), at.getY(), at.getZ(), "vec_build", 0, "ice_field");

            assertEquals(400, vex.getTicksFrozen(), "the vex inside is frozen");
            assertEquals(0, player.getTicksFrozen(), "the owner is spared");
            assertEquals(player.getMaxHealth(), player.getHealth());
            // Zeroes the vex's frozen ticks so that a later 400 can only come from the field
            // applying again.
            vex.setTicksFrozen(0);
            host.tick(5);
            assertEquals(0, vex.getTicksFrozen(), "not reapplied before its delay");
            // Five plus six is 11 ticks in all, which passes the 10-tick delay.
            host.tick(6);
            assertEquals(400, vex.getTicksFrozen(), "reapplied once its delay has passed");
        } finally {
            vex.discard();
            // Discards the ice field as well as the vex, so it cannot freeze anything in later
            // tests.
            host.level.getEntitiesOfClass(IceFieldEntity.class, new AABB(at).inflate(4)).forEach(IceFieldEntity::discard);
            player.moveTo(home.x, home.y, home.z);
        }
    }

    @Test
    void blockGlyphsLeaveAnOccupiedOrOutOfBorderSpot() {
        BlockPos at = area(1).offset(0, 0, 20);
        // Stone fills the spot, so each of the three glyphs finds it taken.
        host.level.setBlock(at, Blocks.STONE.defaultBlockState(), 3);
        player.getInventory().setItem(9, new ItemStack(Items.BLACKSTONE, 3));
        for (String glyph : List.of("conjure_block", "create_water", "place_block")) {
            cast(at.getX(), at.getY(), at.getZ(), "vec_build", "vec_to_block", glyph);
            assertSame(Blocks.STONE, host.level.getBlockState(at).getBlock(), glyph + " leaves the stone");
        }
        // All 3 blackstone are still in slot 9, so place_block spent nothing on the refused spot.
        assertEquals(3, player.getInventory().getItem(9).getCount(), "no block was taken");
        host.level.setBlock(at, Blocks.AIR.defaultBlockState(), 3);

        // a free spot beyond a world border shrunk around the player
        WorldBorder border = host.level.getWorldBorder();
        // Keeps the border's centre and size so the finally block can restore them.
        double cx = border.getCenterX(), cz = border.getCenterZ(), size = border.getSize();
        border.setCenter(player.getX(), player.getZ());
        // A border of size 20 centred on the player reaches 10 blocks each way. This spot is 35
        // blocks off in X (20 + 15 × 1) and 50 in Z, so it lies outside.
        border.setSize(20);
        try {
            cast(at.getX(), at.getY(), at.getZ(), "vec_build", "vec_to_block", "conjure_block");
            assertTrue(host.level.getBlockState(at).isAir(), "nothing is conjured outside the border");
        } finally {
            border.setCenter(cx, cz);
            border.setSize(size);
        }
    }

    @Test
    void breakBlockDropsTheBlockUnlessThePlayersBreakIsVetoed() {
        BlockPos at = area(2).offset(0, 0, 20);
        BlockPos vetoed = at.offset(2, 0, 0);
        host.level.setBlock(at, Blocks.BLACKSTONE.defaultBlockState(), 3);
        host.level.setBlock(vetoed, Blocks.BLACKSTONE.defaultBlockState(), 3);
        // Cancels only the player's break events at the vetoed spot, so the first break_block goes
        // ahead normally.
        NeoForge.EVENT_BUS.addListener((BlockEvent.BreakEvent event) -> {
            if (event.getPos().equals(vetoed) && event.getPlayer() == player) {
                event.setCanceled(true);
            }
        });

        cast(at.getX(), at.getY(), at.getZ(), "vec_build", "vec_to_block", "break_block");
        assertTrue(host.level.getBlockState(at).isAir());
        // Exactly one blackstone item entity must drop within a block of the broken spot. It is
        // discarded afterwards so it is not counted again.
        List<ItemEntity> drops = host.level.getEntitiesOfClass(ItemEntity.class, new AABB(at).inflate(1));
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).getItem().is(Items.BLACKSTONE));
        drops.get(0).discard();

        // the caster is a player, so its break event is fired and a cancelled one leaves the block
        cast(vetoed.getX(), vetoed.getY(), vetoed.getZ(), "vec_build", "vec_to_block", "break_block");
        assertSame(Blocks.BLACKSTONE, host.level.getBlockState(vetoed).getBlock());
        host.level.setBlock(vetoed, Blocks.AIR.defaultBlockState(), 3);
    }

    @Test
    void summonedFangFacesTheCastersYawLessNinetyAndBitesAMobOverIt() {
        // conjuration: a fang of power 4 on a stone floor, the caster facing yaw 30
        BlockPos at = area(3).offset(0, 0, 20);
        // A stone block under the spot gives the fang a floor.
        host.level.setBlock(at.below(), Blocks.STONE.defaultBlockState(), 3);
        SummonedVex vex = vexAt(Vec3.atBottomCenterOf(at));
        float before = vex.getHealth();
        player.setYRot(30);
        try {
            cast(at.getX(), at.getY(), at.getZ(), "vec_build", 4, "summon_fang");

            List<FangSpellEntity> fangs = host.level.getEntitiesOfClass(FangSpellEntity.class, new AABB(at).inflate(2));
            assertEquals(1, fangs.size());
            // A caster yaw of 30 gives the fang 30 - 90 = -60 degrees.
            assertEquals(-60f, fangs.get(0).getYRot(), 1e-3f, "yaw in degrees");
            // Twelve ticks cover the fang's warmup before it bites.
            host.tick(12);
            assertTrue(vex.getHealth() < before, "the fang bites after its warmup");
        } finally {
            // Resets the yaw, the vex and the floor even if an assertion above fails.
            player.setYRot(0);
            vex.discard();
            host.level.setBlock(at.below(), Blocks.AIR.defaultBlockState(), 3);
        }
    }

    @Test
    void spatialStrikeHandsTheStruckEntityToTheRestOfTheSpell() {
        // space: a strike along +X from (x, y, z); the entity it reports is slowed by the glyphs after it
        BlockPos at = area(4).offset(0, 0, 20);
        SummonedVex vex = vexAt(new Vec3(at.getX() + 6, at.getY() - 0.4, at.getZ()));
        float before = vex.getHealth();

        cast(at.getX(), at.getY(), at.getZ(), "vec_build", 1, 0, 0, "vec_build", 4, "spatial_strike",
                "wait_input", "expect_entity", 1, 0, "slowness");
        // Twenty ticks give the strike time to hit and the glyphs after it time to run on the
        // struck entity.
        host.tick(20);

        assertTrue(vex.getHealth() < before, "the vex in the beam is struck");
        assertTrue(vex.hasEffect(MobEffects.MOVEMENT_SLOWDOWN), "the struck vex reaches expect_entity");
        vex.discard();
    }

    @Test
    void redstonePulsePowersItsNeighboursThenRemovesItself() {
        BlockPos at = area(5).offset(0, 0, 20);
        // 9 is the pulse strength; with 0 nothing is placed, as the second cast shows.
        cast(at.getX(), at.getY(), at.getZ(), "vec_build", "vec_to_block", 9, "redstone_pulse");
        assertSame(BlockInit.REDSTONE_SPRITE.get(), host.level.getBlockState(at).getBlock());
        assertEquals(9, host.level.getSignal(at, Direction.UP));
        // The block above the sprite sees 9 as its strongest neighbour signal.
        assertEquals(9, host.level.getBestNeighborSignal(at.above()));
        // Ticking for the sprite's LIFETIME lets it run out and remove itself.
        host.tick(RedstoneSpriteBlock.LIFETIME);
        assertTrue(host.level.getBlockState(at).isAir(), "the sprite removes itself");

        // strength 0 places nothing
        cast(at.getX(), at.getY(), at.getZ(), "vec_build", "vec_to_block", 0, "redstone_pulse");
        assertTrue(host.level.getBlockState(at).isAir());
    }

    // ---- helpers ----

    /**
     * A free spot for one test, away from the player and from the other tests' spots; push_int
     * takes values up to 99, so the spots stay within that.
     */
    private static BlockPos area(int index) {
        // Spots are 15 blocks apart along X, starting 20 blocks out, and 30 blocks out along Z.
        // For example, area(2) is 50 blocks +X and 30 +Z from the player's block.
        return BlockPos.containing(player.position()).offset(20 + 15 * index, 0, 30);
    }

    private static SummonedVex vexAt(Vec3 pos) {
        // Builds the vex, moves it to the point with zero yaw and pitch, then adds it to the
        // level.
        SummonedVex vex = new SummonedVex(EntityInit.SUMMONED_VEX.get(), host.level);
        vex.moveTo(pos.x, pos.y, pos.z, 0, 0);
        host.level.addFreshEntity(vex);
        return vex;
    }

    /**
     * Casts the glyphs from a new casting staff in the main hand, with full mana, and ticks until
     * the cast has fired and run.
     */
    private static void cast(Object... glyphs) {
        ItemStack staff = new ItemStack(ItemInit.CASTING_STAFF.get());
        // The gem covers every GlyphSchool, so any glyph in these tests can be cast from it.
        ItemStack gem = gem(EnumSet.allOf(GlyphSchool.class), 1f, 1f);
        CastingStaffItem.setParts(staff, new StaffParts(gem, slate(ItemInit.GOLD_SLATE.get(), glyphs), "oak_rod", "iron_cap"),
                host.level.registryAccess());
        // Filling mana to the maximum is what lets the mana checks compare against getMaxMana.
        mana().setMana(mana().getMaxMana());

        use(staff);
        // Fails at once if using the staff did not put it into the casting phase.
        assertEquals(CastingStaffItem.TimerPhase.CASTING, CastingStaffItem.phase(staff, host.level));
        // Ticks while the staff is still casting, up to 200 ticks, so a cast that never ends
        // cannot stall the test.
        for (int i = 0; i < 200 && CastingStaffItem.phase(staff, host.level) == CastingStaffItem.TimerPhase.CASTING; i++) {
            host.tick(1);
        }
        // One more tick after casting ends lets the finished spell's effects run.
        host.tick(1);
    }
}
