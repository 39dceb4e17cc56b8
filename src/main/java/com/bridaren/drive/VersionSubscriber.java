/*
 * Handles a version-check result for MainActivity. When hasNewVersion reports an update, it shows
 * the new-version marker and opens an UpdateDialog with the description taken from the result.
 * When there is no update, or the request fails, a toast appears only if notifyIfLatest is set.
 */
package com.bridaren.drive;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bridaren.drive.domain.VersionDomain;
import com.bridaren.drive.network.DriveError;
import com.bridaren.drive.network.RequestResult;

import rx.Subscriber;

class VersionSubscriber extends Subscriber {

    final MainActivity activity;

    /**
     * When false, both the up-to-date case and errors produce no visible message.
     */
    final boolean notifyIfLatest;

    VersionSubscriber(MainActivity activity, boolean notifyIfLatest) {
        this.activity = activity;
        this.notifyIfLatest = notifyIfLatest;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (notifyIfLatest) {
            activity.showToast(DriveError.getErrorString(e));
        }
    }

    @Override
    public void onNext(Object o) {
        handleResult((RequestResult) o);
    }

    public void handleResult(RequestResult result) {
        VersionDomain rsltData = (VersionDomain) result.rsltData;
        boolean hasUpdate = activity.hasNewVersion(rsltData);
        if (!hasUpdate) {
            if (notifyIfLatest) {
                activity.showToast("当前已是最新版本");
            }
            return;
        }

        activity.findViewById(R.id.new_version_iv).setVisibility(View.VISIBLE);
        // vertion holds a JSON string whose desc key supplies the dialog text.
        JSONObject rsltObj = JSON.parseObject(rsltData.vertion);
        String desc = rsltObj.getString("desc");

        UpdateDialog updateDialog = new UpdateDialog(activity);
        updateDialog.setDescription(desc);
        updateDialog.show();
    }
}
