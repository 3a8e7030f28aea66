// Stand-in for net.neoforged.neoforge.client.model.SimpleModelState (NeoForge 21.1), written for this project's build and runs.
package net.neoforged.neoforge.client.model;

import com.mojang.math.Transformation;
import net.minecraft.client.resources.model.ModelState;

public final class SimpleModelState implements ModelState {
    /**
     * Unread: this stub reports an identity rotation and no UV lock, whereas NeoForge's returns
     * these fields.
     */
    private final Transformation transformation;
    private final boolean uvLocked;

    public SimpleModelState(Transformation transformation, boolean uvLocked) {
        this.transformation = transformation;
        this.uvLocked = uvLocked;
    }

    public SimpleModelState(Transformation transformation) {
        this(transformation, false);
    }
}
