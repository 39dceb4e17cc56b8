/*
 * Supplies the server base URL and the fixed platform name. The URL can be overridden through the
 * drive.baseUrl system property and otherwise falls back to a built-in default.
 */
package com.bridaren.drive.util;

public class AppConstants
{

    public static String getBaseUrl()
    {
        return System.getProperty("drive.baseUrl", "https://www.drivingapp.example");
    }

    public static String getPlatform()
    {
        return "android";
    }
}
