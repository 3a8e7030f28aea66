/*
 * Turns a firework rocket into a spell. explode replaces the rocket's normal burst with splash
 * damage to entities within 2 blocks, found through ISplashDamage. The spell constructor stores
 * the caster and clamps power into a damage value. explode broadcasts the visual event, emits an
 * explosion game event, deals the damage and then discards the rocket.
 */
package com.IxteVik.LinguaMundi.entity.pointSpellEntity;

import com.IxteVik.LinguaMundi.spellUtil.base.ISplashDamage;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;

import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

public class FireworkSpellEntity extends FireworkRocketEntity implements ISplashDamage{
    private final double RADIUS = 2.0d; private float damage; private SpellCaster caster;

    //Constructor for entity type registration
    public FireworkSpellEntity(EntityType<? extends FireworkRocketEntity> type, Level level){
        super(type, level);
    }

    public FireworkSpellEntity(Level level, ItemStack stack, double xPos, double yPos, double zPos, boolean shotAtAngle, SpellCaster caster, float power){
        super(level, stack, xPos, yPos, zPos, shotAtAngle);
        this.caster = caster;
        // Power is clamped to the range 0 to 20, so 35 becomes 20 and -3 becomes 0.
        damage = Mth.clamp(power, 0, 20);
    }

    //Explosion with splash damage instead of the vanilla firework explosion
    public void explode(SpellCaster caster) {
        this.level().broadcastEntityEvent(this, (byte)17);
        this.gameEvent(GameEvent.EXPLODE, caster.asEntity());
        // Damage is dealt before discard, so this.position() is still the rocket's last position.
        this.doSplashDamage(this.position());
        this.discard();
    }

    @Override
    public void doSplashDamage(Vec3 origin){        //From ISplashDamage implementation
        // Candidates come from ISplashDamage.getAffected and are filtered by canHitSplash.
        List<Entity> entities = getAffected(level(), origin, RADIUS);
        for(Entity target : entities) if(canHitSplash(target)){
            DamageSources sources = level().damageSources();
            // When the caster's owner is a Player, the hit counts as that player's attack;
            // otherwise it is plain magic. Every target takes the same clamped damage.
            DamageSource source = (caster.getOwner() instanceof Player player) ? sources.playerAttack(player) : sources.magic();
            target.hurt(source, damage);
        }
    }
}
