/*
 * Plays spell-cast sounds on the players channel at full volume with a randomised pitch. A sound
 * can play at a caster's position, at mid-height of an entity, or at a given point. The school
 * overload picks a cast sound per school. The other overloads use the default cast sound, apart
 * from the effect sound played at a living target. Passing a null player to playSound means no
 * listener is left out.
 */
package com.IxteVik.LinguaMundi.spellUtil.specialEffects;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

@SuppressWarnings("unused")
public class SoundManager {
    
    public static void playSchoolSound(GlyphSchool school, Level level, SpellCaster caster) {
        SoundEvent sound;

        // Any school without its own case falls back to the default cast sound.
        switch (school) {
            case FIRE -> sound = SoundInit.FIRE_ON_CAST.get();
            case ICE -> sound = SoundInit.ICE_ON_CAST.get();
            case LIGHTNING -> sound = SoundInit.ELECTRIC_ON_CAST.get();
            default -> sound = SoundInit.DEFAULT_CAST.get();
        }

        Vec3 pos = caster.getPosition();

        // The pitch is 0.8 plus up to 0.4, so it runs from 0.8 to just under 1.2. That is wider
        // than the 0.9 to 1.1 band used by the other methods.
        level.playSound(null,
                pos.x, pos.y, pos.z,
                sound,
                SoundSource.PLAYERS,
                1.0f,
                (float) (0.8 + level.random.nextDouble() * 0.4));
    }
    

    public static void playDefaultCastSound(Level level, SpellCaster caster) {
        Vec3 pos = caster.getPosition();
        level.playSound(null,
                pos.x, pos.y, pos.z,
                SoundInit.DEFAULT_CAST.get(),
                SoundSource.PLAYERS,
                1.0f,
                (float) (0.9 + level.random.nextDouble() * 0.2));

    }

    public static void playDefaultCastSound(Level level, Entity entity) {
        // The sound is raised to the middle of the bounding box, so an entity 1.8 tall plays it
        // 0.9 above its feet.
        Vec3 pos = entity.position().add(0, (double) entity.getBbHeight() / 2, 0);
        level.playSound(null,
                pos.x, pos.y, pos.z,
                SoundInit.DEFAULT_CAST.get(),
                SoundSource.PLAYERS,
                1.0f,
                (float) (0.9 + level.random.nextDouble() * 0.2));
    }
    
    /**
     * The position is used exactly as given, with no height adjustment.
     */
    public static void playDefaultCastSound(Level level, Vec3 pos) {
        level.playSound(null,
                pos.x, pos.y, pos.z,
                SoundInit.DEFAULT_CAST.get(),
                SoundSource.PLAYERS,
                1.0f,
                (float) (0.9 + level.random.nextDouble() * 0.2));
    }

    public static void playEffectCastSound(Level level, LivingEntity target) {
        // This uses the same mid-height placement as the entity overload, but plays the effect
        // cast sound instead.
        Vec3 pos = target.position().add(new Vec3(0, (double) target.getBbHeight() / 2, 0));
        level.playSound(null,
                pos.x, pos.y, pos.z,
                SoundInit.EFFECT_CAST.get(),
                SoundSource.PLAYERS,
                1.0f,
                (float) (0.9 + level.random.nextDouble() * 0.2));
    }
    
}
