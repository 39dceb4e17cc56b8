/*
 * Lazily created singleton over a private SharedPreferences file that records whether the app is
 * running for the first time. The flag reads as true until setFirstRun stores a value. Writes use
 * commit, so the value is on disk when setFirstRun returns.
 */
package com.bridaren.drive.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridaren.drive.DriveApplication;

public class FirstRunPrefs
{

    public FirstRunPrefs()
    {
        context = DriveApplication.getContext();
        prefs = context.getSharedPreferences("drive_first_guide_config", Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor editor()
    {
        return prefs.edit();
    }

    public static FirstRunPrefs getInstance()
    {
        if (instance == null)
        {
            synchronized (FirstRunPrefs.class)
            {
                if (instance == null)
                {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each creating an instance.
                    instance = new FirstRunPrefs();
                }
            }
        }
        return instance;
    }

    public boolean isFirstRun()
    {
        return prefs.getBoolean("first_run", true);
    }

    public void setFirstRun(boolean isFirstRun)
    {
        SharedPreferences.Editor editor = editor();
        editor.putBoolean("first_run", isFirstRun);
        editor.commit();
    }

    private static FirstRunPrefs instance = null;
    private Context context;
    private SharedPreferences prefs;

}
