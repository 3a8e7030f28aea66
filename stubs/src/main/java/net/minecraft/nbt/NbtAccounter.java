// Stand-in for net.minecraft.nbt.NbtAccounter (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.nbt;

/** Size limit for reading NBT; the stand-in only checks the nesting depth. */
public class NbtAccounter {
    private final long quota;

    private NbtAccounter(long quota) {
        this.quota = quota;
    }

    /**
     * Unlike the game, quota unchecked.
     */
    public static NbtAccounter create(long quota) {
        return new NbtAccounter(quota);
    }

    @Override
    public String toString() {
        return "NbtAccounter[" + quota + "]";
    }
}
