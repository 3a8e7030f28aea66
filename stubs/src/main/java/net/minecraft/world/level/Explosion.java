// Stand-in for net.minecraft.world.level.Explosion (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * A blast: explode() collects the blocks its rays break through and hurts and pushes the entities in
 * range; finalizeExplosion(boolean) then removes those blocks (dropping their items) when the block
 * interaction allows it, and lights fires for a fiery blast. Sounds and particles are not simulated.
 */
public class Explosion {
    private final boolean fire;
    private final Explosion.BlockInteraction blockInteraction;
    private final RandomSource random = RandomSource.create();
    private final Level level;
    private final double x;
    private final double y;
    private final double z;
    @Nullable
    private final Entity source;
    private final float radius;
    private final DamageSource damageSource;
    private final ExplosionDamageCalculator damageCalculator;
    private final ParticleOptions smallExplosionParticles;
    private final ParticleOptions largeExplosionParticles;
    private final Holder<SoundEvent> explosionSound;
    private final List<BlockPos> toBlow = new ArrayList<>();
    private final Map<Player, Vec3> hitPlayers = new HashMap<>();

    public Explosion(Level level, @Nullable Entity source, @Nullable DamageSource damageSource, @Nullable ExplosionDamageCalculator damageCalculator,
                     double x, double y, double z, float radius, boolean fire, Explosion.BlockInteraction blockInteraction,
                     ParticleOptions smallExplosionParticles, ParticleOptions largeExplosionParticles, Holder<SoundEvent> explosionSound) {
        this.level = level;
        this.source = source;
        this.radius = radius;
        this.x = x;
        this.y = y;
        this.z = z;
        this.fire = fire;
        this.blockInteraction = blockInteraction;
        this.damageSource = damageSource == null ? level.damageSources().explosion(this) : damageSource;
        // A missing calculator always becomes the plain default here; the game gives a blast that
        // has a source entity a calculator that asks that entity for block resistance and for
        // whether a block may explode.
        this.damageCalculator = damageCalculator == null ? new ExplosionDamageCalculator() : damageCalculator;
        this.smallExplosionParticles = smallExplosionParticles;
        this.largeExplosionParticles = largeExplosionParticles;
        this.explosionSound = explosionSound;
    }

    /** The share (0..1) of sample points on the entity's box that the centre can see past colliding blocks. */
    public static float getSeenPercent(Vec3 center, Entity entity) {
        AABB box = entity.getBoundingBox();
        double stepX = 1.0 / ((box.maxX - box.minX) * 2.0 + 1.0);
        double stepY = 1.0 / ((box.maxY - box.minY) * 2.0 + 1.0);
        double stepZ = 1.0 / ((box.maxZ - box.minZ) * 2.0 + 1.0);
        double offsetX = (1.0 - Math.floor(1.0 / stepX) * stepX) / 2.0;
        double offsetZ = (1.0 - Math.floor(1.0 / stepZ) * stepZ) / 2.0;
        if (stepX < 0.0 || stepY < 0.0 || stepZ < 0.0) {
            return 0.0F;
        }
        int visible = 0;
        int total = 0;
        for (double fx = 0.0; fx <= 1.0; fx += stepX) {
            for (double fy = 0.0; fy <= 1.0; fy += stepY) {
                for (double fz = 0.0; fz <= 1.0; fz += stepZ) {
                    Vec3 point = new Vec3(Mth.lerp(fx, box.minX, box.maxX) + offsetX, Mth.lerp(fy, box.minY, box.maxY), Mth.lerp(fz, box.minZ, box.maxZ) + offsetZ);
                    if (entity.level().clip(new ClipContext(point, center, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).getType() == HitResult.Type.MISS) {
                        visible++;
                    }
                    total++;
                }
            }
        }
        return (float) visible / total;
    }

    public float radius() {
        return radius;
    }

    public Vec3 center() {
        return new Vec3(x, y, z);
    }

    /** Works out the blocks to break, then hurts and pushes every entity within twice the radius. */
    public void explode() {
        level.gameEvent(source, GameEvent.EXPLODE, new Vec3(x, y, z));
        Set<BlockPos> blocks = new HashSet<>();
        for (int i = 0; i < 16; i++) {
            for (int j = 0; j < 16; j++) {
                for (int k = 0; k < 16; k++) {
                    if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15) {
                        continue;
                    }
                    double dx = i / 15.0F * 2.0F - 1.0F;
                    double dy = j / 15.0F * 2.0F - 1.0F;
                    double dz = k / 15.0F * 2.0F - 1.0F;
                    double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    dx /= len;
                    dy /= len;
                    dz /= len;
                    float intensity = radius * (0.7F + level.random.nextFloat() * 0.6F);
                    double px = x;
                    double py = y;
                    double pz = z;
                    for (; intensity > 0.0F; intensity -= 0.22500001F) {
                        BlockPos pos = BlockPos.containing(px, py, pz);
                        if (!level.isInWorldBounds(pos)) {
                            break;
                        }
                        BlockState state = level.getBlockState(pos);
                        FluidState fluid = level.getFluidState(pos);
                        Optional<Float> resistance = damageCalculator.getBlockExplosionResistance(this, level, pos, state, fluid);
                        if (resistance.isPresent()) {
                            intensity -= (resistance.get() + 0.3F) * 0.3F;
                        }
                        if (intensity > 0.0F && damageCalculator.shouldBlockExplode(this, level, pos, state, intensity)) {
                            blocks.add(pos);
                        }
                        px += dx * 0.3F;
                        py += dy * 0.3F;
                        pz += dz * 0.3F;
                    }
                }
            }
        }
        toBlow.addAll(blocks);

        float diameter = radius * 2.0F;
        AABB area = new AABB(Mth.floor(x - diameter - 1.0), Mth.floor(y - diameter - 1.0), Mth.floor(z - diameter - 1.0),
                Mth.floor(x + diameter + 1.0), Mth.floor(y + diameter + 1.0), Mth.floor(z + diameter + 1.0));
        Vec3 center = new Vec3(x, y, z);
        // Entities are not asked whether they ignore this blast, as the game asks before hurting
        // or pushing them.
        for (Entity entity : level.getEntities(source, area)) {
            double distance = Math.sqrt(entity.distanceToSqr(center)) / diameter;
            if (distance > 1.0) {
                continue;
            }
            double ex = entity.getX() - x;
            double ey = (entity instanceof PrimedTnt ? entity.getY() : entity.getEyeY()) - y;
            double ez = entity.getZ() - z;
            double len = Math.sqrt(ex * ex + ey * ey + ez * ez);
            if (len == 0.0) {
                continue;
            }
            ex /= len;
            ey /= len;
            ez /= len;
            if (damageCalculator.shouldDamageEntity(this, entity)) {
                entity.hurt(damageSource, damageCalculator.getEntityDamageAmount(this, entity));
            }
            // A living entity's explosion knockback resistance does not reduce the push here,
            // unlike the game.
            double push = (1.0 - distance) * getSeenPercent(center, entity) * damageCalculator.getKnockbackMultiplier(entity);
            Vec3 knockback = new Vec3(ex * push, ey * push, ez * push);
            entity.setDeltaMovement(entity.getDeltaMovement().add(knockback));
            if (entity instanceof Player player && !player.isSpectator() && !(player.isCreative() && player.getAbilities().flying)) {
                hitPlayers.put(player, knockback);
            }
        }
    }

    /** Removes the collected blocks (when the interaction breaks blocks), drops their items, then lights fires for a fiery blast. */
    public void finalizeExplosion(boolean spawnParticles) {
        if (interactsWithBlocks()) {
            List<ItemStack> dropStacks = new ArrayList<>();
            List<BlockPos> dropPositions = new ArrayList<>();
            List<BlockPos> shuffled = new ArrayList<>(toBlow);
            Collections.shuffle(shuffled, new java.util.Random(level.random.nextLong()));
            toBlow.clear();
            toBlow.addAll(shuffled);
            for (BlockPos pos : toBlow) {
                level.getBlockState(pos).onExplosionHit(level, pos, this, (stack, at) -> {
                    dropStacks.add(stack);
                    dropPositions.add(at);
                });
            }
            // Each drop is popped on its own at its block; the game first merges stacks that can
            // stack together and drops each merged stack at the last position added to it.
            for (int i = 0; i < dropStacks.size(); i++) {
                Block.popResource(level, dropPositions.get(i), dropStacks.get(i));
            }
        }
        if (fire) {
            for (BlockPos pos : toBlow) {
                if (random.nextInt(3) == 0 && level.getBlockState(pos).isAir()
                        && Block.isFaceFull(level.getBlockState(pos.below()).getCollisionShape(level, pos.below()), net.minecraft.core.Direction.UP)) {
                    level.setBlockAndUpdate(pos, BaseFireBlock.getState(level, pos));
                }
            }
        }
    }

    public boolean interactsWithBlocks() {
        return blockInteraction != Explosion.BlockInteraction.KEEP;
    }

    /** The living entity behind the blast: the TNT's igniter, the projectile's shooter, or the source itself. */
    @Nullable
    public LivingEntity getIndirectSourceEntity() {
        if (source instanceof PrimedTnt tnt) {
            return tnt.getOwner();
        }
        if (source instanceof LivingEntity living) {
            return living;
        }
        if (source instanceof Projectile projectile && projectile.getOwner() instanceof LivingEntity owner) {
            return owner;
        }
        return null;
    }

    @Nullable
    public Entity getDirectSourceEntity() {
        return source;
    }

    public Explosion.BlockInteraction getBlockInteraction() {
        return blockInteraction;
    }

    public enum BlockInteraction {
        KEEP,
        DESTROY,
        DESTROY_WITH_DECAY,
        TRIGGER_BLOCK
    }
}
