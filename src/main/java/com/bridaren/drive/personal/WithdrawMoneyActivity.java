/*
 * Withdrawal form with five text fields that share one WithdrawTextWatcher; updateConfirmButton
 * enables confirm only when every field is non-blank and the amount is above zero. bindEvents
 * fetches the withdrawable amount through CanWithdrawSubscriber, which fills maxWithdraw and the
 * money hint. The all_tv action copies that maximum into the amount field. submitWithdraw checks
 * the amount against zero and maxWithdraw and validates the ID number. It then builds an MD5 sign
 * over the ID, the amount and a salt, and sends applyWithdrawal, whose result goes to
 * WithdrawSubscriber.
 */
package com.bridaren.drive.personal;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridaren.drive.R;
import com.bridaren.drive.base.activity.BaseActivity;
import com.bridaren.drive.base.util.ToastUtil;
import com.bridaren.drive.network.DriveApi;
import com.bridaren.drive.network.ResultTransformers;
import com.bridaren.drive.network.RetrofitManager;
import com.bridaren.drive.util.InputValidator;
import com.bridaren.drive.util.Md5Util;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WithdrawMoneyActivity extends BaseActivity {

    private EditText nameEt;

    private EditText idEt;

    private EditText bankEt;

    private EditText cardNumberEt;

    /**
     * Package-visible so CanWithdrawSubscriber can set its hint.
     */
    EditText moneyEt;

    private TextView confirmBtn;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_withdraw_cash);
        nameEt = (EditText) findViewById(R.id.name_et);
        idEt = (EditText) findViewById(R.id.id_et);
        bankEt = (EditText) findViewById(R.id.bank_et);
        cardNumberEt = (EditText) findViewById(R.id.card_number_et);
        moneyEt = (EditText) findViewById(R.id.money_et);

        nameEt.addTextChangedListener(watcher);
        idEt.addTextChangedListener(watcher);
        bankEt.addTextChangedListener(watcher);
        cardNumberEt.addTextChangedListener(watcher);
        moneyEt.addTextChangedListener(watcher);

        confirmBtn = (TextView) findViewById(R.id.confirm_btn);
        confirmBtn.setOnClickListener(this);

        findViewById(R.id.all_tv).setOnClickListener(this);
    }

    /**
     * Field initializers run during construction, so this watcher exists before initView attaches
     * it to the fields.
     */
    private TextWatcher watcher = new WithdrawTextWatcher(this);

    final void updateConfirmButton() {
        String name = nameEt.getText().toString().trim();
        String id = idEt.getText().toString().trim();
        String bank = bankEt.getText().toString().trim();
        String cardNumber = cardNumberEt.getText().toString().trim();
        String money = moneyEt.getText().toString().trim();

        // Example: with all fields filled, an amount of "0" keeps confirm disabled and "50"
        // enables it; the amount is not compared with maxWithdraw here, only in submitWithdraw.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id) || TextUtils.isEmpty(bank) ||
                TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(money)
                || Integer.valueOf(money) <= 0) {
            confirmBtn.setEnabled(false);
        } else {
            confirmBtn.setEnabled(true);
        }
    }

    /**
     * Set by CanWithdrawSubscriber; it stays 0 until a response arrives, so until then every
     * positive amount is refused in submitWithdraw.
     */
    int maxWithdraw;

    @Override
    protected void bindEvents() {
        addSubscription(RetrofitManager.getInstance().getRetrofit().create(DriveApi.class).getMyReward()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap(ResultTransformers.resultTransformer)
                .subscribe(new CanWithdrawSubscriber(this)));
    }

    @Override
    protected void loadData() {
        ((TextView) findViewById(R.id.common_title)).setText("提现");
        findViewById(R.id.common_back).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                submitWithdraw();
                break;
            case R.id.all_tv:
                // Example: a maxWithdraw of 300 becomes the text "300", and the cursor moves to
                // index 3, after the last digit.
                moneyEt.setText(maxWithdraw + "");
                moneyEt.setSelection((maxWithdraw + "").length());
                break;
            case R.id.common_back:
                finish();
                break;
        }
    }

    private void submitWithdraw() {
        String money = moneyEt.getText().toString().trim();
        int moneyint = Integer.valueOf(money);

        // The amount is checked before the other fields are read.
        if (moneyint <= 0) {
            ToastUtil.show("请输入提现金额");
            return;
        }

        // Example: with maxWithdraw 300, entering 301 shows the limit message and 300 passes on.
        if (moneyint > maxWithdraw) {
            ToastUtil.show("您可提现的上限是" + maxWithdraw + "元");
            return;
        }

        String name = nameEt.getText().toString().trim();
        String id = idEt.getText().toString().trim();
        String bank = bankEt.getText().toString().trim();
        String cardNumber = cardNumberEt.getText().toString().trim();

        // Only the ID number gets a format check; name, bank and card number were checked only for
        // non-blank text by updateConfirmButton.
        if (!InputValidator.isValidIdNumber(id)) {
            showToast("您输入的身份证号不正确");
            return;
        }

        // The sign covers the ID and the trimmed amount text as typed, joined by "#", so "050" and
        // "50" send the same amount value but give different signatures.
        String sign = Md5Util.md5(id + "#" + money + "#YOUR_SIGN_SALT");
        // The loading indicator is shown just before the request is sent.
        showLoading();
        addSubscription(RetrofitManager.getInstance().getRetrofit().create(DriveApi.class)
                .applyWithdrawal(name, id, bank, cardNumber, money, sign)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(ResultTransformers.resultTransformer)
                .subscribe(new WithdrawSubscriber(this)));
    }
}
