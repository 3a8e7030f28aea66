/*
 * Target goal that sends a summoned minion after whatever its summoner last hurt, as reported by
 * getLastHurtMob, so the minion joins the summoner's attacks. canUse picks the target and start
 * applies it.
 */
package com.IxteVik.LinguaMundi.entity.mob.goals;

import com.IxteVik.LinguaMundi.entity.mob.ISummonedMinion;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;

public class GenericOwnerHurtTargetGoal<M extends Mob & ISummonedMinion> extends TargetGoal {

    private final M minion;

    public GenericOwnerHurtTargetGoal(M minion) {
        super(minion, false);
        this.minion = minion;
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = ((ISummonedMinion) this.minion).getSummoner();
        if (owner == null) return false;

        LivingEntity target = owner.getLastHurtMob();
        if (target != null && target.isAlive()) {
            if (target == this.minion) {
                return false;
            }
            if (((ISummonedMinion) this.minion).isOnSummonerSide(target)) {
                return false;
            }
            this.targetMob = target;
            return true;
        }
        return false;
    }

    @Override
    public void start() {
        // The target is assigned before super.start(), so the minion already holds the chosen
        // target when the base goal's own start logic runs.
        this.mob.setTarget(this.targetMob);
        super.start();
    }
}
