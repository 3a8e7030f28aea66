// Stand-in for net.minecraft.client.multiplayer.ClientLevel (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * The client's copy of a level. The stand-in syncs nothing from the server: it holds what the
 * host and the client put in it (the local player first). Particles added here go to the
 * client's particle engine.
 */
public class ClientLevel extends Level {
    /** Stand-in constructor: an empty client level of the given dimension, at game time {@code gameTime}. */
    public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess, long gameTime) {
        super(dimension, registryAccess, true);
        this.gameTime = gameTime;
        this.dayTime = gameTime;
    }

    /** Advances game and day time by one tick. */
    public void tick(BooleanSupplier hasTimeLeft) {
        gameTime++;
        // Day time always advances here; the game's client level advances it only while the
        // daylight-cycle rule is on.
        dayTime++;
    }

    /** Ticks every entity in the level that is not removed. */
    public void tickEntities() {
        for (Entity entity : List.copyOf(allEntities())) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        allEntities();
    }

    public Iterable<Entity> entitiesForRendering() {
        return List.copyOf(allEntities());
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        Minecraft.getInstance().particleEngine.createParticle(particle, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    @Override
    public void addAlwaysVisibleParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        addParticle(particle, x, y, z, xSpeed, ySpeed, zSpeed);
    }
}
