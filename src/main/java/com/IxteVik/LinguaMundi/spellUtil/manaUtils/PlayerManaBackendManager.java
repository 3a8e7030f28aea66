/*
 * Decides whether a player's mana comes from another mod. The configured mode is read on each
 * call. Each supported backend is a class created by reflection, and only when its mod is loaded,
 * so the compat code is never loaded without that mod. A null result means the player uses
 * LinguaMundi's own mana.
 */
package com.IxteVik.LinguaMundi.spellUtil.manaUtils;

import com.IxteVik.LinguaMundi.LinguaMundiMod;
import com.IxteVik.LinguaMundi.config.LMConfigValues;

import java.lang.reflect.Constructor;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

public final class PlayerManaBackendManager {
    private static final BackendSpec ARS = new BackendSpec(
            "ars_nouveau",
            "com.IxteVik.LinguaMundi.compat.ars_nouveau.ArsNouveauPlayerManaReserve"
    );
    private static final BackendSpec IRONS = new BackendSpec(
            "irons_spellbooks",
            "com.IxteVik.LinguaMundi.compat.irons.IronsSpellbooksPlayerManaReserve"
    );

    private PlayerManaBackendManager() {}

    public static PlayerManaBackendMode configuredMode() {
        return PlayerManaBackendMode.fromConfig(LMConfigValues.playerManaBackend());
    }

    @Nullable
    public static ManaReserve resolveExternalPlayerReserve(Player player) {
        if (player == null) {
            return null;
        }
        // AUTO tries Ars Nouveau first and falls back to Iron's Spellbooks, then to null if
        // neither resolves.
        return switch (configuredMode()) {
            case LINGUA_MUNDI -> null;
            case ARS_NOUVEAU -> resolveBackend(player, ARS);
            case IRONS_SPELLBOOKS -> resolveBackend(player, IRONS);
            case AUTO -> {
                ManaReserve ars = resolveBackend(player, ARS);
                yield ars != null ? ars : resolveBackend(player, IRONS);
            }
        };
    }

    public static boolean isExternalPlayerManaActive(Player player) {
        return resolveExternalPlayerReserve(player) != null;
    }

    /**
     * Both conditions must hold: the config flag is on and an external reserve currently resolves
     * for this player.
     */
    public static boolean shouldDisableLinguaMundiPlayerManaFeatures(Player player) {
        return LMConfigValues.disableLinguaMundiPlayerManaFeaturesWhenExternal()
                && isExternalPlayerManaActive(player);
    }

    @Nullable
    private static ManaReserve resolveBackend(Player player, BackendSpec spec) {
        if (!ModList.get().isLoaded(spec.modId())) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(spec.reserveClassName());
            // The class must extend ExternalPlayerManaReserve, or the cast below would fail.
            if (!ExternalPlayerManaReserve.class.isAssignableFrom(clazz)) {
                LinguaMundiMod.LOGGER.warn(
                        "[LinguaMundi] External mana backend class {} does not extend ExternalPlayerManaReserve.",
                        spec.reserveClassName()
                );
                return null;
            }
            // The backend class needs a public constructor that takes a Player.
            Constructor<?> ctor = clazz.getConstructor(Player.class);
            ExternalPlayerManaReserve reserve = (ExternalPlayerManaReserve) ctor.newInstance(player);
            // A backend that reports it is unavailable gives null, so the player falls back to
            // LinguaMundi mana.
            return reserve.isAvailable() ? reserve : null;
        } catch (ReflectiveOperationException | LinkageError e) {
            LinguaMundiMod.LOGGER.warn(
                    "[LinguaMundi] Could not initialize external player mana backend {}.",
                    spec.modId(),
                    e
            );
            return null;
        }
    }

    private record BackendSpec(String modId, String reserveClassName) {}
}
