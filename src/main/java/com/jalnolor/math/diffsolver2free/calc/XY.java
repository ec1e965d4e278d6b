package com.jalnolor.math.diffsolver2free.calc;

/**
 * One point of the solution: X, Y and yDot (as Z).
 */
public class XY {
    private double x, y, z;

    public XY(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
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
