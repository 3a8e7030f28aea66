// Stand-in for net.minecraft.client.sounds.SoundManager (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

/** Plays sounds; the stand-in has no audio, so playing does nothing. */
public class SoundManager {
    public void play(SoundInstance sound) {
    }
}
