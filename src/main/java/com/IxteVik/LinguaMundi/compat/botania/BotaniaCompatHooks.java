package com.IxteVik.LinguaMundi.compat.botania;

import java.lang.reflect.Method;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

/**
 * Safe Botania bridge for common-side code that must compile/run when Botania is absent.
 *
 * <p>This class intentionally avoids direct imports from Botania packages.</p>
 */
public final class BotaniaCompatHooks {
    private static final String BOTANIA_MOD_ID = "botania";

    private BotaniaCompatHooks() {
    }

    public static boolean isBotaniaLoaded() {
        return ModList.get().isLoaded(BOTANIA_MOD_ID);
    }

    /**
     * Attempts to feed an Entropinnyum via reflected bridge class. No-op when Botania is not loaded.
     *
     * @return true when mana was applied
     */
    public static boolean tryFeedEntropinnyum(Level level, Vec3 explosionPos, float explosionPower) {
        // Client levels and missing Botania both return false before any Botania class is touched.
        if (!(level instanceof ServerLevel serverLevel) || !isBotaniaLoaded()) {
            return false;
        }

        try {
            // Looked up by name so this class never links against Botania types when Botania is
            // absent.
            Class<?> compatClass = Class.forName("com.IxteVik.LinguaMundi.compat.botania.BotaniaEntropinnyumCompat");
            Method method = compatClass.getMethod(
                    "tryFeedEntropinnyum",
                    ServerLevel.class,
                    Vec3.class,
                    float.class
            );
            // Static method, hence the null receiver; anything other than a true Boolean counts as
            // no mana applied.
            Object result = method.invoke(null, serverLevel, explosionPos, explosionPower);
            return result instanceof Boolean value && value;
        } catch (ReflectiveOperationException exception) {
            // Load or link failures fall back to false; exceptions thrown inside the called method
            // are wrapped and not caught here.
            return false;
        }
    }
}
