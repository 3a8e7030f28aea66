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
 * Instant-cast shock tether.
 *
 * <h3>Ballistics</h3>
 * None. The entity appears at start and reaches to end. It lives for 20 ticks, then dissipates.
 * <h3>Damage</h3>
 * Every DAMAGE_EVERY_N_TICKS ticks, entities whose bounding box
 * intersects the capsule between {@link #start} and {@link #end} (with
 * half-width {@value #HIT_WIDTH} blocks) take damage and trigger the
 * {@link #returnValueConsumer} with a hit result.
 */
public class ShockTetherEntity extends AbstractTetherEntity {

    /**
     * Matches the 0.5F width passed to initCommon and the synced default of 0.5.
     */
    private static final double HIT_WIDTH     = 0.5;
    /**
     * Lasts 20 ticks; with damage every 2 ticks an entity in the beam can be hit up to 10 times.
     */
    private              int    lifetime      = 20;

    public ShockTetherEntity(EntityType<? extends ShockTetherEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Instantly spawn a shock tether, running from {@code start} to {@code end}
     * for 20 ticks.
     *
     * @param level          server level
     * @param caster         who cast this
     * @param async          the async runtime whose box will get the hit result
     * @param end            target endpoint
     * @param start          anchor endpoint (usually the caster's position)
     * @param power          damage per hit, clamped to 0..15
     */
    public static void spawnStatic(ServerLevel level,
                                   SpellCaster caster,
                                   AsyncSpellContext async,
                                   Vec3 end,
                                   Vec3 start,
                                   double power) {
        ShockTetherEntity tether = new ShockTetherEntity(EntityInit.SHOCK_TETHER.get(), level);
        // The cap of 15 is half of the lightning tether's cap.
        float dmg = Mth.clamp((float)power, 0, 15f);
        // The lifetime of 20 given here only drives the synced value; the discard is driven by the
        // lifetime field above, so the two must be changed together.
        tether.initCommon(caster, async::provideInput,start, end, 0.5F, dmg, 20 );
        level.addFreshEntity(tether);
    }

    @Override
    protected void doEffect(DamageSource source, Entity e) {
        if (e instanceof LivingEntity living) {
            // Non-living entities still reach the result consumer but take no damage and produce
            // no particles.
            living.hurt(source, this.damage);
            if (level() instanceof ServerLevel sl) {
                Vec3 p = living.position().add(0, living.getBbHeight() * 0.5, 0);
                sl.sendParticles(ParticleInit.ELECTRICITY.get(), p.x, p.y, p.z, 2, 0.1, 0.1, 0.1, 0.025);
            }
        }
    }

    @Override
    protected DamageSource getDefaultDamagesource() {
        // With no caster this is lightning damage rather than the base class's magic damage.
        return level().damageSources().lightningBolt();
    }

    @Override
    protected boolean reduceLifetime() {
        return --lifetime <= 0;
    }

    @Override
    public double getHitWidth() {
        return HIT_WIDTH;
    }
}
