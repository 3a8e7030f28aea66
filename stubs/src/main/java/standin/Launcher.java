// Stand-in host: does what NeoForge does when it loads this mod, written for this project's build and runs.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.data.registries.VanillaRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.javafmlmod.FMLModContainer;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.data.AdvancementProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.GameData;

/**
 * Loads the mod the way NeoForge does, then runs an integrated server:
 * <ol>
 * <li>the mod bus (only {@link IModBusEvent}s) next to {@code NeoForge.EVENT_BUS} (which refuses them);</li>
 * <li>finds the mod from its {@code META-INF/neoforge.mods.toml} on the class path and scans that directory or
 *     jar for its {@link Mod} class and its {@link EventBusSubscriber} classes;</li>
 * <li>sets {@link FMLEnvironment#dist} (system property {@code standin.dist}, default CLIENT), boots the vanilla
 *     registries, constructs the mod with its bus and container, then registers the subscribers for that dist
 *     (NeoForge registers them right after construction);</li>
 * <li>posts the registry events, RegisterCapabilitiesEvent, EntityAttributeCreationEvent,
 *     RegisterPayloadHandlersEvent, FMLCommonSetupEvent (then its queued work), the client events for CLIENT,
 *     and on the game bus RegisterBrewingRecipesEvent and RegisterCommandsEvent;</li>
 * <li>starts the server, with the advancements of the mod's advancement generators (and the blocks its data run
 *     makes loot tables for), one level and one player
 *     (and the client's level and player for CLIENT);</li>
 * <li>{@link #main} runs ticks and prints what loaded.</li>
 * </ol>
 * {@link #start()} does steps 1-5 once per JVM and returns the {@link Host}.
 */
public final class Launcher {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final String MOD_DESCRIPTOR = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER_DESCRIPTOR = "Lnet/neoforged/fml/common/EventBusSubscriber;";
    private static final String ADVANCEMENT_GENERATOR = "net/neoforged/neoforge/common/data/AdvancementProvider$AdvancementGenerator";
    private static final String BLOCK_LOOT_PROVIDER = "net/minecraft/data/loot/BlockLootSubProvider";

    private static Host host;
    private static RuntimeException startFailure;

    private Launcher() {
    }

    /** Loads the mod, runs {@code args[0]} ticks (default 100), prints counts of what loaded and stops the server. */
    public static void main(String[] args) {
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 100;
        try {
            Host started = start();
            started.tick(ticks);
            printSummary(started, ticks);
            // As the game does on quitting: ServerStoppingEvent, then the level unloads.
            started.server.stopServer();
        } catch (Throwable t) {
            System.out.println("[standin] FAILED: " + t);
            t.printStackTrace(System.out);
            System.exit(1);
        }
    }

    /** The host of this JVM, started on the first call; a failed start fails every later call the same way. */
    public static synchronized Host start() {
        if (startFailure != null) {
            throw startFailure;
        }
        if (host == null) {
            try {
                host = load();
            } catch (RuntimeException e) {
                startFailure = e;
                throw e;
            } catch (Exception e) {
                startFailure = new IllegalStateException("Stand-in host failed to start", e);
                throw startFailure;
            }
        }
        return host;
    }

    private static Host load() throws Exception {
        // 1. the buses
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).checkTypesOnDispatch().build();
        IEventBus gameBus = NeoForge.EVENT_BUS;

        // 2. the mod on the class path
        ModFile modFile = findMod();

        // 3. dist, vanilla content, the mod instance, its subscribers
        Dist dist = Dist.valueOf(System.getProperty("standin.dist", "CLIENT").trim().toUpperCase(Locale.ROOT));
        FMLEnvironment.dist = dist;
        Bootstrap.bootStrap();
        FMLModContainer container = new FMLModContainer(modFile.modId, modFile.version, modBus);
        ModList.get().setModContainer(container);
        construct(modFile.modClass, modBus, container, dist);
        for (Class<?> subscriber : modFile.subscribers) {
            registerSubscriber(subscriber, modFile.modId, dist, modBus, gameBus);
        }

        // 4. loading events, in NeoForge's order
        GameData.postRegisterEvents(modBus);
        modBus.post(new RegisterCapabilitiesEvent());
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new HashMap<>();
        modBus.post(new EntityAttributeCreationEvent(attributes));
        attributes.forEach(DefaultAttributes::put);
        modBus.post(new RegisterPayloadHandlersEvent());
        FMLCommonSetupEvent commonSetup = new FMLCommonSetupEvent(container);
        modBus.post(commonSetup);
        commonSetup.runEnqueuedWork();
        if (dist == Dist.CLIENT) {
            ClientHost.registerClient(modBus);
        }
        RegistryAccess.Frozen registryAccess = VanillaRegistries.registryAccess();
        PotionBrewing.Builder brewing = new PotionBrewing.Builder(FeatureFlags.DEFAULT_FLAGS);
        gameBus.post(new RegisterBrewingRecipesEvent(brewing, registryAccess));
        Commands commands = new Commands(Commands.CommandSelection.INTEGRATED);
        // This event is posted once, before the server exists. NeoForge posts it each time a
        // server builds its Commands, which also happens on a data reload.
        gameBus.post(new RegisterCommandsEvent(commands.getDispatcher(), Commands.CommandSelection.INTEGRATED, buildContext(registryAccess)));

        // 5. the integrated server, its level and player
        // The game reads the mod's advancements from the files its data run wrote; the host runs the
        // mod's advancement generators instead.
        ServerAdvancementManager advancements = new ServerAdvancementManager(registryAccess);
        ExistingFileHelper noFiles = new ExistingFileHelper(List.of(), Set.of(), false, null, null);
        for (Class<?> generator : modFile.generators(AdvancementProvider.AdvancementGenerator.class)) {
            ((AdvancementProvider.AdvancementGenerator) generator.getConstructor().newInstance())
                    .generate(registryAccess, advancements::add, noFiles);
        }
        // Likewise the block loot tables of its data run: the host notes which blocks they are for.
        for (Class<?> provider : modFile.generators(BlockLootSubProvider.class)) {
            ((BlockLootSubProvider) provider.getConstructor(HolderLookup.Provider.class).newInstance(registryAccess))
                    .generate((key, table) -> BlockBehaviour.DATA_RUN_TABLES.add(key));
        }
        MinecraftServer server = new MinecraftServer(registryAccess, commands, brewing.build(), advancements) {
        };
        ServerPlayer player = new ServerPlayer(server, server.overworld(), "Player");
        if (dist == Dist.CLIENT) {
            ClientHost.startClient(server, player);
        }
        server.getPlayerList().placeNewPlayer(player);
        if (dist == Dist.CLIENT) {
            return new Host(dist, modBus, container, server, player, Minecraft.getInstance().level, Minecraft.getInstance().player);
        }
        return new Host(dist, modBus, container, server, player, null, null);
    }

    private static CommandBuildContext buildContext(HolderLookup.Provider registries) {
        return new CommandBuildContext() {
            @Override
            public Stream<ResourceKey<? extends Registry<?>>> listRegistries() {
                return registries.listRegistries();
            }

            @Override
            public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> registryKey) {
                return registries.lookup(registryKey);
            }
        };
    }

    /** Calls the mod's public constructor, giving each parameter by its type (bus, container, dist). */
    private static void construct(Class<?> modClass, IEventBus modBus, ModContainer container, Dist dist) throws Exception {
        Constructor<?>[] constructors = modClass.getConstructors();
        if (constructors.length != 1) {
            throw new IllegalStateException(modClass.getName() + " must have exactly one public constructor");
        }
        Constructor<?> constructor = constructors[0];
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == IEventBus.class) {
                args[i] = modBus;
            } else if (types[i].isInstance(container)) {
                args[i] = container;
            } else if (types[i] == Dist.class) {
                args[i] = dist;
            } else {
                throw new IllegalStateException("Unsupported parameter " + types[i].getName() + " of " + constructor);
            }
        }
        try {
            constructor.newInstance(args);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        }
    }

    /**
     * Registers a subscriber class on its bus when its dist matches: the bus it names, or with none
     * ({@code AUTOMATIC}) the bus its {@code @SubscribeEvent} methods' event types belong to. A class whose
     * methods take both mod-bus and game-bus events fails the load, as in NeoForge.
     */
    private static void registerSubscriber(Class<?> type, String modId, Dist dist, IEventBus modBus, IEventBus gameBus) {
        EventBusSubscriber annotation = type.getAnnotation(EventBusSubscriber.class);
        if (!annotation.modid().isEmpty() && !annotation.modid().equals(modId)) {
            return;
        }
        if (!List.of(annotation.value()).contains(dist)) {
            return;
        }
        switch (annotation.bus()) {
            case MOD -> modBus.register(type);
            case GAME -> gameBus.register(type);
            case AUTOMATIC -> {
                boolean modEvents = false;
                boolean gameEvents = false;
                for (Method method : type.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
                        boolean modEvent = IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0]);
                        modEvents |= modEvent;
                        gameEvents |= !modEvent;
                    }
                }
                if (modEvents && gameEvents) {
                    throw new IllegalStateException("@EventBusSubscriber class " + type.getName()
                            + " has listeners for both the mod bus and the game bus; name one bus or split the class");
                }
                (modEvents ? modBus : gameBus).register(type);
            }
        }
    }

    private static RuntimeException rethrow(Throwable cause) {
        if (cause instanceof RuntimeException runtime) {
            throw runtime;
        }
        if (cause instanceof Error error) {
            throw error;
        }
        return new IllegalStateException(cause);
    }

    /** The mod described by the mods.toml on the class path: its id, version, @Mod class and subscribers. */
    private static ModFile findMod() throws IOException, URISyntaxException, ClassNotFoundException {
        ClassLoader loader = Launcher.class.getClassLoader();
        Enumeration<URL> tomls = loader.getResources(MODS_TOML);
        if (!tomls.hasMoreElements()) {
            throw new IllegalStateException("No " + MODS_TOML + " on the class path: the mod is not on it");
        }
        // Only the first mods.toml found is used, so only one mod loads; NeoForge loads every mod
        // it finds.
        URL toml = tomls.nextElement();
        String text;
        try (InputStream in = toml.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String modId = tomlValue(text, "modId");
        String version = tomlValue(text, "version");

        List<String> modClasses = new ArrayList<>();
        List<String> subscriberClasses = new ArrayList<>();
        List<String> generatorClasses = new ArrayList<>();
        scanClasses(toml, (name, bytes) -> {
            // A class counts as a candidate when its bytes contain the descriptor text, which a
            // class that only refers to the annotation also does. The annotation checks after
            // loading drop such classes. NeoForge reads the annotations themselves when it scans.
            String content = new String(bytes, StandardCharsets.ISO_8859_1);
            if (content.contains(MOD_DESCRIPTOR)) {
                modClasses.add(name);
            }
            if (content.contains(SUBSCRIBER_DESCRIPTOR)) {
                subscriberClasses.add(name);
            }
            if (content.contains(ADVANCEMENT_GENERATOR) || content.contains(BLOCK_LOOT_PROVIDER)) {
                generatorClasses.add(name);
            }
        });

        Class<?> modClass = null;
        for (String name : modClasses) {
            Class<?> candidate = Class.forName(name, false, loader);
            Mod mod = candidate.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                modClass = candidate;
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod(\"" + modId + "\") class next to " + toml);
        }
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : subscriberClasses) {
            Class<?> candidate = Class.forName(name, false, loader);
            if (candidate.isAnnotationPresent(EventBusSubscriber.class)) {
                subscribers.add(candidate);
            }
        }
        List<Class<?>> generators = new ArrayList<>();
        for (String name : generatorClasses) {
            Class<?> candidate = Class.forName(name, false, loader);
            if (!candidate.isInterface() && !Modifier.isAbstract(candidate.getModifiers()) && Modifier.isPublic(candidate.getModifiers())) {
                generators.add(candidate);
            }
        }
        return new ModFile(modId, version, modClass, subscribers, generators);
    }

    /** The first {@code key = "value"} of the toml's [[mods]] section. */
    private static String tomlValue(String toml, String key) {
        int mods = toml.indexOf("[[mods]]");
        // Only double-quoted values are read, and a placeholder such as ${file.jarVersion} comes
        // back as written. NeoForge parses the full TOML and fills that placeholder from the jar
        // manifest.
        Matcher matcher = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        if (mods < 0 || !matcher.find(mods)) {
            throw new IllegalStateException(MODS_TOML + " has no " + key + " in [[mods]]");
        }
        return matcher.group(1);
    }

    private interface ClassVisitor {
        void visit(String className, byte[] bytes) throws IOException;
    }

    /** Visits every class file of the directory or jar that holds {@code toml}. */
    private static void scanClasses(URL toml, ClassVisitor visitor) throws IOException, URISyntaxException {
        if (toml.getProtocol().equals("jar")) {
            String path = toml.getPath();
            Path jar = Paths.get(new URL(path.substring(0, path.indexOf("!/"))).toURI());
            try (JarFile file = new JarFile(jar.toFile())) {
                for (Enumeration<JarEntry> entries = file.entries(); entries.hasMoreElements(); ) {
                    JarEntry entry = entries.nextElement();
                    if (entry.getName().endsWith(".class") && !entry.getName().contains("-")) {
                        try (InputStream in = file.getInputStream(entry)) {
                            visitor.visit(className(entry.getName()), in.readAllBytes());
                        }
                    }
                }
            }
            return;
        }
        Path root = Paths.get(toml.toURI()).getParent().getParent();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(p -> p.toString().endsWith(".class")).toList();
        }
        for (Path file : files) {
            String relative = root.relativize(file).toString().replace('\\', '/');
            if (!relative.contains("-")) {
                visitor.visit(className(relative), Files.readAllBytes(file));
            }
        }
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }

    private record ModFile(String modId, String version, Class<?> modClass, List<Class<?>> subscribers,
                           List<Class<?>> generators) {
        /** The mod's data generators of that type: advancement generators, block loot sub-providers. */
        List<Class<?>> generators(Class<?> type) {
            return generators.stream().filter(type::isAssignableFrom).toList();
        }
    }

    /** Step 6: what loaded, by count. */
    private static void printSummary(Host started, int ticks) throws ReflectiveOperationException {
        String modId = started.container.getModId();
        System.out.println("[standin] " + modId + " loaded, dist " + started.dist + ", " + ticks + " ticks run");
        System.out.println("[standin] blocks:       " + count(BuiltInRegistries.BLOCK, modId));
        System.out.println("[standin] items:        " + count(BuiltInRegistries.ITEM, modId));
        System.out.println("[standin] entity types: " + count(BuiltInRegistries.ENTITY_TYPE, modId));
        System.out.println("[standin] menus:        " + count(BuiltInRegistries.MENU, modId));
        Class<?> glyphs = Class.forName("com.IxteVik.LinguaMundi.glyph.registry.GlyphRegistry");
        System.out.println("[standin] glyphs:       " + ((Collection<?>) glyphs.getMethod("getAllIds").invoke(null)).size());
        System.out.println("[standin] payloads:     " + NetworkRegistry.payloadTypeCount());
        System.out.println("[standin] commands:     " + started.server.getCommands().getDispatcher().getRoot().getChildren().size());
    }

    private static long count(Registry<?> registry, String namespace) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(namespace)).count();
    }
}
