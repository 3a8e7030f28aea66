/*
 * Declares the mod's sound events and queues each one for registration under the lingua_mundi
 * namespace. Every public holder field is created by registerSoundEvent while the class
 * initializes, and that only adds an entry to SOUND_EVENTS. The SoundEvent itself is built later,
 * when the registry is populated. register attaches the queue to an event bus, so a holder
 * resolves only after that call and the game's registration phase.
 */
package com.IxteVik.LinguaMundi.setup;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SoundInit {
    /**
     * Must stay declared above every holder field. Static initializers run top to bottom, so a
     * holder initialized before this line would call register on a null SOUND_EVENTS and fail
     * class loading.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "lingua_mundi");

    /**
     * Turns a bare id into a holder for the sound lingua_mundi:<id>; for example "firebolt_impact"
     * becomes lingua_mundi:firebolt_impact. Each id must be unique within this register and a
     * valid lowercase resource path.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> registerSoundEvent(String id) {
        // The supplier runs only when the registry is populated, so an invalid id fails then
        // rather than at class load. A variable-range event's audible distance scales with the
        // volume it is played at.
        return SOUND_EVENTS.register(
                id,
                () -> SoundEvent.createVariableRangeEvent(
                        ResourceLocation.fromNamespaceAndPath("lingua_mundi", id)
                )
        );
    }

    //Generic
    public static final DeferredHolder<SoundEvent, SoundEvent> DEFAULT_CAST = registerSoundEvent("default_cast");
    public static final DeferredHolder<SoundEvent, SoundEvent> EFFECT_CAST = registerSoundEvent("effect_cast");
    /**
     * Field names and ids do not always match: this holder refers to fire_school_cast, so look
     * sounds up by the string, not by the field name.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> FIRE_ON_CAST = registerSoundEvent("fire_school_cast");

    //Fire Sound
    public static final DeferredHolder<SoundEvent, SoundEvent> FIREBOLT_IMPACT = registerSoundEvent("firebolt_impact");
    public static final DeferredHolder<SoundEvent, SoundEvent> FIREBALL_IMPACT = registerSoundEvent("fireball_impact");

    /**
     * The three numbered greater-fireball ids are separate sound events, not variants of one
     * event.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> GREATER_FIREBALL_IMPACT_1 = registerSoundEvent("greater_fireball_impact_1");
    public static final DeferredHolder<SoundEvent, SoundEvent> GREATER_FIREBALL_IMPACT_2 = registerSoundEvent("greater_fireball_impact_2");
    public static final DeferredHolder<SoundEvent, SoundEvent> GREATER_FIREBALL_IMPACT_3 = registerSoundEvent("greater_fireball_impact_3");

    public static final DeferredHolder<SoundEvent, SoundEvent> FIRE_SLASH = registerSoundEvent("fire_slash");
    /**
     * The id here is just "smokescreen", without the _burst of the field name.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> SMOKESCREEN_BURST = registerSoundEvent("smokescreen");

    public static final DeferredHolder<SoundEvent, SoundEvent> FIREBOMB_BLAZE_0 = registerSoundEvent("firebomb_blaze_0");
    public static final DeferredHolder<SoundEvent, SoundEvent> FIREBOMB_BLAZE_1 = registerSoundEvent("firebomb_blaze_1");
    public static final DeferredHolder<SoundEvent, SoundEvent> FIREBOMB_FLAME = registerSoundEvent("firebomb_flame");

    public static final DeferredHolder<SoundEvent, SoundEvent> EXPLOSION_SMALL = registerSoundEvent("explosion_small");
    public static final DeferredHolder<SoundEvent, SoundEvent> EXPLOSION_MEDIUM = registerSoundEvent("explosion_medium");
    public static final DeferredHolder<SoundEvent, SoundEvent> EXPLOSION_LARGE = registerSoundEvent("explosion_large");

    //Ice Sound
    public static final DeferredHolder<SoundEvent, SoundEvent> ICE_ON_CAST = registerSoundEvent("ice_school_cast");
    public static final DeferredHolder<SoundEvent, SoundEvent> ICICLE_IMPACT = registerSoundEvent("icicle_impact");
    public static final DeferredHolder<SoundEvent, SoundEvent> ICE_LANCE_IMPACT = registerSoundEvent("ice_lance_impact");
    public static final DeferredHolder<SoundEvent, SoundEvent> ICE_SHARD_IMPACT = registerSoundEvent("ice_shard_impact");
    public static final DeferredHolder<SoundEvent, SoundEvent> ICE_FIELD_FROST = registerSoundEvent("ice_field_frost");
    public static final DeferredHolder<SoundEvent, SoundEvent> ICE_FIELD_CRACKLE = registerSoundEvent("ice_field_crackle");
    public static final DeferredHolder<SoundEvent, SoundEvent> ICE_FIELD_HOWL = registerSoundEvent("ice_field_howl");

    //Electric Sound
    public static final DeferredHolder<SoundEvent, SoundEvent> ELECTRIC_ON_CAST = registerSoundEvent("electric_school_cast");
    public static final DeferredHolder<SoundEvent, SoundEvent> SPARK_IMPACT = registerSoundEvent("spark_impact");
    public static final DeferredHolder<SoundEvent, SoundEvent> ELECTROBALL_IMPACT = registerSoundEvent("electroball_impact");
    public static final DeferredHolder<SoundEvent, SoundEvent> SHOCK_CRACKLE = registerSoundEvent("shock_crackle");
    public static final DeferredHolder<SoundEvent, SoundEvent> LIGHTNING_BURST = registerSoundEvent("lightning_burst");
    /**
     * The id is "accelerate", not "accelerate_whoosh".
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> ACCELERATE_WHOOSH = registerSoundEvent("accelerate");

    //Movement
    public static final DeferredHolder<SoundEvent, SoundEvent> FLECHETTE_IMPACT = registerSoundEvent("flechette_impact");

    //Protection
    public static final DeferredHolder<SoundEvent, SoundEvent> SHIELD_HIT = registerSoundEvent("shield_hit");
    public static final DeferredHolder<SoundEvent, SoundEvent> SHIELD_ABSORB = registerSoundEvent("shield_absorb");
    public static final DeferredHolder<SoundEvent, SoundEvent> SHIELD_SHATTER = registerSoundEvent("shield_shatter");

    //Conjuration
    public static final DeferredHolder<SoundEvent, SoundEvent> SLUDGEBALL_IMPACT = registerSoundEvent("sludgeball_impact");

    //Space
    public static final DeferredHolder<SoundEvent, SoundEvent> SPACE_SLASH = registerSoundEvent("space_slash");
    public static final DeferredHolder<SoundEvent, SoundEvent> SPATIAL_RAY = registerSoundEvent("spatial_ray");

    //Frequency
    public static final DeferredHolder<SoundEvent, SoundEvent> RAY_IMPACT = registerSoundEvent("ray_impact");

    //Transmutation
    public static final DeferredHolder<SoundEvent, SoundEvent> FILTER_CLICK = registerSoundEvent("filter_click");


    /**
     * Calling this static method first triggers class initialization, so every holder above is
     * already queued when the register is attached to the bus. The holders resolve only after the
     * bus has delivered the registration event.
     */
    public static void register(IEventBus bus) {
        SOUND_EVENTS.register(bus);
    }
}
