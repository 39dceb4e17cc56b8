/*
 * Sets up process-wide state when the app starts. It keeps the application in a static field for
 * code that has no Context, and sets the network base URL. It attaches the saved login token,
 * platform and device id as extra query parameters, then initialises screen info, the image loader
 * and analytics. The context is stored first, so any later step that calls getContext() gets a
 * value.
 */
package com.bridaren.drive;

import android.app.Application;
import android.content.Context;

import com.bridaren.drive.analytics.AnalyticsHelper;
import com.bridaren.drive.network.HttpClientFactory;
import com.bridaren.drive.network.QueryParamInterceptor;
import com.bridaren.drive.util.AppConstants;
import com.bridaren.drive.util.ScreenInfo;
import com.bridaren.drive.util.UserPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class DriveApplication extends Application {

    /**
     * Stays null until onCreate runs, so getContext() returns null before that.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        HttpClientFactory.baseUrl = AppConstants.getBaseUrl();
        setToken(UserPrefs.getInstance().getLoginToken());
        ScreenInfo.getInstance().init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        AnalyticsHelper.init(this);
    }

    // 每个请求都带上登录token、平台和设备号
    public void setToken(String token) {
        // The values are joined by plain string concatenation, so a null token yields the literal
        // text "token=null&platform=...&deviceId=...". Calling this again replaces the previous
        // parameter string.
        QueryParamInterceptor.setExtraParams("token=" + token + "&platform=" + AppConstants.getPlatform()
                + "&deviceId=" + UserPrefs.getInstance().getDeviceId());
    }
}
