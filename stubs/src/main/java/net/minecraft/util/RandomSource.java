// Stand-in for net.minecraft.util.RandomSource (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.util;

import java.util.Random;

/**
 * The game's random source. {@link #create(long)} gives the game's legacy generator, which is the same
 * 48-bit linear congruential generator as java.util.Random, so a seed gives the same sequence.
 */
public interface RandomSource {
    static RandomSource create() {
        return new JavaRandomSource(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        return new JavaRandomSource(seed);
    }

    int nextInt(int bound);

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    default double triangle(double center, double range) {
        return center + range * (nextDouble() - nextDouble());
    }

    /** java.util.Random behind the interface. */
    final class JavaRandomSource implements RandomSource {
        private final Random random;

        JavaRandomSource(long seed) {
            this.random = new Random(seed);
        }

        @Override
        public int nextInt(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public long nextLong() {
            return random.nextLong();
        }

        @Override
        public boolean nextBoolean() {
            return random.nextBoolean();
        }

        @Override
        public float nextFloat() {
            return random.nextFloat();
        }

        @Override
        public double nextDouble() {
            return random.nextDouble();
        }
    }
}
