// Stand-in for net.minecraft.sounds.SoundEvent (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** A sound id with its hearing range (fixed, or 16 blocks scaled by volume). */
public class SoundEvent {
    private final ResourceLocation location;
    private final float range;
    private final boolean newSystem;

    private SoundEvent(ResourceLocation location, float range, boolean newSystem) {
        this.location = location;
        this.range = range;
        this.newSystem = newSystem;
    }

    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent(location, 16.0F, false);
    }

    @Override
    public String toString() {
        return "SoundEvent[" + location + "]";
    }
}
