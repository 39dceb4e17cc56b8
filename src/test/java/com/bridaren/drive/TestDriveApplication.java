package com.bridaren.drive;

import com.alipay.sdk.app.PayTask;
import com.amap.api.maps2d.MapsInitializer;
import com.bridaren.drive.util.FirstRunPrefs;
import com.bridaren.drive.util.UserPrefs;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * Robolectric makes this application (the app's own, under the test name) for every test. Each test is
 * a fresh process of the app: the singletons that a real process would not keep are dropped, and the
 * app is pointed at the stand-in server before it starts.
 */
public class TestDriveApplication extends DriveApplication {

    @Override
    public void onCreate() {
        // Clears the static singletons so each test starts with fresh prefs and event bus, like a
        // new process.
        drop(UserPrefs.class, "instance");
        drop(FirstRunPrefs.class, "instance");
        drop(EventBus.class, "defaultInstance");
        // Set before anything starts, so no test sees a paid answer unless it changes this.
        PayTask.answerPaid(false);
        // the map draws no tiles here: it keeps off the network, as every test does
        MapsInitializer.setNetworkEnable(false);
        // Set up before super.onCreate, so the app starts against this server.
        TestSupport.server();
        super.onCreate();
    }

    private static void drop(Class<?> type, String field) {
        try {
            Field instance = type.getDeclaredField(field);
            instance.setAccessible(true);
            // A null target works because the fields are static. A renamed field throws
            // IllegalStateException and fails every test.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
