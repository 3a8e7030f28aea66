// Stand-in for com.mojang.math.Transformation (Minecraft 1.21.1), written for this project's build and runs.
package com.mojang.math;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;

/** An affine transformation held as one matrix. */
public final class Transformation {
    private static final Transformation IDENTITY = new Transformation(new Matrix4f());

    private final Matrix4f matrix;

    public Transformation(Matrix4fc matrix) {
        this.matrix = matrix == null ? new Matrix4f() : new Matrix4f(matrix);
    }

    public static Transformation identity() {
        return IDENTITY;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Transformation t && matrix.equals(t.matrix);
    }

    @Override
    public int hashCode() {
        return matrix.hashCode();
    }
}
