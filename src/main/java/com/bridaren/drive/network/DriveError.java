/*
 * Carries a server-reported error code and reason as a Throwable, and turns any request failure
 * into text for the user.
 */
package com.bridaren.drive.network;

import android.text.TextUtils;

import java.net.ConnectException;
import java.net.UnknownHostException;

public class DriveError extends Throwable {

    private String mCode;
    private String mReason;

    public DriveError(String code, String message) {
        // With a null message, getMessage() returns null, so the server text is reachable only
        // through getReason().
        super(null, null);
        mCode = code;
        mReason = message;
    }

    /**
     * An empty reason falls back to fixed server-failure text, a connect or unknown-host failure
     * gives network-check text, and any other throwable yields getMessage(), which may be null.
     */
    public static String getErrorString(Throwable e) {
        String keyMsg;
        if (e instanceof DriveError) {
            keyMsg = ((DriveError) e).getReason();
            if( TextUtils.isEmpty( keyMsg ) ) {
                keyMsg = "抱歉，服务器故障，请稍后重试";
            }
        }
        else if(e instanceof ConnectException || e instanceof UnknownHostException ) {
            keyMsg = "连接失败，请检查您的网络";
        }
        else {
            keyMsg = e.getMessage();
        }
        return keyMsg;
    }

    public String getCode() {
        return mCode;
    }

    public String getReason() {
        return mReason;
    }

    @Override
    public String toString() {
        return "DriveError code:" + mCode + " message:" + mReason;
    }

}
