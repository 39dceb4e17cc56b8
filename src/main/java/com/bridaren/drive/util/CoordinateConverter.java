/*
 * Holds a coordinate conversion that perturbs a point's radius and angle with small sine and
 * cosine terms, then adds fixed offsets.
 */
package com.bridaren.drive.util;

public class CoordinateConverter
{
    public static double PI = Math.PI;
    public static double X_PI = 52.35987755982988D;
    public static double A = 6378245.0D;
    public static double EE = 0.006693421622965943D;

    // Converts GCJ-02 coordinates to BD-09; the result is {latitude, longitude}
    public static double[] gcj02ToBd09(double gcjY, double gcjX)
    {
        double z = Math.sqrt(gcjX * gcjX + gcjY * gcjY) + 2E-5D * Math.sin(gcjY * X_PI);
        double theta = Math.atan2(gcjY, gcjX) + 3E-6D * Math.cos(gcjX * X_PI);
        double bdX = z * Math.cos(theta) + 0.0065D;
        double bdY = z * Math.sin(theta) + 0.006D;
        // At gcjY 0 and gcjX 0, the radius is 0 and theta is 3e-6, so the result is {0.006,
        // 0.0065}: just the two fixed offsets.
        return new double[]{bdY, bdX};
    }
}
