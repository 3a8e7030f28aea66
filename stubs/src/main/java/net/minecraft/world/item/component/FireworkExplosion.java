// Stand-in for net.minecraft.world.item.component.FireworkExplosion (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.List;

public record FireworkExplosion(Shape shape, IntList colors, IntList fadeColors, boolean hasTrail, boolean hasTwinkle) {
    private static final Codec<IntList> COLOR_LIST_CODEC =
            Codec.INT.listOf().xmap(IntArrayList::new, List::copyOf);

    public static final Codec<FireworkExplosion> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            Shape.CODEC.fieldOf("shape").forGetter(FireworkExplosion::shape),
            COLOR_LIST_CODEC.optionalFieldOf("colors", IntList.of()).forGetter(FireworkExplosion::colors),
            COLOR_LIST_CODEC.optionalFieldOf("fade_colors", IntList.of()).forGetter(FireworkExplosion::fadeColors),
            Codec.BOOL.optionalFieldOf("has_trail", false).forGetter(FireworkExplosion::hasTrail),
            Codec.BOOL.optionalFieldOf("has_twinkle", false).forGetter(FireworkExplosion::hasTwinkle)
    ).apply(inst, FireworkExplosion::new));

    public enum Shape {
        SMALL_BALL(0, "small_ball"),
        LARGE_BALL(1, "large_ball"),
        STAR(2, "star"),
        CREEPER(3, "creeper"),
        BURST(4, "burst");

        public static final Codec<Shape> CODEC = Codec.STRING.xmap(Shape::byName, Shape::getSerializedName);

        private final int id;
        private final String name;

        Shape(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getSerializedName() {
            return name;
        }

        private static Shape byName(String name) {
            for (Shape s : values()) {
                if (s.name.equals(name)) {
                    return s;
                }
            }
            // An unknown name decodes as SMALL_BALL here, while the game's codec rejects it as an
            // error.
            return SMALL_BALL;
        }
    }
}
