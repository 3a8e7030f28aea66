// Stand-in for net.minecraft.core.component.DataComponents (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import java.util.function.UnaryOperator;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.Fireworks;

/** The vanilla component types this project touches, registered into BuiltInRegistries.DATA_COMPONENT_TYPE. */
public class DataComponents {
    /**
     * Each type gets only a persistent codec here, while Minecraft also gives these types stream
     * codecs; COMMON_ITEM_COMPONENTS here lacks Minecraft's lore, enchantments, repair cost and
     * attribute modifier defaults.
     */
    public static final DataComponentType<CustomData> CUSTOM_DATA =
            register("custom_data", b -> b.persistent(CustomData.CODEC));
    public static final DataComponentType<Integer> MAX_STACK_SIZE =
            register("max_stack_size", b -> b.persistent(Codec.intRange(1, 99)));
    public static final DataComponentType<Integer> MAX_DAMAGE =
            register("max_damage", b -> b.persistent(Codec.intRange(1, Integer.MAX_VALUE)));
    public static final DataComponentType<Integer> DAMAGE =
            register("damage", b -> b.persistent(Codec.intRange(0, Integer.MAX_VALUE)));
    public static final DataComponentType<Rarity> RARITY =
            register("rarity", b -> b.persistent(Rarity.CODEC));
    public static final DataComponentType<Fireworks> FIREWORKS =
            register("fireworks", b -> b.persistent(Fireworks.CODEC));

    /** What every item starts with before its Properties change it. */
    public static final DataComponentMap COMMON_ITEM_COMPONENTS = DataComponentMap.builder()
            .set(MAX_STACK_SIZE, 64)
            .set(RARITY, Rarity.COMMON)
            .build();

    private static <T> DataComponentType<T> register(String name, UnaryOperator<DataComponentType.Builder<T>> builder) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.withDefaultNamespace(name),
                builder.apply(DataComponentType.builder()).build());
    }
}
