// Stand-in for net.minecraft.client.resources.sounds.SimpleSoundInstance (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;

/** A one-shot sound; the stand-in plays none, so it holds nothing. */
public class SimpleSoundInstance implements SoundInstance {
    private SimpleSoundInstance() {
    }

    public static SimpleSoundInstance forUI(SoundEvent sound, float pitch) {
        // Sound and pitch are dropped; the game's instance keeps them for playback.
        return new SimpleSoundInstance();
    }
}
