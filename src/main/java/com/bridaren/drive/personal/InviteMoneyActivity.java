/*
 * Invite-for-money screen: it loads the user's invitation data, shows the invite code, and shares
 * an invite link to WeChat chat, WeChat Moments or Weibo. bindEvents requests the invitation and
 * hands the result to InviteMoneySubscriber with this activity; the share title reads invitation
 * and maskedPhone, and the link is a UserPrefs URL plus inviteCode, so those must be set before
 * any share. WeChat results arrive as EventBus events, which is why the activity registers in
 * initView and unregisters in onDestroy; Weibo results come back through onNewIntent to the
 * WbShareCallback methods.
 */
package com.bridaren.drive.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.activity.BaseActivity;
import com.bridaren.drive.base.util.ToastUtil;
import com.bridaren.drive.domain.MyInvitationDomain;
import com.bridaren.drive.eventbus.OnWXShareFail;
import com.bridaren.drive.eventbus.OnWXShareSuccess;
import com.bridaren.drive.network.DriveApi;
import com.bridaren.drive.network.ResultTransformers;
import com.bridaren.drive.network.RetrofitManager;
import com.bridaren.drive.util.Navigator;
import com.bridaren.drive.util.UserPrefs;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteMoneyActivity extends BaseActivity implements WbShareCallback {

    TextView inviteCodeView;

    TextView inviteDescView;

    String inviteCode;

    /**
     * Not assigned in this class; hasRewardPrice, hasDiscountPrice and buildShareTitle dereference
     * it, so it must be non-null before any of them run.
     */
    MyInvitationDomain invitation;

    /**
     * Created lazily by the first Weibo share and reused; onNewIntent passes share results to it.
     */
    private WbShareHandler weiboShareHandler;

    private IWXAPI wxApi;

    private Tencent tencent;

    /**
     * Last character of the login name after an asterisk, built in initView and placed at the
     * start of every share title.
     */
    private String maskedPhone;



    /**
     * Encodes bitmap as PNG bytes for WeChat's thumbData; quality 100 has no effect on lossless
     * PNG. Returns null for a null bitmap, and recycles it only when asked, after compression,
     * since a recycled bitmap can't be compressed.
     */
    private byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        if (bitmap == null) {
            return null;
        }
        byte[] bytes;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        bytes = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream frees nothing; the try only satisfies the checked
            // IOException.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * The ternary binds as null ? time : type + time, so "webpage" at time 1700000000000 gives
     * "webpage1700000000000", and null gives just the digits.
     */
    private String buildTransactionId(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * Both checks treat zero and negative amounts as none.
     */
    final boolean hasRewardPrice() {
        return invitation.rewardPrice > 0;
    }

    final boolean hasDiscountPrice() {
        return invitation.discountPrice > 0;
    }

    /**
     * With discountPrice 50 and maskedPhone "*8" the title is "*8", then the invite sentence, then
     * the discount clause with 50; with 0 the clause is left out.
     */
    private String buildShareTitle() {
        StringBuilder title = new StringBuilder(maskedPhone + "邀请您加入星光学车，体验优质学车服务。");
        if (hasDiscountPrice()) {
            title.append("现在报名立减" + invitation.discountPrice + "元");
        }
        return title.toString();
    }

    private String buildShareDescription() {
        return "优质教练、快速拿证、没有价格陷阱";
    }

    private String buildShareUrl() {
        return UserPrefs.getInstance().getInviteMoneyUrl() + inviteCode;
    }

    private void shareToWeibo() {
        if (weiboShareHandler == null) {
            weiboShareHandler = new WbShareHandler(this);
        }

        // registerApp runs on every share, not only when the handler is first built.
        weiboShareHandler.registerApp();
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID per share identifies this media object.
        mediaObject.identify = Utility.generateGUID();

        mediaObject.title = buildShareTitle();
        mediaObject.description = buildShareDescription();

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        mediaObject.setThumbImage(bmp);

        mediaObject.actionUrl = buildShareUrl();
        mediaObject.defaultText = "星光学车";


        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = mediaObject;
        // The outcome returns later via onNewIntent and doResultIntent to the onWbShare callbacks
        // below.
        weiboShareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * Both WeChat paths register first, then check that the app is installed before building a
     * request; without WeChat only a toast is shown.
     */
    private void shareToWeChat() {
        registerWxApi();

        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show("微信尚未安装，请安装微信");
        } else {
            sendWeChatSession();
        }

    }

    private void shareToWeChatMoments() {
        registerWxApi();
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show("微信尚未安装，请安装微信");
        } else {
            sendWeChatTimeline();
        }
    }

    /**
     * The API object is made once, but registerApp is repeated on each share.
     */
    private void registerWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Chat and Moments requests differ only in scene: WXSceneSession sends to a chat,
     * WXSceneTimeline posts to Moments.
     */
    private void sendWeChatSession() {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = buildShareUrl();

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = buildShareTitle();
        msg.description = buildShareDescription();
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        msg.thumbData = bitmapToBytes(bmp, false);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id lets the WeChat response be matched to this request.
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    private void sendWeChatTimeline(){
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = buildShareUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = buildShareTitle();
        msg.description = buildShareDescription();
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        msg.thumbData = bitmapToBytes(bmp, false);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_invite_money);
        setBelowViewId(R.id.title_layout);
        // Registered here and released in onDestroy, so the WeChat share events below reach this
        // instance only while it exists.
        EventBus.getDefault().register(this);
        findViewById(R.id.common_problem_btn).setOnClickListener(this);
        findViewById(R.id.invite_btn).setOnClickListener(this);
        inviteCodeView = (TextView) findViewById(R.id.invite_code);
        inviteDescView = (TextView) findViewById(R.id.invite_desc);
        String phone = UserPrefs.getInstance().getLoginName();
        // only the last character of the login name is shown in the share text
        maskedPhone = "*" + phone.substring(phone.length() - 1, phone.length());
        // Installing the Weibo SDK here, before any button can be pressed, readies it for
        // shareToWeibo.
        WbSdk.install(this,new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.app-site.example",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write"));
    }

    @Override
    protected void bindEvents() {
        addSubscription(RetrofitManager.getInstance().getRetrofit().create(DriveApi.class)
                .getMyInvitation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new InviteMoneySubscriber(this)));
    }

    @Override
    protected void loadData() {
        TextView titleTv = (TextView) findViewById(R.id.common_title);
        titleTv.setText("邀请赚钱");
        ImageView backBtn = (ImageView) findViewById(R.id.common_back);
        backBtn.setOnClickListener(this);
        TextView menuTv = (TextView) findViewById(R.id.common_menu_tv);
        menuTv.setVisibility(View.VISIBLE);
        menuTv.setText("我的奖励");
        menuTv.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.common_menu_tv:
                Navigator.openMyInviteReward(this);
                break;
            case R.id.wx_btn:
                shareToWeChat();
                break;
            case R.id.wx_moment_btn:
                shareToWeChatMoments();
                break;
            case R.id.qq_btn:
                ToastUtil.show("正在努力支持中");
                break;
            case R.id.qq_zone_btn:
                ToastUtil.show("正在努力支持中");
                break;
            case R.id.weibo_btn:
                shareToWeibo();
                break;
            case R.id.invite_btn:
                // The wx, moments, qq, qzone and weibo buttons are not wired in this class; the
                // dialog gets this activity as its share listener, and the two qq cases only show
                // a toast.
                ShareDialog dialog = new ShareDialog(context);
                dialog.setShareListener(this);
                dialog.show();
                break;
            case R.id.common_problem_btn:
                Navigator.openHtml(this, "常见问题", UserPrefs.getInstance().getCommonQuestionUrl());
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo delivers its share result as a new intent; doResultIntent turns it into a call to
        // onWbShareSuccess, onWbShareCancel or onWbShareFail.
        weiboShareHandler.doResultIntent(intent, this);
    }

    /**
     * ThreadMode.MAIN lets the toast run on the UI thread whichever thread posts the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXShareFail(OnWXShareFail event) {
        showToast("分享失败");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXShareSuccess(OnWXShareSuccess event) {
        showToast("分享成功");
    }

    @Override
    public void onWbShareSuccess() {
        showToast("分享成功");
    }

    /**
     * A cancelled Weibo share is silent.
     */
    @Override
    public void onWbShareCancel() {

    }

    @Override
    public void onWbShareFail() {
        showToast("分享失败");
    }
}
