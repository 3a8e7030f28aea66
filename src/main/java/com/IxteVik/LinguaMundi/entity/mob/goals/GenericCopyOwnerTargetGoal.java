/*
 * Target goal that makes a summoned minion adopt its summoner's current target. The summoner must
 * be a Mob with a live target that is neither this minion nor on the summoner's side. canUse picks
 * that target and stores it in targetMob, and start then applies it to the minion.
 */
package com.IxteVik.LinguaMundi.entity.mob.goals;

import com.IxteVik.LinguaMundi.entity.mob.ISummonedMinion;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;

public class GenericCopyOwnerTargetGoal<M extends Mob & ISummonedMinion> extends TargetGoal {

    private final M minion;

    public GenericCopyOwnerTargetGoal(M minion) {
        super(minion, false);
        this.minion = minion;
    }

    @Override
    public boolean canUse() {
        // Summoners that are not Mob instances, such as players, expose no target to copy, so the
        // goal never starts for them.
        LivingEntity owner = ((ISummonedMinion) this.minion).getSummoner();
        if (owner == null) return false;

        if (owner instanceof Mob ownerMob) {
            LivingEntity target = ownerMob.getTarget();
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
        }
        return false;
    }

    @Override
    public void start() {
        this.mob.setTarget(this.targetMob);
        super.start();
    }
}
