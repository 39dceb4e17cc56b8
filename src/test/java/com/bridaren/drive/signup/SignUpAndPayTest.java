/*
 * Drives SignUpActivity under Robolectric through the sign-up form and both payment choices.
 * signUp() opens the activity after TestSupport.loggedInUser sets up a user, passing prices and a
 * class id as intent extras. fill() types the four form fields. payDialog() blocks until an order
 * number exists and the pay-choice dialog is showing. Alipay results come from the PayTask stub,
 * which answers unpaid until answerPaid(true). WeChat results are handed to
 * TestSupport.sendWeChatAnswer together with WXPayEntryActivity.
 */
package com.bridaren.drive.signup;

import static com.bridaren.drive.TestSupport.click;
import static com.bridaren.drive.TestSupport.text;
import static com.bridaren.drive.TestSupport.type;
import static com.bridaren.drive.TestSupport.waitFor;
import static com.bridaren.drive.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bridaren.drive.R;
import com.bridaren.drive.TestSupport;
import com.bridaren.drive.pay.PaySuccessActivity;
import com.bridaren.drive.server.DriveServer;
import com.bridaren.drive.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignUpAndPayTest {

    private final DriveServer server = TestSupport.server();

    private SignUpActivity signUp() {
        TestSupport.loggedInUser("钱七", TestSupport.newMobile(), "password1");
        // The prices go in as ints: 5000 list, 4500 discounted, and 500 extra for a non-local ID.
        // Every price string the first test expects is derived from these three.
        Intent intent = new Intent().setClassName("com.bridaren.drive", SignUpActivity.class.getName())
                .putExtra("originalPrice", 5000).putExtra("discountPrice", 4500).putExtra("foreignFee", 500)
                .putExtra("classId", "101");
        return Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
    }

    private static void fill(SignUpActivity activity, String id) {
        type(activity, R.id.name_et, "钱七");
        type(activity, R.id.phone_et, "13912345678");
        type(activity, R.id.id_et, id);
        type(activity, R.id.address_et, "天津市河西区");
    }

    private static Dialog payDialog(SignUpActivity activity) {
        // All three conditions are needed. orderNo shows the order has been created. Checking for
        // ali_pay_rl separates the pay dialog from the ID-type dialog, which getLatestDialog could
        // also return.
        waitFor(() -> activity.orderNo != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ali_pay_rl) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void signUpFormRulesForeignFeeAndOrderOpenPayChoice() {
        SignUpActivity activity = signUp();
        assertEquals("5000元", text(activity, R.id.original_price_tv));
        assertEquals("4500元", text(activity, R.id.discount_price_tv));
        assertFalse(activity.findViewById(R.id.confirm_btn).isEnabled());
        // "12011" has only five characters. The button is enabled once all four fields hold text,
        // but confirming still fails the ID check.
        fill(activity, "12011");
        assertTrue(activity.findViewById(R.id.confirm_btn).isEnabled());
        click(activity, R.id.confirm_btn);
        waitForToast("您输入的身份证号不正确");
        // The ID is still the bad five-character one at this point. The phone toast appearing
        // therefore shows that the phone is checked before the ID.
        type(activity, R.id.phone_et, "1391234567");
        click(activity, R.id.confirm_btn);
        waitForToast("您输入的手机号不正确");
        type(activity, R.id.phone_et, "13912345678");

        click(activity, R.id.id_type_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.fei_tianjin_btn).performClick();
        assertEquals("外省市", text(activity, R.id.id_type_tv));
        // Choosing the non-local type raises the shown price from 4500 to 5000, which is 4500 plus
        // the 500 foreign fee.
        assertEquals("5000元", text(activity, R.id.discount_price_tv));
        // The notice is read from whatever dialog is now latest, so picking the non-local type
        // must have opened a new one.
        assertEquals("外省市户籍学员报名需另付500元异地费用",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_desc)).getText().toString());

        // An 18-character ID, which passes the check that rejected "12011".
        type(activity, R.id.id_et, "120101199001011234");
        type(activity, R.id.invite_et, "NOSUCHCODE");
        click(activity, R.id.confirm_btn);
        waitForToast("邀请码无效");
        // Clearing the field sends no invitation code, so the order is created without an inviter
        // discount.
        type(activity, R.id.invite_et, "");
        click(activity, R.id.confirm_btn);
        Dialog pay = payDialog(activity);
        // ￥5000 matches the displayed 5000元 after the non-local fee.
        assertEquals("￥5000", ((android.widget.TextView) pay.findViewById(R.id.money_tv)).getText().toString());

        // Switching back after the order exists must still restore the 4500 price.
        click(activity, R.id.id_type_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.tianjin_btn).performClick();
        assertEquals("4500元", text(activity, R.id.discount_price_tv));
    }

    @Test
    public void alipayAnswersUnpaidUntilTheTestSaysPaid() {
        SignUpActivity activity = signUp();
        fill(activity, "120101199001011234");
        click(activity, R.id.confirm_btn);
        // The PayTask stub answers resultStatus 6001 here, so the payment fails and no
        // PaySuccessActivity is started.
        payDialog(activity).findViewById(R.id.ali_pay_rl).performClick();
        waitForToast("支付失败");
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // From here on, payV2 in the stub answers 9000 (paid).
        PayTask.answerPaid(true);
        activity.findViewById(R.id.confirm_btn).performClick();
        payDialog(activity).findViewById(R.id.ali_pay_rl).performClick();
        waitForToast("支付成功");
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wechatPayNeedsTheAppAndItsAnswerArrivesThroughPayEntry() {
        SignUpActivity activity = signUp();
        fill(activity, "120101199001011234");
        click(activity, R.id.confirm_btn);
        // Robolectric has no WeChat client installed, so choosing WeChat stops at this toast.
        payDialog(activity).findViewById(R.id.wechat_pay_rl).performClick();
        waitForToast("需要安装微信客户端");

        // These answers go straight to WXPayEntryActivity. The first shows that ERR_USER_CANCEL
        // maps to failure; the same object, changed to ERR_OK, then maps to success.
        PayResp answer = new PayResp();
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        TestSupport.sendWeChatAnswer(answer, WXPayEntryActivity.class);
        waitForToast("支付失败");
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        TestSupport.sendWeChatAnswer(answer, WXPayEntryActivity.class);
        waitForToast("支付成功");
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
