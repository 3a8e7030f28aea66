/*
 * Turns spell values into display text. Vectors become three-decimal coordinates, entities become
 * their name, and lists become a parenthesised, comma-separated form built recursively; anything
 * else goes through String.valueOf.
 */
package com.IxteVik.LinguaMundi.spellUtil.spellHelpers;

import java.util.List;
import java.util.Locale;
import java.util.StringJoiner;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class PrintHelper {
    public static String pretty(Object v) {
        if (v == null) return "null";
        if (v instanceof Vec3 vec) {
            // Locale.ROOT keeps '.' as the decimal separator whatever the system locale.
            return String.format(Locale.ROOT, "(%.3f, %.3f, %.3f)", vec.x, vec.y, vec.z);
        }
        if (v instanceof Entity e) {
            return e.getName().getString();
        }
        if (v instanceof List<?> l) {
            StringJoiner j = new StringJoiner(", ");
            for (Object o : l) {
                j.add(pretty(o));
            }
            return "(" + j + ")";
        }
        return String.valueOf(v);
    }
}
