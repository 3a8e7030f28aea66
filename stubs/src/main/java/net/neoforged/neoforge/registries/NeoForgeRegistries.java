// Stand-in for net.neoforged.neoforge.registries.NeoForgeRegistries (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.registries;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

/** NeoForge's own registries; they live in the root registry next to the vanilla ones. */
public class NeoForgeRegistries {
    /**
     * Only these two of NeoForge's registries exist in this stub, each put into the root registry
     * as soon as this class loads.
     */
    public static final Registry<MapCodec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
            BuiltInRegistries.internalRegister(new MappedRegistry<>(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS));
    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES =
            BuiltInRegistries.internalRegister(new MappedRegistry<>(Keys.ATTACHMENT_TYPES));

    public static final class Keys {
        public static final ResourceKey<Registry<MapCodec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = key("global_loot_modifier_serializers");
        public static final ResourceKey<Registry<AttachmentType<?>>> ATTACHMENT_TYPES = key("attachment_types");

        private static <T> ResourceKey<Registry<T>> key(String name) {
            return ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", name));
        }
    }
}
