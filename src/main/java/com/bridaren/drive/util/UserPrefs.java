/*
 * Lazily created singleton over a private SharedPreferences file. It stores the login name and
 * token, contact and link values, and a persistent device id. saveUserInfo switches between logged
 * in and logged out by writing or removing the name and token together, and isLoggedIn depends
 * only on the token being non-empty. Every write uses commit, so the value is on disk before the
 * method returns. String getters return an empty string when nothing is stored, except the device
 * id, which is created and saved on first read.
 */
package com.bridaren.drive.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bridaren.drive.DriveApplication;
import com.bridaren.drive.domain.UserInfoDomain;

import java.util.UUID;

public class UserPrefs
{

    private static UserPrefs instance = null;
    private Context context;
    private SharedPreferences prefs;

    private UserPrefs()
    {
        context = DriveApplication.getContext();
        prefs = context.getSharedPreferences("drive_config", Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor edit()
    {
        return prefs.edit();
    }

    public static UserPrefs getInstance()
    {
        if (instance == null)
        {
            synchronized (UserPrefs.class)
            {
                if (instance == null)
                {
                    instance = new UserPrefs();
                }
            }
        }
        return instance;
    }

    public String getCommonQuestionUrl()
    {
        return prefs.getString("common_question_url", "");
    }

    public String getDeviceId()
    {
        // A stored id is returned as is, so once created it stays the same for as long as this
        // preferences file exists, even when it came from a random UUID.
        String deviceId = prefs.getString("device_id", null);
        if (TextUtils.isEmpty(deviceId))
        {
            // Falls back from the telephony id to the Android id, then the serial number, then a random UUID
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // String.valueOf turns a null id into the text "null", which the check below treats as
            // missing.
            deviceId = String.valueOf(tm.getDeviceId());
            String serialNumber = DeviceUtils.getSerialNumber();
            String androidId = DeviceUtils.getAndroidId(context);
            if ("null".equalsIgnoreCase(deviceId))
            {
                // The Android id is also rejected when it equals one fixed value; in that case the
                // serial number is tried next.
                if ("null".equalsIgnoreCase(androidId) || "9774d56d682e549c".equalsIgnoreCase(androidId))
                {
                    if ("null".equalsIgnoreCase(serialNumber))
                    {
                        deviceId = "drivingapp" + UUID.randomUUID();
                    } else
                    {
                        deviceId = serialNumber;
                    }
                } else
                {
                    deviceId = androidId;
                }
            }
            SharedPreferences.Editor editor = edit();
            // The id is saved whichever source supplied it, so later calls skip these lookups.
            editor.putString("device_id", deviceId);
            editor.commit();
        }
        return deviceId;
    }

    public String getEmail()
    {
        return prefs.getString("email", "");
    }

    public String getFeedbackPhone()
    {
        return prefs.getString("feedback_phone", "");
    }

    public String getInviteMoneyUrl()
    {
        return prefs.getString("invite_money_url", "");
    }

    public String getLoginName()
    {
        return prefs.getString("login_name", "");
    }

    public String getLoginToken()
    {
        return prefs.getString("login_token", "");
    }

    public String getQq()
    {
        return prefs.getString("qq", "");
    }

    public String getStudyPhone()
    {
        return prefs.getString("study_phone", "");
    }

    public boolean isLoggedIn()
    {
        // Reads the stored token directly: any non-empty token counts as logged in, with no
        // further check.
        return !TextUtils.isEmpty(prefs.getString("login_token", ""));
    }

    public void saveCommonQuestionUrl(String url)
    {
        SharedPreferences.Editor editor = edit();
        editor.putString("common_question_url", url);
        editor.commit();
    }

    public void saveEmail(String email)
    {
        SharedPreferences.Editor editor = edit();
        editor.putString("email", email);
        editor.commit();
    }

    public void saveFeedbackPhone(String phone)
    {
        SharedPreferences.Editor editor = edit();
        editor.putString("feedback_phone", phone);
        editor.commit();
    }

    public void saveInviteMoneyUrl(String url)
    {
        SharedPreferences.Editor editor = edit();
        editor.putString("invite_money_url", url);
        editor.commit();
    }

    public void saveQq(String qq)
    {
        SharedPreferences.Editor editor = edit();
        editor.putString("qq", qq);
        editor.commit();
    }

    public void saveStudyPhone(String phone)
    {
        SharedPreferences.Editor editor = edit();
        editor.putString("study_phone", phone);
        editor.commit();
    }

    public void saveUserInfo(UserInfoDomain user)
    {
        SharedPreferences.Editor editor = edit();
        // A null user means logout: both keys are removed, so isLoggedIn becomes false and
        // getLoginName and getLoginToken return empty strings.
        if (user != null)
        {
            editor.putString("login_name", user.name);
            editor.putString("login_token", user.token);
            editor.commit();
        } else
        {
            editor.remove("login_name");
            editor.remove("login_token");
            editor.commit();
        }
    }
}
