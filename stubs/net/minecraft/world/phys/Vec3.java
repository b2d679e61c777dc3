// Stand-in for Minecraft's Vec3 (not the real game).
package net.minecraft.world.phys;

import java.util.Locale;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;

    public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public Vec3 add(Vec3 other) { return new Vec3(x + other.x, y + other.y, z + other.z); }
    public Vec3 subtract(Vec3 other) { return new Vec3(x - other.x, y - other.y, z - other.z); }
    public Vec3 scale(double factor) { return new Vec3(x * factor, y * factor, z * factor); }
    /** Unit length; a vector too short to have a direction becomes ZERO. */
    public Vec3 normalize() { double length = length(); return length < 1.0E-5 ? ZERO : scale(1 / length); }
    public double length() { return Math.sqrt(lengthSqr()); }
    public double lengthSqr() { return x * x + y * y + z * z; }
    @Override public String toString() { return String.format(Locale.ROOT, "(%.3f, %.3f, %.3f)", x, y, z); }
}
