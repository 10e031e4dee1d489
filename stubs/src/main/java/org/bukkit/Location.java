// Stand-in for Bukkit's Location: a place with a look direction, without a world.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
    private double x;
    private double y;
    private double z;
    private final float yaw;
    private final float pitch;

    /**
     * Takes no world, unlike Bukkit's, whose constructor starts with one; yaw and pitch stay
     * fixed.
     */
    public Location(double x, double y, double z, float yaw, float pitch) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public Vector getDirection() {
        double xz = Math.cos(Math.toRadians(pitch));
        return new Vector(-xz * Math.sin(Math.toRadians(yaw)), -Math.sin(Math.toRadians(pitch)), xz * Math.cos(Math.toRadians(yaw)));
    }

    public Location add(Vector vec) {
        return add(vec.getX(), vec.getY(), vec.getZ());
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
