package com.IxteVik.LinguaMundi.spellUtil.randomisation;

import java.util.Random;

/**
 * iRange represents an inclusive integer range used for randomised integer values.
 *
 * <p>
 * Example: <code>new iRange(0, 2)</code>
 * </p>
 *
 * @param min The inclusive minimum value.
 * @param max The inclusive maximum integer value for this range.
 */
public record iRange (int min, int max) {
    
    /**
     * The +1 makes max reachable, e.g. (0, 2) yields 0, 1 or 2; nextInt throws if max < min.
     */
    public int  roll(Random r) {return min + r.nextInt(max - min + 1);}
    
}
