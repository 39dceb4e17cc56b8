/*
 * Drives the login, registration and forgotten-password screens under Robolectric against the
 * shared test server from TestSupport, typing into fields, clicking buttons and waiting for the
 * toast each step should raise. Each test takes a fresh number from TestSupport.newMobile, so
 * accounts left on the shared server by earlier tests do not collide. The screens are chained:
 * waitForStarted captures the Intent one screen starts, and the next screen is built from that
 * Intent. Order therefore matters, since the password screen exists only after the code step has
 * passed.
 */
package com.bridaren.drive.account;

import static com.bridaren.drive.TestSupport.click;
import static com.bridaren.drive.TestSupport.type;
import static com.bridaren.drive.TestSupport.waitFor;
import static com.bridaren.drive.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bridaren.drive.MainActivity;
import com.bridaren.drive.R;
import com.bridaren.drive.TestSupport;
import com.bridaren.drive.server.DriveServer;
import com.bridaren.drive.util.UserPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Shared test server. The tests read SMS codes straight from it instead of receiving a
     * message.
     */
    private final DriveServer server = TestSupport.server();

    @Test
    public void loginRefusesWrongPhoneAndPasswordThenKeepsTokenAndShowsName() {
        String mobile = TestSupport.newMobile();
        assertEquals(mobile, TestSupport.loggedInUser("张三", mobile, "secret123").mobile);
        // Clears the saved user. The freshly built MainActivity's drawer then shows the login
        // prompt, and the later logged-in check starts from false.
        UserPrefs.getInstance().saveUserInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("登录/注册", TestSupport.text(main, R.id.drawer_login_tv));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        // Dropping the first digit gives a number that still enables the button but is refused on
        // click. The phone check therefore runs at submit, not while typing.
        type(login, R.id.phone_edit, mobile.substring(1));
        type(login, R.id.pwd_edit, "secret123");
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        click(login, R.id.login_btn);
        waitForToast("您输入的手机号不正确");

        type(login, R.id.phone_edit, mobile);
        type(login, R.id.pwd_edit, "wrong-password");
        click(login, R.id.login_btn);
        waitForToast("手机号或密码错误");
        assertFalse(UserPrefs.getInstance().isLoggedIn());

        type(login, R.id.pwd_edit, "secret123");
        click(login, R.id.login_btn);
        waitForToast("登录成功");
        assertTrue(login.isFinishing());
        assertTrue(UserPrefs.getInstance().isLoggedIn());
        // main was built before the login and is still alive. This checks that its drawer label
        // changes to the user's name without the activity being rebuilt.
        assertEquals("张三", TestSupport.text(main, R.id.drawer_login_tv));
    }

    @Test
    public void registerBySmsCodeThenSetPassword() {
        String mobile = TestSupport.newMobile();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.name_edit, "李四");
        type(register, R.id.phone_edit, mobile);
        assertTrue(register.getCodeButton.isEnabled());
        click(register, R.id.get_code_btn);
        waitForToast("验证码已发出");
        assertTrue(register.codeSending);
        assertFalse(register.getCodeButton.isEnabled());

        // Picks whichever of two six-digit codes differs from the server's real code, so this
        // entry is wrong whatever code was sent.
        type(register, R.id.code_edit, "000000".equals(server.smsCode(mobile)) ? "111111" : "000000");
        click(register, R.id.next_btn);
        waitForToast("验证码错误");
        type(register, R.id.code_edit, server.smsCode(mobile));
        click(register, R.id.next_btn);
        Intent next = waitForStarted(register);
        assertEquals(SetPwdActivity.class.getName(), next.getComponent().getClassName());
        // Once the code step passes, the code button is back at its default label, so the resend
        // countdown was reset.
        assertEquals("获取验证码", register.getCodeButton.getText().toString());

        // Built from the Intent RegisterActivity started, which is why its title shows the
        // registration mode.
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, next).setup().get();
        assertEquals("注册", TestSupport.text(setPwd, R.id.common_title));
        type(setPwd, R.id.pwd_edit, "short");
        type(setPwd, R.id.pwd_confirm_edit, "short");
        click(setPwd, R.id.done_btn);
        waitForToast("密码长度需要8~16位");
        type(setPwd, R.id.pwd_edit, "password1");
        type(setPwd, R.id.pwd_confirm_edit, "password2");
        click(setPwd, R.id.done_btn);
        waitForToast("您的密码和确认密码不一致");
        type(setPwd, R.id.pwd_confirm_edit, "password1");
        click(setPwd, R.id.done_btn);
        waitForToast("注册成功");
        assertEquals("李四", UserPrefs.getInstance().getLoginName());
        assertEquals(MainActivity.class.getName(), waitForStarted(setPwd).getComponent().getClassName());

        // A second registration with the same number is refused when the code is requested, before
        // any code goes out.
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.phone_edit, mobile);
        click(again, R.id.get_code_btn);
        waitForToast("该手机号已注册");
    }

    @Test
    public void resetForgottenPasswordBySmsCode() {
        String mobile = TestSupport.newMobile();
        TestSupport.loggedInUser("王五", mobile, "oldpassword");
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        // A fresh number was never registered, so the code request is refused.
        type(forget, R.id.phone_edit, TestSupport.newMobile());
        click(forget, R.id.get_code_btn);
        waitForToast("该手机号尚未注册");

        type(forget, R.id.phone_edit, mobile);
        click(forget, R.id.get_code_btn);
        waitForToast("验证码已发出");
        // After one second of main-looper time the button already shows a countdown and is
        // disabled. Sixty more seconds run it out and enable it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("58s", forget.getCodeButton.getText().toString());
        assertFalse(forget.getCodeButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", forget.getCodeButton.getText().toString());
        assertTrue(forget.getCodeButton.isEnabled());
        type(forget, R.id.code_edit, server.smsCode(mobile));
        click(forget, R.id.next_btn);
        Intent next = waitForStarted(forget);

        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, next).setup().get();
        // The same SetPwdActivity shows the forgotten-password title and the new-password hint
        // when started from ForgetPwdActivity.
        assertEquals("忘记密码", TestSupport.text(setPwd, R.id.common_title));
        assertEquals("请输入新密码", ((TextView) setPwd.findViewById(R.id.pwd_edit)).getHint().toString());
        type(setPwd, R.id.pwd_edit, "newpassword");
        type(setPwd, R.id.pwd_confirm_edit, "newpassword");
        click(setPwd, R.id.done_btn);
        waitForToast("重置密码成功，请重新登录");
        // Resetting finishes ForgetPwdActivity as well as the password screen.
        assertTrue(forget.isFinishing());

        // The old password is refused and the new one accepted, which shows the reset reached the
        // server.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_edit, mobile);
        type(login, R.id.pwd_edit, "oldpassword");
        click(login, R.id.login_btn);
        waitForToast("手机号或密码错误");
        type(login, R.id.pwd_edit, "newpassword");
        click(login, R.id.login_btn);
        waitForToast("登录成功");
    }

    /**
     * Polls until the activity has started another one and returns that Intent.
     * getNextStartedActivity removes the Intent it returns, so the Intent is kept in a one-element
     * array the lambda can write to. Calling it again after the wait would return the next Intent
     * or null.
     */
    static Intent waitForStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        return started[0];
    }
}
