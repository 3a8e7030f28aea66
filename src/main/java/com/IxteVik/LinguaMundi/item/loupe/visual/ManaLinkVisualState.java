/*
 * Condition of a link; ManaLinkVisual.active() is true only for ACTIVE.
 */
package com.IxteVik.LinguaMundi.item.loupe.visual;

public enum ManaLinkVisualState {
    ACTIVE,
    DISABLED,
    INVALID
}
