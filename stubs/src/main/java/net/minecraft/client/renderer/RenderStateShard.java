// Stand-in for net.minecraft.client.renderer.RenderStateShard (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.client.renderer;

/** A named piece of render state; the stand-in keeps the name and runs nothing. */
public abstract class RenderStateShard {
    protected final String name;

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
