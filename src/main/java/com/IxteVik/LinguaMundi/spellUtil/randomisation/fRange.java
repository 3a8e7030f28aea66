package com.IxteVik.LinguaMundi.spellUtil.randomisation;

import java.util.Random;

/**
 * fRange represents a floating-point range used for randomised values.
 *
 * <p>
 * Example: <code>new fRange(0.15f, 0.35f)</code>
 * </p>
 *
 * @param min The minimum value.
 * @param max The maximum value for this range.
 */
public record fRange (float min, float max) {
    
    /**
     * Result lies in [min, max) since nextFloat is in [0, 1); with min > max it runs downward,
     * e.g. (0.35, 0.15) gives (0.15, 0.35].
     */
    public float roll(Random r) {return min + r.nextFloat() * (max - min);}
    
}
