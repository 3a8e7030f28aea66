// Stand-in for net.minecraft.world.entity.LivingEntity (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * An entity with attributes, health, damage (with the usual invulnerability window), death, mob
 * effects and equipment. It does not walk or fall by itself in the stand-in.
 */
public abstract class LivingEntity extends Entity {
    private static final int MAX_INVULNERABLE_TIME = 20;

    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Brain<?> brain = new Brain<>();
    private float health;
    protected boolean dead;
    public int hurtTime;
    public int deathTime;
    protected float lastHurt;
    @Nullable
    private LivingEntity lastHurtByMob;
    @Nullable
    private LivingEntity lastHurtMob;
    private boolean fallFlying;

    @SuppressWarnings("unchecked")
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier((EntityType<? extends LivingEntity>) type));
        this.health = getMaxHealth();
    }

    /**
     * Defines nothing, where the game registers health, effect and flag data here; health is a
     * plain field instead, so nothing of it is synced.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        // Only health is saved and read back; the game also stores effects, attributes, death and
        // hurt times and more.
        tag.putFloat("Health", getHealth());
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("Health")) {
            setHealth(tag.getFloat("Health"));
        }
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        // Three attributes only, where the game adds knockback resistance, scale, gravity, step
        // height and more; reading those here throws in AttributeSupplier.getBaseValue.
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR);
    }

    // ---- attributes ----

    public double getAttributeValue(Holder<Attribute> attribute) {
        return attributes.getValue(attribute);
    }

    // ---- health ----

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Mth.clamp(health, 0.0F, getMaxHealth());
    }

    public final float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public void heal(float amount) {
        float current = getHealth();
        if (current > 0.0F) {
            setHealth(current + amount);
        }
    }

    public boolean isDeadOrDying() {
        return getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !isRemoved() && getHealth() > 0.0F;
    }

    /** Living entities can be picked (aimed at, hit by projectiles) until they are removed. */
    @Override
    public boolean isPickable() {
        return !isRemoved();
    }

    public boolean isInvertedHealAndHarm() {
        return false;
    }

    /**
     * Applies damage. Within the invulnerability window after a hit only the part above the last
     * hit's amount is applied.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || level().isClientSide || isDeadOrDying()) {
            return false;
        }
        // Unlike the game, no damage skips this window (bypasses-cooldown tag), and fire
        // resistance, shields and knockback are ignored.
        if (invulnerableTime > MAX_INVULNERABLE_TIME / 2.0F) {
            if (amount <= lastHurt) {
                return false;
            }
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = MAX_INVULNERABLE_TIME;
            actuallyHurt(source, amount);
            hurtTime = 10;
        }
        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity living && attacker != this) {
            setLastHurtByMob(living);
        }
        hurtMarked = true;
        if (isDeadOrDying()) {
            die(source);
        }
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        if (!isInvulnerableTo(source) && amount > 0.0F) {
            // Raw amount off health: no armor, enchantment, resistance or absorption reduction as
            // in the game.
            setHealth(getHealth() - amount);
        }
    }

    public void die(DamageSource source) {
        if (!isRemoved() && !dead) {
            // The game also drops loot, awards experience and kill score here; this body does none
            // of that.
            dead = true;
            Entity killer = source.getEntity();
            if (killer instanceof LivingEntity living && living != this) {
                living.setLastHurtMob(this);
            }
            setPose(Pose.DYING);
        }
    }

    /** Removes the body 20 ticks after death. */
    protected void tickDeath() {
        deathTime++;
        if (deathTime >= 20 && !level().isClientSide && !isRemoved()) {
            remove(RemovalReason.KILLED);
        }
    }

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public void setLastHurtByMob(@Nullable LivingEntity entity) {
        // Never expires, unlike the game, which clears the attacker 100 ticks after the hit or
        // once it dies.
        this.lastHurtByMob = entity;
    }

    @Nullable
    public LivingEntity getLastHurtMob() {
        return lastHurtMob;
    }

    public void setLastHurtMob(Entity entity) {
        this.lastHurtMob = entity instanceof LivingEntity living ? living : null;
    }

    public Brain<?> getBrain() {
        return brain;
    }

    // ---- ticking ----

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (hurtTime > 0) {
            hurtTime--;
        }
        if (invulnerableTime > 0) {
            invulnerableTime--;
        }
        if (isDeadOrDying()) {
            tickDeath();
        }
        tickEffects();
    }

    // ---- effects ----

    protected void tickEffects() {
        Iterator<Map.Entry<Holder<MobEffect>, MobEffectInstance>> it = activeEffects.entrySet().iterator();
        while (it.hasNext()) {
            MobEffectInstance instance = it.next().getValue();
            // With an empty callback, a hidden effect taking over never calls onEffectUpdated to
            // refresh attribute modifiers, as the game does.
            if (!instance.tick(this, () -> { })) {
                if (!level().isClientSide) {
                    it.remove();
                    onEffectRemoved(instance);
                }
            }
        }
    }

    public boolean addEffect(MobEffectInstance instance) {
        return addEffect(instance, null);
    }

    public boolean addEffect(MobEffectInstance instance, @Nullable Entity source) {
        if (!canBeAffected(instance)) {
            return false;
        }
        MobEffectInstance existing = activeEffects.get(instance.getEffect());
        if (existing == null) {
            activeEffects.put(instance.getEffect(), instance);
            onEffectAdded(instance, source);
            instance.onEffectStarted(this);
            return true;
        }
        if (existing.update(instance)) {
            onEffectUpdated(existing, true, source);
            return true;
        }
        return false;
    }

    public boolean canBeAffected(MobEffectInstance instance) {
        // Always true, where the game refuses infested, oozing, poison or regeneration for entity
        // types tagged as immune.
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return activeEffects.get(effect);
    }

    public boolean removeAllEffects() {
        if (level().isClientSide || activeEffects.isEmpty()) {
            return false;
        }
        for (MobEffectInstance instance : activeEffects.values().toArray(new MobEffectInstance[0])) {
            activeEffects.remove(instance.getEffect());
            onEffectRemoved(instance);
        }
        return true;
    }

    protected void onEffectAdded(MobEffectInstance instance, @Nullable Entity source) {
        if (!level().isClientSide) {
            instance.getEffect().value().addAttributeModifiers(attributes, instance.getAmplifier());
            instance.getEffect().value().onEffectAdded(this, instance.getAmplifier());
        }
    }

    protected void onEffectUpdated(MobEffectInstance instance, boolean reapply, @Nullable Entity source) {
        if (reapply && !level().isClientSide) {
            MobEffect effect = instance.getEffect().value();
            effect.removeAttributeModifiers(attributes);
            effect.addAttributeModifiers(attributes, instance.getAmplifier());
        }
    }

    protected void onEffectRemoved(MobEffectInstance instance) {
        if (!level().isClientSide) {
            instance.getEffect().value().removeAttributeModifiers(attributes);
        }
    }

    // ---- equipment and hands ----

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);

    public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    /** Using items over time (eating, drawing, blocking) is not modelled: nothing is ever in use. */
    public void startUsingItem(InteractionHand hand) {
    }

    public ItemStack getUseItem() {
        return ItemStack.EMPTY;
    }

    public InteractionHand getUsedItemHand() {
        return InteractionHand.MAIN_HAND;
    }

    public boolean isBlocking() {
        return false;
    }

    public void onEquippedItemBroken(Item item, EquipmentSlot slot) {
    }

    public boolean isFallFlying() {
        return fallFlying;
    }

    protected void setFallFlying(boolean fallFlying) {
        this.fallFlying = fallFlying;
    }
}
