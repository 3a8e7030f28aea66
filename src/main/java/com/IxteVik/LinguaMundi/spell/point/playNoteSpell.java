/*
 * Plays a note-block sound at a popped position, with a chosen instrument and note, and shows a
 * matching note particle. prime pops the note, then the instrument, then the position, and clamps
 * both numbers to the note-block ranges. cast maps the instrument index to a sound and the note to
 * a pitch, and it works only on the server.
 */
package com.IxteVik.LinguaMundi.spell.point;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorHandler;
import com.IxteVik.LinguaMundi.spellUtil.castingErrors.SpellErrorType;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class playNoteSpell extends AbstractEffectComponent {

    /**
     * Indices follow the case order in resolve, from 0 (harp) to 21 (ender dragon).
     */
    int instrument; //0-21
    int note; // 0-24

    Vec3 pos;

    @Override
    public void prime(SpellVariableStack variableStack) {
        // The note is popped before the instrument, so the stack must hold the note on top.
        this.note = Mth.clamp(variableStack.pop(Number.class).intValue(), 0, 24);
        this.instrument = Mth.clamp(variableStack.pop(Number.class).intValue(), 0, 21);
        this.pos = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.CONJURATION;
    }

    @Override
    public int getManaCost() {
        return 1;
    }

    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        if (!(level instanceof ServerLevel serverLevel)){
            return;
        }

        Holder<SoundEvent> sound = resolve(instrument);
        // prime clamps the instrument to 0..21, all of which resolve; a null here means the field
        // holds some other value.
        if (sound == null) {
            SpellErrorHandler.handle(caster, SpellErrorType.LOGIC_ERROR, async);
            return;
        }

        float p = pitchFromNoteBlock(note);

        // A fresh random seed is passed for each cast, so sounds that vary by seed can differ
        // between casts.
        serverLevel.playSeededSound(null, pos.x, pos.y, pos.z, sound, SoundSource.BLOCKS, 1f, p, serverLevel.random.nextLong());

        // NOTE particle: color encodes pitch
        float hue = note / 24.0f;
        // With a count of 0 a single particle is sent and the x offset is passed as its colour
        // input: note 12 gives 0.5, the middle of the range.
        serverLevel.sendParticles(ParticleTypes.NOTE, pos.x, pos.y, pos.z, 0, hue, 0.0, 0.0, 1.0);

    }

    /**
     * Returns null for any value outside 0..21.
     */
    private static Holder<SoundEvent> resolve(int val){

        switch (val) {
            case 0 -> {return SoundEvents.NOTE_BLOCK_HARP;}
            case 1 -> {return SoundEvents.NOTE_BLOCK_BASS;}
            case 2 -> {return SoundEvents.NOTE_BLOCK_SNARE;}
            case 3 -> {return SoundEvents.NOTE_BLOCK_HAT;}
            case 4 -> {return SoundEvents.NOTE_BLOCK_BASEDRUM;}
            case 5 -> {return SoundEvents.NOTE_BLOCK_BELL;}
            case 6 -> {return SoundEvents.NOTE_BLOCK_FLUTE;}
            case 7 -> {return SoundEvents.NOTE_BLOCK_CHIME;}
            case 8 -> {return SoundEvents.NOTE_BLOCK_GUITAR;}
            case 9 -> {return SoundEvents.NOTE_BLOCK_XYLOPHONE;}
            case 10 -> {return SoundEvents.NOTE_BLOCK_IRON_XYLOPHONE;}
            case 11 -> {return SoundEvents.NOTE_BLOCK_COW_BELL;}
            case 12 -> {return SoundEvents.NOTE_BLOCK_DIDGERIDOO;}
            case 13 -> {return SoundEvents.NOTE_BLOCK_BIT;}
            case 14 -> {return SoundEvents.NOTE_BLOCK_BANJO;}
            case 15 -> {return SoundEvents.NOTE_BLOCK_PLING;}
            case 16 -> {return SoundEvents.NOTE_BLOCK_IMITATE_SKELETON;}
            case 17 -> {return SoundEvents.NOTE_BLOCK_IMITATE_WITHER_SKELETON;}
            case 18 -> {return SoundEvents.NOTE_BLOCK_IMITATE_ZOMBIE;}
            case 19 -> {return SoundEvents.NOTE_BLOCK_IMITATE_CREEPER;}
            case 20 -> {return SoundEvents.NOTE_BLOCK_IMITATE_PIGLIN;}
            case 21 -> {return SoundEvents.NOTE_BLOCK_IMITATE_ENDER_DRAGON;}
        }

        return null;
    }

    /**
     * Note block pitch: pitch = 2^((n-12)/12),
     * ranging from 0.5 (n=0) to 2.0 (n=24).
     */
    public static float pitchFromNoteBlock(int note) {
        // Clamps again because this method is public and callable without prime; for example n =
        // 18 gives 2^0.5, about 1.414, and n = 12 gives 1.0.
        int n = Math.max(0, Math.min(24, note));
        return (float) Math.pow(2.0, (n - 12) / 12.0);
    }
}
