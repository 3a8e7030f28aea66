// Stand-in for net.neoforged.neoforge.attachment.IAttachmentHolder (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

public interface IAttachmentHolder {
    /** The value of the type, created from the type's default (and stored) when absent. */
    <T> T getData(AttachmentType<T> type);

    default <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }
}
