/*
 * Tests the invitation and reward screens against the shared test server: the invite page with its
 * code, text and share entries, the reward totals, the withdrawal form's rules, and the paged
 * reward and withdrawal lists. Rewards are built up by having a second user report paid orders
 * that carry the inviter's code, then signing the inviter back in so the screens show that
 * inviter's data. Screen data loads asynchronously, so each test waits on a field of the activity
 * before reading its views.
 */
package com.bridaren.drive.personal;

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
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.bridaren.drive.R;
import com.bridaren.drive.TestSupport;
import com.bridaren.drive.domain.UserInfoDomain;
import com.bridaren.drive.network.DriveApi;
import com.bridaren.drive.network.RetrofitManager;
import com.bridaren.drive.server.DriveServer;
import com.bridaren.drive.util.Md5Util;
import com.bridaren.drive.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InviteAndRewardTest {

    private final DriveServer server = TestSupport.server();

    /** Signs in an inviter whose code brought the given number of paid orders; the inviter stays logged in. */
    private UserInfoDomain inviterWithPaidInvitations(int count) {
        // The inviter is created first so that its invitation code exists on the server.
        UserInfoDomain inviter = TestSupport.loggedInUser("孙八", TestSupport.newMobile(), "password1");
        String code = server.invitationCodeOf(inviter.id);
        // A second user is logged in while the orders are reported, so they count as invitations
        // rather than the inviter's own orders.
        TestSupport.loggedInUser("李九", TestSupport.newMobile(), "password1");
        for (int i = 0; i < count; i++) {
            server.notifyPaid(TestSupport.order("101", 1, code));
        }
        // signIn makes the inviter the current user again for the screens built next.
        return TestSupport.signIn(inviter);
    }

    @Test
    public void inviteMoneyShowsCodeAndPricesAndSharesThroughEachEntry() {
        UserInfoDomain user = TestSupport.loggedInUser("孙八", TestSupport.newMobile(), "password1");
        ActivityController<InviteMoneyActivity> controller = Robolectric.buildActivity(InviteMoneyActivity.class).setup();
        InviteMoneyActivity invite = controller.get();
        // The invitation loads asynchronously. Reading the code view before it arrives would see
        // the empty layout.
        waitFor(() -> invite.invitation != null);
        assertEquals(server.invitationCodeOf(user.id), text(invite, R.id.invite_code));
        assertEquals("好友使用您的邀请码报名立减200元，报名成功您可获得300元奖励", text(invite, R.id.invite_desc));

        click(invite, R.id.invite_btn);
        Dialog share = ShadowDialog.getLatestDialog();
        // Without WeChat installed, this entry raises a toast and closes the share dialog, so each
        // later entry opens the dialog again.
        share.findViewById(R.id.wx_btn).performClick();
        waitForToast("微信尚未安装，请安装微信");
        assertFalse(share.isShowing());
        click(invite, R.id.invite_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.qq_btn).performClick();
        waitForToast("正在努力支持中");
        click(invite, R.id.invite_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.weibo_btn).performClick();
        // The Weibo entry starts an activity. Its Intent is fed back to the page through
        // newIntent, the way the Weibo app's answer would arrive, and the page reports success.
        Intent weiboAnswer = shadowOf(invite).getNextStartedActivity();
        controller.newIntent(weiboAnswer);
        waitForToast("分享成功");

        SendMessageToWX.Resp failed = new SendMessageToWX.Resp();
        failed.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        // A WeChat answer carrying a send-failed code, delivered through WXEntryActivity, reaches
        // the invite page as a failure toast.
        TestSupport.sendWeChatAnswer(failed, WXEntryActivity.class);
        waitForToast("分享失败");

        click(invite, R.id.common_menu_tv);
        assertEquals(MyInviteRewardActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rewardTotalsAndTheRewardListPages() {
        // 101 paid invitations at 300 each give 101 × 300 = 30300. That is also one row past a
        // full page of 100.
        inviterWithPaidInvitations(101);
        MyInviteRewardActivity reward = Robolectric.buildActivity(MyInviteRewardActivity.class).setup().get();
        waitFor(() -> reward.rewardData != null);
        assertEquals("30300元", text(reward, R.id.total_reward_tv));
        assertEquals("30300元", text(reward, R.id.total_can_with_drawer_tv));
        assertTrue(reward.findViewById(R.id.with_drawer_btn).isEnabled());
        click(reward, R.id.with_drawer_detail_tv);
        // There are no withdrawals yet, so the withdrawal-detail link raises a toast instead of
        // opening a list.
        waitForToast("您没有提现记录");
        click(reward, R.id.reward_detail_tv);
        assertEquals(MyInviteRewardDetailActivity.class.getName(), shadowOf(reward).getNextStartedActivity().getComponent().getClassName());

        MyInviteRewardDetailActivity detail = Robolectric.buildActivity(MyInviteRewardDetailActivity.class).setup().get();
        // The first page holds 100 rows, and page then names the next page to fetch, 2. Loading
        // more brings the 101st row and the all-loaded footer.
        waitFor(() -> detail.detailList.size() == 100);
        assertEquals(2, detail.page);
        detail.listView.startLoadMore();
        waitFor(() -> detail.detailList.size() == 101);
        assertEquals("已加载全部", TestSupport.text(detail, R.id.load_more_tv));
        assertEquals("奖励 300元", ((android.widget.TextView) detail.adapter.getView(0, null, detail.listView)
                .findViewById(R.id.award_tv)).getText().toString());
    }

    @Test
    public void noRewardMeansNoRewardListAndNoWithdraw() {
        TestSupport.loggedInUser("冯三", TestSupport.newMobile(), "password1");
        MyInviteRewardActivity reward = Robolectric.buildActivity(MyInviteRewardActivity.class).setup().get();
        waitFor(() -> reward.rewardData != null);
        // With nothing to withdraw, the withdraw button stays disabled and the reward-detail link
        // only raises a toast.
        assertFalse(reward.findViewById(R.id.with_drawer_btn).isEnabled());
        click(reward, R.id.reward_detail_tv);
        waitForToast("您没有奖励记录");
    }

    @Test
    public void withdrawRulesThenTheWithdrawalListPages() {
        inviterWithPaidInvitations(1);
        MyInviteRewardActivity reward = Robolectric.buildActivity(MyInviteRewardActivity.class).setup().get();
        waitFor(() -> reward.rewardData != null);
        WithdrawMoneyActivity withdraw = Robolectric.buildActivity(WithdrawMoneyActivity.class).setup().get();
        // One paid invitation gives a limit of 300, which the amount hint shows.
        waitFor(() -> withdraw.maxWithdraw == 300);
        assertEquals("最多可提现300元", ((EditText) withdraw.findViewById(R.id.money_et)).getHint().toString());
        type(withdraw, R.id.name_et, "孙八");
        type(withdraw, R.id.id_et, "12010119900101");
        type(withdraw, R.id.bank_et, "工商银行");
        type(withdraw, R.id.card_number_et, "6222000011112222");
        // An amount of 0 keeps the confirm button disabled. 301 enables it but is refused as over
        // the limit.
        type(withdraw, R.id.money_et, "0");
        assertFalse(withdraw.findViewById(R.id.confirm_btn).isEnabled());
        type(withdraw, R.id.money_et, "301");
        click(withdraw, R.id.confirm_btn);
        waitForToast("您可提现的上限是300元");
        // The all link fills in the whole limit.
        click(withdraw, R.id.all_tv);
        assertEquals("300", text(withdraw, R.id.money_et));
        click(withdraw, R.id.confirm_btn);
        // With the amount valid, the check moves on to the ID number: 14 digits are refused and 18
        // pass.
        waitForToast("您输入的身份证号不正确");
        type(withdraw, R.id.id_et, "120101199001011234");
        type(withdraw, R.id.money_et, "1");
        click(withdraw, R.id.confirm_btn);
        waitForToast("您的申请已提交，会尽快为您处理");
        assertTrue(withdraw.isFinishing());
        // The reward screen is still alive and refreshes its withdrawable sum to 300 - 1 = 299
        // after the request.
        waitFor(() -> "299元".equals(text(reward, R.id.total_can_with_drawer_tv)));
        DriveApi api = RetrofitManager.getInstance().getRetrofit().create(DriveApi.class);
        // Each of these 200 requests is signed with an MD5 of the ID number, amount and salt
        // joined by #. Together with the form's request they make 201 withdrawals: two full pages
        // of 100 and one more row.
        for (int i = 0; i < 200; i++) {
            api.applyWithdrawal("孙八", "120101199001011234", "工商银行", "6222000011112222", "1",
                    Md5Util.md5("120101199001011234#1#YOUR_SIGN_SALT")).toBlocking().first();
        }

        MyWithDrawerMoneyDetailActivity list = Robolectric.buildActivity(MyWithDrawerMoneyDetailActivity.class).setup().get();
        waitFor(() -> list.items.size() == 100);
        // the user stops at the bottom twice while the next page is on its way: it is asked for once
        list.listView.setSelection(list.items.size() - 1);
        // Idling lets the list apply the selection, so the later idle report counts as stopping at
        // the bottom.
        shadowOf(Looper.getMainLooper()).idle();
        list.listView.onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("正在加载…", TestSupport.text(list, R.id.load_more_tv));
        // This second idle report arrives while the first page request is in flight. The final
        // count of 201 shows that no page was fetched twice.
        list.listView.onScrollStateChanged(list.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.items.size() >= 200);
        // more remain: the loading footer goes away
        assertEquals(View.GONE, list.findViewById(R.id.load_more_layout).getVisibility());
        // One row remains, so this load ends the list and shows the all-loaded footer.
        list.listView.startLoadMore();
        waitFor(() -> "已加载全部".equals(TestSupport.text(list, R.id.load_more_tv)));
        assertEquals(201, list.items.size());
        // Row 0 shows a 1-yuan withdrawal with the applied status.
        View first = list.adapter.getView(0, null, list.listView);
        assertEquals("提现 1元", ((android.widget.TextView) first.findViewById(R.id.money_tv)).getText().toString());
        assertEquals("已申请", ((android.widget.TextView) first.findViewById(R.id.money_status_tv)).getText().toString());
    }
}
