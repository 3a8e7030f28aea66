/*
 * Config choice of player mana backend. fromConfig trims the text and uppercases it, so " auto "
 * gives AUTO. Null or unrecognised text gives LINGUA_MUNDI.
 */
package com.IxteVik.LinguaMundi.spellUtil.manaUtils;

public enum PlayerManaBackendMode {
    LINGUA_MUNDI,
    ARS_NOUVEAU,
    IRONS_SPELLBOOKS,
    AUTO;

    public static PlayerManaBackendMode fromConfig(String raw) {
        if (raw == null) {
            return LINGUA_MUNDI;
        }
        try {
            return PlayerManaBackendMode.valueOf(raw.trim().toUpperCase());
        } catch (IllegalArgumentException ignored) {
            return LINGUA_MUNDI;
        }
    }
}
