// Stand-in for net.minecraft.world.item.component.Fireworks (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

public record Fireworks(int flightDuration, List<FireworkExplosion> explosions) {
    /**
     * Unlike the game, this codec enforces no 0 to 255 duration range and no 256-explosion cap.
     */
    public static final Codec<Fireworks> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Codec.INT.optionalFieldOf("flight_duration", 0).forGetter(Fireworks::flightDuration),
            FireworkExplosion.CODEC.listOf().optionalFieldOf("explosions", List.of()).forGetter(Fireworks::explosions)
    ).apply(inst, Fireworks::new));

    public Fireworks {
        explosions = List.copyOf(explosions);
    }
}
