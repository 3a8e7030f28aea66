/*
 * Defines a fire slash built on AbstractSlashEntity. Building it plays a sound at the spawn point.
 * Its effect sets the target burning and sends a flame burst on the server. Damage is capped at 20
 * as an int, and the lifetime is 11 ticks.
 */
package com.IxteVik.LinguaMundi.entity.pointSpellEntity;

import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.ParticleInit;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FireSlashEntity extends AbstractSlashEntity {

    private static final int MAX_LIFE_TICKS = 11;

    public FireSlashEntity(EntityType<? extends FireSlashEntity> type, Level level) {
        super(type, level);
    }

    /**
     * The sound plays during construction, before the caller adds the entity to the level. Its
     * pitch falls between 0.85 and 1.15.
     */
    public FireSlashEntity(Level level, SpellCaster caster, Vec3 spawnPos, double power, int manaCost) {
        super(EntityInit.FIRE_SLASH.get(), level, caster, spawnPos, power, manaCost);
        // Sound at cast location
        level.playSound(null, spawnPos.x, spawnPos.y, spawnPos.z, SoundInit.FIRE_SLASH.get(), SoundSource.PLAYERS, 1.0F, (float) (0.85 + level.getRandom().nextDouble() * 0.30));
    }

    /**
     * For example, a power of 6 ignites the target for 3 seconds.
     */
    @Override
    protected void applyEffect(Entity owner, Entity target) {
        // Power-scaled ignition
        target.igniteForSeconds((float)(this.power * 0.5));
        // Twelve flame particles burst at half the target's height, with a spread of 0.3 and a
        // speed of 0.06.
        if (this.level() instanceof ServerLevel serverLevel) {
            Vec3 pos = target.position().add(0, target.getBbHeight() / 2.0F, 0);
            serverLevel.sendParticles(ParticleInit.FLAME.get(), pos.x, pos.y, pos.z, 12, 0.3, 0.3, 0.3, 0.06);
        }
    }

    @Override
    public int getDamage() {
        // The stored damage is capped at 20 and cast to an int, which drops any fraction.
        return (int) Math.min(this.damage, 20f);
    }

    @Override
    protected int getLifetime() {
        // This 11-tick lifetime is handed to the parent through this override.
        return MAX_LIFE_TICKS;
    }
}
