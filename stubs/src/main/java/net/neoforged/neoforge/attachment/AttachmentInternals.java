// Stand-in for net.neoforged.neoforge.attachment.AttachmentInternals (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.attachment;

import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;

/** Loader-side attachment plumbing. */
public final class AttachmentInternals {
    private AttachmentInternals() {
    }

    /**
     * Copies the serializable attachments of {@code from} onto {@code to} (through their serializer, so the
     * copies are independent); on death only the types marked copyOnDeath. ServerPlayer.restoreFrom calls this.
     */
    public static void copyEntityAttachments(Entity from, Entity to, boolean isDeath) {
        copyAttachments(from.level().registryAccess(), from, to, isDeath);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void copyAttachments(HolderLookup.Provider provider, AttachmentHolder from, AttachmentHolder to, boolean isDeath) {
        if (from.attachments == null) {
            return;
        }
        for (Map.Entry<AttachmentType<?>, Object> entry : from.attachments.entrySet()) {
            AttachmentType type = entry.getKey();
            if (type.serializer == null || (isDeath && !type.copyOnDeath)) {
                continue;
            }
            Tag serialized = type.serializer.write(entry.getValue(), provider);
            if (serialized != null) {
                to.setData(type, type.serializer.read(to.getExposedHolder(), serialized, provider));
            }
        }
    }
}
