// Stand-in for net.minecraft.world.entity.player.Abilities (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.entity.player;

/** What a player may do: take no damage, fly, build instantly. */
public class Abilities {
    public boolean invulnerable;
    public boolean flying;
    public boolean mayfly;
    public boolean instabuild;
    public boolean mayBuild = true;
}
