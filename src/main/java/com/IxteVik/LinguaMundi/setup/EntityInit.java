/*
 * Declares the mod's custom entity types in one deferred register under the lingua_mundi
 * namespace, attached to a bus through register(bus). Each entry pairs a registry path with a
 * builder that sets the factory, mob category, hitbox size and client tracking range. Some entries
 * also set a faster position sync, velocity syncing, or no saving. Every type uses the misc
 * category except the summoned vex, which is a monster. Other setup code, such as
 * EntityAttributesInit, reads these holders once registration has run.
 */
package com.IxteVik.LinguaMundi.setup;

import com.IxteVik.LinguaMundi.entity.burstEntity.FlakBurstEntity;
import com.IxteVik.LinguaMundi.entity.mob.SummonedVex;
import com.IxteVik.LinguaMundi.entity.pointSpellEntity.FireFieldEntity;
import com.IxteVik.LinguaMundi.entity.pointSpellEntity.FireSlashEntity;
import com.IxteVik.LinguaMundi.entity.pointSpellEntity.IceFieldEntity;
import com.IxteVik.LinguaMundi.entity.pointSpellEntity.SpaceSlashEntity;
import com.IxteVik.LinguaMundi.entity.pointSpellEntity.TeleportEmitterEntity;
import com.IxteVik.LinguaMundi.entity.pointSpellEntity.WaterExtinguishEntity;
import com.IxteVik.LinguaMundi.entity.pointSpellEntity.shieldEntity.AntiMagicShieldEntity;
import com.IxteVik.LinguaMundi.entity.probeEntity.LightningTetherEntity;
import com.IxteVik.LinguaMundi.entity.probeEntity.ShockTetherEntity;
import com.IxteVik.LinguaMundi.entity.probeEntity.SpatialStrikeCircleEntity;
import com.IxteVik.LinguaMundi.entity.projectileEntity.ElectroballEntity;
import com.IxteVik.LinguaMundi.entity.projectileEntity.FireballEntity;
import com.IxteVik.LinguaMundi.entity.projectileEntity.FireboltEntity;
import com.IxteVik.LinguaMundi.entity.projectileEntity.FlechetteEntity;
import com.IxteVik.LinguaMundi.entity.projectileEntity.GreaterFireballEntity;
import com.IxteVik.LinguaMundi.entity.projectileEntity.IceLanceEntity;
import com.IxteVik.LinguaMundi.entity.projectileEntity.IceShardEntity;
import com.IxteVik.LinguaMundi.entity.projectileEntity.IcicleEntity;
import com.IxteVik.LinguaMundi.entity.projectileEntity.SludgeballEntity;
import com.IxteVik.LinguaMundi.entity.projectileEntity.SparkEntity;
import com.IxteVik.LinguaMundi.entity.projectileEntity.WaterBallEntity;
import com.IxteVik.LinguaMundi.entity.projectileEntity.WaterNeedleEntity;
import com.IxteVik.LinguaMundi.entity.projectileEntity.WaterSlashEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class EntityInit {
    /**
     * Registry for entity types; the lambdas below are suppliers, so no EntityType is built until
     * this register is attached and the entity type registry fires.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "lingua_mundi");

    /**
     * The field name and registry path differ here: FIRE_RAY registers lingua_mundi:firebolt, and
     * ICE_RAY below registers icicle, so data files and commands use the path, not the field name.
     * sized takes width then height in blocks. clientTrackingRange is in chunks, so 128 means up
     * to 2048 blocks, in practice capped by the server view distance.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FireboltEntity>> FIRE_RAY =
            ENTITY_TYPES.register("firebolt", () -> EntityType.Builder.of(FireboltEntity::new, MobCategory.MISC)
                    .sized(0.4F, 0.4F)
                    .clientTrackingRange(128)
                    .build("firebolt"));

    public static final DeferredHolder<EntityType<?>, EntityType<IcicleEntity>> ICE_RAY =
            ENTITY_TYPES.register("icicle", () -> EntityType.Builder.of(IcicleEntity::new, MobCategory.MISC)
                    .sized(0.4F, 0.4F)
                    .clientTrackingRange(128)
                    .build("icicle"));

    public static final DeferredHolder<EntityType<?>, EntityType<IceLanceEntity>> ICE_LANCE =
            ENTITY_TYPES.register("ice_lance", () -> EntityType.Builder.of(IceLanceEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F)
                    .clientTrackingRange(128)
                    .build("ice_lance"));

    /**
     * updateInterval(1) sends position updates every tick instead of the builder's default of 3,
     * and setShouldReceiveVelocityUpdates(true) includes motion in those updates, so the client
     * can follow fast or turning movement closely. The same pair recurs on the shard, field,
     * needle and greater fireball types.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FlechetteEntity>> FLECHETTE =
            ENTITY_TYPES.register("flechette", () -> EntityType.Builder.of(FlechetteEntity::new, MobCategory.MISC)
                    .sized(0.4F, 0.4F)
                    .clientTrackingRange(128)
                    .updateInterval(1)
                    .setShouldReceiveVelocityUpdates(true)
                    .build("flechette"));

    public static final DeferredHolder<EntityType<?>, EntityType<IceShardEntity>> ICE_SHARD =
            ENTITY_TYPES.register("ice_shard", () -> EntityType.Builder.of(IceShardEntity::new, MobCategory.MISC)
                    .sized(0.4F, 0.4F)
                    .clientTrackingRange(128)
                    .updateInterval(1)
                    .setShouldReceiveVelocityUpdates(true)
                    .build("ice_shard"));

    public static final DeferredHolder<EntityType<?>, EntityType<FireFieldEntity>> FIRE_FIELD =
            ENTITY_TYPES.register("fire_field", () -> EntityType.Builder.of(FireFieldEntity::new, MobCategory.MISC)
                    .sized(0.4F, 0.4F)
                    .clientTrackingRange(128)
                    .updateInterval(1)
                    .setShouldReceiveVelocityUpdates(true)
                    .build("fire_field"));

    public static final DeferredHolder<EntityType<?>, EntityType<IceFieldEntity>> ICE_FIELD =
            ENTITY_TYPES.register("ice_field", () -> EntityType.Builder.of(IceFieldEntity::new, MobCategory.MISC)
                    .sized(0.4F, 0.4F)
                    .clientTrackingRange(128)
                    .updateInterval(1)
                    .setShouldReceiveVelocityUpdates(true)
                    .build("ice_field"));

    public static final DeferredHolder<EntityType<?>, EntityType<WaterExtinguishEntity>> EXTINGUISH_FIELD =
            ENTITY_TYPES.register("extinguish_field", () -> EntityType.Builder.of(WaterExtinguishEntity::new, MobCategory.MISC)
                    .sized(0.4F, 0.4F)
                    .clientTrackingRange(128)
                    .updateInterval(1)
                    .setShouldReceiveVelocityUpdates(true)
                    .build("extinguish_field"));

    public static final DeferredHolder<EntityType<?>, EntityType<FireballEntity>> FIREBALL =
            ENTITY_TYPES.register("fireball", () -> EntityType.Builder.of(FireballEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F)
                    .clientTrackingRange(128)
                    .build("fireball"));

    /**
     * Fireball and ice lance have a 0.5 block box, larger than the 0.4 of the other balls.
     * Electroball and spark, like the fireball, keep the default sync interval and no velocity
     * flag.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ElectroballEntity>> ELECTROBALL =
            ENTITY_TYPES.register("electroball", () -> EntityType.Builder.of(ElectroballEntity::new, MobCategory.MISC)
                    .sized(0.4F, 0.4F)
                    .clientTrackingRange(128)
                    .build("electroball"));

    public static final DeferredHolder<EntityType<?>, EntityType<SparkEntity>> SPARK =
            ENTITY_TYPES.register("spark", () -> EntityType.Builder.of(SparkEntity::new, MobCategory.MISC)
                    .sized(0.2F, 0.2F)
                    .clientTrackingRange(128)
                    .build("spark"));

    /**
     * The tethers have a 0.1 block hitbox and half the projectiles' tracking range at 64 chunks.
     * They sync position every tick but without the velocity flag.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ShockTetherEntity>> SHOCK_TETHER =
            ENTITY_TYPES.register("shock_tether", () -> EntityType.Builder.of(ShockTetherEntity::new, MobCategory.MISC)
                    .sized(0.1F, 0.1F)
                    .clientTrackingRange(64)
                    .updateInterval(1)
                    .build("shock_tether"));

    public static final DeferredHolder<EntityType<?>, EntityType<LightningTetherEntity>> LIGHTNING_TETHER =
            ENTITY_TYPES.register("lightning_tether", () -> EntityType.Builder.of(LightningTetherEntity::new, MobCategory.MISC)
                    .sized(0.1F, 0.1F)
                    .clientTrackingRange(64)
                    .updateInterval(1)
                    .build("lightning_tether"));

    /**
     * Flak burst and teleport emitter use a 0.2 block box with the default update interval.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FlakBurstEntity>> FLAK_BURST =
            ENTITY_TYPES.register("flak_burst", () -> EntityType.Builder.of(FlakBurstEntity::new, MobCategory.MISC)
                    .sized(0.2F, 0.2F)
                    .clientTrackingRange(128)
                    .build("flak_burst"));

    public static final DeferredHolder<EntityType<?>, EntityType<TeleportEmitterEntity>> TELEPORT_EMITTER =
            ENTITY_TYPES.register("teleport_emitter", () -> EntityType.Builder.of(TeleportEmitterEntity::new, MobCategory.MISC)
                    .sized(0.2F, 0.2F)
                    .clientTrackingRange(128)
                    .build("teleport_emitter"));

    /**
     * At 0.01 blocks on each side, the shield's bounding box is almost a point, so its hitbox
     * takes next to no space in collision or ray picking.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<AntiMagicShieldEntity>> ANTI_MAGIC_SHIELD =
            ENTITY_TYPES.register("anti_magic_shield", () -> EntityType.Builder.of(AntiMagicShieldEntity::new, MobCategory.MISC)
                    .sized(0.01F, 0.01F)
                    .clientTrackingRange(128)
                    .build("anti_magic_shield"));

    /**
     * Slashes are wide and flat: 3 blocks across and 1 block tall, tracked within 64 chunks, at
     * the default update interval.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FireSlashEntity>> FIRE_SLASH =
            ENTITY_TYPES.register("fire_slash", () -> EntityType.Builder.of(FireSlashEntity::new, MobCategory.MISC)
                    .sized(3.0F, 1.0F)
                    .clientTrackingRange(64)
                    .build("fire_slash"));

    public static final DeferredHolder<EntityType<?>, EntityType<SpaceSlashEntity>> SPACE_SLASH =
            ENTITY_TYPES.register("space_slash", () -> EntityType.Builder.of(SpaceSlashEntity::new, MobCategory.MISC)
                    .sized(3.0F, 1.0F)
                    .clientTrackingRange(64)
                    .build("space_slash"));

    public static final DeferredHolder<EntityType<?>, EntityType<WaterSlashEntity>> WATER_SLASH =
            ENTITY_TYPES.register("water_slash", () -> EntityType.Builder.of(WaterSlashEntity::new, MobCategory.MISC)
                    .sized(3.0F, 1.0F)
                    .clientTrackingRange(64)
                    .build("water_slash"));

    public static final DeferredHolder<EntityType<?>, EntityType<WaterNeedleEntity>> WATER_NEEDLE =
            ENTITY_TYPES.register("water_needle", () -> EntityType.Builder.of(WaterNeedleEntity::new, MobCategory.MISC)
                    .sized(0.4F, 0.4F)
                    .clientTrackingRange(128)
                    .updateInterval(1)
                    .setShouldReceiveVelocityUpdates(true)
                    .build("water_needle"));

    public static final DeferredHolder<EntityType<?>, EntityType<GreaterFireballEntity>> GREATER_FIREBALL =
            ENTITY_TYPES.register("greater_fireball", () -> EntityType.Builder.of(GreaterFireballEntity::new, MobCategory.MISC)
                    .sized(0.4F, 0.4F)
                    .clientTrackingRange(128)
                    .updateInterval(1)
                    .setShouldReceiveVelocityUpdates(true)
                    .build("greater_fireball"));

    /**
     * The only monster-category type, with a 0.4 by 0.8 block hitbox, tracked within 8 chunks and
     * synced every 3 ticks. Unlike the others, build receives the full lingua_mundi:summoned_vex
     * id string rather than the bare path. EntityAttributesInit reads this holder to attach its
     * attributes.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SummonedVex>> SUMMONED_VEX =
            ENTITY_TYPES.register("summoned_vex",
                    () -> EntityType.Builder.of(SummonedVex::new, MobCategory.MONSTER)
                            .sized(0.4F, 0.8F)
                            .clientTrackingRange(8)
                            .updateInterval(3)
                            .build(ResourceLocation.fromNamespaceAndPath("lingua_mundi", "summoned_vex")
                                    .toString()));

    /**
     * Water ball and sludgeball use the plain projectile settings: a 0.4 block box, a 128 chunk
     * range and the default sync.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<WaterBallEntity>> WATER_BALL =
            ENTITY_TYPES.register("water_ball", () -> EntityType.Builder.of(WaterBallEntity::new, MobCategory.MISC)
                    .sized(0.4F, 0.4F)
                    .clientTrackingRange(128)
                    .build("water_ball"));

    public static final DeferredHolder<EntityType<?>, EntityType<SludgeballEntity>> SLUDGEBALL =
            ENTITY_TYPES.register("sludgeball", () -> EntityType.Builder.of(SludgeballEntity::new, MobCategory.MISC)
                    .sized(0.4F, 0.4F)
                    .clientTrackingRange(128)
                    .build("sludgeball"));

    /**
     * noSave keeps this entity out of saved chunk data, so a circle still present when its chunk
     * unloads or the world closes is gone after reload. It also has the point-sized hitbox and
     * per-tick sync, tracked within 96 chunks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SpatialStrikeCircleEntity>> SPATIAL_STRIKE_CIRCLE =
            ENTITY_TYPES.register("spatial_strike_circle", () -> EntityType.Builder.of(SpatialStrikeCircleEntity::new, MobCategory.MISC)
                    .sized(0.01F, 0.01F)
                    .clientTrackingRange(96)
                    .updateInterval(1)
                    .noSave()
                    .build("spatial_strike_circle"));

    /**
     * Attaches the register to the given bus. This must be the mod event bus, and the call must
     * happen before registration, or every holder stays unbound and get() fails, including the
     * read in EntityAttributesInit.
     */
    public static void register(IEventBus bus) {
        ENTITY_TYPES.register(bus);
    }
}
