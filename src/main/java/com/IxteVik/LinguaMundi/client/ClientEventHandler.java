/*
 * Connects the mod's content to the client at startup by handling NeoForge mod-bus events that
 * fire only on the physical client. Each handler receives one registration event and maps registry
 * entries from the init classes (particle types, entity and block entity types, menus and items)
 * to the client objects that draw them. Those objects are particle providers, renderers, model
 * layer definitions, screens, item model properties and slot decorations. The handlers share no
 * state and never call each other, and the game's loading sequence decides when each one runs.
 * Layer definitions registered here are what the EntityModelSet can bake by LAYER_LOCATION, and
 * onAddLayers passes that same set on to the wings layer.
 */
package com.IxteVik.LinguaMundi.client;

import com.IxteVik.LinguaMundi.block.GemcutterBlock.GemcutterRenderer;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaLink.BulbOverlay;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaLink.BulbOverlayVert;
import com.IxteVik.LinguaMundi.block.ManaBlocks.ManaLink.ManaLinkBlockEntityRenderer;
import com.IxteVik.LinguaMundi.block.ManaOrb.ManaOrbRenderer;
import com.IxteVik.LinguaMundi.block.ManaOrb.ManaOrbShimmerLayer;
import com.IxteVik.LinguaMundi.effect.wingsEffect.WingsRenderLayer;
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
import com.IxteVik.LinguaMundi.gui.DraftingTable.SpellcraftingScreen;
import com.IxteVik.LinguaMundi.gui.Gemcutter.GemcutterScreen;
import com.IxteVik.LinguaMundi.gui.ManaForge.ManaForgeScreen;
import com.IxteVik.LinguaMundi.gui.Stavecrafter.StavecrafterScreen;
import com.IxteVik.LinguaMundi.item.blockItems.ManaBatteryBlockItem;
import com.IxteVik.LinguaMundi.item.blockItems.ManaLinkBlockItem;
import com.IxteVik.LinguaMundi.item.castingItems.castingCycle.StaffCooldownDecorator;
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
import com.IxteVik.LinguaMundi.particle.manaFlow.ManaFlowParticle;
import com.IxteVik.LinguaMundi.render.AntiMagicShieldRenderer;
import com.IxteVik.LinguaMundi.render.ElectroballRenderer;
import com.IxteVik.LinguaMundi.render.FireSlashRenderer;
import com.IxteVik.LinguaMundi.render.FireballRenderer;
import com.IxteVik.LinguaMundi.render.FireboltRenderer;
import com.IxteVik.LinguaMundi.render.FlechetteRenderer;
import com.IxteVik.LinguaMundi.render.GreaterFireballRenderer;
import com.IxteVik.LinguaMundi.render.IceLanceRenderer;
import com.IxteVik.LinguaMundi.render.IceShardRenderer;
import com.IxteVik.LinguaMundi.render.IcicleRenderer;
import com.IxteVik.LinguaMundi.render.LightningTetherRenderer;
import com.IxteVik.LinguaMundi.render.ShockTetherRenderer;
import com.IxteVik.LinguaMundi.render.SludgeballRenderer;
import com.IxteVik.LinguaMundi.render.SpaceSlashRenderer;
import com.IxteVik.LinguaMundi.render.SparkRenderer;
import com.IxteVik.LinguaMundi.render.WaterBallRenderer;
import com.IxteVik.LinguaMundi.render.WaterNeedleRenderer;
import com.IxteVik.LinguaMundi.render.WaterSlashRenderer;
import com.IxteVik.LinguaMundi.render.spatialStrike.SpatialStrikeCircleRenderer;
import com.IxteVik.LinguaMundi.setup.BlockEntityInit;
import com.IxteVik.LinguaMundi.setup.BlockInit;
import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.ItemInit;
import com.IxteVik.LinguaMundi.setup.MenuInit;
import com.IxteVik.LinguaMundi.setup.ParticleInit;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.VexRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/**
 * value = Dist.CLIENT keeps this class from being loaded on a dedicated server, where the client
 * classes it references don't exist. bus = MOD routes the registration and lifecycle events below
 * here rather than to the game event bus. Every handler is static because the annotation registers
 * the class itself, not an instance.
 */
@EventBusSubscriber(modid = "lingua_mundi", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class ClientEventHandler {
    static KeyMapping openGlyphScreenKey;

    /**
     *  ParticleProvider register
     */

    @SubscribeEvent
    public static void registerParticleProviders(RegisterParticleProvidersEvent event) {
        // registerSpriteSet takes a factory that receives the sprite set loaded for the particle
        // type and returns the provider that builds each particle. A type spawned without a
        // provider registered here has nothing to create it on the client.
        event.registerSpriteSet(ParticleInit.FIRE_TRAIL.get(), FireTrailParticle.Provider::new);

        event.registerSpriteSet(ParticleInit.MANA_RESIDUE.get(), ManaResidueParticle.Provider::new);
        // This provider always returns null, and the particle engine adds no particle when a
        // provider returns null. Spawning EMPTY therefore shows nothing, although the type still
        // exists for code that sends it.
        event.registerSpriteSet(ParticleInit.EMPTY.get(),
                sprites -> (type, level, x, y, z, xd, yd, zd) -> null);

        // Small, normal and large variants are separate particle types, each with its own provider
        // class, so each size is chosen by type and not by options data.
        event.registerSpriteSet(ParticleInit.FLAK_BURST_SMOKE_SMALL.get(), FlakBurstSmokeParticleSmall.Provider::new);
        event.registerSpriteSet(ParticleInit.FLAK_BURST_SMOKE.get(), FlakBurstSmokeParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.FLAK_BURST_SMOKE_LARGE.get(), FlakBurstSmokeParticleLarge.Provider::new);

        event.registerSpriteSet(ParticleInit.EXPLOSION_BURST_SMOKE.get(), ExplosionBurstSmokeParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.EXPLOSION_BURST_SMOKE_LARGE.get(), ExplosionBurstSmokeParticleLarge.Provider::new);
        event.registerSpriteSet(ParticleInit.EXPLOSION_BURST_SMOKE_SMALL.get(), ExplosionBurstSmokeParticleSmall.Provider::new);
        event.registerSpriteSet(ParticleInit.SMOKESCREEN.get(), SmokescreenParticle.Provider::new);

        event.registerSpriteSet(ParticleInit.FIERY_SHOCKWAVE.get(), FieryShockwaveParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.GREATER_FIERY_SHOCKWAVE.get(), GreaterFieryShockwaveParticle.Provider::new);

        event.registerSpriteSet(ParticleInit.MANA_SHOCKWAVE.get(), ManaShockwaveParticle.Provider::new);

        event.registerSpriteSet(ParticleInit.FLAME.get(), FlameParticle.Provider::new);
        event.registerSpriteSet(ParticleInit.FIRE.get(), FireParticle.Provider::new);

        event.registerSpriteSet(ParticleInit.MANA_MOTE.get(), ManaMoteParticle.Provider::new);

        event.registerSpriteSet(ParticleInit.ELECTRICITY.get(), ElectricityParticle.Provider::new);

        event.registerSpriteSet(ParticleInit.SPACE_PARTICLE.get(), SpaceParticle.Provider::new);

        event.registerSpriteSet(ParticleInit.SLUDGE_SPLASH.get(), SludgeSplashParticle.Provider::new);

        event.registerSpriteSet(ParticleInit.SHIELD_SHARD.get(), ShieldShardParticle.Provider::new);

        event.registerSpriteSet(ParticleInit.MANA_FLOW.get(), ManaFlowParticle.Provider::new);

        // BlastMarkParticle exposes a Factory instead of a Provider. Any constructor taking the
        // sprite set fits registerSpriteSet, so the call has the same shape.
        event.registerSpriteSet(ParticleInit.BLAST_MARK.get(), BlastMarkParticle.Factory::new);
        // Unlike the other types, this provider is built inline. data is the particle's options
        // object, and it supplies the look of every mote this lambda creates.
        event.registerSpriteSet(ParticleInit.COLOUR_MOTE.get(), spriteSet -> (data, level, x, y, z, vx, vy, vz) -> {
            // Each particle reads its colour, alpha and size from its ColourMoteData options.
            // The velocity passed in (vx, vy, vz) is ignored and the mote starts at rest; with
            // gravity set to 0 below, it stays where it spawned unless another tick alters its
            // motion.
            TextureSheetParticle p = new TextureSheetParticle(level, x, y, z, 0, 0, 0) {
                {
                    // The r, g and b values are passed straight to setColor, which works in the 0
                    // to 1 range, so the options are expected to carry colours already scaled to
                    // that range.
                    this.setColor(data.r(), data.g(), data.b());
                    this.setAlpha(data.a());
                    // Assigning quadSize directly replaces the random size the base Particle
                    // constructor picks, so every mote is drawn exactly at data.size().
                    this.quadSize = data.size();
                    // At 20 ticks per second, 100 ticks is about five seconds. Because of the
                    // post-increment check in tick, removal happens on the 101st tick.
                    this.lifetime = 100;
                    this.gravity = 0;
                }

                @Override
                public void tick() {
                    // This override never calls super.tick(), so move(), gravity and the
                    // previous-position update never run. The mote's position is therefore fixed
                    // at spawn whatever its velocity. The check compares age before incrementing
                    // it: age 99 passes and becomes 100, and on the next tick 100 >= 100 removes
                    // the particle.
                    if (age++ >= lifetime) remove();

                    // The value of age % 6 cycles through 0 to 5, and only 0 and 3 change the
                    // sprite, so the texture flips every three ticks. For example, age 6 gives 0
                    // and the first sprite, while age 9 gives 3 and the second. Values 1, 2, 4 and
                    // 5 keep whichever sprite was last set.
                    int x = age % 6;
                    switch (x) {
                        // SpriteSet.get(age, lifetime) picks the index age * (count - 1) /
                        // lifetime. With lifetime 1, get(0, 1) is the first sprite and get(1, 1)
                        // is the last, so a two-sprite set alternates between its two frames.
                        case 0 -> this.setSprite(spriteSet.get(0, 1));
                        case 3 -> this.setSprite(spriteSet.get(1, 1));
                    }
                }

                @Override
                public ParticleRenderType getRenderType() {
                    // The translucent sheet blends with alpha, so the setAlpha value taken from
                    // the options shows up on screen. An opaque sheet would draw the mote fully
                    // solid.
                    return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
                }
            };
            // TextureSheetParticle has no sprite until one is set, and rendering reads the
            // sprite's UVs before the first tick runs. With age still 0, this call assigns the
            // first sprite of the set.
            p.setSpriteFromAge(spriteSet);
            return p;
        });

        // One ErrorSmokeParticle.Provider class serves five particle types. Each registration
        // passes its own red, green and blue tint in the 0 to 1 range, so adding a colour means
        // adding a particle type in ParticleInit and one line here with its tint.
        event.registerSpriteSet(ParticleInit.ERROR_SMOKE_BLUE.get(),
                sprites -> new ErrorSmokeParticle.Provider(sprites, 0.275f, 0.388f, 0.62f));
        event.registerSpriteSet(ParticleInit.ERROR_SMOKE_GREEN.get(),
                sprites -> new ErrorSmokeParticle.Provider(sprites, 0.322f, 0.486f, 0.122f));
        event.registerSpriteSet(ParticleInit.ERROR_SMOKE_PURPLE.get(),
                sprites -> new ErrorSmokeParticle.Provider(sprites, 0.412f, 0.247f, 0.533f));
        event.registerSpriteSet(ParticleInit.ERROR_SMOKE_WHITE.get(),
                sprites -> new ErrorSmokeParticle.Provider(sprites, 0.7f, 0.7f, 0.7f));
        event.registerSpriteSet(ParticleInit.ERROR_SMOKE_BLACK.get(),
                sprites -> new ErrorSmokeParticle.Provider(sprites, 0.2f, 0.2f, 0.2f));

        // Printed straight to standard output rather than through a logger, once each time this
        // registration event fires.
        System.out.println("[LinguaMundi] Particle providers registered!");
    }

    /**
     * Renderer registration (EntityRenderersEvent.RegisterRenderers).
     */

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each constructor reference is an EntityRendererProvider that the game calls with a
        // renderer context when it builds renderers. The entity type names and renderer names
        // don't always match (FIRE_RAY uses FireboltRenderer, ICE_RAY uses IcicleRenderer), so
        // these lines, not the names, define which renderer draws which entity.
        event.registerEntityRenderer(EntityInit.FIRE_RAY.get(), FireboltRenderer::new);
        event.registerEntityRenderer(EntityInit.ICE_RAY.get(), IcicleRenderer::new);
        event.registerEntityRenderer(EntityInit.FIREBALL.get(), FireballRenderer::new);
        event.registerEntityRenderer(EntityInit.ICE_LANCE.get(), IceLanceRenderer::new);
        event.registerEntityRenderer(EntityInit.FLECHETTE.get(), FlechetteRenderer::new);
        event.registerEntityRenderer(EntityInit.ICE_SHARD.get(), IceShardRenderer::new);
        event.registerEntityRenderer(EntityInit.ELECTROBALL.get(), ElectroballRenderer::new);
        event.registerEntityRenderer(EntityInit.SPARK.get(), SparkRenderer::new);
        event.registerEntityRenderer(EntityInit.WATER_NEEDLE.get(), WaterNeedleRenderer::new);
        event.registerEntityRenderer(EntityInit.WATER_BALL.get(), WaterBallRenderer::new);
        event.registerEntityRenderer(EntityInit.SLUDGEBALL.get(), SludgeballRenderer::new);
        event.registerEntityRenderer(EntityInit.GREATER_FIREBALL.get(), GreaterFireballRenderer::new);

        // NoopRenderer draws nothing. Registering it gives these entity types a renderer, so the
        // client can handle them, while they have no model on screen.
        event.registerEntityRenderer(EntityInit.FLAK_BURST.get(), NoopRenderer::new);
        event.registerEntityRenderer(EntityInit.TELEPORT_EMITTER.get(), NoopRenderer::new);
        event.registerEntityRenderer(EntityInit.FIRE_FIELD.get(), NoopRenderer::new);
        event.registerEntityRenderer(EntityInit.ICE_FIELD.get(), NoopRenderer::new);
        event.registerEntityRenderer(EntityInit.EXTINGUISH_FIELD.get(), NoopRenderer::new);

        event.registerEntityRenderer(EntityInit.FIRE_SLASH.get(), FireSlashRenderer::new);
        event.registerEntityRenderer(EntityInit.SPACE_SLASH.get(), SpaceSlashRenderer::new);
        event.registerEntityRenderer(EntityInit.WATER_SLASH.get(), WaterSlashRenderer::new);

        event.registerEntityRenderer(EntityInit.SHOCK_TETHER.get(), ShockTetherRenderer::new);
        event.registerEntityRenderer(EntityInit.LIGHTNING_TETHER.get(), LightningTetherRenderer::new);

        event.registerEntityRenderer(EntityInit.ANTI_MAGIC_SHIELD.get(), AntiMagicShieldRenderer::new);

        event.registerEntityRenderer(EntityInit.SPATIAL_STRIKE_CIRCLE.get(), SpatialStrikeCircleRenderer::new);

        // Block entity renderers go through the same event. Each one draws for every block entity
        // of its type within render range, in addition to the block's normal model.
        event.registerBlockEntityRenderer(BlockEntityInit.GEMCUTTER_ENTITY.get(), GemcutterRenderer::new);
        event.registerBlockEntityRenderer(BlockEntityInit.MANA_ORB_ENTITY.get(), ManaOrbRenderer::new);
        event.registerBlockEntityRenderer(BlockEntityInit.MANA_LINK.get(), ManaLinkBlockEntityRenderer::new);

        // The vanilla VexRenderer is reused, so summoned vexes look like ordinary vexes. For this
        // to compile, SUMMONED_VEX's entity class must be a Vex or a subclass of it.
        event.registerEntityRenderer(EntityInit.SUMMONED_VEX.get(), VexRenderer::new);
    }

    /**
     * LayerDefinition register.
     */

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Each LAYER_LOCATION is paired with the method that builds its mesh.
        // EntityModelSet.bakeLayer throws for a location that was never registered, so any
        // renderer that bakes one of these models depends on its entry here.
        event.registerLayerDefinition(IcicleModel.LAYER_LOCATION, IcicleModel::createBodyLayer);
        event.registerLayerDefinition(IceLanceModel.LAYER_LOCATION, IceLanceModel::createBodyLayer);
        event.registerLayerDefinition(FireboltModel.LAYER_LOCATION, FireboltModel::createBodyLayer);
        event.registerLayerDefinition(FireballModel.LAYER_LOCATION, FireballModel::createBodyLayer);
        event.registerLayerDefinition(FlechetteModel.LAYER_LOCATION, FlechetteModel::createBodyLayer);
        event.registerLayerDefinition(IceShardModel.LAYER_LOCATION, IceShardModel::createBodyLayer);
        event.registerLayerDefinition(ElectroballModel.LAYER_LOCATION, ElectroballModel::createBodyLayer);
        event.registerLayerDefinition(SparkModel.LAYER_LOCATION, SparkModel::createBodyLayer);
        event.registerLayerDefinition(FireSlashModel.LAYER_LOCATION, FireSlashModel::createBodyLayer);
        event.registerLayerDefinition(SpaceSlashModel.LAYER_LOCATION, SpaceSlashModel::createBodyLayer);
        event.registerLayerDefinition(WaterSlashModel.LAYER_LOCATION, WaterSlashModel::createBodyLayer);
        event.registerLayerDefinition(WaterNeedleModel.LAYER_LOCATION, WaterNeedleModel::createBodyLayer);
        event.registerLayerDefinition(WaterBallModel.LAYER_LOCATION, WaterBallModel::createBodyLayer);
        event.registerLayerDefinition(SludgeballModel.LAYER_LOCATION, SludgeballModel::createBodyLayer);
        event.registerLayerDefinition(GreaterFireballModel.LAYER_LOCATION, GreaterFireballModel::createBodyLayer);
        event.registerLayerDefinition(ShieldModel.LAYER_LOCATION, ShieldModel::createBodyLayer);
        event.registerLayerDefinition(ShieldTrimModel.LAYER_LOCATION, ShieldTrimModel::createBodyLayer);
        // ManaOrbShimmerLayer names its builder createManaOrbShimmerLayer rather than
        // createBodyLayer. Only the supplier's shape matters to the event.
        event.registerLayerDefinition(ManaOrbShimmerLayer.LAYER_LOCATION, ManaOrbShimmerLayer::createManaOrbShimmerLayer);
        event.registerLayerDefinition(BulbOverlay.LAYER_LOCATION, BulbOverlay::createBodyLayer);
        event.registerLayerDefinition(BulbOverlayVert.LAYER_LOCATION, BulbOverlayVert::createBodyLayer);

    }

    /**
     * Menu → Screen register.
     */

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // Binds each menu type to the screen built when the server opens that menu for this
        // client. The lambdas just forward menu, player inventory and title to each screen's
        // constructor.
        event.register(MenuInit.SPELLCRAFTING_MENU.get(),
                (menu, inventory, title) -> new SpellcraftingScreen(menu, inventory, title));
        event.register(MenuInit.GEMCUTTER_MENU.get(),
                (menu, inventory, title) -> new GemcutterScreen(menu, inventory, title));
        event.register(MenuInit.STAVECRAFTER_MENU.get(),
                (menu, inventory, title) -> new StavecrafterScreen(menu, inventory, title));
        event.register(MenuInit.MANA_FORGE_MENU.get(),
                (menu, inventory, title) -> new ManaForgeScreen(menu, inventory, title));

    }

    /**
     * ItemProperties — registering item overrides (charge level affects model)
     */

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // FMLClientSetupEvent handlers can run in parallel with other mods' setup. enqueueWork
        // defers the ItemProperties calls to the main thread, because the property registry they
        // write to is not built for concurrent writes.
        event.enqueueWork(() -> {
            // The float returned for charge_level is what the battery item model's override
            // predicates compare against when choosing which model to show. It is recomputed from
            // the stack each time the item is rendered.
            ItemProperties.register(
                    BlockInit.MANA_BATTERY_ITEM.get(),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "charge_level"),
                    (stack, level, entity, seed) -> ManaBatteryBlockItem.getVisualLevel(stack)
            );
            // Pending receiver state of the Mana Link item: 1 while a receiver is pending, otherwise 0
            ItemProperties.register(
                    BlockInit.MANA_LINK_ITEM.get(),
                    ResourceLocation.fromNamespaceAndPath("lingua_mundi", "pending_receiver"),
                    (stack, level, entity, seed) -> ManaLinkBlockItem.getPendingReceiver(stack) ? 1.0F : 0.0F
            );
        });
    }

    /**
     * RegisterItemDecorationsEvent attaches extra drawing to item stacks shown in GUI slots. Here
     * one shared StaffCooldownDecorator instance is tied to every CASTING_STAFF stack.
     */
    @SubscribeEvent
    public static void registerDecorators(RegisterItemDecorationsEvent e) {
        e.register(ItemInit.CASTING_STAFF.get(), StaffCooldownDecorator.INSTANCE);
    }

    /**
     * This injects the wings into the player's existing Renderer
     */
    @SubscribeEvent
    public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        // Snapshot of all loaded entity models
        EntityModelSet modelSet = event.getEntityModels();

        // Add wings to every player skin model
        for (PlayerSkin.Model skin : event.getSkins()) {
            // getSkins yields each player model variant, and every variant has its own
            // PlayerRenderer, so the wings must be added to each one or players using the other
            // model would render without them.
            PlayerRenderer renderer = event.getSkin(skin);
            // getSkin can return null, for example for a variant that has no renderer. Skipping it
            // avoids a NullPointerException while the remaining variants still get the layer.
            if (renderer != null) {
                // Each renderer gets its own WingsRenderLayer bound to that renderer, and the same
                // model set is passed to all of them so the layer can bake its parts.
                renderer.addLayer(new WingsRenderLayer(renderer, modelSet));
            }
        }
    }
}
