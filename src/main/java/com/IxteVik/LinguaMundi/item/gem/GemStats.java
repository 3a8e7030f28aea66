/*
 * Immutable gem stat set with NBT conversion: toTag writes each component under its own key and
 * the schools as a list of enum names, and fromTag reads them back.
 */
package com.IxteVik.LinguaMundi.item.gem;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

public record GemStats(
        float powerBoost,
        float manaDiscount,
        float cooldownMod,
        int manaCap,
        int maxGlyphs,
        int maxSchools,
        Set<GlyphSchool> validSchools,
        int slotCount
) {

    /**
     * Used as the fallback when no stats are stored; GemData treats only this exact instance as
     * default.
     */
    public static final GemStats DEFAULT = new GemStats(
            1f, 1f, 1f,
            99, 99, 99,
            Set.of(),
            6
    );

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();

        tag.putFloat("PowerBoost", powerBoost);
        tag.putFloat("ManaDiscount", manaDiscount);
        tag.putFloat("CooldownMod", cooldownMod);

        tag.putInt("ManaCap", manaCap);
        tag.putInt("MaxGlyphs", maxGlyphs);
        tag.putInt("MaxSchools", maxSchools);

        ListTag schoolList = new ListTag();
        for (GlyphSchool school : validSchools) {
            // Schools are stored by enum name, so renaming a GlyphSchool constant stops older
            // saves from reading.
            schoolList.add(StringTag.valueOf(school.name()));
        }
        tag.put("ValidSchools", schoolList);

        tag.putInt("SlotCount", slotCount);

        return tag;
    }

    public static GemStats fromTag(CompoundTag tag) {
        // Missing keys read as 0, so a tag without these keys yields zeros rather than DEFAULT's
        // values.
        float boost = tag.getFloat("PowerBoost");
        float discount = tag.getFloat("ManaDiscount");
        float cdMod = tag.getFloat("CooldownMod");

        int cap = tag.getInt("ManaCap");
        int maxGlyphs = tag.getInt("MaxGlyphs");
        int maxSchools = tag.getInt("MaxSchools");

        Set<GlyphSchool> schools = new HashSet<>();
        if (tag.contains("ValidSchools", 9)) {
            // 8 is the string tag type; the list is only read if ValidSchools is a list (type 9).
            ListTag list = tag.getList("ValidSchools", 8);
            for (Tag t : list) {
                // Enum.valueOf throws IllegalArgumentException on an unknown name.
                schools.add(GlyphSchool.valueOf(t.getAsString()));
            }
        }

        int slotCount = tag.getInt("SlotCount");

        return new GemStats(
                boost,
                discount,
                cdMod,
                cap,
                maxGlyphs,
                maxSchools,
                schools,
                slotCount
        );
    }
}
