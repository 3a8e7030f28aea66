/*
 * Survey modes that a loupe cycles through, each with a display label.
 */
package com.IxteVik.LinguaMundi.item.loupe.visual;

public enum LoupeSurveyMode {
    LOCAL,
    TRANSMITTERS,
    CASTING_POOL,
    ALL_NEARBY;

    /**
     * Wraps after the last constant: ALL_NEARBY (ordinal 3) gives (3+1)%4 = 0, which is LOCAL.
     */
    public LoupeSurveyMode next() {
        LoupeSurveyMode[] values = values();
        return values[(this.ordinal() + 1) % values.length];
    }

    public String displayName() {
        return switch (this) {
            case LOCAL -> "Local Network";
            case TRANSMITTERS -> "Transmitter Links";
            case CASTING_POOL -> "Casting Pool Links";
            case ALL_NEARBY -> "Nearby Infrastructure";
        };
    }
}
