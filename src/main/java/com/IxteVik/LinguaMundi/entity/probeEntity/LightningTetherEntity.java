package com.IxteVik.LinguaMundi.entity.probeEntity;

import com.IxteVik.LinguaMundi.setup.EntityInit;
import com.IxteVik.LinguaMundi.setup.ParticleInit;
import com.IxteVik.LinguaMundi.spellUtil.spellCaster.SpellCaster;
import com.IxteVik.LinguaMundi.spellUtil.spellHandling.AsyncSpellContext;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Instant-cast lightning tether. Stronger than the shock tether: wider
 * capsule, higher damage cap, longer lifetime and bigger particle puffs on hit.
 *
 * <h3>Ballistics</h3>
 * Zero. Fires, hits, dissipates.
 *
 * <h3>Damage</h3>
 * {@value #HIT_WIDTH} block capsule, damage equal to the power clamped to
 * 0..30. Damage type is {@code lightning_bolt} when there is no caster.
 */
public class LightningTetherEntity extends AbstractTetherEntity {

    /**
     * Matches the 1.0F width passed to initCommon, so server and client agree on the beam width.
     */
    private static final double HIT_WIDTH     = 1.0;
    /**
     * This countdown is separate from the synced lifetime; at 40 ticks with damage every 2 ticks,
     * one entity can be hit up to 20 times.
     */
    private              int    lifetime      = 40;

    public LightningTetherEntity(EntityType<? extends LightningTetherEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Instantly spawn a lightning tether. {@code power}, clamped to 0..30,
     * sets the damage per hit.
     */
    public static void spawnStatic(ServerLevel level,
                                   SpellCaster caster,
                                   AsyncSpellContext async,
                                   Vec3 end,
                                   Vec3 start,
                                   double power) {
        // Note the parameter order: end comes before start here, while initCommon takes start
        // first.
        LightningTetherEntity tether = new LightningTetherEntity(EntityInit.LIGHTNING_TETHER.get(), level);
        // The power is clamped in float, so a NaN power is passed through Mth.clamp unchanged by
        // the checks shown; values above 30 become 30 and negative ones 0.
        float dmg = Mth.clamp((float) power, 0, 30f);
        // Hit results are routed into the async runtime via provideInput.
        tether.initCommon(caster, async::provideInput, start, end, 1.0F, dmg, 40);
        level.addFreshEntity(tether);
    }

    @Override
    protected void doEffect(DamageSource source, Entity e) {
        if (e instanceof LivingEntity living) {
            living.hurt(source, this.damage);
            if (level() instanceof ServerLevel sl) {
                // Particles spawn at the middle of the struck entity's height, not at its feet.
                Vec3 p = living.position().add(0, living.getBbHeight() * 0.5, 0);
                sl.sendParticles(ParticleInit.ELECTRICITY.get(), p.x, p.y, p.z, 12, 0.3, 0.3, 0.3, 0.04);
            }
        }
    }

    @Override
    protected DamageSource getDefaultDamagesource() {
        return level().damageSources().lightningBolt();
    }

    @Override
    protected boolean reduceLifetime() {
        return --lifetime <= 0;
    }

    @Override
    public double getHitWidth() {return HIT_WIDTH;}
}
