/*
 * Defines a short space slash built on AbstractSlashEntity that lasts 4 ticks. Building it plays a
 * sound at the spawn point with a pitch of 0.9 to 1.1. Its effect only clears a living target's
 * hurt cooldown.
 */
package com.IxteVik.LinguaMundi.entity.pointSpellEntity;

import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.SoundInit;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SpaceSlashEntity extends AbstractSlashEntity {

    /**
     * This 4-tick lifetime is handed to the parent through getLifetime.
     */
    private static final int MAX_LIFE_TICKS = 4;

    public SpaceSlashEntity(EntityType<? extends SpaceSlashEntity> type, Level level) {
        super(type, level);
    }

    public SpaceSlashEntity(Level level, SpellCaster caster, Vec3 spawnPos, double power, int manaCost) {
        super(EntityInit.SPACE_SLASH.get(), level, caster, spawnPos, power, manaCost);

        // Sound at cast location
        level.playSound(null, spawnPos.x, spawnPos.y, spawnPos.z, SoundInit.SPACE_SLASH.get(), SoundSource.PLAYERS, 1.0F, (float)(0.9 + level.getRandom().nextDouble() * 0.2));
    }

    @Override
    protected void applyEffect(Entity owner, Entity target) {
        // Non-living targets are left unchanged. Setting invulnerableTime to 0 lets the next
        // damage apply at once.
        if(target instanceof LivingEntity le) le.invulnerableTime = 0;
        
        //Does not add any effect upon slash other than cancelling i-frames
    }

    @Override
    protected int getLifetime() {
        return MAX_LIFE_TICKS;
    }
}
