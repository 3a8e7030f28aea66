// Stand-in for net.minecraft.world.item.ItemStack (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentHolder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/**
 * An item, a count and data components (the item's defaults plus this stack's changes). Saved to
 * NBT as {id, count, components} with each persistent component written through its codec.
 */
public final class ItemStack implements DataComponentHolder {
    public static final ItemStack EMPTY = new ItemStack((Void) null);

    @Nullable
    private final Item item;
    private int count;
    private final PatchedDataComponentMap components;

    private ItemStack(@Nullable Void unused) {
        this.item = null;
        this.count = 0;
        this.components = new PatchedDataComponentMap(DataComponentMap.EMPTY);
    }

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item.asItem(), count, new PatchedDataComponentMap(item.asItem().components()));
    }

    private ItemStack(Item item, int count, PatchedDataComponentMap components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public Holder<Item> getItemHolder() {
        return getItem().builtInRegistryHolder();
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return getItemHolder().is(tag);
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void limitSize(int max) {
        if (!isEmpty() && getCount() > max) {
            setCount(max);
        }
    }

    public void grow(int amount) {
        setCount(getCount() + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    /** Shrinks by the amount unless the entity is a player with infinite materials. */
    public void consume(int amount, @Nullable LivingEntity entity) {
        if (!(entity instanceof Player player) || !player.hasInfiniteMaterials()) {
            shrink(amount);
        }
    }

    public ItemStack split(int amount) {
        int n = Math.min(amount, getCount());
        ItemStack taken = copyWithCount(n);
        shrink(n);
        return taken;
    }

    public ItemStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        return new ItemStack(item, count, components.copy());
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }

    public ItemStack copyAndClear() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = copy();
        setCount(0);
        return copy;
    }

    public int getMaxStackSize() {
        return getItem().getMaxStackSize(this);
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged());
    }

    // ---- components ----

    @Override
    public DataComponentMap getComponents() {
        return isEmpty() ? DataComponentMap.EMPTY : components;
    }

    @Nullable
    public <T> T set(DataComponentType<? super T> type, @Nullable T value) {
        return components.set(type, value);
    }

    @Nullable
    public <T> T remove(DataComponentType<? extends T> type) {
        return components.remove(type);
    }

    public void applyComponents(DataComponentPatch patch) {
        components.applyPatch(patch);
    }

    // ---- damage ----

    public boolean isDamageableItem() {
        return !isEmpty() && getItem().isDamageable(this);
    }

    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    public int getDamageValue() {
        return getItem().getDamage(this);
    }

    public void setDamageValue(int damage) {
        getItem().setDamage(this, damage);
    }

    public int getMaxDamage() {
        return getItem().getMaxDamage(this);
    }

    /** Adds damage; at max damage the stack loses one item and onBreak gets the item. */
    public void hurtAndBreak(int amount, ServerLevel level, @Nullable ServerPlayer player, Consumer<Item> onBreak) {
        // Non-positive amounts do nothing here, and enchantments such as Unbreaking never reduce
        // the damage. The game passes positive amounts through its enchantment hook, lets negative
        // amounts repair, and fires a durability-changed criterion for players.
        if (!isDamageableItem() || amount <= 0) {
            return;
        }
        if (player != null && player.hasInfiniteMaterials()) {
            return;
        }
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) {
            Item broken = getItem();
            shrink(1);
            onBreak.accept(broken);
        }
    }

    /** Damages the stack worn or held in slot; on breaking the entity is told which item broke. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (entity.level() instanceof ServerLevel server) {
            hurtAndBreak(amount, server, entity instanceof ServerPlayer player ? player : null,
                    item -> entity.onEquippedItemBroken(item, slot));
        }
    }

    // ---- use ----

    public InteractionResult useOn(UseOnContext context) {
        // This only delegates to the item. The game first refuses adventure-mode players who may
        // not build on the block, and awards the item-used statistic when the use consumes the
        // action.
        return getItem().useOn(context);
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return getItem().finishUsingItem(this, level, entity);
    }

    // ---- names ----

    // ---- capabilities ----

    // ---- comparisons ----

    public static boolean matches(ItemStack a, ItemStack b) {
        if (a == b) {
            return true;
        }
        return a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) {
            return false;
        }
        if (a.isEmpty() && b.isEmpty()) {
            return true;
        }
        return Objects.equals(a.components, b.components);
    }

    // ---- NBT ----

    /** Writes {id, count, components}; an empty stack cannot be saved this way. */
    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) {
            throw new IllegalStateException("Cannot encode empty ItemStack");
        }
        return save(registries, new CompoundTag());
    }

    /**
     * The registries argument is ignored and components are encoded with plain NbtOps, where the
     * game uses registry-aware ops. A prefix that is not a CompoundTag is replaced by a fresh tag
     * here instead of making the encode fail.
     */
    public Tag save(HolderLookup.Provider registries, Tag prefix) {
        if (isEmpty()) {
            throw new IllegalStateException("Cannot encode empty ItemStack");
        }
        CompoundTag tag = prefix instanceof CompoundTag c ? c : new CompoundTag();
        tag.putString("id", String.valueOf(BuiltInRegistries.ITEM.getKey(getItem())));
        tag.putInt("count", getCount());
        CompoundTag saved = new CompoundTag();
        for (Map.Entry<DataComponentType<?>, Optional<?>> e : components.asPatch().entrySet()) {
            ResourceLocation key = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey());
            if (key == null || e.getKey().isTransient()) {
                continue;
            }
            if (e.getValue().isPresent()) {
                saved.put(key.toString(), encode(e.getKey(), e.getValue().get()));
            } else {
                saved.put("!" + key, new CompoundTag());
            }
        }
        if (!saved.isEmpty()) {
            tag.put("components", saved);
        }
        return tag;
    }

    public Tag saveOptional(HolderLookup.Provider registries) {
        return isEmpty() ? new CompoundTag() : save(registries, new CompoundTag());
    }

    @SuppressWarnings("unchecked")
    private static <T> Tag encode(DataComponentType<T> type, Object value) {
        Codec<T> codec = type.codecOrThrow();
        return codec.encodeStart(NbtOps.INSTANCE, (T) value).getOrThrow();
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag c) || !c.contains("id")) {
            return Optional.empty();
        }
        ResourceLocation id = ResourceLocation.tryParse(c.getString("id"));
        Item item = id == null ? null : BuiltInRegistries.ITEM.getOptional(id).orElse(null);
        if (item == null || item == Items.AIR) {
            return Optional.empty();
        }
        // Any positive count is accepted here. The game's codec limits count to 1 through 99 and
        // fails the parse outside that range.
        int count = c.contains("count") ? c.getInt("count") : 1;
        if (count <= 0) {
            return Optional.empty();
        }
        ItemStack stack = new ItemStack(item, count);
        if (c.contains("components")) {
            CompoundTag saved = c.getCompound("components");
            for (String key : saved.getAllKeys()) {
                boolean removed = key.startsWith("!");
                ResourceLocation typeId = ResourceLocation.tryParse(removed ? key.substring(1) : key);
                DataComponentType<?> type = typeId == null ? null
                        : BuiltInRegistries.DATA_COMPONENT_TYPE.get(typeId);
                if (type == null || type.isTransient()) {
                    return Optional.empty();
                }
                if (removed) {
                    stack.remove(type);
                } else if (!decodeInto(stack, type, saved.get(key))) {
                    return Optional.empty();
                }
            }
        }
        return Optional.of(stack);
    }

    private static <T> boolean decodeInto(ItemStack stack, DataComponentType<T> type, Tag tag) {
        Optional<T> value = type.codecOrThrow().parse(NbtOps.INSTANCE, tag).result();
        value.ifPresent(v -> stack.set(type, v));
        return value.isPresent();
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
