/*
 * Turns a set of glyph schools into one comma-separated label for display, walking the set in its
 * own iteration order and appending the name of each school matched by the switch.
 */
package com.IxteVik.LinguaMundi.glyph;

import java.util.Set;
import java.util.StringJoiner;

public final class GlyphSchoolHelper {

    public static String glyphSetToString(Set<GlyphSchool> set) {
        // The empty value makes an empty set print NONE, while an EnumSet holding FIRE and ICE
        // prints "FIRE, ICE" in declaration order.
        StringJoiner j = new StringJoiner(", ").setEmptyValue("NONE");
        for (GlyphSchool gs : set) {
            switch (gs) {
                case FIRE -> j.add("FIRE");
                case ICE -> j.add("ICE");
                case LIGHTNING -> j.add("LIGHTNING");
                case WATER -> j.add("WATER");
                case CONJURATION -> j.add("CONJURATION");
                case NECROMANCY -> j.add("NECROMANCY");
                case ORGANIC -> j.add("ORGANIC");
                case SPACE -> j.add("SPACE");
            }
        }
        return j.toString();
    }
}
