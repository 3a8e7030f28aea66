/*
 * Detects optional companion mods through the loaded mod list and logs when one that can supply
 * player mana is present. It also holds helpers for testing whether a mod's version falls in a
 * half-open range. Another helper calls a static initCommon method on a class found by name, so
 * that class need not be linked at compile time. The range helpers fail closed: a missing mod or
 * an unparsable range yields false.
 */
package com.IxteVik.LinguaMundi.compat;

import com.IxteVik.LinguaMundi.LinguaMundiMod;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;

import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.VersionRange;

/**
 * Central compatibility initializer.
 */
public final class CompatLoader {
    public static final String ARS_NOUVEAU = "ars_nouveau";
    public static final String IRONS_SPELLBOOKS = "irons_spellbooks";
    private CompatLoader() {
    }

    /**
     * Common-side compatibility registration point.
     */
    public static void initCommon() {
        // These checks only log; nothing here selects or installs a mana backend.
        if (ModList.get().isLoaded(ARS_NOUVEAU)) {
            LinguaMundiMod.LOGGER.info(
                    "[LinguaMundi] Ars Nouveau detected. External player mana backend may be used if configured."
            );
        }
        if (ModList.get().isLoaded(IRONS_SPELLBOOKS)) {
            LinguaMundiMod.LOGGER.info(
                    "[LinguaMundi] Iron's Spells detected. External player mana backend may be used if configured."
            );
        }
    }

    public static boolean isValkyrienSkiesLoaded() {
        return ModList.get().isLoaded("valkyrienskies");
    }

    private static boolean isModLoadedInRange(
            String modId,
            String minInclusive,
            String maxExclusive
    ) {
        // A missing mod gives an empty Optional and therefore false, without reaching the version
        // parser.
        return ModList.get().getModContainerById(modId)
                .map(ModContainer::getModInfo)
                .map(modInfo -> modInfo.getVersion())
                .map(version -> isVersionInRange(version, minInclusive, maxExclusive, modId))
                .orElse(false);
    }

    private static boolean isVersionInRange(
            ArtifactVersion version,
            String minInclusive,
            String maxExclusive,
            String modId
    ) {
        try {
            // Builds a Maven half-open range; for example, min 1.2 and max 2.0 give [1.2,2.0),
            // which accepts 1.2 and 1.9.5 but rejects 2.0.
            VersionRange range = VersionRange.createFromVersionSpec("[" + minInclusive + "," + maxExclusive + ")");
            return range.containsVersion(version);
        } catch (Exception exception) {
            // If we can't parse/validate the range, we should fail safe by disabling the compat.
            LinguaMundiMod.LOGGER.warn(
                    "[LinguaMundi] Could not parse compat version range for {}. Compat disabled.",
                    modId,
                    exception
            );
            return false;
        }
    }

    private static void invokeCompatInit(String compatClassName, String displayName) {
        // Called reflectively so compat classes that may not exist are not hard-linked.
        try {
            Class<?> compatClass = Class.forName(compatClassName);
            // invoke(null) needs a public static method with no parameters; an exception thrown
            // inside initCommon arrives wrapped as a reflective exception and is logged the same
            // way as a missing class.
            compatClass.getMethod("initCommon").invoke(null);
            LinguaMundiMod.LOGGER.info("[LinguaMundi] {} compatibility loaded.", displayName);
        } catch (ReflectiveOperationException exception) {
            LinguaMundiMod.LOGGER.error("[LinguaMundi] Failed to load {} compatibility.", displayName, exception);
        }
    }
}
