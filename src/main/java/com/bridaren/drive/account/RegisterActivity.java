/*
 * Runs the registration screen, which collects a user name, a phone and an SMS code. As in
 * ForgetPwdActivity, text watchers keep the get-code and next buttons in step with the fields, and
 * a 60-second RegisterCountDownTimer runs after RegisterSendCodeSubscriber reports a successful
 * send. codeSending, codeTimer and getCodeButton are package-visible for those helper classes.
 * Next checks the name length, then verifies the code, and passes the name and phone to
 * RegisterSubscriber.
 */
package com.bridaren.drive.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.activity.BaseActivity;
import com.bridaren.drive.network.DriveApi;
import com.bridaren.drive.network.ResultTransformers;
import com.bridaren.drive.network.RetrofitManager;
import com.bridaren.drive.util.AbstractCountDown;
import com.bridaren.drive.util.InputValidator;
import com.bridaren.drive.util.Md5Util;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity {

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView nextButton;

    TextView getCodeButton;
    AbstractCountDown codeTimer;
    /**
     * Set in startCountdown; while it is true the get-code button stays disabled and onDestroy
     * cancels codeTimer.
     */
    boolean codeSending;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_register);

        nameEdit = (EditText) findViewById(R.id.name_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        codeEdit = (EditText) findViewById(R.id.code_edit);
        nameEdit.addTextChangedListener(new RegisterNameWatcher(this));
        phoneEdit.addTextChangedListener(new RegisterPhoneWatcher(this));
        codeEdit.addTextChangedListener(new RegisterCodeWatcher(this));

        getCodeButton = (TextView) findViewById(R.id.get_code_btn);
        getCodeButton.setOnClickListener(this);
        nextButton = (TextView) findViewById(R.id.next_btn);
        nextButton.setOnClickListener(this);
    }

    /**
     * Disabled while a code is pending or the phone is empty; otherwise enabled only when the
     * phone passes InputValidator.
     */
    final void updateGetCodeButton() {
        String phone = phoneEdit.getText().toString().trim();
        if (codeSending || TextUtils.isEmpty(phone)) {
            getCodeButton.setEnabled(false);
            getCodeButton.setBackgroundResource(R.drawable.bg_round_rect_graye6e6e6_corner100);
            return;
        }
        if (isPhoneValid()) {
            getCodeButton.setEnabled(true);
            getCodeButton.setBackgroundResource(R.drawable.bg_round_rect_gray525464_corner100);
        } else {
            getCodeButton.setEnabled(false);
            getCodeButton.setBackgroundResource(R.drawable.bg_round_rect_graye6e6e6_corner100);
        }
    }

    /**
     * All three fields must be non-empty after trimming and the phone must be valid; the name
     * length is checked only in register.
     */
    final void updateNextButton() {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            nextButton.setEnabled(false);
        } else {
            if (isPhoneValid()) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        }
    }

    @Override
    protected void bindEvents() {
    }

    @Override
    protected void loadData() {
        TextView titleView = (TextView) findViewById(R.id.common_title);
        titleView.setText("注册");

        findViewById(R.id.common_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;

            case R.id.get_code_btn:
                requestCode();
                break;

            case R.id.next_btn:
                register();
                break;

            default:
                break;
        }
    }

    final void startCountdown() {
        codeSending = true;
        // 60 seconds, ticking once per second.
        codeTimer = new RegisterCountDownTimer(this, 60 * 1000, 1000);
        codeTimer.start();
        updateGetCodeButton();
    }

    private boolean isPhoneValid() {
        return InputValidator.isValidPhone(phoneEdit.getText().toString().trim());
    }

    private void requestCode() {
        // Clears the code entered for an earlier request before a new one is sent.
        codeEdit.setText("");

        showLoading();
        String phone = phoneEdit.getText().toString().trim();
        // Signed the same way as the forgot-password request, but sendSms gets "register" as its
        // third argument instead of null.
        String sign = Md5Util.md5(phone + "#SIGN_SALT");
        addSubscription(RetrofitManager.getInstance().getRetrofit().create(DriveApi.class)
                .sendSms(phone, sign, "register")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new RegisterSendCodeSubscriber(this))
        );
    }

    private void register() {
        String userName = nameEdit.getText().toString().trim();
        final String phone = phoneEdit.getText().toString().trim();
        final String code = codeEdit.getText().toString().trim();
        // Failing the name check shows the 30-character limit message and sends nothing.
        if (!InputValidator.isValidName(userName)) {
            showToast("用户名长度不能超过30");
            return;
        }

        showLoading();
        // Only the SMS code is verified here; the register API call itself is made in
        // SetPwdActivity, and RegisterSubscriber is given the name and phone.
        addSubscription(RetrofitManager.getInstance().getRetrofit().create(DriveApi.class)
                .verifySms(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new RegisterSubscriber(this, userName, phone))
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same guard as the forgot-password screen; this screen registers nothing on EventBus,
        // so there is nothing to unregister.
        try {
            if (codeSending) {
                codeTimer.cancel();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
