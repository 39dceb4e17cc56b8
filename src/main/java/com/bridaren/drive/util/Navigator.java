/*
 * Static helpers that start each screen of the app with the intent extras it expects. Every helper
 * that takes an Activity does nothing when that activity is null, and several also do nothing when
 * a required id or text is empty. Helpers for account-only screens first check
 * UserPrefs.isLoggedIn, which is true only when a login token is stored. When it is false they
 * open the login screen instead. The extra keys written here must match the keys the target
 * activities read, because nothing else ties them together.
 */
package com.bridaren.drive.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bridaren.drive.MainActivity;
import com.bridaren.drive.account.ForgetPwdActivity;
import com.bridaren.drive.account.LoginActivity;
import com.bridaren.drive.account.RegisterActivity;
import com.bridaren.drive.account.SetPwdActivity;
import com.bridaren.drive.base.util.ToastUtil;
import com.bridaren.drive.html.HtmlActivity;
import com.bridaren.drive.pay.PaySuccessActivity;
import com.bridaren.drive.personal.AboutActivity;
import com.bridaren.drive.personal.FeedBackActivity;
import com.bridaren.drive.personal.InviteMoneyActivity;
import com.bridaren.drive.personal.MyInviteRewardActivity;
import com.bridaren.drive.personal.MyInviteRewardDetailActivity;
import com.bridaren.drive.personal.MyOrderDetailActivity;
import com.bridaren.drive.personal.MyOrderListActivity;
import com.bridaren.drive.personal.MyWithDrawerMoneyDetailActivity;
import com.bridaren.drive.personal.WithdrawMoneyActivity;
import com.bridaren.drive.signup.ClassDetailActivity;
import com.bridaren.drive.signup.ClassListActivity;
import com.bridaren.drive.signup.SchoolDetailActivity;
import com.bridaren.drive.signup.SchoolIntroActivity;
import com.bridaren.drive.signup.SchoolLocationActivity;
import com.bridaren.drive.signup.SignUpActivity;
import com.bridaren.drive.signup.ViewImageActivity;

import java.util.ArrayList;

public class Navigator
{

    public static void openMain(Activity activity)
    {
        if (activity != null)
        {
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TOP finishes any activities above an existing MainActivity in the task, so the
            // user returns to it instead of stacking another copy above the current screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    public static void openMainOrder(Activity activity)
    {
        if (activity != null)
        {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The only difference from openMain is this boolean extra, keyed extra_go_order.
            intent.putExtra("extra_go_order", true);
            activity.startActivity(intent);
        }
    }


    public static void openRegister(Activity activity)
    {
        if (activity != null)
        {
            activity.startActivity(new Intent(activity, RegisterActivity.class));
        }
    }

    public static void openSetPwdRegister(Activity activity, String name, String phone)
    {
        if (activity != null)
        {
            Intent intent = new Intent(activity, SetPwdActivity.class);
            // This starts the same screen as openSetPwd. The registration path is marked by
            // bRegister set to true and by the added name, while openSetPwd sends only the phone.
            intent.putExtra("bRegister", true);
            intent.putExtra("name", name);
            intent.putExtra("phone", phone);
            activity.startActivity(intent);
        }
    }

    public static void openSchoolDetail(Activity activity, String schoolId)
    {
        // A null or empty school id opens nothing and gives the caller no feedback. openClassList
        // uses the same rule.
        if (activity != null && !TextUtils.isEmpty(schoolId))
        {
            Intent intent = new Intent(activity, SchoolDetailActivity.class);
            intent.putExtra("schoolId", schoolId);
            activity.startActivity(intent);
        }
    }

    public static void openSchoolIntro(Activity activity, String intro)
    {
        if (activity != null && !TextUtils.isEmpty(intro))
        {
            Intent intent = new Intent(activity, SchoolIntroActivity.class);
            // The introduction text itself travels in the intent instead of being looked up by id,
            // so the caller must already have it.
            intent.putExtra("intro", intro);
            activity.startActivity(intent);
        }
    }

    public static void openClassList(Activity activity, String schoolId)
    {
        if (activity != null && !TextUtils.isEmpty(schoolId))
        {
            Intent intent = new Intent(activity, ClassListActivity.class);
            intent.putExtra("schoolId", schoolId);
            activity.startActivity(intent);
        }
    }

    public static void openSchoolLocation(Activity activity, double latitude, double longitude, String address)
    {
        if (activity != null)
        {
            // Only the activity is checked. The coordinates go as doubles exactly as given, and
            // address may be null.
            Intent intent = new Intent(activity, SchoolLocationActivity.class);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("address", address);
            activity.startActivity(intent);
        }
    }

    public static void openSignUp(Activity activity, int originalPrice, int discountPrice, int foreignFee, String classId)
    {
        if (activity != null)
        {
            // When logged out, the login screen opens and none of the sign-up values are passed to
            // it, so the sign-up has to be started again after logging in.
            if (!UserPrefs.getInstance().isLoggedIn())
            {
                openLogin(activity);
            } else
            {
                Intent intent = new Intent(activity, SignUpActivity.class);
                // Prices go as int extras. Unlike openClassList, classId here is not checked for
                // emptiness.
                intent.putExtra("originalPrice", originalPrice);
                intent.putExtra("discountPrice", discountPrice);
                intent.putExtra("foreignFee", foreignFee);
                intent.putExtra("classId", classId);
                activity.startActivity(intent);
            }
        }
    }

    public static void openClassDetail(Activity activity, String classId)
    {
        if (activity != null)
        {
            // classId is passed even when null or empty; only the activity is checked.
            Intent intent = new Intent(activity, ClassDetailActivity.class);
            intent.putExtra("classId", classId);
            activity.startActivity(intent);
        }
    }

    public static void openLogin(Activity activity)
    {
        if (activity != null)
        {
            // LoginActivity opens on top of the caller. LoginSubscriber finishes it after a
            // successful login, which brings the caller back.
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    public static void openSetPwd(Activity activity, String phone)
    {
        if (activity != null)
        {
            Intent intent = new Intent(activity, SetPwdActivity.class);
            // No bRegister or name extra is added, so SetPwdActivity finds them absent on this
            // path.
            intent.putExtra("phone", phone);
            activity.startActivity(intent);
        }
    }

    public static void openForgetPwd(Activity activity)
    {
        if (activity != null)
        {
            activity.startActivity(new Intent(activity, ForgetPwdActivity.class));
        }
    }

    public static void openMyInviteReward(Activity activity)
    {
        if (activity != null)
        {
            // This is the login gate shared by the other account screens: with no stored token,
            // the login screen opens instead of the requested one.
            if (!UserPrefs.getInstance().isLoggedIn())
            {
                openLogin(activity);
            } else
            {
                activity.startActivity(new Intent(activity, MyInviteRewardActivity.class));
            }
        }
    }

    public static void openOrderDetail(Activity activity, String orderNo)
    {
        if (activity != null)
        {
            // A logged-out user goes to login whatever orderNo is. A logged-in user with an empty
            // orderNo gets nothing.
            if (!UserPrefs.getInstance().isLoggedIn())
            {
                openLogin(activity);
            } else if (!TextUtils.isEmpty(orderNo))
            {
                Intent intent = new Intent(activity, MyOrderDetailActivity.class);
                intent.putExtra("orderNo", orderNo);
                activity.startActivity(intent);
            }
        }
    }

    public static void openInviteMoney(Activity activity)
    {
        if (activity != null)
        {
            if (!UserPrefs.getInstance().isLoggedIn())
            {
                openLogin(activity);
            } else
            {
                activity.startActivity(new Intent(activity, InviteMoneyActivity.class));
            }
        }
    }

    public static void openMyWithdrawDetail(Activity activity)
    {
        if (activity != null)
        {
            if (!UserPrefs.getInstance().isLoggedIn())
            {
                openLogin(activity);
            } else
            {
                activity.startActivity(new Intent(activity, MyWithDrawerMoneyDetailActivity.class));
            }
        }
    }

    public static void openMyInviteRewardDetail(Activity activity)
    {
        if (activity != null)
        {
            if (!UserPrefs.getInstance().isLoggedIn())
            {
                openLogin(activity);
            } else
            {
                activity.startActivity(new Intent(activity, MyInviteRewardDetailActivity.class));
            }
        }
    }

    public static void openWithdraw(Activity activity)
    {
        if (activity != null)
        {
            if (!UserPrefs.getInstance().isLoggedIn())
            {
                openLogin(activity);
            } else
            {
                activity.startActivity(new Intent(activity, WithdrawMoneyActivity.class));
            }
        }
    }

    public static void openOrderList(Activity activity)
    {
        if (activity != null)
        {
            if (!UserPrefs.getInstance().isLoggedIn())
            {
                openLogin(activity);
            } else
            {
                activity.startActivity(new Intent(activity, MyOrderListActivity.class));
            }
        }
    }

    public static void openFeedBack(Activity activity)
    {
        if (activity != null)
        {
            activity.startActivity(new Intent(activity, FeedBackActivity.class));
        }
    }

    public static void openAbout(Activity activity)
    {
        if (activity != null)
        {
            activity.startActivity(new Intent(activity, AboutActivity.class));
        }
    }


    public static void openHtml(Activity activity, String title, String htmlPath)
    {
        // title is not checked and may be null or empty; only an empty htmlPath stops the call.
        if (activity != null && !TextUtils.isEmpty(htmlPath))
        {
            Intent intent = new Intent(activity, HtmlActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("htmlPath", htmlPath);
            activity.startActivity(intent);
        }
    }

    /**
     * Takes a Context rather than an Activity. NEW_TASK is added because starting an activity from
     * a non-activity context requires it.
     */
    public static void openMarket(Context context)
    {
        try
        {
            // The market link names this app's own package, taken from getPackageName.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            // Catching Exception also covers ActivityNotFoundException when no app handles market
            // links, which is reported with this toast.
            ToastUtil.show("请安装应用市场");
            e.printStackTrace();
        }
    }

    public static void openPaySuccess(Activity activity)
    {
        if (activity != null)
        {
            activity.startActivity(new Intent(activity, PaySuccessActivity.class));
        }
    }

    public static void openImageViewer(Activity activity, ArrayList<String> imgList)
    {
        if (activity != null)
        {
            Intent intent = new Intent(activity, ViewImageActivity.class);
            // Sent as a string ArrayList extra, so the receiver has to read it with
            // getStringArrayListExtra under the imgList key.
            intent.putStringArrayListExtra("imgList", imgList);
            activity.startActivity(intent);
        }
    }
}
