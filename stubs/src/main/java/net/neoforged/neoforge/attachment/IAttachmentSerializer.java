// Stand-in for net.neoforged.neoforge.attachment.IAttachmentSerializer (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.attachment;

import javax.annotation.Nullable;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.Tag;

public interface IAttachmentSerializer<S extends Tag, T> {
    T read(IAttachmentHolder holder, S tag, HolderLookup.Provider provider);

    /** Null means "do not save this attachment". */
    @Nullable
    S write(T attachment, HolderLookup.Provider provider);
}
