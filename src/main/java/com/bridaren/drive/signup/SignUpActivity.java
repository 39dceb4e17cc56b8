/*
 * Sign-up and payment screen for one class. loadData reads the class id and prices from the
 * intent. The confirm button enables once name, phone, id and address are filled, and submitSignUp
 * validates them and sends the application. OrderNoSubscriber then stores orderNo and opens
 * PayChooseDialog, whose choice returns to onClick by view id. From there it starts either the
 * Alipay path (order string, background AlipayPayTask, handler message to onMessage) or the WeChat
 * path (pay parameters, PayReq, EventBus result). cityType and foreignFee together decide the
 * price displayed.
 */
package com.bridaren.drive.signup;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.activity.BaseActivity;
import com.bridaren.drive.base.util.ToastUtil;
import com.bridaren.drive.domain.WXPayInfoDomain;
import com.bridaren.drive.eventbus.OnWXPayFail;
import com.bridaren.drive.eventbus.OnWXPaySuccess;
import com.bridaren.drive.network.DriveApi;
import com.bridaren.drive.network.ResultTransformers;
import com.bridaren.drive.network.RetrofitManager;
import com.bridaren.drive.util.InputValidator;
import com.bridaren.drive.util.Navigator;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Calendar;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 报名页面
 */

public class SignUpActivity extends BaseActivity {

    private EditText nameEditText;
    private EditText phoneEditText;
    private EditText idEditText;
    private EditText addressEditText;
    private EditText inviteEditText;
    private TextView confirmButton;
    /**
     * Package-private because DatePickListener writes the chosen date into it; submitSignUp later
     * reads its text as the arrival date.
     */
    TextView dateView;
    private TextView originalPriceView;
    private TextView discountPriceView;
    private TextView idTypeView;

    private String classId;
    private int originalPrice;
    private int discountPrice;
    private int foreignFee;
    /**
     * Sent unchanged to applyForCourse. Together with a non-zero foreignFee, a value of 2 adds the
     * fee to the price shown on screen and in the pay dialog.
     */
    private int cityType = 1; // 1:天津市 2:外省市
    /**
     * Null until OrderNoSubscriber stores the server's order number. It is passed on every
     * applyForCourse call and is the key for both payment order requests.
     */
    String orderNo;
    private IWXAPI wxApi;

    /**
     * One watcher is shared by all five inputs, so any edit re-runs updateConfirmButton.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateConfirmButton();
        }
    };

    /**
     * Also receives clicks forwarded from IdTypeDialog and PayChooseDialog, which pass their own
     * buttons. The city and payment cases are reached through those dialogs, not through views on
     * this layout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                submitSignUp();
                break;
            case R.id.date_tv:
                showDatePicker();
                break;
            case R.id.common_back:
                finish();
                break;
            case R.id.tianjin_btn:
                cityType = 1;
                idTypeView.setText("天津市");
                // The price text changes only when there is a foreign fee, so with a fee of 0 both
                // city choices leave it alone. For example, with discountPrice 3000 and foreignFee
                // 500, Tianjin restores 3000元.
                if (foreignFee != 0) {
                    discountPriceView.setText(discountPrice + "元");
                }
                break;
            case R.id.fei_tianjin_btn:
                cityType = 2;
                idTypeView.setText("外省市");
                if (foreignFee != 0) {
                    // With discountPrice 3000 and foreignFee 500, this shows 3500元, and the dialog
                    // below shows the 500 fee. With a fee of 0 only the label changes.
                    discountPriceView.setText((discountPrice + foreignFee) + "元");
                    ForeignFeeDialog foreignFeeDialog = new ForeignFeeDialog(this);
                    foreignFeeDialog.setForeignFee(foreignFee);
                    foreignFeeDialog.show();
                }
                break;
            case R.id.id_type_tv:
                IdTypeDialog idTypeDialog = new IdTypeDialog(context);
                idTypeDialog.setItemClickListener(this);
                idTypeDialog.show();
                break;
            case R.id.ali_pay_rl:
                payByAlipay();
                break;
            case R.id.wechat_pay_rl:
                // Checked before any request, so no WeChat order is created when the app is
                // missing; return skips the rest of onClick.
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtil.show("需要安装微信客户端");
                    return;
                }
                payByWechat();
                break;
            default:
                break;
        }
    }

    /**
     * The invite code is optional: confirm enables only when name, phone, id and address are all
     * non-blank after trimming, whatever the invite field holds.
     */
    void updateConfirmButton() {
        String name = nameEditText.getText().toString().trim();
        String phone = phoneEditText.getText().toString().trim();
        String id = idEditText.getText().toString().trim();
        String address = addressEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(name) &&
                !TextUtils.isEmpty(phone) &&
                !TextUtils.isEmpty(id) &&
                !TextUtils.isEmpty(address)) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        DatePickerDialog dialog = new DatePickerDialog(this,
                DatePickerDialog.THEME_HOLO_LIGHT,//样式
                new DatePickListener(this),
                year,
                month,
                day);
        // The calendar moves a day ahead only after year, month and day were read. The dialog
        // therefore opens on today's values, while the earliest selectable day is tomorrow.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        // Blocking descendant focus keeps the picker's fields from taking keyboard focus, so the
        // date is changed by scrolling rather than typing.
        dialog.getDatePicker().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        dialog.show();
    }

    /**
     * The checks run in a fixed order and stop at the first failure, each with its own toast. The
     * request is sent only when all four pass.
     */
    private void submitSignUp() {
        String name = nameEditText.getText().toString().trim();
        String phone = phoneEditText.getText().toString().trim();
        String id = idEditText.getText().toString().trim();
        String address = addressEditText.getText().toString().trim();
        String inviteId = inviteEditText.getText().toString().trim();
        // The text of dateView as written by loadData or DatePickListener, in year-month-day form
        // without zero padding.
        String arriveDate = dateView.getText().toString();
        int certificateType = 1;
        if (!InputValidator.isValidName(name)) {
            showToast("用户名长度不能超过30");
            return;
        } else if (!InputValidator.isValidPhone(phone)) {
            showToast("您输入的手机号不正确");
            return;
        } else if (!InputValidator.isValidIdNumber(id)) {
            showToast("您输入的身份证号不正确");
            return;
        } else if (!InputValidator.isValidRemark(address)) {
            showToast("请检查您的居住地址信息");
            return;
        }
        // The call runs on the io scheduler with results observed on the main thread.
        // resultTransformer is applied through flatMap before OrderNoSubscriber receives the
        // result, and addSubscription keeps the subscription with the activity.
        addSubscription(RetrofitManager.getInstance().getRetrofit()
                .create(DriveApi.class)
                .applyForCourse(classId, name, phone, cityType, certificateType, id, address, arriveDate, inviteId, orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new OrderNoSubscriber(this)));
    }

    /**
     * The amount mirrors the on-screen price. It is discountPrice plus foreignFee only for the
     * out-of-province choice with a non-zero fee: 3000 and 500 give 3500, and any other case gives
     * 3000.
     */
    void showPayDialog() {
        PayChooseDialog dialog = new PayChooseDialog(this);
        if (cityType == 2 && foreignFee != 0) {
            dialog.setMoney(discountPrice + foreignFee);
        } else {
            dialog.setMoney(discountPrice);
        }
        dialog.setItemClickListener(this);
        dialog.show();
    }

    /**
     * Requests WeChat payment parameters for the current orderNo; WxPayInfoSubscriber passes them
     * to startWxPay.
     */
    private void payByWechat() {
        addSubscription(RetrofitManager.getInstance().getRetrofit()
                .create(DriveApi.class)
                .createWeixinOrder(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new WxPayInfoSubscriber(this)));
    }

    /**
     * Copies each server-provided field into a WeChat PayReq and hands it to the WeChat app
     * through sendReq. appId uses the same string that initWxApi registered. The outcome is
     * handled by the EventBus methods at the end of this class.
     */
    void startWxPay(WXPayInfoDomain payInfoDomain) {
        PayReq request = new PayReq();
        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = payInfoDomain.partnerid;
        request.prepayId = payInfoDomain.prepayid;
        request.nonceStr = payInfoDomain.noncestr;
        request.timeStamp = payInfoDomain.timestamp;
        request.packageValue = payInfoDomain.packageStr;
        request.sign = payInfoDomain.sign;
        wxApi.sendReq(request);
    }

    /**
     * initView calls this first, because onClick relies on wxApi for the install check and
     * startWxPay relies on it to send the request.
     */
    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Message what 1 carries the Alipay result map from AlipayPayTask. resultStatus 9000 is
     * treated as success and opens the pay success screen; any other status only shows a failure
     * toast.
     */
    @Override
    public void onMessage(Message message) {
        //这里的handler为了处理支付宝返回的信息
        super.onMessage(message);
        if (message.what == 1) {
            Map<String, String> result = (Map<String, String>) message.obj;
            String resultStatus = result.get("resultStatus");
            if (resultStatus.equals("9000")) {
                showToast("支付成功");
                openOrderResult();
            } else {
                String memo = result.get("memo");
                showToast("支付失败");
            }
        }
    }

    /**
     * Asks the server for an Alipay order string for orderNo; AlipayOrderSubscriber passes it to
     * startAlipay.
     */
    private void payByAlipay() {
        addSubscription(RetrofitManager.getInstance().getRetrofit()
                .create(DriveApi.class)
                .createAliOrder(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new AlipayOrderSubscriber(this)));
    }

    /**
     * 启动支付宝支付
     * @param payInfo 支付宝订单信息
     */
    void startAlipay(String payInfo) {
        // Each payment gets a new thread, so the SDK call stays off the main thread and its result
        // comes back through the handler message read in onMessage.
        Runnable payRunnable = new AlipayPayTask(this, payInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Shared by the Alipay success path in onMessage and the WeChat success event, so both end on
     * the same screen.
     */
    private void openOrderResult() {
        Navigator.openPaySuccess(this);
    }

    /**
     * Registration with EventBus here is paired with unregister in onDestroy, so WeChat result
     * events reach this activity only between those two calls.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_sign_up);
        initWxApi();
        EventBus.getDefault().register(this);
        nameEditText = (EditText) findViewById(R.id.name_et);
        phoneEditText = (EditText) findViewById(R.id.phone_et);
        idEditText = (EditText) findViewById(R.id.id_et);
        addressEditText = (EditText) findViewById(R.id.address_et);
        inviteEditText = (EditText) findViewById(R.id.invite_et);
        nameEditText.addTextChangedListener(textWatcher);
        phoneEditText.addTextChangedListener(textWatcher);
        idEditText.addTextChangedListener(textWatcher);
        addressEditText.addTextChangedListener(textWatcher);
        inviteEditText.addTextChangedListener(textWatcher);
        originalPriceView = (TextView) findViewById(R.id.original_price_tv);
        discountPriceView = (TextView) findViewById(R.id.discount_price_tv);
        dateView = (TextView) findViewById(R.id.date_tv);
        dateView.setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
        // Disabled until the text watcher finds all four required fields filled.
        confirmButton.setEnabled(false);
        idTypeView = (TextView) findViewById(R.id.id_type_tv);
        idTypeView.setOnClickListener(this);
    }

    /**
     * Prices and the class id come from the intent, and missing prices default to 0. A foreignFee
     * of 0 turns off the surcharge in onClick and showPayDialog.
     */
    @Override
    protected void loadData() {
        Intent intent = getIntent();
        originalPrice = intent.getIntExtra("originalPrice", 0);
        discountPrice = intent.getIntExtra("discountPrice", 0);
        foreignFee = intent.getIntExtra("foreignFee", 0);
        classId = intent.getStringExtra("classId");
        originalPriceView.setText(originalPrice + "元");
        // The strike-through flag marks the original price as crossed out next to the discount
        // price.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        discountPriceView.setText(discountPrice + "元");
        // The default arrival date is tomorrow, the same earliest day the date picker allows.
        // MONTH is zero-based, so its value 0 is written as 1.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        dateView.setText(year + "-" + month + "-" + day);
    }

    @Override
    protected void bindEvents() {
        // Only the back button is wired here; the form views get their listeners in initView.
        findViewById(R.id.common_back).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the toast is shown there whatever
     * thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPayFail(OnWXPayFail fail) {
        showToast("支付失败");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPaySuccess(OnWXPaySuccess success) {
        showToast("支付成功");
        openOrderResult();
    }
}
