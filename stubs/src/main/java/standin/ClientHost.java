// Stand-in host: the client half of what NeoForge does when it loads this mod, written for this project's runs.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.ElytraModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.VexModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelBakery;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.IItemDecorator;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The client side of the stand-in host. {@link #registerClient} posts the client registration
 * events on the mod bus and keeps what they registered; {@link #startClient} gives
 * {@link Minecraft#getInstance()} its level and player; {@link #tickClient} runs one client tick.
 * The accessors below reach what was registered, the way the game's own client code would.
 */
public final class ClientHost {
    private static final String MOD_ID = "lingua_mundi";

    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYER_DEFINITIONS = new LinkedHashMap<>();
    private static final Map<EntityType<?>, EntityRendererProvider<?>> ENTITY_RENDERER_PROVIDERS = new LinkedHashMap<>();
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> BLOCK_ENTITY_RENDERER_PROVIDERS = new LinkedHashMap<>();
    private static final Map<MenuType<?>, MenuScreens.ScreenConstructor<?, ?>> SCREENS = new LinkedHashMap<>();
    private static final List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> GUI_LAYERS = new ArrayList<>();
    private static final Map<Item, List<IItemDecorator>> ITEM_DECORATORS = new HashMap<>();
    private static final Map<EntityType<?>, EntityRenderer<?>> ENTITY_RENDERERS = new LinkedHashMap<>();
    private static final Map<PlayerSkin.Model, EntityRenderer<? extends Player>> PLAYER_RENDERERS = new LinkedHashMap<>();
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> BLOCK_ENTITY_RENDERERS = new LinkedHashMap<>();
    private static EntityModelSet entityModels = new EntityModelSet(Map.of());
    private static final Camera CAMERA = new Camera();
    private static float cameraRoll;

    private ClientHost() {
    }

    /**
     * Posts the client registration events on the mod bus, in NeoForge's order, then bakes the
     * models, makes one renderer per registered entity / block entity type (and the two player
     * renderers), lets mods add layers, and posts FMLClientSetupEvent (running its queued work).
     */
    public static void registerClient(IEventBus modBus) {
        Minecraft minecraft = Minecraft.getInstance();
        for (Map<?, ?> registered : List.of(LAYER_DEFINITIONS, ENTITY_RENDERER_PROVIDERS, BLOCK_ENTITY_RENDERER_PROVIDERS, SCREENS,
                ITEM_DECORATORS, ENTITY_RENDERERS, PLAYER_RENDERERS, BLOCK_ENTITY_RENDERERS)) {
            registered.clear();
        }
        GUI_LAYERS.clear();
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(LAYER_DEFINITIONS));
        modBus.post(new EntityRenderersEvent.RegisterRenderers(ENTITY_RENDERER_PROVIDERS, BLOCK_ENTITY_RENDERER_PROVIDERS));
        modBus.post(new RegisterParticleProvidersEvent(minecraft.particleEngine));
        modBus.post(new RegisterMenuScreensEvent(SCREENS));
        GUI_LAYERS.add(Map.entry(VanillaGuiLayers.HOTBAR, (guiGraphics, deltaTracker) -> { }));
        modBus.post(new RegisterGuiLayersEvent(GUI_LAYERS));
        Set<ModelResourceLocation> additionalModels = new LinkedHashSet<>();
        modBus.post(new ModelEvent.RegisterAdditional(additionalModels));
        bakeModels(modBus, minecraft.getModelManager(), additionalModels);
        modBus.post(new RegisterClientExtensionsEvent());
        modBus.post(new RegisterItemDecorationsEvent(ITEM_DECORATORS));
        createRenderers();
        modBus.post(new EntityRenderersEvent.AddLayers(PLAYER_RENDERERS, entityModels));
        FMLClientSetupEvent clientSetup = new FMLClientSetupEvent(ModList.get().getModContainerById(MOD_ID).orElseThrow());
        modBus.post(clientSetup);
        clientSetup.runEnqueuedWork();
    }

    /**
     * Bakes one model per item (its inventory model) and per model asked for by
     * RegisterAdditional: a model whose JSON is on the class path becomes a model without quads,
     * any other the missing model (as in the game). ModifyBakingResult may then replace them.
     */
    private static void bakeModels(IEventBus modBus, ModelManager modelManager, Set<ModelResourceLocation> additionalModels) {
        Map<ModelResourceLocation, BakedModel> models = new HashMap<>();
        for (ResourceLocation itemId : BuiltInRegistries.ITEM.keySet()) {
            String json = "assets/" + itemId.getNamespace() + "/models/item/" + itemId.getPath() + ".json";
            models.put(ModelResourceLocation.inventory(itemId), bake(modelManager, itemId, json));
        }
        for (ModelResourceLocation model : additionalModels) {
            String json = "assets/" + model.id().getNamespace() + "/models/" + model.id().getPath() + ".json";
            models.put(model, bake(modelManager, model.id(), json));
        }
        modBus.post(new ModelEvent.ModifyBakingResult(models, new ModelBakery()));
        modelManager.setBakedRegistry(models);
    }

    private static BakedModel bake(ModelManager modelManager, ResourceLocation id, String jsonPath) {
        return ClientHost.class.getClassLoader().getResource(jsonPath) != null
                ? new ModelManager.EmptyModel(id)
                : modelManager.getMissingModel();
    }

    /** Bakes the vanilla and registered layers and makes the renderers from the registered providers. */
    private static void createRenderers() {
        Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
        roots.put(ModelLayers.ELYTRA, ElytraModel.createLayer());
        roots.put(ModelLayers.PLAYER, LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, false), 64, 64));
        roots.put(ModelLayers.PLAYER_SLIM, LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, true), 64, 64));
        roots.put(ModelLayers.VEX, VexModel.createBodyLayer());
        LAYER_DEFINITIONS.forEach((location, definition) -> roots.put(location, definition.get()));
        entityModels = new EntityModelSet(roots);

        EntityRendererProvider.Context context = new EntityRendererProvider.Context(entityModels);
        ENTITY_RENDERER_PROVIDERS.forEach((type, provider) -> ENTITY_RENDERERS.put(type, provider.create(context)));
        PLAYER_RENDERERS.put(PlayerSkin.Model.WIDE, new PlayerRenderer(context, false));
        PLAYER_RENDERERS.put(PlayerSkin.Model.SLIM, new PlayerRenderer(context, true));
        BlockEntityRendererProvider.Context blockContext = new BlockEntityRendererProvider.Context(entityModels);
        BLOCK_ENTITY_RENDERER_PROVIDERS.forEach((type, provider) -> BLOCK_ENTITY_RENDERERS.put(type, provider.create(blockContext)));
    }

    /**
     * Makes the client's level (the overworld's dimension, registries and game time) and its local
     * player (the given server player's name, profile id, entity id and block position, as the login gives
     * them), and hands both to
     * {@link Minecraft#getInstance()} and its particle engine. Called before that player joins, as the
     * game's client has its player by the time the join events send it packets.
     */
    public static void startClient(MinecraftServer server, ServerPlayer serverPlayer) {
        Minecraft minecraft = Minecraft.getInstance();
        ServerLevel overworld = server.overworld();
        ClientLevel level = new ClientLevel(overworld.dimension(), overworld.registryAccess(), overworld.getGameTime());
        LocalPlayer player = new LocalPlayer(level, serverPlayer.blockPosition(), serverPlayer.getName().getString(), serverPlayer.getUUID());
        player.setId(serverPlayer.getId());
        level.addFreshEntity(player);
        minecraft.setScreen(null);
        minecraft.level = level;
        minecraft.player = player;
        minecraft.particleEngine.setLevel(level);
    }

    /** One client tick: ClientTickEvent.Pre, the open screen, the client level's entities and particles, ClientTickEvent.Post, then the frame's camera angles. */
    public static void tickClient() {
        Minecraft minecraft = Minecraft.getInstance();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (minecraft.screen != null) {
            minecraft.screen.tick();
        }
        if (minecraft.level != null) {
            minecraft.level.tickEntities();
            minecraft.particleEngine.tick();
            minecraft.level.tick(() -> true);
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        if (minecraft.level != null && minecraft.player != null) {
            setupCamera(minecraft, 1.0F);
        }
    }

    /**
     * What each frame does before drawing the level: the camera goes to the local player's eyes,
     * ViewportEvent.ComputeCameraAngles lets mods turn it, and it takes the yaw and pitch they
     * chose (the roll is kept here, as the game applies it to the frame's pose).
     */
    private static void setupCamera(Minecraft minecraft, float partialTick) {
        CAMERA.setup(minecraft.level, minecraft.player, false, false, partialTick);
        ViewportEvent.ComputeCameraAngles angles =
                new ViewportEvent.ComputeCameraAngles(CAMERA, partialTick, CAMERA.getYRot(), CAMERA.getXRot(), 0.0F);
        NeoForge.EVENT_BUS.post(angles);
        CAMERA.setAnglesInternal(angles.getYaw(), angles.getPitch());
        cameraRoll = angles.getRoll();
    }

    /** The camera as the last client tick's frame left it. */
    public static Camera camera() {
        return CAMERA;
    }

    /** The camera roll (degrees) of the last client tick's frame. */
    public static float cameraRoll() {
        return cameraRoll;
    }

    /** Opens the screen registered for the menu's type over that menu, as the client's open-screen packet does. */
    public static Screen openScreen(AbstractContainerMenu menu, Component title) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null) {
            throw new IllegalStateException("No client player; call startClient first");
        }
        MenuScreens.ScreenConstructor<?, ?> constructor = SCREENS.get(menu.getType());
        if (constructor == null) {
            throw new IllegalArgumentException("No screen registered for menu type " + BuiltInRegistries.MENU.getKey(menu.getType()));
        }
        Screen screen = create(constructor, menu, minecraft.player, title);
        minecraft.player.containerMenu = menu;
        minecraft.setScreen(screen);
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static <M extends AbstractContainerMenu, U extends Screen> Screen create(
            MenuScreens.ScreenConstructor<M, U> constructor, AbstractContainerMenu menu, LocalPlayer player, Component title) {
        return constructor.create((M) menu, player.getInventory(), title);
    }

    /**
     * Presses a key (GLFW key code): it is held; an open screen gets keyPressed, otherwise the key
     * mappings bound to it are held and count a click (as the game's keyboard handler does).
     */
    public static void pressKey(int key) {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.getWindow().setKeyDown(key, true);
        if (minecraft.screen != null) {
            minecraft.screen.keyPressed(key, 0, 0);
        } else {
            KeyMapping.set(key, true);
            KeyMapping.click(key);
        }
    }

    /** Releases a key (GLFW key code): no longer held, its key mappings released, the open screen gets keyReleased. */
    public static void releaseKey(int key) {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.getWindow().setKeyDown(key, false);
        KeyMapping.set(key, false);
        if (minecraft.screen != null) {
            minecraft.screen.keyReleased(key, 0, 0);
        }
    }

    /** The layer definitions and vanilla layers the client baked. */
    public static EntityModelSet entityModels() {
        return entityModels;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRenderer<T> entityRenderer(EntityType<T> type) {
        return (EntityRenderer<T>) ENTITY_RENDERERS.get(type);
    }

    public static PlayerRenderer playerRenderer(PlayerSkin.Model skin) {
        return (PlayerRenderer) PLAYER_RENDERERS.get(skin);
    }

    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> BlockEntityRenderer<T> blockEntityRenderer(BlockEntityType<T> type) {
        return (BlockEntityRenderer<T>) BLOCK_ENTITY_RENDERERS.get(type);
    }

    /** The HUD layers, bottom first. */
    public static List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> guiLayers() {
        return Collections.unmodifiableList(GUI_LAYERS);
    }

    public static List<IItemDecorator> itemDecorators(Item item) {
        return ITEM_DECORATORS.getOrDefault(item, List.of());
    }
}
