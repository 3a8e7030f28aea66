// Stand-in for net.neoforged.fml.common.EventBusSubscriber (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import net.neoforged.api.distmarker.Dist;

/**
 * Marks a class whose static {@code @SubscribeEvent} methods the loader registers at mod construction.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    /** The sides to register on. */
    Dist[] value() default {Dist.CLIENT, Dist.DEDICATED_SERVER};

    String modid() default "";

    /** With {@link Bus#AUTOMATIC} (the default) the class goes to the bus its methods' event types belong to. */
    Bus bus() default Bus.AUTOMATIC;

    enum Bus {
        /** {@code NeoForge.EVENT_BUS}. */
        GAME,
        /** The mod's own bus. */
        MOD,
        /**
         * The mod bus when the {@code @SubscribeEvent} methods take {@code IModBusEvent}s, else the game bus;
         * a class that mixes both fails to load.
         */
        AUTOMATIC
    }
}
