/*
 * Checks the request rules every API call shares. These are the query parameters
 * QueryParamInterceptor adds, how the token set at login decides whether the server accepts a
 * call, and how ResultTransformers and DriveError turn failed results and exceptions into the text
 * the screens show.
 */
package com.bridaren.drive.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bridaren.drive.DriveApplication;
import com.bridaren.drive.TestSupport;
import com.bridaren.drive.server.DriveServer;
import com.bridaren.drive.util.UserPrefs;

import java.net.ConnectException;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    private final DriveServer server = TestSupport.server();

    @Test
    public void everyRequestCarriesTheTokenSetAfterLoginAndTheDeviceId() {
        // An empty token stays as an empty string rather than being dropped, so a logged-out
        // request still carries the key.
        Map<String, String> loggedOut = QueryParamInterceptor.parseQuery("token=&platform=android&deviceId=abc");
        assertEquals("", loggedOut.get("token"));
        assertEquals("android", loggedOut.get("platform"));
        // no telephony id here: the device id falls back to the Android id, the serial number or a random one
        assertNotNull(UserPrefs.getInstance().getDeviceId());

        DriveApi api = RetrofitManager.getInstance().getRetrofit().create(DriveApi.class);
        // Without a login the server answers with error number 401, and after a login the same
        // call succeeds. Clearing the application's token makes it fail again, this time with the
        // login prompt as its message.
        RequestResult refused = api.getMyReward().toBlocking().first();
        assertEquals("401", refused.errorNo);
        TestSupport.loggedInUser("何六", TestSupport.newMobile(), "password1");
        assertEquals("SUCCESS", api.getMyReward().toBlocking().first().status);
        ((DriveApplication) DriveApplication.getContext()).setToken("");
        assertEquals("请先登录", api.getMyReward().toBlocking().first().errorMsg);
    }

    @Test
    public void failedResultsBecomeErrorsWhoseTextTheScreensShow() {
        RequestResult failed = new RequestResult();
        failed.status = "FAIL";
        failed.errorNo = "1006";
        failed.errorMsg = "手机号或密码错误";
        Throwable error = null;
        try {
            // The blocking call rethrows the error wrapped in a RuntimeException, so the
            // DriveError is read from its cause.
            ResultTransformers.resultTransformer.call(failed).toBlocking().first();
        } catch (RuntimeException e) {
            error = e.getCause();
        }
        assertEquals("1006", ((DriveError) error).getCode());
        assertEquals("手机号或密码错误", DriveError.getErrorString(error));
        // A 500 code with an empty message and a ConnectException each map to a fixed text rather
        // than to their own message.
        assertEquals("抱歉，服务器故障，请稍后重试", DriveError.getErrorString(new DriveError("500", "")));
        assertEquals("连接失败，请检查您的网络", DriveError.getErrorString(new ConnectException("refused")));

        RequestResult ok = new RequestResult();
        ok.status = "success";
        // A result whose status is lower-case success is passed on as the same object, not as an
        // error.
        assertEquals(ok, ResultTransformers.resultTransformer.call(ok).toBlocking().first());
    }
}
