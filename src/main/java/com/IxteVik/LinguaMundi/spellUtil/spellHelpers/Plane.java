package com.IxteVik.LinguaMundi.spellUtil.spellHelpers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

/**
 * A geometric plane in Minecraft world space.
 *<p>Defined by a point and a normal. The normal is stored normalized (|n|=1).</p>
 */
public class Plane {
    private final Vec3 point;
    private final Vec3 n;

    private Plane(Vec3 point, Vec3 nUnit) {
        this.point = point;
        this.n = nUnit;
    }

    /** Builds a plane from a point and a normal (auto-normalized). If the normal is ~0, defaults to +Y. */
    public static Plane fromPointNormal(Vec3 point, Vec3 n) {
        // The 1e-12 threshold is on the squared length, so normals shorter than about 1e-6 fall
        // back to +Y.
        Vec3 nu = (n.lengthSqr() < 1e-12) ? new Vec3(0,1,0) : n.normalize();
        return new Plane(point, nu);
    }

    /** Builds a plane from three non-collinear points. If they are (nearly) collinear, defaults to a horizontal plane through {@code a}. */
    public static Plane from3Points(Vec3 a, Vec3 b, Vec3 c) {
        // The normal direction follows the winding order a->b->c; swapping b and c flips the sign
        // of signedDistance.
        Vec3 n = b.subtract(a).cross(c.subtract(a));
        if (n.lengthSqr() < 1e-12) n = new Vec3(0,1,0);
        return new Plane(a, n.normalize());
    }

    /** Signed distance from {@code p} to the plane (positive on the normal side). */
    public double signedDistance(Vec3 p) {
        // Because n is unit length this is a true distance; with a non-unit normal it would be
        // scaled.
        return p.subtract(point).dot(n);
    }

    /** Closest point on the plane to {@code p}. */
    public Vec3 project(Vec3 p) {
        double d = signedDistance(p);
        return p.subtract(n.scale(d));
    }

    /** Reflects {@code p} across the plane (mirror along the normal). */
    public Vec3 reflect(Vec3 p) {
        double d = signedDistance(p);
        // Moving back by twice the distance lands the same distance on the other side.
        return p.subtract(n.scale(2.0 * d));
    }

    /** Orthonormal basis {u,v} spanning the plane. */
    public Basis basis() {
        // Uses +Y as the helper axis unless the normal is nearly vertical, where the cross product
        // would be near zero; then +X is used instead.
        Vec3 a = (Math.abs(n.y) < 0.99) ? new Vec3(0,1,0) : new Vec3(1,0,0);
        Vec3 u = a.cross(n).normalize();
        Vec3 v = n.cross(u).normalize();
        return new Basis(u, v);
    }

    /** Two unit, orthogonal vectors spanning the plane. */
    public record Basis(Vec3 u, Vec3 v) {}

    /** Points on a circle lying in this plane around {@code center}. */
    public List<Vec3> circlePoints(Vec3 center, double radius, int samples) {
        Basis B = basis();
        List<Vec3> out = new ArrayList<>(samples);
        for (int i = 0; i < samples; i++) {
            // Spacing is 2*pi/samples, so the first and last points are not duplicated; samples <=
            // 0 yields an empty list.
            double t = (Math.PI * 2.0) * i / samples;
            Vec3 off = B.u.scale(Math.cos(t) * radius).add(B.v.scale(Math.sin(t) * radius));
            out.add(center.add(off));
        }
        return out;
    }

    /**
     * Regular n-gon vertices in this plane (first vertex at angle {@code startAngleRad}).
     * @param sides &gt;= 3 for a valid polygon
     */
    public List<Vec3> nGon(Vec3 center, double radius, int sides, double startAngleRad) {
        Basis B = basis();
        List<Vec3> out = new ArrayList<>(sides);
        for (int i = 0; i < sides; i++) {
            // Division by sides with sides == 0 never runs because the loop is empty.
            double t = startAngleRad + (Math.PI * 2.0) * i / sides;
            Vec3 off = B.u.scale(Math.cos(t) * radius).add(B.v.scale(Math.sin(t) * radius));
            out.add(center.add(off));
        }
        return out;
    }

    /**
     * Points on an arc from {@code a0} to {@code a1} around {@code center} in this plane.
     * @param samples total points including endpoints; if ==1 returns the start point
     */
    public List<Vec3> arc(Vec3 center, double radius, double a0, double a1, int samples) {
        Basis B = basis();
        List<Vec3> out = new ArrayList<>(samples);
        for (int i = 0; i < samples; i++) {
            // Divides by samples-1 so both endpoints are included; the samples == 1 guard avoids
            // division by zero.
            double t = (samples == 1) ? a0 : (a0 + (a1 - a0) * i / (samples - 1));
            Vec3 off = B.u.scale(Math.cos(t) * radius).add(B.v.scale(Math.sin(t) * radius));
            out.add(center.add(off));
        }
        return out;
    }

    /**
     * Points on an Archimedean spiral (radius linear in angle).
     * r(t) = a + b*t
     * @param a base radius
     * @param b growth per radian
     * @param th0, th1 start/end angle (radians)
     * @param samples number of points (>=1)
     */
    public List<Vec3> spiral(Vec3 center, double a, double b, double th0, double th1, int samples) {
        Basis B = basis();
        List<Vec3> out = new ArrayList<>(samples);
        for (int i = 0; i < samples; i++) {
            // The angle t also drives the radius, so a negative th0 with positive b can give a
            // negative r that points the opposite way.
            double t = (samples == 1) ? th0 : (th0 + (th1 - th0) * i / (samples - 1));
            double r = a + b * t;
            Vec3 off = B.u.scale(Math.cos(t) * r).add(B.v.scale(Math.sin(t) * r));
            out.add(center.add(off));
        }
        return out;
    }

    /**
     * Builds a simple grid of points in the plane around {@code center}.
     * @param m columns (u direction)
     * @param nRows rows (v direction)
     * @param dx spacing along u
     * @param dy spacing along v
     */
    public List<Vec3> grid(Vec3 center, int m, int nRows, double dx, double dy) {
        Basis B = basis();
        List<Vec3> out = new ArrayList<>(m * nRows);
        // Offsets centre the grid on center; e.g. m=3, dx=2 gives x = -2, 0, 2.
        double ox = -(m - 1) * dx * 0.5;
        double oy = -(nRows - 1) * dy * 0.5;
        for (int i = 0; i < m; i++) {
            for (int j = 0; j < nRows; j++) {
                double x = ox + i * dx;
                double y = oy + j * dy;
                Vec3 off = B.u.scale(x).add(B.v.scale(y));
                out.add(center.add(off));
            }
        }
        return out;
    }

    /**
     * Adds small jitter (uniform in disk of given radius) to a plane point.
     * The jitter stays in-plane.
     */
    public Vec3 jitter(Vec3 p, RandomSource rng, double radius) {
        // Uniform disk via sqrt radius sampling, random angle
        double u = rng.nextDouble();
        // The sqrt keeps the point density uniform; a linear r would bunch points near the centre.
        double r = radius * Math.sqrt(u);
        double t = (Math.PI * 2.0) * rng.nextDouble();
        Basis B = basis();
        Vec3 j = B.u.scale(Math.cos(t) * r).add(B.v.scale(Math.sin(t) * r));
        return p.add(j);
    }

    /**
     * Circumcircle of triangle (a,b,c) in the triangle's own plane.
     * Returns center and radius; if points are collinear, returns the plane point with radius 0.
     */
    public static Circle circleFrom3(Vec3 a, Vec3 b, Vec3 c) {
        // For collinear input this plane falls back to horizontal through a, and the D check below
        // then returns radius 0 at a.
        Plane pl = from3Points(a, b, c);
        Basis B = pl.basis();

        // Express points in local 2D coords using basis
        Vec3 ap = a.subtract(pl.point); double Ax = ap.dot(B.u), Ay = ap.dot(B.v);
        Vec3 bp = b.subtract(pl.point); double Bx = bp.dot(B.u), By = bp.dot(B.v);
        Vec3 cp = c.subtract(pl.point); double Cx = cp.dot(B.u), Cy = cp.dot(B.v);

        // Standard 2D circumcircle formula
        double D = 2.0 * (Ax * (By - Cy) + Bx * (Cy - Ay) + Cx * (Ay - By));
        if (Math.abs(D) < 1e-12) {
            // Collinear: fall back to the plane point with zero radius
            return new Circle(pl.point, pl.n, 0.0);
        }
        // Coordinates are relative to a, so Ax and Ay are 0 and the formula measures the centre
        // from a.
        double Ax2Ay2 = Ax * Ax + Ay * Ay;
        double Bx2By2 = Bx * Bx + By * By;
        double Cx2Cy2 = Cx * Cx + Cy * Cy;
        double Ux = (Ax2Ay2 * (By - Cy) + Bx2By2 * (Cy - Ay) + Cx2Cy2 * (Ay - By)) / D;
        double Uy = (Ax2Ay2 * (Cx - Bx) + Bx2By2 * (Ax - Cx) + Cx2Cy2 * (Bx - Ax)) / D;

        Vec3 center = pl.point.add(B.u.scale(Ux)).add(B.v.scale(Uy));
        // The radius is measured to a; b and c are equidistant up to rounding.
        double r = center.distanceTo(a);
        return new Circle(center, pl.n, r);
    }

    /** Simple circle in a plane: world center, plane normal, and radius. */
    public record Circle(Vec3 center, Vec3 normal, double radius) {}

    /** Unit normal vector (|n| = 1). */
    public Vec3 getNormal() { return n; }

    /** A reference point on the plane. */
    public Vec3 getPoint() { return point; }
}
