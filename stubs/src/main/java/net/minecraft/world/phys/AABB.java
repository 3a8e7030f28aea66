// Stand-in for net.minecraft.world.phys.AABB (Minecraft 1.21.1), written for this project's build and runs.
package net.minecraft.world.phys;

import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** An axis-aligned box; min and max are sorted on construction. */
public class AABB {
    private static final double EPSILON = 1.0E-7;

    public static final AABB INFINITE = new AABB(Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY,
            Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY);

    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public AABB(BlockPos pos) {
        this(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1);
    }

    public AABB(Vec3 a, Vec3 b) {
        this(a.x, a.y, a.z, b.x, b.y, b.z);
    }

    public double min(Direction.Axis axis) {
        return axis.choose(minX, minY, minZ);
    }

    public double max(Direction.Axis axis) {
        return axis.choose(maxX, maxY, maxZ);
    }

    public double getXsize() {
        return maxX - minX;
    }

    public double getYsize() {
        return maxY - minY;
    }

    public double getZsize() {
        return maxZ - minZ;
    }

    public double getSize() {
        return (getXsize() + getYsize() + getZsize()) / 3.0;
    }

    public Vec3 getCenter() {
        return new Vec3((minX + maxX) / 2.0, (minY + maxY) / 2.0, (minZ + maxZ) / 2.0);
    }

    public AABB expandTowards(Vec3 v) {
        return expandTowards(v.x, v.y, v.z);
    }

    /** Grows the box on the side each component points to. */
    public AABB expandTowards(double dx, double dy, double dz) {
        double x1 = minX, y1 = minY, z1 = minZ, x2 = maxX, y2 = maxY, z2 = maxZ;
        if (dx < 0.0) {
            x1 += dx;
        } else if (dx > 0.0) {
            x2 += dx;
        }
        if (dy < 0.0) {
            y1 += dy;
        } else if (dy > 0.0) {
            y2 += dy;
        }
        if (dz < 0.0) {
            z1 += dz;
        } else if (dz > 0.0) {
            z2 += dz;
        }
        return new AABB(x1, y1, z1, x2, y2, z2);
    }

    public AABB inflate(double dx, double dy, double dz) {
        return new AABB(minX - dx, minY - dy, minZ - dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    public AABB inflate(double d) {
        return inflate(d, d, d);
    }

    public AABB move(double dx, double dy, double dz) {
        return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
    }

    public AABB move(BlockPos pos) {
        return move(pos.getX(), pos.getY(), pos.getZ());
    }

    public AABB move(Vec3 v) {
        return move(v.x, v.y, v.z);
    }

    public boolean intersects(AABB other) {
        return intersects(other.minX, other.minY, other.minZ, other.maxX, other.maxY, other.maxZ);
    }

    public boolean intersects(double x1, double y1, double z1, double x2, double y2, double z2) {
        return minX < x2 && maxX > x1 && minY < y2 && maxY > y1 && minZ < z2 && maxZ > z1;
    }

    public boolean contains(Vec3 v) {
        return contains(v.x, v.y, v.z);
    }

    public boolean contains(double x, double y, double z) {
        return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ;
    }

    public double distanceToSqr(Vec3 v) {
        double dx = Math.max(Math.max(minX - v.x, v.x - maxX), 0.0);
        double dy = Math.max(Math.max(minY - v.y, v.y - maxY), 0.0);
        double dz = Math.max(Math.max(minZ - v.z, v.z - maxZ), 0.0);
        return dx * dx + dy * dy + dz * dz;
    }

    /** Where the segment from to enters the box (a start inside the box gives no hit). */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        Hit hit = clipFace(this, from, to, 1.0);
        return hit == null ? Optional.empty() : Optional.of(hit.location);
    }

    /** The nearest box face the segment (shifted by pos) enters, or null. */
    @Nullable
    public static BlockHitResult clip(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
        Hit best = null;
        double limit = 1.0;
        for (AABB box : boxes) {
            Hit hit = clipFace(box.move(pos), from, to, limit);
            if (hit != null) {
                best = hit;
                limit = hit.t;
            }
        }
        return best == null ? null : new BlockHitResult(best.location, best.face, pos, false);
    }

    private record Hit(double t, Direction face, Vec3 location) {
    }

    @Nullable
    private static Hit clipFace(AABB box, Vec3 from, Vec3 to, double limit) {
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        double dz = to.z - from.z;
        Hit best = null;
        double bestT = limit;
        double[][] planes = {
                {dx, box.minX, box.minY, box.maxY, box.minZ, box.maxZ},
                {-dx, box.maxX, box.minY, box.maxY, box.minZ, box.maxZ},
                {dy, box.minY, box.minZ, box.maxZ, box.minX, box.maxX},
                {-dy, box.maxY, box.minZ, box.maxZ, box.minX, box.maxX},
                {dz, box.minZ, box.minX, box.maxX, box.minY, box.maxY},
                {-dz, box.maxZ, box.minX, box.maxX, box.minY, box.maxY}};
        Direction[] faces = {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH};
        for (int i = 0; i < 6; i++) {
            double toward = planes[i][0];
            if (toward <= EPSILON) {
                continue;
            }
            Direction.Axis axis = faces[i].getAxis();
            double start = axis.choose(from.x, from.y, from.z);
            double delta = axis.choose(dx, dy, dz);
            double t = (planes[i][1] - start) / delta;
            // A segment that starts exactly on a face (t of 0) counts as a hit in this stub,
            // unlike Minecraft, which takes a face only when t is above 0.
            if (t < 0.0 || t >= bestT) {
                continue;
            }
            double px = from.x + dx * t;
            double py = from.y + dy * t;
            double pz = from.z + dz * t;
            double a;
            double b;
            switch (axis) {
                case X -> { a = py; b = pz; }
                case Y -> { a = pz; b = px; }
                default -> { a = px; b = py; }
            }
            if (a >= planes[i][2] - EPSILON && a <= planes[i][3] + EPSILON && b >= planes[i][4] - EPSILON && b <= planes[i][5] + EPSILON) {
                bestT = t;
                best = new Hit(t, faces[i], new Vec3(px, py, pz));
            }
        }
        return best;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof AABB b && Double.compare(b.minX, minX) == 0 && Double.compare(b.minY, minY) == 0 && Double.compare(b.minZ, minZ) == 0
                && Double.compare(b.maxX, maxX) == 0 && Double.compare(b.maxY, maxY) == 0 && Double.compare(b.maxZ, maxZ) == 0;
    }

    @Override
    public int hashCode() {
        int h = Double.hashCode(minX);
        h = 31 * h + Double.hashCode(minY);
        h = 31 * h + Double.hashCode(minZ);
        h = 31 * h + Double.hashCode(maxX);
        h = 31 * h + Double.hashCode(maxY);
        return 31 * h + Double.hashCode(maxZ);
    }

    @Override
    public String toString() {
        return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]";
    }
}
