/*
 * Strikes a point with a visual-only lightning bolt and then applies its own area damage. prime
 * pops a power and a target position. cast snaps that position onto nearby ground, spawns the bolt
 * and a thunder sound, and then damages living entities within a sphere of RADIUS. Each target
 * needs a clear line of sight from just above the strike point, and damage falls off with
 * distance. Creepers that are hit also get charged.
 */
package com.IxteVik.LinguaMundi.spell.point;

import com.IxteVik.LinguaMundi.glyph.GlyphSchool;
import com.IxteVik.LinguaMundi.spellUtil.base.AbstractEffectComponent;
import com.IxteVik.LinguaMundi.spellUtil.base.SpellVariableStack;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public class lightningBoltSpell extends AbstractEffectComponent {

    /**
     * Blast radius in blocks, used both for the search box and for the squared-distance cutoff (r2
     * = 16).
     */
    private static final float RADIUS = 4.0f;

    Vec3 pos;
    int manaCost;

    @Override
    public void prime(SpellVariableStack variableStack) {
        // The stack must hold the power on top with the position beneath it, because they are
        // popped in that order.
        this.power = variableStack.pop(Number.class).doubleValue();
        this.pos = variableStack.pop(Vec3.class);
    }

    @Override
    public GlyphSchool school() {
        return GlyphSchool.LIGHTNING;
    }

    @Override
    public int getManaCost() {
        // Cost grows with the 1.5 power of |power| and is truncated: power 16 gives 20 + 64 = 84,
        // and power -9 gives 20 + 27 = 47.
        manaCost = (int) (20.0+Math.pow(Math.abs(power),1.5));
        return manaCost;
    }

    /**
     * Not implemented for client side
     */
    @Override
    public void cast(Level level, SpellCaster caster, SpellVariableStack variableStack, AsyncSpellContext async) {
        if (!(level instanceof ServerLevel server)) {
            return;
        }

        // Scans at most 10 blocks down from the chosen point; if only air is found, the bolt lands
        // at the raw position.
        Vec3 strikePos = moveToRelativeGroundLevel(server, pos, 10);

        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(server);

        if (bolt == null){
            return;
        }

        // visual-only bolt; damage and creeper charging are applied below
        bolt.setVisualOnly(true);
        bolt.moveTo(strikePos);

        // set the casting player as cause, if there is one
        bolt.setCause(SpellCaster.resolvePlayerActor(caster) instanceof ServerPlayer sp ? sp : null);
        server.addFreshEntity(bolt);

        //extra sound to sell it
        level.playSound(null, strikePos.x, strikePos.y, strikePos.z,
                SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.PLAYERS, 1.0f, 1.0f);


        // Peak damage is clamped to 1..40, so a power of 0.5 still deals 1 and a power of 100
        // deals 40.
        float spellDamage = (float) Mth.clamp(power, 1.0, 40.0);
        // The box is a cube of side 2 * RADIUS; its corners lie outside the sphere and are dropped
        // by the d2 check below.
        AABB box = new AABB(strikePos, strikePos).inflate(RADIUS, RADIUS, RADIUS);
        double r2 = RADIUS * RADIUS;
        // Line-of-sight rays start 2 blocks above the strike so that the ground block the bolt
        // stands on does not block them.
        Vec3 losStart = strikePos.add(0, 2, 0);

        List<LivingEntity> targets = server.getEntitiesOfClass(LivingEntity.class, box,
                t -> canHit(caster.asLivingEntity(), t));

        for (LivingEntity t : targets) {
            double d2 = t.position().distanceToSqr(strikePos);
            // Distance is measured to the target's feet, and an entity exactly RADIUS away is
            // excluded.
            if (d2 >= r2) continue;

            // line-of-sight prevents hitting through walls
            if (!hasLineOfSight(server, losStart, t.getBoundingBox().getCenter())) continue;

            // Falloff is linear in squared distance: with peak 20 and a target 2 blocks away, d2 =
            // 4 and damage = 20 * (1 - 4/16) = 15.
            float finalDmg = (float) (spellDamage * (1.0 - (d2 / r2)));

            // Damage source: player attack if a player cast it, otherwise lightning
            Player playerActor = SpellCaster.resolvePlayerActor(caster);
            DamageSource src = (playerActor != null)
                    ? server.damageSources().playerAttack(playerActor)
                    : server.damageSources().lightningBolt();

            t.hurt(src, finalDmg);

            // If a creeper is hit, charge it
            if (t instanceof Creeper c) {
                c.thunderHit(server, bolt);
                // clear the fire set by the thunder hit
                c.setRemainingFireTicks(0);
            }
        }
    }

    /**
     * Excludes the caster's own entity and anything already dead; if the caster has no living
     * entity, only the alive check filters.
     */
    private static boolean canHit(Entity owner, LivingEntity target) {
        if (target == owner) return false;
        return target.isAlive();
    }

    private static boolean hasLineOfSight(Level level, Vec3 from, Vec3 to) {
        BlockHitResult bhr = level.clip(new ClipContext(
                from, to,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                CollisionContext.empty()
        ));
        // Counts as visible when the ray hits no collider, or when its hit point lies within 0.01
        // blocks of the target point (squared 1e-4). Fluids never block the ray.
        return bhr.getType() == HitResult.Type.MISS || bhr.getLocation().distanceToSqr(to) < 1e-4;
    }

    /**
     * Finds the first non-air block downward and returns a position just above it. If already in air,
     * keeps dropping until it hits ground (bounded).
     */
    private static Vec3 moveToRelativeGroundLevel(ServerLevel level, Vec3 start, int maxDown) {
        // Checks the starting block first, so a point inside a solid block resolves to the
        // block-centre top of that block.
        BlockPos pos = BlockPos.containing(start);

        BlockPos.MutableBlockPos cursor = pos.mutable();
        for (int i = 0; i < maxDown; i++) {
            if (!level.getBlockState(cursor).isAir()) {
                // strike just above the block we hit
                return new Vec3(cursor.getX() + 0.5, cursor.getY() + 1.0, cursor.getZ() + 0.5);
            }
            // Loop checks blocks y through y-9 before giving up.
            cursor.move(0, -1, 0);
        }

        // fallback: just return original
        return start;
    }
}
