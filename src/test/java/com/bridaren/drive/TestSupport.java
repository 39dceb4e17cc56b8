/*
 * Shared helpers for the Robolectric tests. It starts one DriveServer on first use and writes its
 * url to the drive.baseUrl system property, offers polling waits that run the main looper, sets up
 * accounts and orders through DriveApi with blocking calls, and provides small view helpers. Each
 * wait idles the main looper, checks a condition and sleeps briefly, so answers posted from io
 * threads get delivered. Helpers that read server need server() to have run first.
 */
package com.bridaren.drive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.bridaren.drive.base.codec.Codec;
import com.bridaren.drive.domain.UserInfoDomain;
import com.bridaren.drive.network.DriveApi;
import com.bridaren.drive.network.RequestResult;
import com.bridaren.drive.network.RetrofitManager;
import com.bridaren.drive.util.Md5Util;
import com.bridaren.drive.util.UserPrefs;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.bridaren.drive.server.DriveServer;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Starts the stand-in server once and points the app at it; waits for the app's requests to land. */
public final class TestSupport {

    /**
     * Null until the first server() call; every later call returns this one.
     */
    private static DriveServer server;
    /**
     * Counter behind newMobile; atomic, so concurrent calls still get distinct numbers.
     */
    private static final AtomicInteger mobiles = new AtomicInteger();

    private TestSupport() {
    }

    public static synchronized DriveServer server() {
        if (server == null) {
            try {
                server = new DriveServer().start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Set once, after start, so the property holds the running server's url.
            System.setProperty("drive.baseUrl", server.url());
        }
        return server;
    }

    /** Runs the main looper until the condition holds: the app's requests answer on io threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Fails the test once the ten-second limit in until runs out.
        if (!until(condition)) {
            fail("timed out waiting for the app");
        }
    }

    private static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs every task posted to the main looper, which is how answers from io threads
            // reach the activity.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // The 10 ms pause lets io threads make progress; an interrupt is kept as the
                // thread's flag and polling goes on.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** A mobile number no other test has used in this run. */
    public static String newMobile() {
        // The first call gives 13900000001, the next 13900000002, and so on for the run.
        return String.valueOf(13900000000L + mobiles.incrementAndGet());
    }

    /** Registers a user through the app's own API and keeps the session as login does. */
    public static UserInfoDomain loggedInUser(String name, String mobile, String password) {
        DriveApi api = RetrofitManager.getInstance().getRetrofit().create(DriveApi.class);
        // Each call blocks the calling thread until the server answers; the SMS code is read
        // straight from the server.
        api.sendSms(mobile, Md5Util.md5(mobile + "#SIGN_SALT"), "register").toBlocking().first();
        api.verifySms(mobile, server.smsCode(mobile)).toBlocking().first();
        // The password goes through Codec.encode, and the request carries an md5 signature built
        // from the mobile.
        RequestResult<UserInfoDomain> result = api.register(name, mobile, Codec.encode(password.getBytes()),
                Md5Util.md5(mobile + "#register#SIGN_SALT")).toBlocking().first();
        return signIn(result.rsltData);
    }

    /** Keeps a user's session as the app's login does. */
    public static UserInfoDomain signIn(UserInfoDomain user) {
        // Sets both the stored user info and the application's token, so a session exists without
        // the login screen.
        UserPrefs.getInstance().saveUserInfo(user);
        ((DriveApplication) DriveApplication.getContext()).setToken(user.token);
        return user;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static void waitForToast(String text) {
        // On timeout until returns false, and the assert then reports the latest toast against the
        // expected text.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Makes an order through the app's own API for the logged-in user; returns its number. */
    public static String order(String classId, int idType, String invitationCode) {
        // Uses fixed applicant details with a fresh mobile, blocks until answered and returns the
        // order number from rsltData.
        return RetrofitManager.getInstance().getRetrofit().create(DriveApi.class)
                .applyForCourse(classId, "学员", newMobile(), idType, 1, "120101199001011234", "天津市",
                        "2026-12-20", invitationCode, null)
                .toBlocking().first().rsltData.orderNo;
    }

    /** Sends an answer the way WeChat does, to one of the app's two WeChat entry activities. */
    public static void sendWeChatAnswer(BaseResp resp, Class<? extends Activity> entry) {
        Bundle bundle = new Bundle();
        // Packs the response into a bundle and adds the wx_token_key entry.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.bridaren.drive";
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // Robolectric records the start rather than running it, so the intent is checked and then
        // used to build the activity.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(entry.getName(), answer.getComponent().getClassName());
        // The entry must handle the answer and finish during setup.
        assertTrue(Robolectric.buildActivity(entry, answer).setup().get().isFinishing());
    }
}
