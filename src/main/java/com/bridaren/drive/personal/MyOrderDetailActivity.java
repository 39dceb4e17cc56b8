/*
 * Screen that loads one order by the orderNo intent extra and lets the user pay for it through one
 * of two channels. initView binds the views and registers with EventBus, and bindEvents fetches
 * the order detail into MyOrderDetailSubscriber. The pay button opens a PayChooseDialog whose item
 * clicks come back to onClick. The ali_pay_rl path asks the server for order info through
 * PayInfoSubscriber; runPayTask starts AliPayRunnable on a new thread, and onMessage reads a
 * result map for what 1. The wechat_pay_rl path registers an IWXAPI and fetches pay parameters
 * through WxPaySubscriber; sendPayRequest sends them, and the outcome arrives as EventBus events.
 */
package com.bridaren.drive.personal;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.activity.BaseActivity;
import com.bridaren.drive.base.util.ToastUtil;
import com.bridaren.drive.domain.OrderDetailDomain;
import com.bridaren.drive.domain.WXPayInfoDomain;
import com.bridaren.drive.eventbus.OnWXPayFail;
import com.bridaren.drive.eventbus.OnWXPaySuccess;
import com.bridaren.drive.network.DriveApi;
import com.bridaren.drive.network.ResultTransformers;
import com.bridaren.drive.network.RetrofitManager;
import com.bridaren.drive.signup.PayChooseDialog;
import com.bridaren.drive.util.Navigator;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyOrderDetailActivity extends BaseActivity {

    ScrollView scrollView;

    private String orderNo;

    /**
     * ThreadMode.MAIN delivers this on the main thread, so it may show a toast and start the next
     * screen; it ends the same way as the success branch in onMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPaySuccess(OnWXPaySuccess success) {
        showToast("支付成功");
        openPaySuccessPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPayFail(OnWXPayFail onWXPayFail) {
        showToast("支付失败");
    }

    /**
     * Unregistering pairs with the register call in initView; without it the bus would keep a
     * reference to this activity and deliver pay events after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    TextView classNameTv;
    TextView trainTimeTv;
    TextView carTypeTv;

    private ImageView carImg;

    TextView licenseTypeTv;
    TextView coverContainTv;

    TextView studyName;
    TextView studyPhone;

    // 班级原价
    TextView studyPrice;

    // 优惠金额
    TextView studyDiscountPrice;

    // 邀请码减免金额
    TextView inviteDiscountFee;

    TextView foreignFee;

    // 需支付金额
    TextView studyPayMoney;

    // 订单号
    TextView orderNoTv;

    // 下单时间
    TextView orderTimeTv;

    // 订单状态
    TextView orderStatusTv;

    // 支付按钮
    TextView payBtn;

    /**
     * Nothing in this class assigns it; onClick and both order requests read its payMoney and
     * orderNo, so it must be set before pay_btn or a pay option is clicked.
     */
    OrderDetailDomain orderDetail;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_order_detail);
        setBelowViewId(R.id.title_layout);
        // Registered before any pay flow can start, so a pay result event cannot arrive while this
        // screen is unregistered.
        EventBus.getDefault().register(this);
        // bindEvents passes this value straight to getOrderDetail; if the extra is missing,
        // getStringExtra gives null.
        orderNo = getIntent().getStringExtra("orderNo");
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        classNameTv = (TextView) findViewById(R.id.class_name);
        trainTimeTv = (TextView) findViewById(R.id.train_time);
        carTypeTv = (TextView) findViewById(R.id.car_type);
        carImg = (ImageView) findViewById(R.id.car_img);
        licenseTypeTv = (TextView) findViewById(R.id.license_type);
        coverContainTv = (TextView) findViewById(R.id.cover_contain_tv);
        studyName = (TextView) findViewById(R.id.study_name);
        studyPhone = (TextView) findViewById(R.id.study_phone);
        studyPrice = (TextView) findViewById(R.id.study_price);
        studyPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        studyDiscountPrice = (TextView) findViewById(R.id.study_discount_price);
        inviteDiscountFee = (TextView) findViewById(R.id.invite_discount_fee);
        foreignFee = (TextView) findViewById(R.id.foreign_fee);
        studyPayMoney = (TextView) findViewById(R.id.study_pay_money);
        orderNoTv = (TextView) findViewById(R.id.order_no);
        orderTimeTv = (TextView) findViewById(R.id.order_time);
        orderStatusTv = (TextView) findViewById(R.id.order_status_tv);
        payBtn = (TextView) findViewById(R.id.pay_btn);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // Only what 1 is handled; any other code is left to the base class call above.
        switch (msg.what) {
            case 1:
                // For what 1, msg.obj is cast to a map of result fields, and resultStatus decides
                // the outcome.
                Map<String, String> map = (Map<String, String>) msg.obj;
                String status = map.get("resultStatus");
                // Only this exact resultStatus string counts as success; any other value,
                // including an empty one, shows the failure toast.
                if (status.equals("9000")) {
                    showToast("支付成功");
                    openPaySuccessPage();
                } else {
                    String memo = map.get("memo");
                    showToast("支付失败");
                }
                break;
        }
    }

    @Override
    protected void bindEvents() {
        // The request runs on an IO thread and is observed on the main thread; flatMap passes each
        // response through ResultTransformers.resultTransformer before MyOrderDetailSubscriber
        // sees it.
        addSubscription(RetrofitManager.getInstance().getRetrofit().create(DriveApi.class).getOrderDetail(orderNo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(ResultTransformers.resultTransformer)
                .subscribe(new MyOrderDetailSubscriber(this)));
    }

    @Override
    protected void loadData() {
        ((TextView) findViewById(R.id.common_title)).setText("订单详情");
        // The back arrow routes to this activity's onClick, which finishes the screen.
        findViewById(R.id.common_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_btn:
                // The dialog gets payMoney as an integer, for example "120" becomes 120, and sends
                // its channel clicks back to this onClick through setItemClickListener.
                PayChooseDialog dialog = new PayChooseDialog(this);
                dialog.setMoney(Integer.valueOf(orderDetail.payMoney));
                dialog.setItemClickListener(this);
                dialog.show();
                break;
            case R.id.common_back:
                finish();
                break;
            case R.id.ali_pay_rl:
                requestAliPay();
                break;
            case R.id.wechat_pay_rl:
                // wxApi stays null until registerWxApi runs, so it is created and registered on
                // every tap, before the install check reads it.
                registerWxApi();
                if (!wxApi.isWXAppInstalled())
                    ToastUtil.show("需要安装微信客户端");
                else
                    requestWxPay();
                break;
        }
    }

    /**
     * Copies the WXPayInfoDomain fields one to one into a PayReq and sends it through wxApi; it
     * depends on registerWxApi having run, which the wechat_pay_rl click does before requestWxPay.
     */
    void sendPayRequest(WXPayInfoDomain wxPayInfo) {
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = wxPayInfo.partnerid;
        request.prepayId = wxPayInfo.prepayid;
        request.nonceStr = wxPayInfo.noncestr;
        request.timeStamp = wxPayInfo.timestamp;
        request.packageValue = wxPayInfo.packageStr;
        request.sign = wxPayInfo.sign;
        wxApi.sendReq(request);
    }

    /**
     * Each call starts a fresh thread for AliPayRunnable, so that work stays off the main thread.
     */
    final void runPayTask(String orderInfo) {
        Runnable payRunnable = new AliPayRunnable(this, orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private IWXAPI wxApi;

    private void registerWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Asks the server to create a pay order for orderDetail.orderNo; WxPaySubscriber receives the
     * result on the main thread.
     */
    private void requestWxPay() {
        addSubscription(RetrofitManager.getInstance().getRetrofit().create(DriveApi.class)
                .createWeixinOrder(orderDetail.orderNo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new WxPaySubscriber(this)));
    }

    /**
     * Same request pattern as requestWxPay, but it calls createAliOrder, and PayInfoSubscriber
     * receives the result.
     */
    private void requestAliPay() {
        addSubscription(RetrofitManager.getInstance().getRetrofit().create(DriveApi.class)
                .createAliOrder(orderDetail.orderNo)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new PayInfoSubscriber(this)));
    }

    private void openPaySuccessPage() {
        Navigator.openPaySuccess(this);
    }

    /**
     * Bound to this activity; delayUntil posts empty message 0 to it.
     */
    private Handler handler2 = new OrderExpireHandler(MyOrderDetailActivity.this);

    /**
     * 到达指定时间点时向 handler 发送消息
     */
    void delayUntil(long timeMillis) {
        // Example: with timeMillis 60,000 ms after now, message 0 arrives in 60 seconds; a time
        // that is now or already past sends nothing.
        long now = System.currentTimeMillis();
        if (now < timeMillis) {
            handler2.sendEmptyMessageDelayed(0, timeMillis - now);
        }
    }
}
