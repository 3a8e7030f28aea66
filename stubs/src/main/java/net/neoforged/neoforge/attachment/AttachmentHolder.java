// Stand-in for net.neoforged.neoforge.attachment.AttachmentHolder (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Keeps a holder's data attachments in a map. Entities and block entities extend it; they save the
 * attachments under {@link #ATTACHMENTS_NBT_KEY} with {@link #serializeAttachments}.
 */
public abstract class AttachmentHolder implements IAttachmentHolder {
    public static final String ATTACHMENTS_NBT_KEY = "neoforge:attachments";

    @Nullable
    Map<AttachmentType<?>, Object> attachments = null;

    /** The holder handed to default-value factories and serializers. */
    IAttachmentHolder getExposedHolder() {
        return this;
    }

    private Map<AttachmentType<?>, Object> getAttachmentMap() {
        if (attachments == null) {
            attachments = new IdentityHashMap<>(4);
        }
        return attachments;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T> T getData(AttachmentType<T> type) {
        T value = (T) getAttachmentMap().get(type);
        if (value == null) {
            value = type.defaultValueSupplier.apply(getExposedHolder());
            Objects.requireNonNull(value, "Default value of attachment type cannot be null");
            attachments.put(type, value);
        }
        return value;
    }

    /** The serializable attachments by registry id, or null when there is nothing to save. */
    @Nullable
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected final CompoundTag serializeAttachments(HolderLookup.Provider provider) {
        if (attachments == null) {
            return null;
        }
        CompoundTag tag = null;
        for (Map.Entry<AttachmentType<?>, Object> entry : attachments.entrySet()) {
            AttachmentType<?> type = entry.getKey();
            if (type.serializer == null) {
                continue;
            }
            Tag serialized = ((IAttachmentSerializer) type.serializer).write(entry.getValue(), provider);
            if (serialized != null) {
                if (tag == null) {
                    tag = new CompoundTag();
                }
                tag.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), serialized);
            }
        }
        return tag;
    }

    /** Reads attachments written by {@link #serializeAttachments}; unknown ids are skipped. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected final void deserializeAttachments(HolderLookup.Provider provider, CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            ResourceLocation id = ResourceLocation.tryParse(key);
            AttachmentType<?> type = id == null ? null : NeoForgeRegistries.ATTACHMENT_TYPES.get(id);
            if (type == null || type.serializer == null) {
                continue;
            }
            // A read that throws ends the whole load in this stub; NeoForge logs it and skips that
            // attachment.
            Object value = ((IAttachmentSerializer) type.serializer).read(getExposedHolder(), tag.get(key), provider);
            getAttachmentMap().put(type, value);
        }
    }
}
