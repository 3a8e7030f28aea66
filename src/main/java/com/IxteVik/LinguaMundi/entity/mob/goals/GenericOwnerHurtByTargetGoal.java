/*
 * Target goal that turns a summoned minion on whatever last hurt its summoner, as reported by
 * getLastHurtByMob. canUse checks that attacker and stores it in targetMob, and start assigns it
 * as the minion's target.
 */
package com.IxteVik.LinguaMundi.entity.mob.goals;

import com.IxteVik.LinguaMundi.entity.mob.ISummonedMinion;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;

public class GenericOwnerHurtByTargetGoal<M extends Mob & ISummonedMinion> extends TargetGoal {
    private final M minion;

    public GenericOwnerHurtByTargetGoal(M minion) {
        super(minion, false);
        this.minion = minion;
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = ((ISummonedMinion) this.minion).getSummoner();
        if (owner == null) return false;

        LivingEntity target = owner.getLastHurtByMob();
        if (target != null && target.isAlive()) {
            // Rejects the minion itself and anything on the summoner's side, so a friendly hit
            // does not turn the minion against its own group.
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
        this.mob.setTarget(this.targetMob);
        super.start();
    }
}
