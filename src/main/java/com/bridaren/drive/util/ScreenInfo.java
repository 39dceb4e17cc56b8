/*
 * Process-wide holder for the display size in pixels, filled in by init from the display metrics.
 * Until init runs, width and height read 0. Later changes such as rotation are not picked up
 * unless init is called again.
 */
package com.bridaren.drive.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenInfo
{

    public static synchronized ScreenInfo getInstance()
    {
        if (instance == null)
        {
            instance = new ScreenInfo();
        }
        return instance;
    }

    private ScreenInfo()
    {
        screenWidth = 0;
        screenHeight = 0;
        density = 0.0F;
    }

    public int getScreenHeight()
    {
        return screenHeight;
    }

    public int getScreenWidth()
    {
        return screenWidth;
    }

    public void init(Context context)
    {
        // Keeps the application context, so the singleton does not hold on to an activity passed
        // in.
        this.context = context.getApplicationContext();
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }

    private static ScreenInfo instance;
    private Context context;
    private float density;
    private int screenHeight;
    private int screenWidth;
}
