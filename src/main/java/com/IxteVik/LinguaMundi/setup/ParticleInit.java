/*
 * Registers the mod's particle types under lingua_mundi through a deferred register that binds
 * them when register is called with the mod event bus. Most are SimpleParticleType, which carries
 * no data beyond the type itself. MANA_FLOW and COLOUR_MOTE are parameterised types whose
 * anonymous subclasses supply the codecs of their options classes. Each entry's boolean sets
 * whether its particles ignore the client's particle limits.
 */
package com.IxteVik.LinguaMundi.setup;

import com.IxteVik.LinguaMundi.particle.colourMote.ColourMoteData;
import com.IxteVik.LinguaMundi.particle.manaFlow.ManaFlowParticleOptions;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ParticleInit {
    public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, "lingua_mundi");

    /**
     * The constructor flag is the override-limiter setting. With true, particles added through the
     * client level are created even when they are more than 32 blocks from the camera or the
     * Minimal particle option is on. With false, the client drops them in both cases.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FIRE_TRAIL = PARTICLES.register("fire_trail",
            () -> new SimpleParticleType(true));

    //Particles for the debug spell
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> MANA_RESIDUE = PARTICLES.register("mana_residue",
            () -> new SimpleParticleType(false));

    /**
     * Registering a type only creates its ID, here lingua_mundi:mana_mote; until the client has a
     * particle provider for that type, spawning it draws nothing.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> MANA_MOTE = PARTICLES.register("mana_mote",
            () -> new SimpleParticleType(false));

    //Other spell related particles
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FIERY_SHOCKWAVE = PARTICLES.register("fiery_shockwave",
            () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> GREATER_FIERY_SHOCKWAVE = PARTICLES.register("greater_fiery_shockwave",
            () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> MANA_SHOCKWAVE = PARTICLES.register("mana_shockwave",
            () -> new SimpleParticleType(false));

    //Individual particles for complex motion systems
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FLAME = PARTICLES.register("flame",
            () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FIRE = PARTICLES.register("fire",
            () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ELECTRICITY = PARTICLES.register("electricity",
            () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SPACE_PARTICLE = PARTICLES.register("space_particle",
            () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, ParticleType<ManaFlowParticleOptions>> MANA_FLOW = PARTICLES.register("mana_flow",
            () -> new ParticleType<>(false) {
                // The MapCodec handles the options in text and data form, such as particle command
                // arguments, while the stream codec encodes them for network packets sent to
                // clients.
                public MapCodec<ManaFlowParticleOptions> codec() {
                    return ManaFlowParticleOptions.CODEC;
                }

                public StreamCodec<? super RegistryFriendlyByteBuf, ManaFlowParticleOptions> streamCodec() {
                    return ManaFlowParticleOptions.STREAM_CODEC;
                }
            });

    /**
     * The false flag means colour motes, unlike fire trails, obey the client's distance and
     * Minimal limits.
     */
    public static final DeferredHolder<ParticleType<?>, ParticleType<ColourMoteData>> COLOUR_MOTE = PARTICLES.register("colour_mote",
            () -> new ParticleType<>(false) {
                @Override
                public MapCodec<ColourMoteData> codec() {
                    return ColourMoteData.CODEC;
                }

                @Override
                public StreamCodec<? super RegistryFriendlyByteBuf, ColourMoteData> streamCodec() {
                    return ColourMoteData.STREAM_CODEC;
                }
            }
    );

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SHIELD_SHARD = PARTICLES.register("shield_shard",
            () -> new SimpleParticleType(false));


    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> EMPTY = PARTICLES.register("empty",
            () -> new SimpleParticleType(true));

    //Particles for flak bursts
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FLAK_BURST_SMOKE_SMALL = PARTICLES.register("flak_burst_smoke_small",
            () -> new SimpleParticleType(true));

    /**
     * The three flak smoke sizes and the explosion smoke after them all pass true. The small and
     * large explosion smokes below pass false, so those two are culled by distance and the Minimal
     * setting while the others are not.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FLAK_BURST_SMOKE = PARTICLES.register("flak_burst_smoke",
            () -> new SimpleParticleType(true));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> FLAK_BURST_SMOKE_LARGE = PARTICLES.register("flak_burst_smoke_large",
            () -> new SimpleParticleType(true));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> EXPLOSION_BURST_SMOKE = PARTICLES.register("explosion_burst_smoke",
            () -> new SimpleParticleType(true));

    //Explosion particles
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> EXPLOSION_BURST_SMOKE_SMALL = PARTICLES.register("explosion_burst_smoke_small",
            () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> EXPLOSION_BURST_SMOKE_LARGE = PARTICLES.register("explosion_burst_smoke_large",
            () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SMOKESCREEN = PARTICLES.register("smokescreen",
            () -> new SimpleParticleType(false));

    /**
     * Each colour of error smoke is a separate type with its own ID rather than one type with
     * colour data, and all five pass true.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ERROR_SMOKE_BLUE = PARTICLES.register("error_smoke_blue",
            () -> new SimpleParticleType(true));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ERROR_SMOKE_GREEN = PARTICLES.register("error_smoke_green",
            () -> new SimpleParticleType(true));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ERROR_SMOKE_PURPLE = PARTICLES.register("error_smoke_purple",
            () -> new SimpleParticleType(true));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ERROR_SMOKE_WHITE = PARTICLES.register("error_smoke_white",
            () -> new SimpleParticleType(true));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> ERROR_SMOKE_BLACK = PARTICLES.register("error_smoke_black",
            () -> new SimpleParticleType(true));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SLUDGE_SPLASH = PARTICLES.register("sludge_splash",
            () -> new SimpleParticleType(false));

    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> BLAST_MARK = PARTICLES.register("blast_mark",
            () -> new SimpleParticleType(false));


    /**
     * Call this once with the mod event bus during mod construction. Until the registry event it
     * triggers has fired, the holders above are unbound and calling get on them throws.
     */
    public static void register(IEventBus eventBus){
        PARTICLES.register(eventBus);
    }
}
