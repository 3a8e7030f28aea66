// Stand-in for com.mojang.blaze3d.vertex.DefaultVertexFormat (Minecraft 1.21.1), written for this project's build and runs.
package com.mojang.blaze3d.vertex;

/** The game's vertex layouts, by name. */
public class DefaultVertexFormat {
    /** Position, colour, texture, overlay, light and normal: what entity render types take. */
    public static final VertexFormat NEW_ENTITY = new VertexFormat("NEW_ENTITY");
    /** Position, texture, colour and light: what particle sheets take. */
    public static final VertexFormat PARTICLE = new VertexFormat("PARTICLE");
}
