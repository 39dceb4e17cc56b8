/*
 * Opens the phone dialer with a number filled in. It does nothing for a null or empty number and
 * shows a toast when no app can handle dialing.
 */
package com.bridaren.drive.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bridaren.drive.base.util.ToastUtil;

public class DialUtil
{

    public static void dial(Activity activity, String phone)
    {
        if (!TextUtils.isEmpty(phone))
        {
            try
            {
                // ACTION_DIAL only fills in the number; the user still has to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
            catch (ActivityNotFoundException exception)
            {
                ToastUtil.show("您的设备不能打电话");
            }
        }
    }
}
