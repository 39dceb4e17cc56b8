/*
 * Handles the main-info network result for MainActivity. onNext casts each emission to
 * RequestResult and passes it to handleResult, which checks that the payload carries contact data.
 * On success it unlocks the navigation drawer, stores the payload on the activity, and writes the
 * help URL, invite URL and contact fields into UserPrefs. Both stream errors and unusable payloads
 * end in activity.handleError.
 */
package com.bridaren.drive;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bridaren.drive.domain.MainInfoDomain;
import com.bridaren.drive.network.DriveError;
import com.bridaren.drive.network.RequestResult;
import com.bridaren.drive.util.UserPrefs;

import rx.Subscriber;

class MainInfoSubscriber extends Subscriber {

    final MainActivity activity;

    MainInfoSubscriber(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.handleError(e);
    }

    @Override
    public void onNext(Object o) {
        handleResult((RequestResult) o);
    }

    public void handleResult(RequestResult result) {
        // Runs before validation, so the activity learns the request has finished whether or not
        // the payload is usable.
        activity.onMainInfoResult();
        MainInfoDomain rsltData = (MainInfoDomain) result.rsltData;
        // A missing payload or an empty contactUs string counts as a server data fault with code
        // "-1", because contactUs is parsed as JSON below.
        if (rsltData == null || TextUtils.isEmpty(rsltData.contactUs)) {
            DriveError error = new DriveError("-1", "服务器数据故障");
            activity.handleError(error);
        } else {
            // The start drawer is unlocked only if it is locked closed, so a valid main-info
            // response is what makes the drawer usable.
            if (activity.drawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            activity.mainInfo = rsltData;
            //保存常见问题地址、邀请有钱地址
            UserPrefs.getInstance().saveCommonQuestionUrl(activity.mainInfo.commonQuestionUrl);
            UserPrefs.getInstance().saveInviteMoneyUrl(activity.mainInfo.inviteMoneyUrl);

            // contactUs holds a JSON object; hotLine, TEL, QQ and email are read from it, and
            // getString returns null for any key that is absent.
            JSONObject rsltObj = JSON.parseObject(rsltData.contactUs);
            String studyPhone = rsltObj.getString("hotLine");
            String feedbackPhone = rsltObj.getString("TEL");
            String qq = rsltObj.getString("QQ");
            String email = rsltObj.getString("email");
            //保存学员热线、投诉电话、QQ、邮箱
            UserPrefs.getInstance().saveStudyPhone(studyPhone);
            UserPrefs.getInstance().saveFeedbackPhone(feedbackPhone);
            UserPrefs.getInstance().saveQq(qq);
            UserPrefs.getInstance().saveEmail(email);
        }
    }
}
