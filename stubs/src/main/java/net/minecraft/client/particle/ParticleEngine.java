// Stand-in for net.minecraft.client.particle.ParticleEngine (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import javax.annotation.Nullable;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/**
 * The client's particles and the providers that make them, by particle type. A provider with a
 * sprite set gets the sprites listed in the type's {@code assets/<namespace>/particles/<path>.json}
 * on the class path (one "missingno" sprite when there is none). Particles added during a tick
 * join after it; dead ones leave after it.
 */
public class ParticleEngine {
    private static final ResourceLocation PARTICLES_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/particles.png");

    @Nullable
    protected ClientLevel level;
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final Queue<Particle> particlesToAdd = new ArrayDeque<>();

    /** Stand-in constructor: the client makes its one engine. */
    public ParticleEngine() {
    }

    public void setLevel(@Nullable ClientLevel level) {
        this.level = level;
        particles.clear();
        particlesToAdd.clear();
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        // The sprites are read from the class path once, at registration, whereas Minecraft hands
        // the provider an empty set that it fills on each resource reload.
        providers.put(type, registration.create(loadSprites(BuiltInRegistries.PARTICLE_TYPE.getKey(type))));
    }

    /** Makes a particle with the provider of the options' type and adds it; null when the provider makes none. */
    @Nullable
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        Particle particle = makeParticle(options, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) {
            add(particle);
        }
        return particle;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    private <T extends ParticleOptions> Particle makeParticle(T options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.getType());
        if (provider == null || level == null) {
            return null;
        }
        return provider.createParticle(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    public void add(Particle particle) {
        particlesToAdd.add(particle);
    }

    public void tick() {
        for (Particle particle : particles) {
            particle.tick();
        }
        particles.removeIf(particle -> !particle.isAlive());
        while (!particlesToAdd.isEmpty()) {
            // Every queued particle is kept, with no cap, unlike Minecraft, which keeps at most
            // 16384 particles per render type and evicts the oldest.
            particles.add(particlesToAdd.poll());
        }
    }

    private static SpriteSet loadSprites(@Nullable ResourceLocation typeId) {
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        if (typeId != null) {
            String path = "assets/" + typeId.getNamespace() + "/particles/" + typeId.getPath() + ".json";
            try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path)) {
                if (in != null) {
                    try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        if (json.has("textures")) {
                            for (JsonElement texture : json.getAsJsonArray("textures")) {
                                sprites.add(new TextureAtlasSprite(PARTICLES_ATLAS, ResourceLocation.parse(texture.getAsString())));
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + path, e);
            }
        }
        if (sprites.isEmpty()) {
            sprites.add(new TextureAtlasSprite(PARTICLES_ATLAS, ResourceLocation.withDefaultNamespace("missingno")));
        }
        return new MutableSpriteSet(sprites);
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    static class MutableSpriteSet implements SpriteSet {
        private final List<TextureAtlasSprite> sprites;

        MutableSpriteSet(List<TextureAtlasSprite> sprites) {
            this.sprites = List.copyOf(sprites);
        }

        @Override
        public TextureAtlasSprite get(int age, int lifetime) {
            int last = sprites.size() - 1;
            // A lifetime of 0 or less gives the last sprite, and the index is clamped into range,
            // unlike Minecraft, which divides by lifetime with no clamp; with 4 sprites, age 10 of
            // 20 gives 10 * 3 / 20 = 1.
            int index = lifetime <= 0 ? last : age * last / lifetime;
            return sprites.get(Math.max(0, Math.min(last, index)));
        }

        @Override
        public TextureAtlasSprite get(RandomSource random) {
            return sprites.get(random.nextInt(sprites.size()));
        }
    }
}
