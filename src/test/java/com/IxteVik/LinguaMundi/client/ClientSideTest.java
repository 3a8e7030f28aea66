/*
 * Drives the mod's client-side code through the shared host from Harness, which holds a server
 * level and player (host.level, host.player) beside a client level and player (host.clientLevel,
 * host.clientPlayer) and advances them with host.tick. Each test changes state on one or both
 * sides, ticks, and then checks what the client shows: camera turn, particle classes and
 * lifetimes, baked model layers and renderers, screens, HUD text, an item property and edits to
 * the drafting grid. The private helpers at the end measure the camera, render one entity, post a
 * scroll event, click the screen, open a screen over a block's menu and capture drawn strings
 * through a GuiGraphics subclass. All tests share the same players, levels and screen, so several
 * of them clear held items, open screens, menus and placed blocks before they return.
 */
package com.IxteVik.LinguaMundi.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.IxteVik.LinguaMundi.Harness;
import com.IxteVik.LinguaMundi.block.DraftingTableBlock.DraftingTableBlock;
import com.IxteVik.LinguaMundi.block.DraftingTableBlock.DraftingTableBlockEntity;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaLink.BulbOverlay;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaLink.BulbOverlayVert;
import com.IxteVik.LinguaMundi.block.ManaOrb.ManaOrbShimmerLayer;
import com.IxteVik.LinguaMundi.capability.manaCapability.PlayerManaComponent;
import com.IxteVik.LinguaMundi.config.LMConfigValues;
import com.IxteVik.LinguaMundi.entity.model.ElectroballModel;
import com.IxteVik.LinguaMundi.entity.model.FireSlashModel;
import com.IxteVik.LinguaMundi.entity.model.FireballModel;
import com.IxteVik.LinguaMundi.entity.model.FireboltModel;
import com.IxteVik.LinguaMundi.entity.model.FlechetteModel;
import com.IxteVik.LinguaMundi.entity.model.GreaterFireballModel;
import com.IxteVik.LinguaMundi.entity.model.IceLanceModel;
import com.IxteVik.LinguaMundi.entity.model.IceShardModel;
import com.IxteVik.LinguaMundi.entity.model.IcicleModel;
import com.IxteVik.LinguaMundi.entity.model.SludgeballModel;
import com.IxteVik.LinguaMundi.entity.model.SpaceSlashModel;
import com.IxteVik.LinguaMundi.entity.model.SparkModel;
import com.IxteVik.LinguaMundi.entity.model.WaterBallModel;
import com.IxteVik.LinguaMundi.entity.model.WaterNeedleModel;
import com.IxteVik.LinguaMundi.entity.model.WaterSlashModel;
import com.IxteVik.LinguaMundi.entity.model.antimagic_shield.ShieldModel;
import com.IxteVik.LinguaMundi.entity.model.antimagic_shield.ShieldTrimModel;
import com.IxteVik.LinguaMundi.glyph.instance.GlyphInstance;
import com.IxteVik.LinguaMundi.glyph.registry.GlyphRegistry;
import com.IxteVik.LinguaMundi.item.blockItems.ManaBatteryBlockItem;
import com.IxteVik.LinguaMundi.item.castingItems.castingCycle.StackTimers;
import com.IxteVik.LinguaMundi.item.speciesHolders.abacus.AbacusItem;
import com.IxteVik.LinguaMundi.item.slate.BaseSlateItem;
import com.IxteVik.LinguaMundi.particle.BlastMarkParticle;
import com.IxteVik.LinguaMundi.particle.ElectricityParticle;
import com.IxteVik.LinguaMundi.particle.ErrorSmokeParticle;
import com.IxteVik.LinguaMundi.particle.ExplosionBurstSmokeParticle;
import com.IxteVik.LinguaMundi.particle.ExplosionBurstSmokeParticleLarge;
import com.IxteVik.LinguaMundi.particle.ExplosionBurstSmokeParticleSmall;
import com.IxteVik.LinguaMundi.particle.FieryShockwaveParticle;
import com.IxteVik.LinguaMundi.particle.FireParticle;
import com.IxteVik.LinguaMundi.particle.FireTrailParticle;
import com.IxteVik.LinguaMundi.particle.FlakBurstSmokeParticle;
import com.IxteVik.LinguaMundi.particle.FlakBurstSmokeParticleLarge;
import com.IxteVik.LinguaMundi.particle.FlakBurstSmokeParticleSmall;
import com.IxteVik.LinguaMundi.particle.FlameParticle;
import com.IxteVik.LinguaMundi.particle.GreaterFieryShockwaveParticle;
import com.IxteVik.LinguaMundi.particle.ManaMoteParticle;
import com.IxteVik.LinguaMundi.particle.ManaResidueParticle;
import com.IxteVik.LinguaMundi.particle.ManaShockwaveParticle;
import com.IxteVik.LinguaMundi.particle.ShieldShardParticle;
import com.IxteVik.LinguaMundi.particle.SludgeSplashParticle;
import com.IxteVik.LinguaMundi.particle.SmokescreenParticle;
import com.IxteVik.LinguaMundi.particle.SpaceParticle;
import com.IxteVik.LinguaMundi.setup.BlockEntityInit;
import com.IxteVik.LinguaMundi.setup.BlockInit;
import com.IxteVik.LinguaMundi.setup.CapabilityInit;
import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.ItemInit;
import com.IxteVik.LinguaMundi.setup.MenuInit;
import com.IxteVik.LinguaMundi.setup.ParticleInit;
import com.IxteVik.LinguaMundi.spellUtil.specialEffects.CustomExplosion;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.item.ItemPropertyFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredHolder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.ClientHost;

/** The client side, started with the CLIENT dist: shake, particles, renderers, screens and HUD layers. */
class ClientSideTest extends Harness {
    /**
     * Runs once, before any test, so every test starts from a host that has already ticked.
     */
    @BeforeAll
    static void settle() {
        // Ten ticks let both sides settle before the first test touches them.
        host.tick(10);
    }

    /**
     * Checks that a distant blast turns the camera and that the turn dies out completely.
     */
    @Test
    void explosionPacketShakesTheCameraAndTheShakeDecays() {
        // 25 blocks off, out of the blast's reach (2 x power) but inside the packet's radius.
        Vec3 center = host.player.position().add(25, 0, 0);
        // Power 8 gives a reach of 2 x 8 = 16 blocks, so the player at 25 blocks feels only the
        // shake; the null source means no entity caused the blast.
        CustomExplosion explosion = new CustomExplosion(host.level, null, center, 8.0F, Explosion.BlockInteraction.KEEP);
        explosion.explode();
        // The true argument asks for the finalize step that also handles particles and sound;
        // explode alone does not run this step.
        explosion.finalizeExplosion(true);

        host.tick(1);
        // cameraOffset is a sum of absolute differences, so any turn in yaw, pitch or roll makes
        // it positive.
        assertTrue(cameraOffset() > 0.0F, "camera turned off the player's view");

        host.tick(200);
        // The check is for exactly 0.0, so the shake must reach zero within 200 ticks.
        assertEquals(0.0F, cameraOffset(), "camera back on the player's view");
    }

    /**
     * Checks that shift decides whether a wheel turn steps the abacus or is left to the hotbar.
     */
    @Test
    void shiftScrollOverAHeldAbacusStepsTheServersAbacus() {
        // No screen is open, as for a player scrolling in the world.
        Minecraft.getInstance().setScreen(null);
        // The client copy decides whether the scroll is taken; the server copy is the stack whose
        // number the assertions read.
        host.clientPlayer.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ItemInit.ABACUS.get()));
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ItemInit.ABACUS.get()));
        try {
            // Without shift the scroll is left to the hotbar and nothing is sent.
            assertFalse(scroll(1.0).isCanceled());
            host.tick(1);
            // The unshifted scroll left the server's abacus at its starting number of 0.
            assertEquals(0, AbacusItem.getNumber(host.player.getMainHandItem()));

            ClientHost.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
            // A delta of 2.5 still moves the number by exactly one, as the check below shows, so
            // the step does not scale with the wheel amount.
            assertTrue(scroll(2.5).isCanceled());
            // Released before the tick so shift is not left down for any later test.
            ClientHost.releaseKey(GLFW.GLFW_KEY_LEFT_SHIFT);
            // One tick is enough for the change to show on the server's stack.
            host.tick(1);
            assertEquals(1, AbacusItem.getNumber(host.player.getMainHandItem()));
        } finally {
            // Runs even when an assertion fails, so later tests on the shared players start
            // empty-handed.
            host.clientPlayer.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
            host.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }
    }

    /**
     * Checks that each registered particle type builds its own class and then expires.
     */
    @Test
    void everyParticleProviderCreatesItsParticle() {
        // Map.ofEntries throws on duplicate keys, so each particle holder is listed once; its
        // iteration order is unspecified, and the test does not depend on it.
        Map<DeferredHolder<ParticleType<?>, SimpleParticleType>, Class<? extends Particle>> expected = Map.ofEntries(
                Map.entry(ParticleInit.FIRE_TRAIL, FireTrailParticle.class),
                Map.entry(ParticleInit.MANA_RESIDUE, ManaResidueParticle.class),
                Map.entry(ParticleInit.MANA_MOTE, ManaMoteParticle.class),
                Map.entry(ParticleInit.FIERY_SHOCKWAVE, FieryShockwaveParticle.class),
                Map.entry(ParticleInit.GREATER_FIERY_SHOCKWAVE, GreaterFieryShockwaveParticle.class),
                Map.entry(ParticleInit.MANA_SHOCKWAVE, ManaShockwaveParticle.class),
                Map.entry(ParticleInit.FLAME, FlameParticle.class),
                Map.entry(ParticleInit.FIRE, FireParticle.class),
                Map.entry(ParticleInit.ELECTRICITY, ElectricityParticle.class),
                Map.entry(ParticleInit.SPACE_PARTICLE, SpaceParticle.class),
                Map.entry(ParticleInit.SHIELD_SHARD, ShieldShardParticle.class),
                Map.entry(ParticleInit.FLAK_BURST_SMOKE_SMALL, FlakBurstSmokeParticleSmall.class),
                Map.entry(ParticleInit.FLAK_BURST_SMOKE, FlakBurstSmokeParticle.class),
                Map.entry(ParticleInit.FLAK_BURST_SMOKE_LARGE, FlakBurstSmokeParticleLarge.class),
                Map.entry(ParticleInit.EXPLOSION_BURST_SMOKE, ExplosionBurstSmokeParticle.class),
                Map.entry(ParticleInit.EXPLOSION_BURST_SMOKE_SMALL, ExplosionBurstSmokeParticleSmall.class),
                Map.entry(ParticleInit.EXPLOSION_BURST_SMOKE_LARGE, ExplosionBurstSmokeParticleLarge.class),
                Map.entry(ParticleInit.SMOKESCREEN, SmokescreenParticle.class),
                Map.entry(ParticleInit.ERROR_SMOKE_BLUE, ErrorSmokeParticle.class),
                Map.entry(ParticleInit.SLUDGE_SPLASH, SludgeSplashParticle.class),
                Map.entry(ParticleInit.BLAST_MARK, BlastMarkParticle.class));
        ParticleEngine engine = Minecraft.getInstance().particleEngine;
        // Particles are created two blocks above the client player.
        Vec3 at = host.clientPlayer.position().add(0, 2, 0);
        List<Particle> made = new ArrayList<>();

        // Every particle gets the same arguments; the xd value only matters to the blast mark.
        expected.forEach((type, particleClass) -> {
            // For the blast mark, xd carries the face (1 = up), as the spatial strike sends it.
            Particle particle = engine.createParticle(type.get(), at.x, at.y, at.z, Direction.UP.get3DDataValue(), 0.0, 0.0);
            // The type's id becomes the failure message, so a mismatch names the particle type.
            assertInstanceOf(particleClass, particle, type.getId().toString());
            // Kept so liveness can be checked after the engine has ticked.
            made.add(particle);
        });
        // The empty type has a provider that makes nothing, on purpose.
        assertNull(engine.createParticle(ParticleInit.EMPTY.get(), at.x, at.y, at.z, 0.0, 0.0, 0.0));

        // Every particle lives out its lifetime and leaves the engine (the smokescreen, longest, within 240 ticks).
        for (int i = 0; i < 260; i++) {
            // 260 passes leave 20 ticks beyond the 240 that the smokescreen needs.
            ClientHost.tickClient();
        }
        // isAlive turns false once a particle's lifetime ends; the class name identifies the one
        // that outlived the loop.
        made.forEach(particle -> assertFalse(particle.isAlive(), particle.getClass().getSimpleName()));
    }

    /**
     * Checks that model layers bake and that renderers exist and draw.
     */
    @Test
    void renderersAndLayerDefinitionsAreCreatedForTheirTypes() {
        // The 20 layers are listed by hand, so a new model layer must be added here to be covered.
        for (ModelLayerLocation layer : List.of(IcicleModel.LAYER_LOCATION, IceLanceModel.LAYER_LOCATION, FireboltModel.LAYER_LOCATION,
                FireballModel.LAYER_LOCATION, FlechetteModel.LAYER_LOCATION, IceShardModel.LAYER_LOCATION, ElectroballModel.LAYER_LOCATION,
                SparkModel.LAYER_LOCATION, FireSlashModel.LAYER_LOCATION, SpaceSlashModel.LAYER_LOCATION, WaterSlashModel.LAYER_LOCATION,
                WaterNeedleModel.LAYER_LOCATION, WaterBallModel.LAYER_LOCATION, SludgeballModel.LAYER_LOCATION,
                GreaterFireballModel.LAYER_LOCATION, ShieldModel.LAYER_LOCATION, ShieldTrimModel.LAYER_LOCATION,
                ManaOrbShimmerLayer.LAYER_LOCATION, BulbOverlay.LAYER_LOCATION, BulbOverlayVert.LAYER_LOCATION)) {
            // bakeLayer builds the model from the layer definition registered for that location,
            // so a non-null result shows the definition exists.
            assertNotNull(ClientHost.entityModels().bakeLayer(layer), layer.toString());
        }

        // Each of the mod's entity types has a renderer, which draws a fresh entity of that type.
        for (DeferredHolder<EntityType<?>, ? extends EntityType<?>> type : EntityInit.ENTITY_TYPES.getEntries()) {
            // Iterates every entry registered in EntityInit.ENTITY_TYPES, so new entity types are
            // covered without any edit here.
            renderOne(type.get());
        }

        // Only these three block entity renderers are checked, and only for presence, not drawing.
        assertNotNull(ClientHost.blockEntityRenderer(BlockEntityInit.GEMCUTTER_ENTITY.get()));
        assertNotNull(ClientHost.blockEntityRenderer(BlockEntityInit.MANA_ORB_ENTITY.get()));
        assertNotNull(ClientHost.blockEntityRenderer(BlockEntityInit.MANA_LINK.get()));
    }

    /**
     * Checks that each crafting block opens its own menu and that its screen draws one frame.
     */
    @Test
    void screensOpenOnTheirMenusAndRenderAFrame() {
        // The drafting table is placed as its LEFT part, the same state the glyph test below uses.
        BlockState table = BlockInit.DRAFTING_TABLE.get().defaultBlockState().setValue(DraftingTableBlock.PART, ChestType.LEFT);
        // Positions sit two blocks apart along x, and openAndRender removes each block before the
        // next is placed.
        openAndRender(new BlockPos(40, 64, 40), table, MenuInit.SPELLCRAFTING_MENU.get());
        openAndRender(new BlockPos(42, 64, 40), BlockInit.GEMCUTTER.get().defaultBlockState(), MenuInit.GEMCUTTER_MENU.get());
        openAndRender(new BlockPos(44, 64, 40), BlockInit.STAVECRAFTER.get().defaultBlockState(), MenuInit.STAVECRAFTER_MENU.get());
        openAndRender(new BlockPos(46, 64, 40), BlockInit.MANA_FORGE.get().defaultBlockState(), MenuInit.MANA_FORGE_MENU.get());
        // Both sides are cleared, the client screen and the server container, so no menu stays
        // open for later tests.
        Minecraft.getInstance().setScreen(null);
        host.player.closeContainer();
    }

    /**
     * Checks the text drawn by the mana bar layer and by the staff timer layer.
     */
    @Test
    void manaBarAndStaffTimerLayersRender() {
        // Spent mana regenerates once a second, which shows the bar; each step reaches the client
        // by its sync packet.
        PlayerManaComponent serverMana = host.player.getData(CapabilityInit.PLAYER_MANA);
        // Ties the server component to the server player before any mana is spent.
        serverMana.setOwner(host.player);
        serverMana.consumeMana(serverMana.getMaxMana() / 2);
        // 25 ticks pass the one-second mark, so at least one regeneration step and its sync reach
        // the client.
        host.tick(25);
        PlayerManaComponent clientMana = host.clientPlayer.getData(CapabilityInit.PLAYER_MANA);
        // Mana still below its maximum is the state in which the bar shows.
        assertTrue(clientMana.getCurrentMana() < clientMana.getMaxMana());
        // The layer draws a single string of the form current " / " max, for example "60 / 100".
        assertEquals(List.of(clientMana.getCurrentMana() + " / " + clientMana.getMaxMana()), drawnText("mana_bar"));

        // A staff cooling down in the main hand shows the seconds left, after two ticks of warm-up.
        ItemStack staff = new ItemStack(ItemInit.CASTING_STAFF.get());
        host.clientPlayer.setItemInHand(InteractionHand.MAIN_HAND, staff);
        // 60 ticks is a 3-second cooldown started on the client stack.
        StackTimers.startCooldown(staff, host.clientLevel, 60);
        // Right after the start, during the warm-up, the layer draws nothing.
        assertEquals(List.of(), drawnText("staff_timer_hud"));
        // Three ticks pass the two-tick warm-up, so the timer text now shows.
        host.tick(3);
        long now = host.clientLevel.getGameTime();
        // Remaining ticks divided by 20 give seconds to one decimal; for example 56 ticks left
        // gives 2.8 and "2.8s". Locale.ROOT keeps the decimal point a dot in any default locale.
        String left = String.format(Locale.ROOT, "%.1fs", StackTimers.cdRemaining(staff, now) / 20.0F);
        assertEquals(List.of(left), drawnText("staff_timer_hud"));
        // Clears the client hand so the staff does not reach later tests.
        host.clientPlayer.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    @Test
    void batteryChargeLevelTellsEmptyPartlyChargedAndFullApart() {
        // Looks up the property function registered under this id for the battery item.
        ItemPropertyFunction charge = ItemProperties.getProperty(new ItemStack(BlockInit.MANA_BATTERY_ITEM.get()),
                ResourceLocation.fromNamespaceAndPath("lingua_mundi", "charge_level"));
        int capacity = LMConfigValues.manaBatteryCapacity();
        List<Float> levels = new ArrayList<>();
        // With a capacity of 1000, this gives 0, 250, 750 and 1000 mana; a quarter is ceil(0.25 x
        // 5) = 2 of 6, and three quarters is ceil(3.75) = 4 of 6.
        for (int mana : new int[] {0, capacity / 4, capacity * 3 / 4, capacity}) {
            ItemStack battery = new ItemStack(BlockInit.MANA_BATTERY_ITEM.get());
            ManaBatteryBlockItem.setStoredMana(battery, mana);
            // The final argument is the seed, which this property does not need to vary.
            levels.add(charge.call(battery, host.clientLevel, host.clientPlayer, 0));
        }
        // The fill level (0 empty, 6 full, fifths rounded up between) as a fraction of full.
        assertEquals(List.of(0.0F, 2.0F / 6, 4.0F / 6, 1.0F), levels);
    }

    /**
     * Checks that a selected glyph stays put when clicked in place, moves when dragged, and is
     * removed when dropped off the grid.
     */
    @Test
    void selectedGlyphClickedInPlaceStaysAndDraggedAwayMoves() {
        // The table is placed two blocks off the player, inside reach for the uses below.
        BlockPos pos = host.player.blockPosition().offset(2, 0, 2);
        host.level.setBlock(pos, BlockInit.DRAFTING_TABLE.get().defaultBlockState().setValue(DraftingTableBlock.PART, ChestType.LEFT),
                Block.UPDATE_ALL);
        // Four full rows of 12, so a drop on the first row adds no rows to the grid.
        List<GlyphInstance> grid = glyphs(2, 3, "add", "print");
        while (grid.size() < 48) grid.add(GlyphRegistry.getEmptyTemplate().createInstance());
        ItemStack slate = new ItemStack(ItemInit.GOLD_SLATE.get());
        // Cell 2 holds "add", after the literals 2 and 3, and cell 3 holds "print".
        BaseSlateItem.setGlyphs(slate, grid);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        // Using the slate on the table gives the table this grid; the empty-handed use then opens
        // the menu that host.player.containerMenu returns below.
        host.level.getBlockState(pos).useItemOn(slate, host.level, host.player, InteractionHand.MAIN_HAND, hit);
        host.level.getBlockState(pos).useWithoutItem(host.level, host.player, hit);
        DraftingTableBlockEntity table = (DraftingTableBlockEntity) host.level.getBlockEntity(pos);
        // The serialized grid before any click, so "nothing changed" can be checked exactly.
        ListTag before = table.serializeGlyphs();

        // The drafting grid's cells are 18 px from (92, 18) inside the 324 x 222 screen.
        Screen screen = ClientHost.openScreen(host.player.containerMenu, Component.literal("test"));
        // The screen width is an int, so the centring divides without a remainder; with a width of
        // 427, x = 51 + 92 + 36 + 9 = 188. Adding 9, half a cell, hits the centre of column 2,
        // where "add" sits.
        double x = (screen.width - 324) / 2 + 92 + 2 * 18 + 9;
        // The centre of the first row.
        double y = (screen.height - 222) / 2 + 18 + 9;

        // Shift-click selects "add"; a plain click on it, released over its own cell, keeps it.
        clickCell(screen, x, y, true);
        // A plain press and release at the same point is the click that must leave the grid
        // unchanged.
        clickCell(screen, x, y, false);
        // The whole serialized grid matches, not just cell 2.
        assertEquals(before, table.serializeGlyphs());

        // Selected again and dragged three cells right, it moves.
        clickCell(screen, x, y, true);
        // Press, drag and release are sent separately, since the move only happens on a drag.
        screen.mouseClicked(x, y, 0);
        // 54 px is three 18 px cells, so the glyph moves from cell 2 to cell 5.
        screen.mouseDragged(x + 54, y, 0, 54, 0);
        screen.mouseReleased(x + 54, y, 0);
        assertEquals(GlyphRegistry.getEmptyTemplate().getId(), table.getGlyphs().get(2).getId());
        assertEquals(id("add"), table.getGlyphs().get(5).getId());

        // Dropped below the ten visible rows, it counts as dropped outside the grid: it goes, and
        // no hidden row is added.
        clickCell(screen, x + 54, y, true);
        // The glyph is picked up again from its new cell 5.
        screen.mouseClicked(x + 54, y, 0);
        // 10 x 18 = 180 px down lands on row 10, just below the visible rows 0 to 9.
        screen.mouseDragged(x + 54, y + 10 * 18, 0, 0, 10 * 18);
        screen.mouseReleased(x + 54, y + 10 * 18, 0);
        // Still 48 cells, so the off-grid drop added no row.
        assertEquals(48, table.getGlyphs().size());
        // Cell 5 is empty again: the dropped glyph was removed.
        assertEquals(GlyphRegistry.getEmptyTemplate().getId(), table.getGlyphs().get(5).getId());

        Minecraft.getInstance().setScreen(null);
        host.player.closeContainer();
        // Removes the table so its position is free for other tests.
        host.level.removeBlock(pos, false);
    }

    // ---- helpers ----

    /** How far the last frame's camera is turned off the client player's own view (yaw + pitch + roll, degrees). */
    private static float cameraOffset() {
        // Compares the camera of the last frame with the client player's view at partial tick 1.0;
        // the result is 0 only when yaw, pitch and roll all match.
        return Math.abs(ClientHost.camera().getYRot() - host.clientPlayer.getViewYRot(1.0F))
                + Math.abs(ClientHost.camera().getXRot() - host.clientPlayer.getViewXRot(1.0F))
                + Math.abs(ClientHost.cameraRoll());
    }

    private static <T extends Entity> void renderOne(EntityType<T> type) {
        // A missing renderer fails with the entity type's key before any drawing is tried.
        var renderer = ClientHost.entityRenderer(type);
        assertNotNull(renderer, "renderer for " + EntityType.getKey(type));
        // create can return null for a type that cannot be built from a level.
        T entity = type.create(host.clientLevel);
        assertNotNull(entity, "entity of " + EntityType.getKey(type));
        // Placed 3 blocks along z and 1 up from the client player, so it is not inside the player.
        entity.setPos(host.clientPlayer.position().add(0, 1, 3));
        // Yaw 0 and partial tick 0.5, drawn into an immediate buffer of 256 starting bytes at full
        // brightness; the test only requires that rendering does not throw.
        renderer.render(entity, 0.0F, 0.5F, new PoseStack(), MultiBufferSource.immediate(new ByteBufferBuilder(256)),
                LightTexture.FULL_BRIGHT);
    }

    /** Turns the mouse wheel, as the game's mouse handler posts it. */
    private static InputEvent.MouseScrollingEvent scroll(double deltaY) {
        // No horizontal delta, no mouse buttons held and the cursor at (0, 0); only the vertical
        // delta varies between calls.
        InputEvent.MouseScrollingEvent event = new InputEvent.MouseScrollingEvent(0.0, deltaY, false, false, false, 0.0, 0.0);
        // Handlers on the NeoForge bus may cancel the event; it is returned so the caller can read
        // isCanceled.
        NeoForge.EVENT_BUS.post(event);
        return event;
    }

    /** Clicks and releases the mouse over one spot of the screen, with shift held or not. */
    private static void clickCell(Screen screen, double x, double y, boolean shift) {
        // Shift is held around both press and release, and button 0 is the left button.
        if (shift) ClientHost.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        screen.mouseClicked(x, y, 0);
        screen.mouseReleased(x, y, 0);
        // Released even when it was pressed here, so shift never stays down for the next click.
        if (shift) ClientHost.releaseKey(GLFW.GLFW_KEY_LEFT_SHIFT);
    }

    /** Places the block, uses it as the player would, opens the client screen over the menu and renders one frame. */
    private static void openAndRender(BlockPos pos, BlockState state, MenuType<?> menuType) {
        // UPDATE_ALL notifies neighbours and sends the change to clients.
        host.level.setBlock(pos, state, Block.UPDATE_ALL);
        // Uses the block as a click on its top face would, which opens the server menu read on the
        // next line.
        state.useWithoutItem(host.level, host.player, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        AbstractContainerMenu menu = host.player.containerMenu;
        // Menu types are registry singletons, so identity is the right comparison.
        assertSame(menuType, menu.getType());

        // Opens the client screen over the server menu, so the two sides share one menu.
        Screen screen = ClientHost.openScreen(menu, Component.literal("test"));
        // The screen must be the one Minecraft now shows, not just a built object.
        assertSame(screen, Minecraft.getInstance().screen);
        // Mouse at (10, 10) and partial tick 0; the captured text is not used, as the frame only
        // has to draw without throwing.
        screen.render(graphics(new ArrayList<>()), 10, 10, 0.0F);
        // The block goes right after the frame, but the menu stays open until the caller closes
        // it.
        host.level.removeBlock(pos, false);
    }

    /** The text one HUD layer draws in a frame. */
    private static List<String> drawnText(String layerPath) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("lingua_mundi", layerPath);
        // A layer id that is not registered fails the test and names the id instead of returning
        // nothing.
        LayeredDraw.Layer layer = ClientHost.guiLayers().stream()
                .filter(entry -> entry.getKey().equals(id))
                .map(Map.Entry::getValue)
                .findFirst().orElseThrow(() -> new AssertionError("no GUI layer " + id));
        // Filled by the recording GuiGraphics while the layer draws.
        List<String> text = new ArrayList<>();
        // Renders with the game's current timer, as a normal frame would.
        layer.render(graphics(text), Minecraft.getInstance().getTimer());
        return text;
    }

    /** A GUI context that notes every string drawn into it. */
    private static GuiGraphics graphics(List<String> text) {
        // The anonymous subclass only records strings and leaves all other drawing unchanged.
        return new GuiGraphics(Minecraft.getInstance(), MultiBufferSource.immediate(new ByteBufferBuilder(256))) {
            @Override
            public int drawString(Font font, String s, int x, int y, int color, boolean dropShadow) {
                // requireNonNull makes a null string fail right at the draw call.
                text.add(Objects.requireNonNull(s));
                // Still draws, so a layer that depends on the return value (the end x) behaves as
                // in play.
                return super.drawString(font, s, x, y, color, dropShadow);
            }
        };
    }
}
